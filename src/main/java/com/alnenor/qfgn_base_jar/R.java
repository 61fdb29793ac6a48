package com.alnenor.qfgn_base_jar;

public final class R {
    public static final class anim {
        public static final int qfgn_loading = 0x7f04000a;
    }

    public static final class attr {
        public static final int font = 0x7f0100c7;
        public static final int fontProviderAuthority = 0x7f0100c0;
        public static final int fontProviderCerts = 0x7f0100c3;
        public static final int fontProviderFetchStrategy = 0x7f0100c4;
        public static final int fontProviderFetchTimeout = 0x7f0100c5;
        public static final int fontProviderPackage = 0x7f0100c1;
        public static final int fontProviderQuery = 0x7f0100c2;
        public static final int fontStyle = 0x7f0100c6;
        public static final int fontWeight = 0x7f0100c8;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f090000;
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f0a0000;
        public static final int notification_icon_bg_color = 0x7f0a003c;
        public static final int notification_material_background_media_default_color = 0x7f0a003d;
        public static final int primary_text_default_material_dark = 0x7f0a0042;
        public static final int ripple_material_light = 0x7f0a0047;
        public static final int secondary_text_default_material_dark = 0x7f0a0048;
        public static final int secondary_text_default_material_light = 0x7f0a0049;
        public static final int ww_hintTextColor = 0x7f0a0052;
        public static final int ww_inputTextColor = 0x7f0a0053;
        public static final int ww_textColorBlack = 0x7f0a0054;
        public static final int ww_textColorBlue = 0x7f0a0055;
        public static final int ww_textColorGray = 0x7f0a0056;
        public static final int ww_textColorWhite = 0x7f0a0057;
        public static final int ww_textColorYellow = 0x7f0a0058;
        public static final int ww_tipsTextColor = 0x7f0a0059;
        public static final int ww_titleTextColor = 0x7f0a005a;
        public static final int ww_transparentColor = 0x7f0a005b;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f070061;
        public static final int compat_button_inset_vertical_material = 0x7f070062;
        public static final int compat_button_padding_horizontal_material = 0x7f070063;
        public static final int compat_button_padding_vertical_material = 0x7f070064;
        public static final int compat_control_corner_material = 0x7f070065;
        public static final int notification_action_icon_size = 0x7f07006f;
        public static final int notification_action_text_size = 0x7f070070;
        public static final int notification_big_circle_margin = 0x7f070071;
        public static final int notification_content_margin_start = 0x7f070012;
        public static final int notification_large_icon_height = 0x7f070072;
        public static final int notification_large_icon_width = 0x7f070073;
        public static final int notification_main_column_padding_top = 0x7f070013;
        public static final int notification_media_narrow_margin = 0x7f070014;
        public static final int notification_right_icon_size = 0x7f070074;
        public static final int notification_right_side_padding_top = 0x7f070010;
        public static final int notification_small_icon_background_padding = 0x7f070075;
        public static final int notification_small_icon_size_as_large = 0x7f070076;
        public static final int notification_subtext_size = 0x7f070077;
        public static final int notification_top_pad = 0x7f070078;
        public static final int notification_top_pad_large_text = 0x7f070079;
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f02006d;
        public static final int notification_bg = 0x7f02006e;
        public static final int notification_bg_low = 0x7f02006f;
        public static final int notification_bg_low_normal = 0x7f020070;
        public static final int notification_bg_low_pressed = 0x7f020071;
        public static final int notification_bg_normal = 0x7f020072;
        public static final int notification_bg_normal_pressed = 0x7f020073;
        public static final int notification_icon_background = 0x7f020074;
        public static final int notification_template_icon_bg = 0x7f02007a;
        public static final int notification_template_icon_low_bg = 0x7f02007b;
        public static final int notification_tile_bg = 0x7f020075;
        public static final int notify_panel_notification_icon_bg = 0x7f020076;
        public static final int qfgn_loading = 0x7f020077;
    }

    public static final class id {
        public static final int action0 = 0x7f0b008e;
        public static final int action_container = 0x7f0b008b;
        public static final int action_divider = 0x7f0b0092;
        public static final int action_image = 0x7f0b008c;
        public static final int action_text = 0x7f0b008d;
        public static final int actions = 0x7f0b009b;
        public static final int async = 0x7f0b0021;
        public static final int blocking = 0x7f0b0022;
        public static final int cancel_action = 0x7f0b008f;
        public static final int cancle = 0x7f0b0089;
        public static final int chronometer = 0x7f0b0097;
        public static final int end_padder = 0x7f0b009d;
        public static final int forever = 0x7f0b0023;
        public static final int icon = 0x7f0b004c;
        public static final int icon_group = 0x7f0b009c;
        public static final int info = 0x7f0b0098;
        public static final int italic = 0x7f0b0024;
        public static final int line1 = 0x7f0b0005;
        public static final int line3 = 0x7f0b0006;
        public static final int loading_image = 0x7f0b009e;
        public static final int media_actions = 0x7f0b0091;
        public static final int money1 = 0x7f0b0086;
        public static final int money2 = 0x7f0b0087;
        public static final int money3 = 0x7f0b0088;
        public static final int normal = 0x7f0b0010;
        public static final int notification_background = 0x7f0b0099;
        public static final int notification_main_column = 0x7f0b0094;
        public static final int notification_main_column_container = 0x7f0b0093;
        public static final int pay = 0x7f0b008a;
        public static final int right_icon = 0x7f0b009a;
        public static final int right_side = 0x7f0b0095;
        public static final int rolename1 = 0x7f0b0084;
        public static final int rolename2 = 0x7f0b0085;
        public static final int server1 = 0x7f0b0082;
        public static final int server2 = 0x7f0b0083;
        public static final int status_bar_latest_event_content = 0x7f0b0090;
        public static final int text = 0x7f0b000b;
        public static final int text2 = 0x7f0b000c;
        public static final int time = 0x7f0b0096;
        public static final int title = 0x7f0b000d;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f0c0002;
        public static final int status_bar_notification_info_maxnum = 0x7f0c0004;
    }

    public static final class layout {
        public static final int game_pay_test = 0x7f03001f;
        public static final int notification_action = 0x7f030020;
        public static final int notification_action_tombstone = 0x7f030021;
        public static final int notification_media_action = 0x7f030022;
        public static final int notification_media_cancel_action = 0x7f030023;
        public static final int notification_template_big_media = 0x7f030024;
        public static final int notification_template_big_media_custom = 0x7f030025;
        public static final int notification_template_big_media_narrow = 0x7f030026;
        public static final int notification_template_big_media_narrow_custom = 0x7f030027;
        public static final int notification_template_custom_big = 0x7f030028;
        public static final int notification_template_icon_group = 0x7f030029;
        public static final int notification_template_lines_media = 0x7f03002a;
        public static final int notification_template_media = 0x7f03002b;
        public static final int notification_template_media_custom = 0x7f03002c;
        public static final int notification_template_part_chronometer = 0x7f03002d;
        public static final int notification_template_part_time = 0x7f03002e;
        public static final int qfgn_loading = 0x7f03002f;
        public static final int qfgn_logo = 0x7f030030;
        public static final int qfgn_start_activity = 0x7f030031;
    }

    public static final class string {
        public static final int check_config_error = 0x7f06002a;
        public static final int done = 0x7f06002b;
        public static final int exit_game = 0x7f06002c;
        public static final int go = 0x7f06002d;
        public static final int init_fail = 0x7f06002e;
        public static final int next = 0x7f06002f;
        public static final int push_content1 = 0x7f060030;
        public static final int push_content2 = 0x7f060031;
        public static final int push_content3 = 0x7f060032;
        public static final int push_content4 = 0x7f060033;
        public static final int push_title1 = 0x7f060034;
        public static final int push_title2 = 0x7f060035;
        public static final int push_title3 = 0x7f060036;
        public static final int push_title4 = 0x7f060037;
        public static final int qfgn_crashhandler_error = 0x7f060038;
        public static final int qfgn_login_msg_0 = 0x7f060039;
        public static final int qfgn_login_msg_1 = 0x7f06003a;
        public static final int qfgn_login_msg_2 = 0x7f06003b;
        public static final int qfgn_pay_link_key_error = 0x7f06003c;
        public static final int qfgn_pay_order_0 = 0x7f06003d;
        public static final int qfgn_pay_order_1 = 0x7f06003e;
        public static final int qfgn_pay_order_2 = 0x7f06003f;
        public static final int search = 0x7f060040;
        public static final int send = 0x7f060041;
        public static final int status_bar_notification_info_overflow = 0x7f060029;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0800a5;
        public static final int TextAppearance_Compat_Notification = 0x7f080084;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f080085;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f080086;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f080105;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f080106;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f080087;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f080088;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f080089;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f08008a;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f08008b;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f08008c;
        public static final int Widget_Compat_NotificationActionText = 0x7f08008d;
        public static final int qileBlackTheme = 0x7f08016e;
        public static final int qileDialog = 0x7f08016f;
        public static final int qileLightTheme = 0x7f080170;
        public static final int qileTranslucentTheme = 0x7f080171;
    }

    public static final class styleable {
        public static final int[] FontFamily = { 0x7f0100c0, 0x7f0100c1, 0x7f0100c2, 0x7f0100c3, 0x7f0100c4, 0x7f0100c5 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int[] FontFamilyFont = { 0x1010532, 0x1010533, 0x101053f, 0x7f0100c6, 0x7f0100c7, 0x7f0100c8 };
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
    }

    public static final class xml {
        public static final int qfgn_file_paths = 0x7f050000;
    }
}
