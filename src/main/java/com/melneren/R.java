package com.melneren;

public final class R {
    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int buttonSize = 2130771978;
        public static final int circleCrop = 2130771973;
        public static final int colorScheme = 2130771979;
        public static final int imageAspectRatio = 2130771972;
        public static final int imageAspectRatioAdjust = 2130771971;
        public static final int layoutManager = 2130771974;
        public static final int primaryText = 2130771981;
        public static final int reverseLayout = 2130771976;
        public static final int scopeUris = 2130771980;
        public static final int secondaryText = 2130771982;
        public static final int spanCount = 2130771975;
        public static final int stackFromEnd = 2130771977;
        public static final int rectLayout = 2130771983;
    }

    public static final class drawable {
        public static final int basic = 2130837504;
        public static final int basic_normal = 2130837505;
        public static final int basic_selected = 2130837506;
        public static final int btn_center_normal = 2130837507;
        public static final int btn_center_pressed = 2130837508;
        public static final int btn_hidepad_normal = 2130837509;
        public static final int btn_hidepad_pressed = 2130837510;
        public static final int btn_save_normal = 2130837511;
        public static final int btn_save_pressed = 2130837512;
        public static final int btn_showlist_normal = 2130837513;
        public static final int btn_showlist_pressed = 2130837514;
        public static final int btn_showpad_normal = 2130837515;
        public static final int btn_showpad_pressed = 2130837516;
        public static final int button = 2130837517;
        public static final int button_default_normal = 2130837518;
        public static final int button_default_pressed = 2130837519;
        public static final int button_default_selected = 2130837520;
        public static final int button_minus = 2130837521;
        public static final int button_plus = 2130837522;
        public static final int button_red_normal = 2130837523;
        public static final int center = 2130837524;
        public static final int common_full_open_on_phone = 2130837525;
        public static final int common_google_signin_btn_icon_dark = 2130837526;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837527;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837528;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837529;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837530;
        public static final int common_google_signin_btn_icon_light = 2130837531;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837532;
        public static final int common_google_signin_btn_icon_light_focused = 2130837533;
        public static final int common_google_signin_btn_icon_light_normal = 2130837534;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837535;
        public static final int common_google_signin_btn_text_dark = 2130837536;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837537;
        public static final int common_google_signin_btn_text_dark_focused = 2130837538;
        public static final int common_google_signin_btn_text_dark_normal = 2130837539;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837540;
        public static final int common_google_signin_btn_text_light = 2130837541;
        public static final int common_google_signin_btn_text_light_disabled = 2130837542;
        public static final int common_google_signin_btn_text_light_focused = 2130837543;
        public static final int common_google_signin_btn_text_light_normal = 2130837544;
        public static final int common_google_signin_btn_text_light_pressed = 2130837545;
        public static final int common_ic_googleplayservices = 2130837546;
        public static final int common_plus_signin_btn_icon_dark = 2130837547;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837548;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837549;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837550;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837551;
        public static final int common_plus_signin_btn_icon_light = 2130837552;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837553;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837554;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837555;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837556;
        public static final int common_plus_signin_btn_text_dark = 2130837557;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837558;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837559;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837560;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837561;
        public static final int common_plus_signin_btn_text_light = 2130837562;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837563;
        public static final int common_plus_signin_btn_text_light_focused = 2130837564;
        public static final int common_plus_signin_btn_text_light_normal = 2130837565;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837566;
        public static final int graph = 2130837567;
        public static final int graph_normal = 2130837568;
        public static final int graph_selected = 2130837569;
        public static final int grey_smallpad = 2130837570;
        public static final int hidepad = 2130837571;
        public static final int ic_children_games = 2130837572;
        public static final int ic_graphing_calculator = 2130837573;
        public static final int ic_math_games = 2130837574;
        public static final int ic_mortgage_calculator = 2130837575;
        public static final int ic_word_search = 2130837576;
        public static final int icon = 2130837577;
        public static final int main_icon = 2130837578;
        public static final int mortgage_main_icon = 2130837579;
        public static final int no_ads = 2130837580;
        public static final int no_ads_icon = 2130837581;
        public static final int red_button = 2130837582;
        public static final int red_smallpad = 2130837583;
        public static final int save = 2130837584;
        public static final int sci = 2130837585;
        public static final int sci_normal = 2130837586;
        public static final int sci_selected = 2130837587;
        public static final int showlist = 2130837588;
        public static final int showpad = 2130837589;
        public static final int smallpad = 2130837590;
        public static final int smallpad_normal = 2130837591;
        public static final int smallpad_pressed = 2130837592;
        public static final int tab_default = 2130837593;
        public static final int tab_default_normal = 2130837594;
        public static final int tab_default_pressed = 2130837595;
        public static final int tab_default_selected = 2130837596;
    }

    public static final class string {
        public static final int aboutContent1 = 2131165213;
        public static final int aboutContent2 = 2131165214;
        public static final int aboutContent3 = 2131165215;
        public static final int aboutContent4 = 2131165216;
        public static final int aboutContent5 = 2131165217;
        public static final int aboutString = 2131165218;
        public static final int aboutTitle = 2131165219;
        public static final int about_click_children_games = 2131165220;
        public static final int about_click_graphing_calculator = 2131165221;
        public static final int about_click_math_games = 2131165222;
        public static final int about_click_mortgage_calculator = 2131165223;
        public static final int about_click_word_search = 2131165224;
        public static final int accept = 2131165225;
        public static final int admob_unit_id = 2131165226;
        public static final int app_name = 2131165227;
        public static final int auth_google_play_services_client_facebook_display_name = 2131165228;
        public static final int auth_google_play_services_client_google_display_name = 2131165229;
        public static final int basic = 2131165230;
        public static final int clipboard_text = 2131165231;
        public static final int com_crashlytics_android_build_id = 2131165232;
        public static final int common_google_play_services_api_unavailable_text = 2131165184;
        public static final int common_google_play_services_enable_button = 2131165185;
        public static final int common_google_play_services_enable_text = 2131165186;
        public static final int common_google_play_services_enable_title = 2131165187;
        public static final int common_google_play_services_install_button = 2131165188;
        public static final int common_google_play_services_install_text_phone = 2131165189;
        public static final int common_google_play_services_install_text_tablet = 2131165190;
        public static final int common_google_play_services_install_title = 2131165191;
        public static final int common_google_play_services_invalid_account_text = 2131165192;
        public static final int common_google_play_services_invalid_account_title = 2131165193;
        public static final int common_google_play_services_network_error_text = 2131165194;
        public static final int common_google_play_services_network_error_title = 2131165195;
        public static final int common_google_play_services_notification_ticker = 2131165196;
        public static final int common_google_play_services_restricted_profile_text = 2131165197;
        public static final int common_google_play_services_restricted_profile_title = 2131165198;
        public static final int common_google_play_services_sign_in_failed_text = 2131165199;
        public static final int common_google_play_services_sign_in_failed_title = 2131165200;
        public static final int common_google_play_services_unknown_issue = 2131165201;
        public static final int common_google_play_services_unsupported_text = 2131165202;
        public static final int common_google_play_services_unsupported_title = 2131165203;
        public static final int common_google_play_services_update_button = 2131165204;
        public static final int common_google_play_services_update_text = 2131165205;
        public static final int common_google_play_services_update_title = 2131165206;
        public static final int common_google_play_services_updating_text = 2131165207;
        public static final int common_google_play_services_updating_title = 2131165208;
        public static final int common_google_play_services_wear_update_text = 2131165209;
        public static final int common_open_on_phone = 2131165210;
        public static final int common_signin_button_text = 2131165211;
        public static final int common_signin_button_text_long = 2131165212;
        public static final int connection_failed = 2131165233;
        public static final int create_calendar_message = 2131165234;
        public static final int create_calendar_title = 2131165235;
        public static final int decline = 2131165236;
        public static final int graphing = 2131165237;
        public static final int rateTitle = 2131165238;
        public static final int scientific = 2131165239;
        public static final int store_picture_message = 2131165240;
        public static final int store_picture_title = 2131165241;
    }

    public static final class anim {
        public static final int flashing = 2130968576;
        public static final int hide_equation_list = 2130968577;
        public static final int hide_graphic_pad = 2130968578;
        public static final int show_equation_list = 2130968579;
        public static final int show_graphic_pad = 2130968580;
    }

    public static final class id {
        public static final int CalculatorButton = 2131361846;
        public static final int about = 2131361895;
        public static final int ad_layout = 2131361885;
        public static final int ad_view = 2131361886;
        public static final int adjust_height = 2131361793;
        public static final int adjust_width = 2131361794;
        public static final int auto = 2131361799;
        public static final int button0 = 2131361841;
        public static final int button1 = 2131361835;
        public static final int button10x = 2131361864;
        public static final int button2 = 2131361836;
        public static final int button3 = 2131361837;
        public static final int button4 = 2131361830;
        public static final int button5 = 2131361831;
        public static final int button6 = 2131361832;
        public static final int button7 = 2131361825;
        public static final int button8 = 2131361826;
        public static final int button9 = 2131361827;
        public static final int buttonAbs = 2131361857;
        public static final int buttonAddCurve = 2131361852;
        public static final int buttonArcCos = 2131361861;
        public static final int buttonArcSin = 2131361860;
        public static final int buttonArcTan = 2131361862;
        public static final int buttonBack = 2131361829;
        public static final int buttonBackSpace = 2131361870;
        public static final int buttonCalculatorPrimary = 2131361847;
        public static final int buttonCalculatorSecondary = 2131361848;
        public static final int buttonClear = 2131361828;
        public static final int buttonCloseParenthesis = 2131361859;
        public static final int buttonCos = 2131361866;
        public static final int buttonDivide = 2131361834;
        public static final int buttonDot = 2131361842;
        public static final int buttonEnter = 2131361843;
        public static final int buttonEx = 2131361863;
        public static final int buttonExit = 2131361820;
        public static final int buttonFactorial = 2131361855;
        public static final int buttonHidePad = 2131361871;
        public static final int buttonMC = 2131361821;
        public static final int buttonMMinus = 2131361823;
        public static final int buttonMPlus = 2131361822;
        public static final int buttonMR = 2131361824;
        public static final int buttonMinus = 2131361839;
        public static final int buttonNeg = 2131361840;
        public static final int buttonOpenParenthesis = 2131361858;
        public static final int buttonPercent = 2131361891;
        public static final int buttonPi = 2131361856;
        public static final int buttonPlus = 2131361838;
        public static final int buttonPower = 2131361869;
        public static final int buttonRadian = 2131361892;
        public static final int buttonRemoveCurve = 2131361853;
        public static final int buttonShift = 2131361851;
        public static final int buttonSin = 2131361865;
        public static final int buttonSquare = 2131361868;
        public static final int buttonTan = 2131361867;
        public static final int buttonTimes = 2131361833;
        public static final int buttonX = 2131361854;
        public static final int clickto_children_games = 2131361812;
        public static final int clickto_math_games = 2131361809;
        public static final int clickto_mortgage_calculator = 2131361811;
        public static final int clickto_word_search = 2131361810;
        public static final int content = 2131361884;
        public static final int dark = 2131361800;
        public static final int equationListItemCheckBox = 2131361849;
        public static final int equationListItemText = 2131361850;
        public static final int equations_list = 2131361873;
        public static final int graphic_bottom_buttons = 2131361876;
        public static final int graphic_button_minus = 2131361877;
        public static final int graphic_button_plus = 2131361878;
        public static final int graphic_center = 2131361879;
        public static final int graphic_pad_inflated = 2131361875;
        public static final int graphic_pad_stub = 2131361874;
        public static final int graphic_save = 2131361880;
        public static final int graphic_show_button = 2131361882;
        public static final int graphic_show_list = 2131361881;
        public static final int graphing_display = 2131361872;
        public static final int icon_only = 2131361796;
        public static final int image_view = 2131361816;
        public static final int item_touch_helper_previous_elevation = 2131361792;
        public static final int layout_root = 2131361802;
        public static final int light = 2131361801;
        public static final int line1 = 2131361813;
        public static final int line2 = 2131361814;
        public static final int line3 = 2131361815;
        public static final int memory_line = 2131361819;
        public static final int memory_text1 = 2131361887;
        public static final int memory_text2 = 2131361888;
        public static final int memory_text3 = 2131361889;
        public static final int memory_text4 = 2131361890;
        public static final int no_ads_icon_view = 2131361817;
        public static final int none = 2131361795;
        public static final int screen_line = 2131361818;
        public static final int standard = 2131361797;
        public static final int tab_icon = 2131361893;
        public static final int tab_title = 2131361894;
        public static final int tabhost = 2131361883;
        public static final int text_about1 = 2131361803;
        public static final int text_about2 = 2131361804;
        public static final int text_about3 = 2131361805;
        public static final int text_about4 = 2131361806;
        public static final int text_about5 = 2131361807;
        public static final int text_about6 = 2131361808;
        public static final int text_line1 = 2131361844;
        public static final int text_line2 = 2131361845;
        public static final int wide = 2131361798;
        public static final int watch_view_stub = 2131361896;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131427328;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131230720;
        public static final int common_google_signin_btn_text_dark = 2131230737;
        public static final int common_google_signin_btn_text_dark_default = 2131230721;
        public static final int common_google_signin_btn_text_dark_disabled = 2131230722;
        public static final int common_google_signin_btn_text_dark_focused = 2131230723;
        public static final int common_google_signin_btn_text_dark_pressed = 2131230724;
        public static final int common_google_signin_btn_text_light = 2131230738;
        public static final int common_google_signin_btn_text_light_default = 2131230725;
        public static final int common_google_signin_btn_text_light_disabled = 2131230726;
        public static final int common_google_signin_btn_text_light_focused = 2131230727;
        public static final int common_google_signin_btn_text_light_pressed = 2131230728;
        public static final int common_plus_signin_btn_text_dark = 2131230739;
        public static final int common_plus_signin_btn_text_dark_default = 2131230729;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131230730;
        public static final int common_plus_signin_btn_text_dark_focused = 2131230731;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131230732;
        public static final int common_plus_signin_btn_text_light = 2131230740;
        public static final int common_plus_signin_btn_text_light_default = 2131230733;
        public static final int common_plus_signin_btn_text_light_disabled = 2131230734;
        public static final int common_plus_signin_btn_text_light_focused = 2131230735;
        public static final int common_plus_signin_btn_text_light_pressed = 2131230736;
        public static final int tab_text_color = 2131230741;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296256;
    }

    public static final class layout {
        public static final int about_dialog = 2130903040;
        public static final int ads_template = 2130903041;
        public static final int basic_calculator = 2130903042;
        public static final int calculator_appwidget = 2130903043;
        public static final int calculator_button = 2130903044;
        public static final int equation_line = 2130903045;
        public static final int graphic_pad = 2130903046;
        public static final int graphics_display = 2130903047;
        public static final int main = 2130903048;
        public static final int memory = 2130903049;
        public static final int scientific_calculator = 2130903050;
        public static final int tab_indicator = 2130903051;
        public static final int activity_calculator = 2130903052;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {R.attr.imageAspectRatioAdjust, R.attr.imageAspectRatio, R.attr.circleCrop};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] RecyclerView = {android.R.attr.orientation, R.attr.layoutManager, R.attr.spanCount, R.attr.reverseLayout, R.attr.stackFromEnd};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int[] SignInButton = {R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] calculatorButton = {R.attr.primaryText, R.attr.secondaryText};
        public static final int calculatorButton_primaryText = 0;
        public static final int calculatorButton_secondaryText = 1;
    }

    public static final class raw {
        public static final int android_wear_micro_apk = 2131099648;
        public static final int gtm_analytics = 2131099649;
    }

    public static final class menu {
        public static final int tab_menu = 2131558400;
    }

    public static final class xml {
        public static final int android_wear_micro_apk = 2131034112;
        public static final int app_tracker = 2131034113;
    }

    public static final class style {
        public static final int AboutDialog = 2131492864;
        public static final int DialogWindowTitle = 2131492865;
        public static final int PauseDialogTitle = 2131492866;
        public static final int Theme_FullScreen = 2131492867;
        public static final int Theme_IAPTheme = 2131492868;
        public static final int GraphingPadButton = 2131492869;
    }
}
