package sdk.insert.io;

public final class R {
    public static final class anim {
        public static final int proganim = 0x7f050014;

    }
    public static final class attr {
        public static final int alignContent = 0x7f010139;
        public static final int alignItems = 0x7f010138;
        public static final int dashedColor = 0x7f010146;
        public static final int dashedStrokeWidth = 0x7f010144;
        public static final int duration = 0x7f01014b;
        public static final int fadeFactor = 0x7f01014c;
        public static final int flexDirection = 0x7f010135;
        public static final int flexWrap = 0x7f010136;
        public static final int insertCircleColor = 0x7f010131;
        public static final int insertFrameColor = 0x7f010132;
        public static final int insertFrameWidth = 0x7f010133;
        public static final int insertXColor = 0x7f010130;
        public static final int insertXWidth = 0x7f010134;
        public static final int justifyContent = 0x7f010137;
        public static final int layoutManager = 0x7f0101ad;
        public static final int layout_alignSelf = 0x7f01013e;
        public static final int layout_flexBasisPercent = 0x7f01013d;
        public static final int layout_flexGrow = 0x7f01013b;
        public static final int layout_flexShrink = 0x7f01013c;
        public static final int layout_maxHeight = 0x7f010142;
        public static final int layout_maxWidth = 0x7f010141;
        public static final int layout_minHeight = 0x7f010140;
        public static final int layout_minWidth = 0x7f01013f;
        public static final int layout_order = 0x7f01013a;
        public static final int layout_wrapBefore = 0x7f010143;
        public static final int offInterval = 0x7f01014a;
        public static final int onInterval = 0x7f010149;
        public static final int phase = 0x7f010148;
        public static final int reverseLayout = 0x7f0101af;
        public static final int solidColor = 0x7f010147;
        public static final int solidStrokeWidth = 0x7f010145;
        public static final int spanCount = 0x7f0101ae;
        public static final int stackFromEnd = 0x7f0101b0;
        public static final int waitRadius = 0x7f01014d;
    }
    public static final class color {
        public static final int colorAccent = 0x7f0f003a;
        public static final int colorTransparent = 0x7f0f003e;
        public static final int insert_backgrpund_test_dialog = 0x7f0f0062;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0b0028;
        public static final int activity_vertical_margin = 0x7f0b0064;
        public static final int circle_close_button_width = 0x7f0b007f;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0b00b3;
    }
    public static final class drawable {
        public static final int enlarge_video = 0x7f0200d2;
        public static final int error = 0x7f0200d3;
        public static final int ic_back_white = 0x7f0200dc;
        public static final int insert_btn_disconnect_permanent = 0x7f02019c;
        public static final int insert_btn_disconnect_this_session = 0x7f02019d;
        public static final int insert_camcam = 0x7f02019e;
        public static final int insert_click_video_pause_selector = 0x7f02019f;
        public static final int insert_click_video_play_selector = 0x7f0201a0;
        public static final int insert_load1 = 0x7f0201a1;
        public static final int insert_load2 = 0x7f0201a2;
        public static final int insert_load3 = 0x7f0201a3;
        public static final int insert_load4 = 0x7f0201a4;
        public static final int insert_load5 = 0x7f0201a5;
        public static final int insert_load6 = 0x7f0201a6;
        public static final int insert_load7 = 0x7f0201a7;
        public static final int insert_new_pause_video = 0x7f0201a8;
        public static final int insert_new_pause_video_press = 0x7f0201a9;
        public static final int insert_new_play_video = 0x7f0201aa;
        public static final int insert_new_play_video_press = 0x7f0201ab;
        public static final int insert_one1 = 0x7f0201ac;
        public static final int insert_pair = 0x7f0201ad;
        public static final int insert_pair_connected = 0x7f0201ae;
        public static final int insert_seek_progress = 0x7f0201af;
        public static final int insert_seek_thumb = 0x7f0201b0;
        public static final int insert_seek_thumb_normal = 0x7f0201b1;
        public static final int insert_seek_thumb_press = 0x7f0201b2;
        public static final int insert_shrink_video = 0x7f0201b3;
        public static final int insert_success = 0x7f0201b4;
        public static final int insert_test_mode = 0x7f0201b5;
        public static final int insert_test_mode_connected = 0x7f0201b6;
        public static final int insert_three3 = 0x7f0201b7;
        public static final int insert_title_gradient_bg = 0x7f0201b8;
        public static final int insert_two2 = 0x7f0201b9;
        public static final int insert_video_loading = 0x7f0201ba;
        public static final int insert_video_loading_icon = 0x7f0201bb;
        public static final int insert_video_progress = 0x7f0201bc;
    }
    public static final class id {
        public static final int auto = 0x7f110039;
        public static final int back = 0x7f1101d4;
        public static final int baseline = 0x7f110067;
        public static final int bottom_control = 0x7f1101cd;
        public static final int bottom_progressbar = 0x7f1101ca;
        public static final int btnDisconnectPermanently = 0x7f1100e9;
        public static final int btnDisconnectSession = 0x7f1100e8;
        public static final int center = 0x7f11003b;
        public static final int column = 0x7f11005c;
        public static final int column_reverse = 0x7f11005d;
        public static final int cover = 0x7f1101cb;
        public static final int current = 0x7f1101ce;
        public static final int flex_end = 0x7f110063;
        public static final int flex_start = 0x7f110064;
        public static final int fullscreen = 0x7f1101d1;
        public static final int imageViewFail = 0x7f110142;
        public static final int imageViewSuccess = 0x7f110144;
        public static final int insert_active_inserts = 0x7f1100e7;
        public static final int insert_connected_title = 0x7f1100e5;
        public static final int insert_test_mode_status_headline = 0x7f1100e6;
        public static final int insert_testmode_container = 0x7f1100e4;
        public static final int insert_visual_container = 0x7f1101c7;
        public static final int insert_visual_scrollview_container = 0x7f1101d5;
        public static final int insrt_view_pager = 0x7f11022e;
        public static final int insrt_view_pager_container = 0x7f11022d;
        public static final int insrt_view_pager_indicator = 0x7f11022f;
        public static final int item_touch_helper_previous_elevation = 0x7f110014;
        public static final int jcvideoplayer = 0x7f1101c6;
        public static final int listen_mode_status = 0x7f110143;
        public static final int loading = 0x7f1101cc;
        public static final int nowrap = 0x7f110060;
        public static final int pairingViewFail = 0x7f11020d;
        public static final int pairing_mode_status = 0x7f1100dc;
        public static final int parentview = 0x7f1101c8;
        public static final int progress = 0x7f1101cf;
        public static final int progress_bar = 0x7f1100dd;
        public static final int row = 0x7f11005e;
        public static final int row_reverse = 0x7f11005f;
        public static final int space_around = 0x7f110065;
        public static final int space_between = 0x7f110066;
        public static final int start = 0x7f110042;
        public static final int stretch = 0x7f110068;
        public static final int surfaceView = 0x7f1101c9;
        public static final int tapOnDialogLayout = 0x7f11001a;
        public static final int tapOnDialogProgressBar = 0x7f11001b;
        public static final int thumb = 0x7f1101d2;
        public static final int title = 0x7f1100a8;
        public static final int title_container = 0x7f1101d3;
        public static final int total = 0x7f1101d0;
        public static final int wrap = 0x7f110061;
        public static final int wrap_reverse = 0x7f110062;
    }
    public static final class layout {
        public static final int activity_pairing_mode = 0x7f04001e;
        public static final int activity_tap_on_indication = 0x7f040020;
        public static final int activity_test_mode = 0x7f040021;
        public static final int capture_fail = 0x7f040041;
        public static final int capture_successful = 0x7f040042;
        public static final int insert_activity_fullscreen = 0x7f040078;
        public static final int insert_banner = 0x7f040079;
        public static final int insert_video_control_view = 0x7f04007a;
        public static final int insert_visual_insert = 0x7f04007b;
        public static final int pairing_fail = 0x7f040096;
        public static final int tooltip_textview = 0x7f0400a5;
        public static final int view_pager = 0x7f0400a9;
    }
    public static final class string {
        public static final int insert_accessibility = 0x7f0a016d;
        public static final int insert_active_inserts_test_mode = 0x7f0a016e;
        public static final int insert_app_id_testing = 0x7f0a016f;
        public static final int insert_button_disconnect_permanently = 0x7f0a0170;
        public static final int insert_button_disconnect_this_session = 0x7f0a0171;
        public static final int insert_calling_activity_intent_param = 0x7f0a0172;
        public static final int insert_capture_button_accessibility_description = 0x7f0a0173;
        public static final int insert_capture_mode_accessibility_description = 0x7f0a0174;
        public static final int insert_close_button_accessibility_description = 0x7f0a0175;
        public static final int insert_connected = 0x7f0a0176;
        public static final int insert_custom_analytics_url = 0x7f0a0177;
        public static final int insert_custom_socket_url = 0x7f0a0178;
        public static final int insert_custom_url = 0x7f0a0179;
        public static final int insert_debug_log = 0x7f0a017a;
        public static final int insert_default_test_mode_value = 0x7f0a017b;
        public static final int insert_disconnected_for_current_session = 0x7f0a017c;
        public static final int insert_disconnected_permanently = 0x7f0a017d;
        public static final int insert_image_accessibility_description = 0x7f0a017e;
        public static final int insert_io_sending_image = 0x7f0a017f;
        public static final int insert_pager_accessibility_description = 0x7f0a0180;
        public static final int insert_paired_connected_button_accessibility_description = 0x7f0a0181;
        public static final int insert_paired_disconnected_button_accessibility_description = 0x7f0a0182;
        public static final int insert_pairing_buttton_name_tag = 0x7f0a0183;
        public static final int insert_pairing_error_occurred = 0x7f0a0184;
        public static final int insert_play_selector_accessibility_description = 0x7f0a0185;
        public static final int insert_radio_button_accessibility_description = 0x7f0a0186;
        public static final int insert_rating_bar_access_desc = 0x7f0a0187;
        public static final int insert_sdk_version = 0x7f0a0188;
        public static final int insert_test_mode_accessibility_description = 0x7f0a0189;
        public static final int insert_test_mode_connected_button_accessibility_description = 0x7f0a018a;
        public static final int insert_test_mode_disconnected_button_accessibility_description = 0x7f0a018b;
        public static final int insert_video_pause_selector_accessibility_description = 0x7f0a018c;
        public static final int insert_video_player_accessibility_description = 0x7f0a018d;
        public static final int insert_visual_accessibility = 0x7f0a018e;
        public static final int insert_visual_image_accessibility_description = 0x7f0a018f;
        public static final int insert_youtube_accessibility_description = 0x7f0a0190;
    }
    public static final class styleable {
        public static final int InsertCircularCloseButton[] = {
            0x7f010130, 0x7f010131, 0x7f010132, 0x7f010133,
            0x7f010134
        };
        public static final int InsertCircularCloseButton_insertCircleColor = 1;
        public static final int InsertCircularCloseButton_insertFrameColor = 2;
        public static final int InsertCircularCloseButton_insertFrameWidth = 3;
        public static final int InsertCircularCloseButton_insertXColor = 0;
        public static final int InsertCircularCloseButton_insertXWidth = 4;
        public static final int InsertIoFlexboxLayout[] = {
            0x7f010135, 0x7f010136, 0x7f010137, 0x7f010138,
            0x7f010139
        };
        public static final int InsertIoFlexboxLayout_Layout[] = {
            0x7f01013a, 0x7f01013b, 0x7f01013c, 0x7f01013d,
            0x7f01013e, 0x7f01013f, 0x7f010140, 0x7f010141,
            0x7f010142, 0x7f010143
        };
        public static final int InsertIoFlexboxLayout_Layout_layout_alignSelf = 4;
        public static final int InsertIoFlexboxLayout_Layout_layout_flexBasisPercent = 3;
        public static final int InsertIoFlexboxLayout_Layout_layout_flexGrow = 1;
        public static final int InsertIoFlexboxLayout_Layout_layout_flexShrink = 2;
        public static final int InsertIoFlexboxLayout_Layout_layout_maxHeight = 8;
        public static final int InsertIoFlexboxLayout_Layout_layout_maxWidth = 7;
        public static final int InsertIoFlexboxLayout_Layout_layout_minHeight = 6;
        public static final int InsertIoFlexboxLayout_Layout_layout_minWidth = 5;
        public static final int InsertIoFlexboxLayout_Layout_layout_order = 0;
        public static final int InsertIoFlexboxLayout_Layout_layout_wrapBefore = 9;
        public static final int InsertIoFlexboxLayout_alignContent = 4;
        public static final int InsertIoFlexboxLayout_alignItems = 3;
        public static final int InsertIoFlexboxLayout_flexDirection = 0;
        public static final int InsertIoFlexboxLayout_flexWrap = 1;
        public static final int InsertIoFlexboxLayout_justifyContent = 2;
        public static final int InsertLogoView[] = {
            0x7f010144, 0x7f010145, 0x7f010146, 0x7f010147,
            0x7f010148, 0x7f010149, 0x7f01014a, 0x7f01014b,
            0x7f01014c, 0x7f01014d
        };
        public static final int InsertLogoView_dashedColor = 2;
        public static final int InsertLogoView_dashedStrokeWidth = 0;
        public static final int InsertLogoView_duration = 7;
        public static final int InsertLogoView_fadeFactor = 8;
        public static final int InsertLogoView_offInterval = 6;
        public static final int InsertLogoView_onInterval = 5;
        public static final int InsertLogoView_phase = 4;
        public static final int InsertLogoView_solidColor = 3;
        public static final int InsertLogoView_solidStrokeWidth = 1;
        public static final int InsertLogoView_waitRadius = 9;
        public static final int RecyclerView[] = {
            0x010100c4, 0x010100f1, 0x7f0101ad, 0x7f0101ae,
            0x7f0101af, 0x7f0101b0
        };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
    }
}
