package com.google.android.gms.appindexing;

public final class R
{

    public static final class attr
    {

        public static final int buttonSize = 2130968657;
        public static final int circleCrop = 2130968670;
        public static final int colorScheme = 2130968695;
        public static final int imageAspectRatio = 2130968812;
        public static final int imageAspectRatioAdjust = 2130968813;
        public static final int scopeUris = 2130969067;

        public attr()
        {
        }
    }

    public static final class color
    {

        public static final int common_action_bar_splitter = 2131099799;
        public static final int common_google_signin_btn_text_dark = 2131099800;
        public static final int common_google_signin_btn_text_dark_default = 2131099801;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099802;
        public static final int common_google_signin_btn_text_dark_focused = 2131099803;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099804;
        public static final int common_google_signin_btn_text_light = 2131099805;
        public static final int common_google_signin_btn_text_light_default = 2131099806;
        public static final int common_google_signin_btn_text_light_disabled = 2131099807;
        public static final int common_google_signin_btn_text_light_focused = 2131099808;
        public static final int common_google_signin_btn_text_light_pressed = 2131099809;
        public static final int common_plus_signin_btn_text_dark = 2131099810;
        public static final int common_plus_signin_btn_text_dark_default = 2131099811;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131099812;
        public static final int common_plus_signin_btn_text_dark_focused = 2131099813;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131099814;
        public static final int common_plus_signin_btn_text_light = 2131099815;
        public static final int common_plus_signin_btn_text_light_default = 2131099816;
        public static final int common_plus_signin_btn_text_light_disabled = 2131099817;
        public static final int common_plus_signin_btn_text_light_focused = 2131099818;
        public static final int common_plus_signin_btn_text_light_pressed = 2131099819;

        public color()
        {
        }
    }

    public static final class drawable
    {

        public static final int common_full_open_on_phone = 2131230868;
        public static final int common_google_signin_btn_icon_dark = 2131230869;
        public static final int common_google_signin_btn_icon_dark_disabled = 2131230870;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230871;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230872;
        public static final int common_google_signin_btn_icon_dark_pressed = 2131230873;
        public static final int common_google_signin_btn_icon_light = 2131230874;
        public static final int common_google_signin_btn_icon_light_disabled = 2131230875;
        public static final int common_google_signin_btn_icon_light_focused = 2131230876;
        public static final int common_google_signin_btn_icon_light_normal = 2131230877;
        public static final int common_google_signin_btn_icon_light_pressed = 2131230878;
        public static final int common_google_signin_btn_text_dark = 2131230879;
        public static final int common_google_signin_btn_text_dark_disabled = 2131230880;
        public static final int common_google_signin_btn_text_dark_focused = 2131230881;
        public static final int common_google_signin_btn_text_dark_normal = 2131230882;
        public static final int common_google_signin_btn_text_dark_pressed = 2131230883;
        public static final int common_google_signin_btn_text_light = 2131230884;
        public static final int common_google_signin_btn_text_light_disabled = 2131230885;
        public static final int common_google_signin_btn_text_light_focused = 2131230886;
        public static final int common_google_signin_btn_text_light_normal = 2131230887;
        public static final int common_google_signin_btn_text_light_pressed = 2131230888;
        public static final int common_ic_googleplayservices = 2131230889;
        public static final int common_plus_signin_btn_icon_dark = 2131230890;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2131230891;
        public static final int common_plus_signin_btn_icon_dark_focused = 2131230892;
        public static final int common_plus_signin_btn_icon_dark_normal = 2131230893;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2131230894;
        public static final int common_plus_signin_btn_icon_light = 2131230895;
        public static final int common_plus_signin_btn_icon_light_disabled = 2131230896;
        public static final int common_plus_signin_btn_icon_light_focused = 2131230897;
        public static final int common_plus_signin_btn_icon_light_normal = 2131230898;
        public static final int common_plus_signin_btn_icon_light_pressed = 2131230899;
        public static final int common_plus_signin_btn_text_dark = 2131230900;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131230901;
        public static final int common_plus_signin_btn_text_dark_focused = 2131230902;
        public static final int common_plus_signin_btn_text_dark_normal = 2131230903;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131230904;
        public static final int common_plus_signin_btn_text_light = 2131230905;
        public static final int common_plus_signin_btn_text_light_disabled = 2131230906;
        public static final int common_plus_signin_btn_text_light_focused = 2131230907;
        public static final int common_plus_signin_btn_text_light_normal = 2131230908;
        public static final int common_plus_signin_btn_text_light_pressed = 2131230909;

        public drawable()
        {
        }
    }

    public static final class id
    {

        public static final int adjust_height = 2131296336;
        public static final int adjust_width = 2131296337;
        public static final int auto = 2131296365;
        public static final int dark = 2131296578;
        public static final int icon_only = 2131296793;
        public static final int light = 2131297077;
        public static final int none = 2131297327;
        public static final int normal = 2131297328;
        public static final int standard = 2131297785;
        public static final int wide = 2131298520;
        public static final int wrap_content = 2131298524;

        public id()
        {
        }
    }

    public static final class integer
    {

        public static final int google_play_services_version = 2131361802;

        public integer()
        {
        }
    }

    public static final class string
    {

        public static final int auth_google_play_services_client_facebook_display_name = 2131755065;
        public static final int auth_google_play_services_client_google_display_name = 2131755066;
        public static final int common_google_play_services_api_unavailable_text = 2131755095;
        public static final int common_google_play_services_enable_button = 2131755096;
        public static final int common_google_play_services_enable_text = 2131755097;
        public static final int common_google_play_services_enable_title = 2131755098;
        public static final int common_google_play_services_install_button = 2131755099;
        public static final int common_google_play_services_install_text_phone = 2131755100;
        public static final int common_google_play_services_install_text_tablet = 2131755101;
        public static final int common_google_play_services_install_title = 2131755102;
        public static final int common_google_play_services_invalid_account_text = 2131755103;
        public static final int common_google_play_services_invalid_account_title = 2131755104;
        public static final int common_google_play_services_network_error_text = 2131755105;
        public static final int common_google_play_services_network_error_title = 2131755106;
        public static final int common_google_play_services_notification_ticker = 2131755107;
        public static final int common_google_play_services_restricted_profile_text = 2131755108;
        public static final int common_google_play_services_restricted_profile_title = 2131755109;
        public static final int common_google_play_services_sign_in_failed_text = 2131755110;
        public static final int common_google_play_services_sign_in_failed_title = 2131755111;
        public static final int common_google_play_services_unknown_issue = 2131755112;
        public static final int common_google_play_services_unsupported_text = 2131755113;
        public static final int common_google_play_services_unsupported_title = 2131755114;
        public static final int common_google_play_services_update_button = 2131755115;
        public static final int common_google_play_services_update_text = 2131755116;
        public static final int common_google_play_services_update_title = 2131755117;
        public static final int common_google_play_services_updating_text = 2131755118;
        public static final int common_google_play_services_updating_title = 2131755119;
        public static final int common_google_play_services_wear_update_text = 2131755120;
        public static final int common_open_on_phone = 2131755121;
        public static final int common_signin_button_text = 2131755122;
        public static final int common_signin_button_text_long = 2131755123;

        public string()
        {
        }
    }

    public static final class styleable
    {

        public static final int LoadingImageView[] = {
            2130968670, 2130968812, 2130968813
        };
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int SignInButton[] = {
            2130968657, 2130968695, 2130969067
        };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        public styleable()
        {
        }
    }


    public R()
    {
    }
}
