package com.solrinor;

public final class R {
    private R() {}
    public static final class array {
        private array() {}
        
        public static int exo_controls_playback_speeds = 0x7f030000;
    }
    public static final class bool {
        private bool() {}
        
        public static int abc_action_bar_embed_tabs = 0x7f050000;
        public static int abc_config_actionMenuItemAllCaps = 0x7f050001;
        public static int enable_system_alarm_service_default = 0x7f050002;
        public static int enable_system_foreground_service_default = 0x7f050003;
        public static int enable_system_job_service_default = 0x7f050004;
        public static int mtrl_btn_textappearance_all_caps = 0x7f050005;
        public static int workmanager_test_configuration = 0x7f050006;
    }
    public static final class color {
        private color() {}
        
        public static int abc_decor_view_status_guard = 0x7f060005;
        public static int abc_decor_view_status_guard_light = 0x7f060006;
        public static int abc_search_url_text_normal = 0x7f06000e;
        public static int abc_search_url_text_pressed = 0x7f06000f;
        public static int abc_search_url_text_selected = 0x7f060010;
        public static int accent_material_dark = 0x7f060019;
        public static int accent_material_light = 0x7f06001a;
        public static int androidx_core_ripple_material_light = 0x7f06001b;
        public static int androidx_core_secondary_text_default_material_light = 0x7f06001c;
        public static int background_floating_material_dark = 0x7f06001d;
        public static int background_floating_material_light = 0x7f06001e;
        public static int background_material_dark = 0x7f06001f;
        public static int background_material_light = 0x7f060020;
        public static int black = 0x7f060021;
        public static int bright_foreground_disabled_material_dark = 0x7f060022;
        public static int bright_foreground_disabled_material_light = 0x7f060023;
        public static int bright_foreground_inverse_material_dark = 0x7f060024;
        public static int bright_foreground_inverse_material_light = 0x7f060025;
        public static int bright_foreground_material_dark = 0x7f060026;
        public static int bright_foreground_material_light = 0x7f060027;
        public static int button_material_dark = 0x7f060028;
        public static int button_material_light = 0x7f060029;
        public static int call_notification_answer_color = 0x7f06002a;
        public static int call_notification_decline_color = 0x7f06002b;
        public static int cardview_dark_background = 0x7f06002c;
        public static int cardview_light_background = 0x7f06002d;
        public static int cardview_shadow_end_color = 0x7f06002e;
        public static int cardview_shadow_start_color = 0x7f06002f;
        public static int cell_icon1 = 0x7f060030;
        public static int cell_icon2 = 0x7f060031;
        public static int cell_icon3 = 0x7f060032;
        public static int cell_icon4 = 0x7f060033;
        public static int cell_icon5 = 0x7f060034;
        public static int cell_icon6 = 0x7f060035;
        public static int cell_icon7 = 0x7f060036;
        public static int dark_purple = 0x7f060037;
        public static int design_bottom_navigation_shadow_color = 0x7f060038;
        public static int design_dark_default_color_background = 0x7f06003a;
        public static int design_dark_default_color_error = 0x7f06003b;
        public static int design_dark_default_color_on_background = 0x7f06003c;
        public static int design_dark_default_color_on_error = 0x7f06003d;
        public static int design_dark_default_color_on_primary = 0x7f06003e;
        public static int design_dark_default_color_on_secondary = 0x7f06003f;
        public static int design_dark_default_color_on_surface = 0x7f060040;
        public static int design_dark_default_color_primary = 0x7f060041;
        public static int design_dark_default_color_primary_dark = 0x7f060042;
        public static int design_dark_default_color_primary_variant = 0x7f060043;
        public static int design_dark_default_color_secondary = 0x7f060044;
        public static int design_dark_default_color_secondary_variant = 0x7f060045;
        public static int design_dark_default_color_surface = 0x7f060046;
        public static int design_default_color_background = 0x7f060047;
        public static int design_default_color_error = 0x7f060048;
        public static int design_default_color_on_background = 0x7f060049;
        public static int design_default_color_on_error = 0x7f06004a;
        public static int design_default_color_on_primary = 0x7f06004b;
        public static int design_default_color_on_secondary = 0x7f06004c;
        public static int design_default_color_on_surface = 0x7f06004d;
        public static int design_default_color_primary = 0x7f06004e;
        public static int design_default_color_primary_dark = 0x7f06004f;
        public static int design_default_color_primary_variant = 0x7f060050;
        public static int design_default_color_secondary = 0x7f060051;
        public static int design_default_color_secondary_variant = 0x7f060052;
        public static int design_default_color_surface = 0x7f060053;
        public static int design_fab_shadow_end_color = 0x7f060055;
        public static int design_fab_shadow_mid_color = 0x7f060056;
        public static int design_fab_shadow_start_color = 0x7f060057;
        public static int design_fab_stroke_end_inner_color = 0x7f060058;
        public static int design_fab_stroke_end_outer_color = 0x7f060059;
        public static int design_fab_stroke_top_inner_color = 0x7f06005a;
        public static int design_fab_stroke_top_outer_color = 0x7f06005b;
        public static int design_snackbar_background_color = 0x7f06005d;
        public static int dim_foreground_disabled_material_dark = 0x7f06005e;
        public static int dim_foreground_disabled_material_light = 0x7f06005f;
        public static int dim_foreground_material_dark = 0x7f060060;
        public static int dim_foreground_material_light = 0x7f060061;
        public static int error_color_material_dark = 0x7f060062;
        public static int error_color_material_light = 0x7f060063;
        public static int exo_black_opacity_60 = 0x7f060064;
        public static int exo_black_opacity_70 = 0x7f060065;
        public static int exo_bottom_bar_background = 0x7f060066;
        public static int exo_edit_mode_background_color = 0x7f060067;
        public static int exo_error_message_background_color = 0x7f060068;
        public static int exo_styled_error_message_background = 0x7f060069;
        public static int exo_white = 0x7f06006a;
        public static int exo_white_opacity_70 = 0x7f06006b;
        public static int foreground_material_dark = 0x7f06006c;
        public static int foreground_material_light = 0x7f06006d;
        public static int highlighted_text_material_dark = 0x7f06006e;
        public static int highlighted_text_material_light = 0x7f06006f;
        public static int ic_launcher_background = 0x7f060070;
        public static int material_blue_grey_800 = 0x7f060221;
        public static int material_blue_grey_900 = 0x7f060222;
        public static int material_blue_grey_950 = 0x7f060223;
        public static int material_deep_teal_200 = 0x7f060225;
        public static int material_deep_teal_500 = 0x7f060226;
        public static int material_grey_100 = 0x7f060271;
        public static int material_grey_300 = 0x7f060272;
        public static int material_grey_50 = 0x7f060273;
        public static int material_grey_600 = 0x7f060274;
        public static int material_grey_800 = 0x7f060275;
        public static int material_grey_850 = 0x7f060276;
        public static int material_grey_900 = 0x7f060277;
        public static int mtrl_btn_text_color_disabled = 0x7f0602ca;
        public static int mtrl_btn_transparent_bg_color = 0x7f0602cc;
        public static int mtrl_scrim_color = 0x7f0602ec;
        public static int mtrl_textinput_default_box_stroke_color = 0x7f0602f7;
        public static int mtrl_textinput_disabled_color = 0x7f0602f8;
        public static int mtrl_textinput_filled_box_default_background_color = 0x7f0602f9;
        public static int mtrl_textinput_focused_box_stroke_color = 0x7f0602fa;
        public static int mtrl_textinput_hovered_box_stroke_color = 0x7f0602fb;
        public static int notification_action_color_filter = 0x7f0602fc;
        public static int notification_icon_bg_color = 0x7f0602fd;
        public static int notification_material_background_media_default_color = 0x7f0602fe;
        public static int primary_dark_material_dark = 0x7f0602ff;
        public static int primary_dark_material_light = 0x7f060300;
        public static int primary_material_dark = 0x7f060301;
        public static int primary_material_light = 0x7f060302;
        public static int primary_text_default_material_dark = 0x7f060303;
        public static int primary_text_default_material_light = 0x7f060304;
        public static int primary_text_disabled_material_dark = 0x7f060305;
        public static int primary_text_disabled_material_light = 0x7f060306;
        public static int purple = 0x7f060307;
        public static int ripple_material_dark = 0x7f060308;
        public static int ripple_material_light = 0x7f060309;
        public static int secondary_text_default_material_dark = 0x7f06030a;
        public static int secondary_text_default_material_light = 0x7f06030b;
        public static int secondary_text_disabled_material_dark = 0x7f06030c;
        public static int secondary_text_disabled_material_light = 0x7f06030d;
        public static int semi_white = 0x7f06030e;
        public static int semi_white2 = 0x7f06030f;
        public static int switch_thumb_disabled_material_dark = 0x7f060310;
        public static int switch_thumb_disabled_material_light = 0x7f060311;
        public static int switch_thumb_normal_material_dark = 0x7f060314;
        public static int switch_thumb_normal_material_light = 0x7f060315;
        public static int tooltip_background_dark = 0x7f060316;
        public static int tooltip_background_light = 0x7f060317;
        public static int white = 0x7f060318;
    }
    public static final class dimen {
        private dimen() {}
        
        public static int fab_margin = 0x7f0700b3;
    }
    public static final class drawable {
        private drawable() {}
        
        public static int background = 0x7f080079;
        public static int background1 = 0x7f08007a;
        public static int bg1 = 0x7f08007b;
        public static int bg2 = 0x7f08007c;
        public static int bg3 = 0x7f08007d;
        public static int bg_button = 0x7f08007e;
        public static int bg_glow = 0x7f08007f;
        public static int bg_login = 0x7f080080;
        public static int bg_playlist = 0x7f080081;
        public static int bg_song_image = 0x7f080082;
        public static int bg_splash = 0x7f080083;
        public static int filelist = 0x7f0800e0;
        public static int ic_launcher = 0x7f0800e5;
        public static int ic_launcher_foreground = 0x7f0800e6;
        public static int ic_launcher_round = 0x7f0800e7;
        public static int ic_next = 0x7f0800ef;
        public static int icon_change_playlist = 0x7f0800f1;
        public static int icon_pause = 0x7f0800f2;
        public static int icon_play = 0x7f0800f3;
        public static int icon_playlist = 0x7f0800f4;
        public static int icon_playlist_1 = 0x7f0800f5;
        public static int img_loading = 0x7f0800f6;
        public static int logo = 0x7f0800f7;
    }
    public static final class font {
        private font() {}
        
        public static int display_medium = 0x7f090000;
        public static int display_regular = 0x7f090001;
        public static int display_semibold = 0x7f090002;
        public static int roboto_medium_numbers = 0x7f090003;
    }
    public static final class id {
        private id() {}
        
        public static int bg = 0x7f0a005d;
        public static int btnCancel = 0x7f0a0064;
        public static int btnLogin = 0x7f0a0065;
        public static int btnOk = 0x7f0a0066;
        public static int edt_password = 0x7f0a00b2;
        public static int edt_user_name = 0x7f0a00b3;
        public static int exo_duration = 0x7f0a00c8;
        public static int exo_ffwd = 0x7f0a00cc;
        public static int exo_next = 0x7f0a00d3;
        public static int exo_pause = 0x7f0a00d7;
        public static int exo_play = 0x7f0a00d8;
        public static int exo_position = 0x7f0a00db;
        public static int exo_prev = 0x7f0a00dc;
        public static int exo_progress = 0x7f0a00dd;
        public static int exo_repeat_toggle = 0x7f0a00df;
        public static int exo_rew = 0x7f0a00e0;
        public static int filelistContent = 0x7f0a00f0;
        public static int imageButtonPlayer = 0x7f0a0118;
        public static int imageView = 0x7f0a0119;
        public static int imageViewBG = 0x7f0a011a;
        public static int img_change_playlist = 0x7f0a011b;
        public static int img_loading = 0x7f0a011c;
        public static int img_logo = 0x7f0a011d;
        public static int img_media = 0x7f0a011e;
        public static int img_play_pause = 0x7f0a011f;
        public static int linearContent = 0x7f0a0133;
        public static int login_container = 0x7f0a0136;
        public static int lyt_image = 0x7f0a0137;
        public static int lyt_password = 0x7f0a0138;
        public static int lyt_player = 0x7f0a0139;
        public static int lyt_username = 0x7f0a013a;
        public static int progressBar = 0x7f0a01b0;
        public static int textView = 0x7f0a0213;
        public static int textViewLastPlayed = 0x7f0a0214;
        public static int textViewMessage = 0x7f0a0215;
        public static int textViewTitle = 0x7f0a0216;
        public static int text_login = 0x7f0a021a;
        public static int text_title_login = 0x7f0a021b;
        public static int txt_playlist_title = 0x7f0a0233;
    }
    public static final class layout {
        private layout() {}
        
        public static int activity_login = 0x7f0d001c;
        public static int activity_main = 0x7f0d001d;
        public static int activity_main_screen = 0x7f0d001e;
        public static int activity_mp3play = 0x7f0d001f;
        public static int activity_splash = 0x7f0d0020;
        public static int alert_dialog = 0x7f0d0021;
        public static int cell_music = 0x7f0d0022;
        public static int exo_playback_control_view1 = 0x7f0d0035;
    }
    public static final class mipmap {
        private mipmap() {}
        
        public static int ic_launcher = 0x7f0f0000;
        public static int ic_launcher_foreground = 0x7f0f0001;
        public static int ic_launcher_round = 0x7f0f0002;
    }
    public static final class string {
        private string() {}
        
        public static int app_name = 0x7f11001c;
        public static int loading = 0x7f110065;
        public static int log_in = 0x7f110066;
        public static int login = 0x7f110067;
        public static int ok = 0x7f1100cc;
        public static int password = 0x7f1100cd;
        public static int playlist = 0x7f1100d3;
        public static int please_login_in_to = 0x7f1100d4;
        public static int search_menu_title = 0x7f1100d5;
        public static int username = 0x7f1100dc;
    }
    public static final class style {
        private style() {}
        
        public static int Base_Theme_SolriNor = 0x7f120078;
        public static int TextHintStyle = 0x7f120232;
        public static int TextInputLayoutStyle = 0x7f120233;
        public static int Theme_SolriNor = 0x7f12029a;
    }
    public static final class xml {
        private xml() {}
        
        public static int file_paths = 0x7f140000;
    }
}
