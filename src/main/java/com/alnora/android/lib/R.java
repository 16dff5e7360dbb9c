package com.alnora.android.lib;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int bga_sil_bottomMode = 2130903104;
        public static final int bga_sil_springDistance = 2130903105;
        public static final int bga_sil_swipeAble = 2130903106;
        public static final int bga_sil_swipeDirection = 2130903107;

        private attr() {
        }
    }

    public static final class id {
        public static final int layDown = 2131231128;
        public static final int left = 2131231134;
        public static final int pullOut = 2131231293;
        public static final int right = 2131231321;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131624002;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] BGASwipeItemLayout;
        public static final int BGASwipeItemLayout_bga_sil_bottomMode = 0;
        public static final int BGASwipeItemLayout_bga_sil_springDistance = 1;
        public static final int BGASwipeItemLayout_bga_sil_swipeAble = 2;
        public static final int BGASwipeItemLayout_bga_sil_swipeDirection = 3;

        static {
            BGASwipeItemLayout = new int[]{R.attr.bga_sil_bottomMode, R.attr.bga_sil_springDistance, R.attr.bga_sil_swipeAble, R.attr.bga_sil_swipeDirection};
        }

        private styleable() {
        }
    }
}
