package com.veltenia.utillibrary;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int loading_animation = 2130772002;

        private anim() {
        }
    }

    public static final class color {
        public static final int black = 2131034147;
        public static final int colorAccent = 2131034164;
        public static final int colorPrimary = 2131034165;
        public static final int colorPrimaryDark = 2131034166;
        public static final int white = 2131034783;

        private color() {
        }
    }

    public static final class drawable {
        public static final int circle = 2131165299;
        public static final int green_circle = 2131165334;
        public static final int ic_arrow_back_white_24dp = 2131165354;
        public static final int ic_clear_green_800_48dp = 2131165355;
        public static final int ic_refresh_white_36dp = 2131165367;
        public static final int info1 = 2131165421;
        public static final int info2 = 2131165422;
        public static final int info3 = 2131165423;
        public static final int info_apple1 = 2131165424;
        public static final int info_apple2 = 2131165425;
        public static final int info_pest = 2131165426;
        public static final int info_pest2 = 2131165427;
        public static final int logo = 2131165442;
        public static final int r2 = 2131165529;

        private drawable() {
        }
    }

    public static final class id {
        public static final int album = 2131230828;
        public static final int back = 2131230859;
        public static final int back1 = 2131230860;
        public static final int bottom = 2131230888;
        public static final int cancel = 2131230912;
        public static final int dialog_view = 2131231031;
        public static final int e1 = 2131231067;
        public static final int e2 = 2131231068;
        public static final int e3 = 2131231069;
        public static final int img = 2131231229;
        public static final int surfaceView1 = 2131231695;
        public static final int takePicture = 2131231719;
        public static final int tip = 2131231760;
        public static final int title1 = 2131231763;
        public static final int title2 = 2131231764;
        public static final int top = 2131231774;
        public static final int viewFinder = 2131231860;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_camera = 2131427365;
        public static final int activity_camera2 = 2131427366;
        public static final int activity_camera2_info = 2131427367;
        public static final int activity_camera_xactivity = 2131427369;
        public static final int activity_crop = 2131427380;
        public static final int activity_info1 = 2131427409;
        public static final int activity_info_apple = 2131427410;
        public static final int activity_info_pest = 2131427411;
        public static final int activity_my_photo = 2131427425;
        public static final int activity_photo = 2131427433;
        public static final int dialog_update = 2131427545;
        public static final int progressdialog_just = 2131427761;
        public static final int tree_dialog = 2131427795;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755040;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131820554;
        public static final int bottom_dialog = 2131821624;
        public static final int loading_dialog = 2131821630;

        private style() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2131951616;
        public static final int network_security_config = 2131951617;

        private xml() {
        }
    }
}
