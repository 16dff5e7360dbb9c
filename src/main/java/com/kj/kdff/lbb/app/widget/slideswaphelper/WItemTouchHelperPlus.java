/*
 * ItemTouchHelper that also listens to touches on its RecyclerView and, when a gesture ends while
 * a row is open, closes that row in a posted task through the shared callback.
 */
package com.kj.kdff.lbb.app.widget.slideswaphelper;

import android.view.MotionEvent;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑菜单用的ItemTouchHelper：打开的行在下一次点击或滚动结束后收回
 */
public class WItemTouchHelperPlus extends ItemTouchHelper {

    private PlusItemSlideCallback mCallback;

    public WItemTouchHelperPlus(PlusItemSlideCallback callback) {
        super(callback);
        mCallback = callback;
    }

    @Override
    public void attachToRecyclerView(final RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        // Detaching with null needs no extra listener.
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getActionMasked();
                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mCallback.hasOpenItem()) {
                    // 先让按钮的点击执行，再收回
                    rv.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.closeOpenItem();
                        }
                    });
                }
                // Never intercepts, so the list and the row's buttons still receive every event.
                return false;
            }
        });
    }
}
