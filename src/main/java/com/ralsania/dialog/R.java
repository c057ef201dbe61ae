package com.ralsania.dialog;

public final class R {
    private R (){

    }

    public static final class id {
        public static final int Button_dialog_ui_1 = 2130903040;
        public static final int Button_dialog_ui_1_horizontal = 2130903041;
        public static final int Button_dialog_ui_2 = 2130903042;
        public static final int Button_dialog_ui_2_horizontal = 2130903043;
        public static final int Button_request = 2130903044;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2130968576;
        public static final int bqb_dialog_share_ui_1 = 2130968577;
        public static final int bqb_dialog_share_ui_1_no_photo = 2130968578;
        public static final int bqb_dialog_share_ui_2 = 2130968579;
        public static final int bqb_dialog_share_ui_2_horizontal = 2130968580;
        public static final int bqb_dialog_share_ui_2_horizontal_no_photo = 2130968581;
        public static final int bqb_dialog_share_ui_2_no_photo = 2130968582;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131034112;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131099648;

        private style() {
        }
    }

    public static final class color {
        public static final int black = 2130771968;
        public static final int purple_200 = 2130771969;
        public static final int purple_500 = 2130771970;
        public static final int purple_700 = 2130771971;
        public static final int teal_200 = 2130771972;
        public static final int teal_700 = 2130771973;
        public static final int white = 2130771974;

        private color() {
        }
    }

    public static final class drawable{

        public static final int bg = 2130837504;
        public static final int circle = 2130837505;
        public static final int enter = 2130837506;
        public static final int group = 2130837507;
        public static final int ic_launcher = 2130837508;
        public static final int msg = 2130837509;
        public static final int skip = 2130837510;
        public static final int title = 2130837511;
        public static final int ui2_bg = 2130837512;
        public static final int ui2_bg_btn = 2130837513;
        public static final int ui2_bg_content = 2130837514;
        public static final int ui2_bg_share_text = 2130837515;
        public static final int ui2_card_mianze = 2130837516;
        public static final int ui2_horizontal_bg_content = 2130837517;
        public static final int ui2_horizontal_bg_share_text = 2130837518;
        public static final int ui2_horizontal_card_mianze = 2130837519;

        private drawable() {
        }
    }


}
