package com.kj.kdff.selectpic;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int dialog_enter_anim = 2130771986;

        public static final int dialog_exit_anim = 2130771987;

        private anim() {
        }
    }

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130903219;

        public static final int cropImageStyle = 2130903225;

        public static final int font = 2130903294;

        public static final int fontProviderAuthority = 2130903296;

        public static final int fontProviderCerts = 2130903297;

        public static final int fontProviderFetchStrategy = 2130903298;

        public static final int fontProviderFetchTimeout = 2130903299;

        public static final int fontProviderPackage = 2130903300;

        public static final int fontProviderQuery = 2130903301;

        public static final int fontStyle = 2130903302;

        public static final int fontWeight = 2130903304;

        public static final int highlightColor = 2130903316;

        public static final int keylines = 2130903353;

        public static final int layout_anchor = 2130903358;

        public static final int layout_anchorGravity = 2130903359;

        public static final int layout_behavior = 2130903360;

        public static final int layout_dodgeInsetEdges = 2130903404;

        public static final int layout_insetEdge = 2130903413;

        public static final int layout_keyline = 2130903414;

        public static final int showCircle = 2130903510;

        public static final int showHandles = 2130903512;

        public static final int showThirds = 2130903515;

        public static final int statusBarBackground = 2130903576;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {
        }
    }

    public static final class color {
        public static final int dialog_selectpic_album_font = 2131034217;

        public static final int dialog_selectpic_cancel_font = 2131034218;

        public static final int dialog_selectpic_pic_bg = 2131034219;

        public static final int dialog_selectpic_pic_font = 2131034220;

        public static final int dialog_selectpic_pic_line = 2131034221;

        public static final int dialog_selectpic_pic_press = 2131034222;

        public static final int notification_action_color_filter = 2131034286;

        public static final int notification_icon_bg_color = 2131034287;

        public static final int notification_material_background_media_default_color = 2131034288;

        public static final int primary_text_default_material_dark = 2131034293;

        public static final int ripple_material_light = 2131034298;

        public static final int secondary_text_default_material_dark = 2131034299;

        public static final int secondary_text_default_material_light = 2131034300;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099730;

        public static final int compat_button_inset_vertical_material = 2131099731;

        public static final int compat_button_padding_horizontal_material = 2131099732;

        public static final int compat_button_padding_vertical_material = 2131099733;

        public static final int compat_control_corner_material = 2131099734;

        public static final int folder_cover_size = 2131099786;

        public static final int notification_action_icon_size = 2131099845;

        public static final int notification_action_text_size = 2131099846;

        public static final int notification_big_circle_margin = 2131099847;

        public static final int notification_content_margin_start = 2131099848;

        public static final int notification_large_icon_height = 2131099849;

        public static final int notification_large_icon_width = 2131099850;

        public static final int notification_main_column_padding_top = 2131099851;

        public static final int notification_media_narrow_margin = 2131099852;

        public static final int notification_right_icon_size = 2131099853;

        public static final int notification_right_side_padding_top = 2131099854;

        public static final int notification_small_icon_background_padding = 2131099855;

        public static final int notification_small_icon_size_as_large = 2131099856;

        public static final int notification_subtext_size = 2131099857;

        public static final int notification_top_pad = 2131099858;

        public static final int notification_top_pad_large_text = 2131099859;

        public static final int selectpic_add_close_height = 2131099879;

        public static final int selectpic_add_close_width = 2131099880;

        public static final int selectpic_add_item_height = 2131099881;

        public static final int selectpic_add_item_width = 2131099882;

        public static final int selectpic_background_item_height = 2131099883;

        public static final int selectpic_background_item_width = 2131099884;

        public static final int selectpic_net_item_height = 2131099885;

        public static final int selectpic_net_item_width = 2131099886;

        public static final int space_size = 2131099887;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165353;

        public static final int notification_bg = 2131165354;

        public static final int notification_bg_low = 2131165355;

        public static final int notification_bg_low_normal = 2131165356;

        public static final int notification_bg_low_pressed = 2131165357;

        public static final int notification_bg_normal = 2131165358;

        public static final int notification_bg_normal_pressed = 2131165359;

        public static final int notification_icon_background = 2131165360;

        public static final int notification_template_icon_bg = 2131165361;

        public static final int notification_template_icon_low_bg = 2131165362;

        public static final int notification_tile_bg = 2131165363;

        public static final int notify_panel_notification_icon_bg = 2131165364;

        public static final int selectpic_all_bg = 2131165378;

        public static final int selectpic_bottom_bg = 2131165379;

        public static final int selectpic_top_bg = 2131165380;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131230776;

        public static final int action_container = 2131230784;

        public static final int action_divider = 2131230786;

        public static final int action_image = 2131230787;

        public static final int action_text = 2131230793;

        public static final int actions = 2131230794;

        public static final int album_tv = 2131230806;

        public static final int always = 2131230809;

        public static final int async = 2131230814;

        public static final int back_ll = 2131230824;

        public static final int bar_rl = 2131230832;

        public static final int blocking = 2131230837;

        public static final int bottom = 2131230843;

        public static final int btn_cancel = 2131230853;

        public static final int btn_done = 2131230857;

        public static final int camera_tv = 2131230873;

        public static final int cancel_action = 2131230878;

        public static final int cancel_tv = 2131230880;

        public static final int category_btn = 2131230885;

        public static final int checkmark = 2131230896;

        public static final int chronometer = 2131230898;

        public static final int commit = 2131230903;

        public static final int cover = 2131230921;

        public static final int crop_image = 2131230923;

        public static final int end = 2131230961;

        public static final int end_padder = 2131230962;

        public static final int footer = 2131230981;

        public static final int forever = 2131230982;

        public static final int grid = 2131231039;

        public static final int icon = 2131231060;

        public static final int icon_group = 2131231061;

        public static final int image = 2131231073;

        public static final int image_grid = 2131231074;

        public static final int indicator = 2131231079;

        public static final int info = 2131231080;

        public static final int italic = 2131231083;

        public static final int left = 2131231134;

        public static final int line1 = 2131231141;

        public static final int line3 = 2131231143;

        public static final int mask = 2131231211;

        public static final int media_actions = 2131231213;

        public static final int name = 2131231231;

        public static final int never = 2131231239;

        public static final int none = 2131231244;

        public static final int normal = 2131231245;

        public static final int notification_background = 2131231246;

        public static final int notification_main_column = 2131231247;

        public static final int notification_main_column_container = 2131231248;

        public static final int path = 2131231268;

        public static final int photo_bt_del = 2131231286;

        public static final int preview = 2131231288;

        public static final int right = 2131231321;

        public static final int right_icon = 2131231322;

        public static final int right_side = 2131231323;

        public static final int size = 2131231375;

        public static final int start = 2131231393;

        public static final int status_bar_latest_event_content = 2131231395;

        public static final int tag_transition_group = 2131231413;

        public static final int text = 2131231422;

        public static final int text2 = 2131231423;

        public static final int time = 2131231432;

        public static final int title = 2131231437;

        public static final int top = 2131231442;

        public static final int viewpager = 2131231564;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296261;

        public static final int status_bar_notification_info_maxnum = 2131296272;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131427515;

        public static final int notification_action_tombstone = 2131427516;

        public static final int notification_media_action = 2131427517;

        public static final int notification_media_cancel_action = 2131427518;

        public static final int notification_template_big_media = 2131427519;

        public static final int notification_template_big_media_custom = 2131427520;

        public static final int notification_template_big_media_narrow = 2131427521;

        public static final int notification_template_big_media_narrow_custom = 2131427522;

        public static final int notification_template_custom_big = 2131427523;

        public static final int notification_template_icon_group = 2131427524;

        public static final int notification_template_lines_media = 2131427525;

        public static final int notification_template_media = 2131427526;

        public static final int notification_template_media_custom = 2131427527;

        public static final int notification_template_part_chronometer = 2131427528;

        public static final int notification_template_part_time = 2131427529;

        public static final int selectpic_activity_default = 2131427535;

        public static final int selectpic_crop = 2131427536;

        public static final int selectpic_delete_activity = 2131427537;

        public static final int selectpic_dialog = 2131427538;

        public static final int selectpic_fragment_image = 2131427539;

        public static final int selectpic_list_item_camera = 2131427540;

        public static final int selectpic_list_item_folder = 2131427541;

        public static final int selectpic_list_item_image = 2131427542;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_selectpic_add = 2131492932;

        public static final int ic_selectpic_asy = 2131492933;

        public static final int ic_selectpic_back = 2131492934;

        public static final int ic_selectpic_close = 2131492935;

        public static final int ic_selectpic_default_error = 2131492936;

        public static final int ic_selectpic_del = 2131492937;

        public static final int ic_selectpic_loading = 2131492938;

        public static final int ic_selectpic_select = 2131492939;

        public static final int ic_selectpic_un_select = 2131492940;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131624002;

        public static final int crop__pick_error = 2131624066;

        public static final int crop__saving = 2131624067;

        public static final int crop__wait = 2131624068;

        public static final int status_bar_notification_info_overflow = 2131624244;

        private string() {
        }
    }

    public static final class style {
        public static final int Crop = 2131689673;

        public static final int TextAppearance_Compat_Notification = 2131689754;

        public static final int TextAppearance_Compat_Notification_Info = 2131689755;

        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689756;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131689757;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689758;

        public static final int TextAppearance_Compat_Notification_Media = 2131689759;

        public static final int TextAppearance_Compat_Notification_Time = 2131689760;

        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689761;

        public static final int TextAppearance_Compat_Notification_Title = 2131689762;

        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689763;

        public static final int Widget_Compat_NotificationActionContainer = 2131689929;

        public static final int Widget_Compat_NotificationActionText = 2131689930;

        public static final int Widget_Support_CoordinatorLayout = 2131689977;

        public static final int select_MyDialogStyle = 2131689996;

        public static final int select_anim_dialog = 2131689997;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CoordinatorLayout_keylines = 0;

        public static final int CoordinatorLayout_statusBarBackground = 1;

        public static final int[] CoordinatorLayout;

        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;

        public static final int CoordinatorLayout_Layout_layout_anchor = 1;

        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;

        public static final int CoordinatorLayout_Layout_layout_behavior = 3;

        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;

        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;

        public static final int CoordinatorLayout_Layout_layout_keyline = 6;

        public static final int[] CoordinatorLayout_Layout;

        public static final int CropImageView_highlightColor = 0;

        public static final int CropImageView_showCircle = 1;

        public static final int CropImageView_showHandles = 2;

        public static final int CropImageView_showThirds = 3;

        public static final int[] CropImageView;

        public static final int[] FontFamily;

        public static final int FontFamilyFont_android_font = 0;

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_fontVariationSettings = 4;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_android_ttcIndex = 3;

        public static final int[] FontFamilyFont;

        public static final int FontFamilyFont_font = 5;

        public static final int FontFamilyFont_fontStyle = 6;

        public static final int FontFamilyFont_fontVariationSettings = 7;

        public static final int FontFamilyFont_fontWeight = 8;

        public static final int FontFamilyFont_ttcIndex = 9;

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFetchStrategy = 2;

        public static final int FontFamily_fontProviderFetchTimeout = 3;

        public static final int FontFamily_fontProviderPackage = 4;

        public static final int FontFamily_fontProviderQuery = 5;

        static {
            int[] coordinatorLayoutAttrs = {2130903353, 2130903576};
            CoordinatorLayout = coordinatorLayoutAttrs;
            CoordinatorLayout_Layout = (new int[]{16842931, 2130903358, 2130903359, 2130903360, 2130903404, 2130903413, 2130903414});
            CropImageView = (new int[]{2130903316, 2130903510, 2130903512, 2130903515});
            FontFamily = (new int[]{2130903296, 2130903297, 2130903298, 2130903299, 2130903300, 2130903301});
            FontFamilyFont = (new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903294, 2130903302, 2130903303, 2130903304, 2130903687});
        }

        private styleable() {
        }
    }

}
