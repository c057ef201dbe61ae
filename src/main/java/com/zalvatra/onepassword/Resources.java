/*
 * Holds integer view and attribute ids as static final fields of the nested Ids class, listed in
 * name order with uppercase names first, each value exactly one above the field before it. Most
 * are compile-time constants. The fields declared without an initializer are blank finals that the
 * static block of Ids assigns, each exactly once, when Ids is first initialized. Callers reach
 * every id through Ids; the outer class has no members of its own.
 */
package com.zalvatra.onepassword;

/**
 * Resource constants of the app.
 */
public final class Resources {
    /**
     * View resource ids.
     */
    public static final class Ids {
        /**
         * ALT starts the sequence at 2131230720 because uppercase names sort ahead of lowercase
         * ones; SYM, nine fields further on, ends the uppercase run at 2131230729.
         */
        public static final int ALT = 2131230720;
        /**
         * The four BaseQuickAdapter ids take 2131230721 through 2131230724, ordered by the text
         * after the underscore.
         */
        public static final int BaseQuickAdapter_databinding_support = 2131230721;
        public static final int BaseQuickAdapter_dragging_support = 2131230722;
        public static final int BaseQuickAdapter_swiping_support = 2131230723;
        public static final int BaseQuickAdapter_viewholder_support = 2131230724;
        public static final int CTRL = 2131230725;
        public static final int FUNCTION = 2131230726;
        public static final int META = 2131230727;
        public static final int SHIFT = 2131230728;
        public static final int SYM = 2131230729;
        /**
         * Blank final: the static block sets it to 2131230730, which falls between SYM at
         * 2131230729 and action0 at 2131230731, so the one-step sequence continues across constant
         * and blank fields alike.
         */
        public static final int about_us_group;
        /**
         * action0 sorts before action_bar because the digit 0 has a lower character code than the
         * underscore.
         */
        public static final int action0 = 2131230731;
        public static final int action_bar = 2131230732;
        public static final int action_bar_activity_content = 2131230733;
        public static final int action_bar_container = 2131230734;
        public static final int action_bar_root = 2131230735;
        public static final int action_bar_spinner = 2131230736;
        public static final int action_bar_subtitle = 2131230737;
        public static final int action_bar_title = 2131230738;
        public static final int action_container = 2131230739;
        public static final int action_context_bar = 2131230740;
        public static final int action_divider = 2131230741;
        public static final int action_image = 2131230742;
        public static final int action_menu_divider = 2131230743;
        public static final int action_menu_presenter = 2131230744;
        public static final int action_mode_bar = 2131230745;
        public static final int action_mode_bar_stub = 2131230746;
        public static final int action_mode_close_button = 2131230747;
        public static final int action_text = 2131230748;
        /**
         * actions follows every action_ name because the underscore sorts before the letter s.
         */
        public static final int actions = 2131230749;
        public static final int activity_chooser_view_content = 2131230750;
        public static final int ad_view_banner = 2131230751;
        public static final int add = 2131230752;
        public static final int alertTitle = 2131230753;
        public static final int all = 2131230754;
        /**
         * Assigned 2131230755 in the static block, between all at 2131230754 and always at
         * 2131230756.
         */
        public static final int alter_btn;
        public static final int always = 2131230756;
        public static final int async = 2131230757;
        public static final int attribute_tv = 2131230758;
        public static final int auto = 2131230759;
        public static final int avatar = 2131230760;
        public static final int banner_container = 2131230761;
        public static final int banner_container_admob = 2131230762;
        public static final int barrier = 2131230763;
        public static final int beginning = 2131230764;
        public static final int blocking = 2131230765;
        public static final int bottom = 2131230766;
        public static final int bottom_sheet_gridview = 2131230767;
        public static final int bottom_sheet_title = 2131230768;
        public static final int bottom_sheet_title_image = 2131230769;
        public static final int bs_list_image = 2131230770;
        public static final int bs_list_title = 2131230771;
        public static final int bs_main = 2131230772;
        public static final int bs_more = 2131230773;
        public static final int buttonPanel = 2131230774;
        public static final int cancel_action = 2131230775;
        public static final int category = 2131230776;
        public static final int center = 2131230777;
        public static final int center_horizontal = 2131230778;
        public static final int center_vertical = 2131230779;
        public static final int chains = 2131230780;
        public static final int checkbox = 2131230781;
        public static final int chronometer = 2131230782;
        public static final int clip_horizontal = 2131230783;
        public static final int clip_vertical = 2131230784;
        /**
         * These three blank finals receive 2131230785, 2131230786 and 2131230787 from the static
         * block, filling the values between clip_vertical at 2131230784 and code_tv at 2131230788.
         */
        public static final int code_generate_area_tv;
        public static final int code_name_et;
        public static final int code_name_group;
        public static final int code_tv = 2131230788;
        public static final int collapseActionView = 2131230789;
        public static final int collapsing_toolbar = 2131230790;
        public static final int common_btn = 2131230791;
        public static final int common_setting_extension_iv = 2131230792;
        public static final int common_setting_title_tv = 2131230793;
        public static final int container = 2131230794;
        public static final int content = 2131230795;
        public static final int contentPanel = 2131230796;
        /**
         * Set to 2131230797 in the static block; contentPanel comes just before it at 2131230796
         * because uppercase P sorts ahead of the underscore.
         */
        public static final int content_hamburger;
        public static final int coordinator = 2131230798;
        public static final int current_setting_status_tv = 2131230799;
        public static final int custom = 2131230800;
        public static final int customPanel = 2131230801;
        public static final int decor_content_parent = 2131230802;
        public static final int default_activity_button = 2131230803;
        public static final int delete = 2131230804;
        public static final int desc = 2131230805;
        public static final int description = 2131230806;
        public static final int design_bottom_sheet = 2131230807;
        public static final int design_menu_item_action_area = 2131230808;
        public static final int design_menu_item_action_area_stub = 2131230809;
        public static final int design_menu_item_text = 2131230810;
        public static final int design_navigation_view = 2131230811;
        /**
         * The six dialog_ fields from here to dialog_with_character_group are blank finals, set in
         * the static block to 2131230812 through 2131230817 in declaration order.
         */
        public static final int dialog_first_capital_letter_cb;
        public static final int dialog_first_capital_letter_group;
        public static final int dialog_password_length_sb;
        public static final int dialog_password_length_tv;
        public static final int dialog_with_character_cb;
        public static final int dialog_with_character_group;
        public static final int dimensions = 2131230818;
        public static final int direct = 2131230819;
        public static final int disableHome = 2131230820;
        /**
         * Assigned 2131230821, between disableHome at 2131230820 and edit_query at 2131230822.
         */
        public static final int donate_group;
        public static final int edit_query = 2131230822;
        public static final int end = 2131230823;
        public static final int end_padder = 2131230824;
        public static final int enterAlways = 2131230825;
        public static final int enterAlwaysCollapsed = 2131230826;
        public static final int et = 2131230827;
        public static final int et_layout = 2131230828;
        public static final int exitUntilCollapsed = 2131230829;
        public static final int expand_activities_button = 2131230830;
        public static final int expanded_menu = 2131230831;
        public static final int fab_btn = 2131230832;
        /**
         * Assigned 2131230833, one below fill.
         */
        public static final int feedback_group;
        public static final int fill = 2131230834;
        public static final int fill_horizontal = 2131230835;
        public static final int fill_vertical = 2131230836;
        /**
         * The three first_capital_letter fields get 2131230837 to 2131230839, the cb before the
         * group before the tv, as their names sort.
         */
        public static final int first_capital_letter_cb;
        public static final int first_capital_letter_group;
        public static final int first_capital_letter_tv;
        public static final int fixed = 2131230840;
        public static final int forever = 2131230841;
        /**
         * Both found_new_version fields are blank, receiving 2131230842 and 2131230843.
         */
        public static final int found_new_version_group;
        public static final int found_new_version_tv;
        public static final int ghost_view = 2131230844;
        public static final int gone = 2131230845;
        public static final int google_play = 2131230846;
        /**
         * Assigned 2131230847, one below header.
         */
        public static final int guillotine_hamburger;
        public static final int header = 2131230848;
        public static final int header_content_layout = 2131230849;
        public static final int header_layout = 2131230850;
        public static final int headerlayout = 2131230851;
        public static final int highlight = 2131230852;
        public static final int hint = 2131230853;
        public static final int home = 2131230854;
        /**
         * homeAsUp follows home directly, a longer name sorting after its own prefix.
         */
        public static final int homeAsUp = 2131230855;
        /**
         * Assigned 2131230856, one below icon.
         */
        public static final int how_to_use_group;
        public static final int icon = 2131230857;
        public static final int icon_group = 2131230858;
        public static final int ifRoom = 2131230859;
        public static final int image = 2131230860;
        public static final int info = 2131230861;
        public static final int invisible = 2131230862;
        public static final int italic = 2131230863;
        public static final int item_touch_helper_previous_elevation = 2131230864;
        public static final int largeLabel = 2131230865;
        public static final int left = 2131230866;
        public static final int line1 = 2131230867;
        /**
         * line3 sits at 2131230868, directly after line1 at 2131230867: values follow field
         * position, not any number inside a name.
         */
        public static final int line3 = 2131230868;
        public static final int list = 2131230869;
        /**
         * listMode precedes list_item because uppercase M sorts before the underscore.
         */
        public static final int listMode = 2131230870;
        public static final int list_item = 2131230871;
        public static final int load_more_load_end_view = 2131230872;
        public static final int load_more_load_fail_view = 2131230873;
        public static final int load_more_loading_view = 2131230874;
        public static final int loading_progress = 2131230875;
        public static final int loading_text = 2131230876;
        public static final int love_us = 2131230877;
        public static final int masked = 2131230878;
        public static final int media_actions = 2131230879;
        /**
         * Assigned 2131230880, one below message.
         */
        public static final int memory_password_et;
        public static final int message = 2131230881;
        public static final int middle = 2131230882;
        public static final int mini = 2131230883;
        public static final int multiply = 2131230884;
        public static final int name = 2131230885;
        public static final int navigation_header_container = 2131230886;
        public static final int never = 2131230887;
        public static final int none = 2131230888;
        public static final int normal = 2131230889;
        public static final int notification_background = 2131230890;
        public static final int notification_main_column = 2131230891;
        public static final int notification_main_column_container = 2131230892;
        public static final int packageName = 2131230893;
        public static final int packed = 2131230894;
        public static final int parallax = 2131230895;
        public static final int parent = 2131230896;
        public static final int parentPanel = 2131230897;
        public static final int parent_matrix = 2131230898;
        /**
         * The two password_length fields get 2131230899 and 2131230900 in the static block.
         */
        public static final int password_length_group;
        public static final int password_length_tv;
        public static final int percent = 2131230901;
        public static final int pin = 2131230902;
        public static final int progress_circular = 2131230903;
        public static final int progress_horizontal = 2131230904;
        public static final int quick_code = 2131230905;
        public static final int radio = 2131230906;
        /**
         * Assigned 2131230907, between radio and remark.
         */
        public static final int recycler_view;
        public static final int remark = 2131230908;
        public static final int remark_tv = 2131230909;
        /**
         * The three remember_password fields receive 2131230910 through 2131230912.
         */
        public static final int remember_password_cb;
        public static final int remember_password_group;
        public static final int remember_password_tv;
        public static final int right = 2131230913;
        public static final int right_icon = 2131230914;
        public static final int right_side = 2131230915;
        /**
         * Assigned 2131230916, one below sample_text.
         */
        public static final int root;
        public static final int sample_text = 2131230917;
        public static final int save_image_matrix = 2131230918;
        public static final int save_non_transition_alpha = 2131230919;
        public static final int save_scale_type = 2131230920;
        public static final int screen = 2131230921;
        public static final int scroll = 2131230922;
        public static final int scrollIndicatorDown = 2131230923;
        public static final int scrollIndicatorUp = 2131230924;
        /**
         * scrollView precedes scrollable because uppercase V sorts before lowercase a.
         */
        public static final int scrollView = 2131230925;
        public static final int scrollable = 2131230926;
        public static final int search_badge = 2131230927;
        public static final int search_bar = 2131230928;
        public static final int search_button = 2131230929;
        public static final int search_close_btn = 2131230930;
        public static final int search_edit_frame = 2131230931;
        public static final int search_go_btn = 2131230932;
        public static final int search_mag_icon = 2131230933;
        public static final int search_plate = 2131230934;
        public static final int search_src_text = 2131230935;
        public static final int search_voice_btn = 2131230936;
        public static final int select_dialog_listview = 2131230937;
        /**
         * Assigned 2131230938, one below shortcut.
         */
        public static final int settings_group;
        public static final int shortcut = 2131230939;
        public static final int showCustom = 2131230940;
        public static final int showHome = 2131230941;
        public static final int showTitle = 2131230942;
        /**
         * Assigned 2131230943, one below size.
         */
        public static final int show_password_iv;
        public static final int size = 2131230944;
        public static final int slogan = 2131230945;
        public static final int smallLabel = 2131230946;
        public static final int snackbar_action = 2131230947;
        public static final int snackbar_text = 2131230948;
        public static final int snap = 2131230949;
        public static final int spacer = 2131230950;
        public static final int split_action_bar = 2131230951;
        public static final int spread = 2131230952;
        public static final int spread_inside = 2131230953;
        public static final int src_atop = 2131230954;
        public static final int src_in = 2131230955;
        public static final int src_over = 2131230956;
        public static final int standard = 2131230957;
        public static final int start = 2131230958;
        public static final int status_bar_latest_event_content = 2131230959;
        public static final int submenuarrow = 2131230960;
        public static final int submit_area = 2131230961;
        public static final int tabMode = 2131230962;
        public static final int tag_transition_group = 2131230963;
        public static final int text = 2131230964;
        public static final int text2 = 2131230965;
        public static final int textSpacerNoButtons = 2131230966;
        public static final int textSpacerNoTitle = 2131230967;
        /**
         * text_input_password_toggle precedes textinput_counter because the underscore sorts
         * before the letter i.
         */
        public static final int text_input_password_toggle = 2131230968;
        public static final int textinput_counter = 2131230969;
        public static final int textinput_error = 2131230970;
        public static final int time = 2131230971;
        public static final int title = 2131230972;
        public static final int titleDividerNoCustom = 2131230973;
        public static final int title_template = 2131230974;
        /**
         * Assigned 2131230975, one below top.
         */
        public static final int toolbar;
        public static final int top = 2131230976;
        public static final int topPanel = 2131230977;
        public static final int touch_outside = 2131230978;
        public static final int transition_current_scene = 2131230979;
        public static final int transition_layout_save = 2131230980;
        public static final int transition_position = 2131230981;
        public static final int transition_scene_layoutid_cache = 2131230982;
        public static final int transition_transform = 2131230983;
        public static final int tv_prompt = 2131230984;
        public static final int uniform = 2131230985;
        public static final int up = 2131230986;
        public static final int update_account_iv = 2131230987;
        public static final int update_account_title_tv = 2131230988;
        /**
         * Assigned 2131230989, between update_account_title_tv and useLogo.
         */
        public static final int update_btn;
        public static final int useLogo = 2131230990;
        public static final int version = 2131230991;
        public static final int view_offset_helper = 2131230992;
        public static final int visible = 2131230993;
        public static final int web = 2131230994;
        public static final int withText = 2131230995;
        /**
         * The last three blank finals take 2131230996 to 2131230998, leaving wrap at 2131230999.
         */
        public static final int with_character_cb;
        public static final int with_character_group;
        public static final int with_character_tv;
        public static final int wrap = 2131230999;
        /**
         * wrap_content closes the sequence at 2131231000, exactly 280 above ALT, so each of the
         * fields from ALT to here has its own value with no repeats.
         */
        public static final int wrap_content = 2131231000;

        // These ids are assigned at class initialization rather than as compile-time constants
        static {
            // Each blank final above must be assigned exactly once here or the class does not
            // compile. Because these fields are not constant expressions, callers read them from
            // Ids at run time rather than having the value copied in when they are compiled, and
            // they cannot be used as switch case labels. Reading any of them first runs this
            // block, so no caller sees an unassigned value.
            about_us_group = 2131230730;
            alter_btn = 2131230755;
            code_generate_area_tv = 2131230785;
            code_name_et = 2131230786;
            code_name_group = 2131230787;
            content_hamburger = 2131230797;
            dialog_first_capital_letter_cb = 2131230812;
            dialog_first_capital_letter_group = 2131230813;
            dialog_password_length_sb = 2131230814;
            dialog_password_length_tv = 2131230815;
            dialog_with_character_cb = 2131230816;
            dialog_with_character_group = 2131230817;
            donate_group = 2131230821;
            feedback_group = 2131230833;
            first_capital_letter_cb = 2131230837;
            first_capital_letter_group = 2131230838;
            first_capital_letter_tv = 2131230839;
            found_new_version_group = 2131230842;
            found_new_version_tv = 2131230843;
            // The assignments follow declaration order, so values here rise with each line just as
            // they do among the declarations.
            guillotine_hamburger = 2131230847;
            how_to_use_group = 2131230856;
            memory_password_et = 2131230880;
            password_length_group = 2131230899;
            password_length_tv = 2131230900;
            recycler_view = 2131230907;
            remember_password_cb = 2131230910;
            remember_password_group = 2131230911;
            remember_password_tv = 2131230912;
            root = 2131230916;
            settings_group = 2131230938;
            show_password_iv = 2131230943;
            toolbar = 2131230975;
            update_btn = 2131230989;
            with_character_cb = 2131230996;
            with_character_group = 2131230997;
            // Ends at 2131230998, matching the position of with_character_tv between
            // with_character_group and wrap.
            with_character_tv = 2131230998;
        }
    }
}
