package com.jalvivo.mastertocaboca;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int rotate = 0x7f010022;
    }

    public static final class attr {
        private attr() {}

        public static final int strokeColor = 0x7f0303a5;
        public static final int strokeWidth = 0x7f0303a6;
        public static final int textColor = 0x7f03040d;
    }

    public static final class bool {
        private bool() {}

        public static final int isTablet = 0x7f040005;
    }

    public static final class color {
        private color() {}

        public static final int appbar_bg_blue = 0x7f05001d;
        public static final int bg_blue = 0x7f050022;
        public static final int black = 0x7f050023;
        public static final int button_blue = 0x7f05002e;
        public static final int gray = 0x7f050081;
        public static final int item_appbar_bg = 0x7f050084;
        public static final int light_gray = 0x7f050085;
        public static final int number_picker_gray = 0x7f05027f;
        public static final int purple_200 = 0x7f050288;
        public static final int purple_500 = 0x7f050289;
        public static final int purple_700 = 0x7f05028a;
        public static final int red = 0x7f05028c;
        public static final int shadow_color = 0x7f050293;
        public static final int stroke_blue = 0x7f050294;
        public static final int stroke_blue_alpha = 0x7f050295;
        public static final int teal_200 = 0x7f05029c;
        public static final int teal_700 = 0x7f05029d;
        public static final int text_blue = 0x7f0502a1;
        public static final int text_color_hint = 0x7f0502a2;
        public static final int text_orange = 0x7f0502a3;
        public static final int text_peach = 0x7f0502a4;
        public static final int transparent = 0x7f0502a7;
        public static final int white = 0x7f0502a8;
    }

    public static final class dimen {
        private dimen() {}

        public static final int ad_banner_height = 0x7f060052;
        public static final int item_spacing = 0x7f0600f2;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ad_bottom_bg = 0x7f070057;
        public static final int arrow_back = 0x7f07005a;
        public static final int background_tile = 0x7f07005d;
        public static final int bg_agepicker = 0x7f07005e;
        public static final int bg_badge = 0x7f07005f;
        public static final int bg_badge_free = 0x7f070060;
        public static final int bg_badge_freed = 0x7f070061;
        public static final int bg_badge_new = 0x7f070062;
        public static final int bg_badge_top = 0x7f070063;
        public static final int bg_button_blue = 0x7f070064;
        public static final int bg_button_green = 0x7f070065;
        public static final int bg_button_orange = 0x7f070066;
        public static final int bg_button_red = 0x7f070067;
        public static final int bg_feedback = 0x7f070068;
        public static final int bg_main = 0x7f070069;
        public static final int bg_menu_rect = 0x7f07006a;
        public static final int bg_menu_round = 0x7f07006b;
        public static final int bg_peach = 0x7f07006c;
        public static final int bg_room_title = 0x7f07006d;
        public static final int bg_search = 0x7f07006e;
        public static final int bg_tab_layout = 0x7f07006f;
        public static final int bg_tab_layout_unselected = 0x7f070070;
        public static final int default_dot = 0x7f070098;
        public static final int dual_circle = 0x7f0700a0;
        public static final int dual_circle_blue = 0x7f0700a1;
        public static final int empty_image = 0x7f0700a2;
        public static final int ic_cancel = 0x7f0700a6;
        public static final int ic_cancel_round = 0x7f0700a7;
        public static final int ic_dialog_no_ads = 0x7f0700a9;
        public static final int ic_error = 0x7f0700aa;
        public static final int ic_launcher_background = 0x7f0700ac;
        public static final int ic_launcher_foreground = 0x7f0700ad;
        public static final int ic_loading = 0x7f0700ae;
        public static final int ic_no_ads_round = 0x7f0700b7;
        public static final int ic_no_wifi = 0x7f0700b8;
        public static final int ic_notif = 0x7f0700b9;
        public static final int ic_search = 0x7f0700bd;
        public static final int ic_settings = 0x7f0700be;
        public static final int ic_stat_name = 0x7f0700bf;
        public static final int ic_video_ads = 0x7f0700c0;
        public static final int ic_wifi = 0x7f0700c1;
        public static final int item_card_bg = 0x7f0700c2;
        public static final int launcher_background = 0x7f0700c3;
        public static final int launcher_foreground = 0x7f0700c4;
        public static final int logo_room_master = 0x7f0700c5;
        public static final int menu_bathroom = 0x7f0700d8;
        public static final int menu_food = 0x7f0700d9;
        public static final int menu_items = 0x7f0700da;
        public static final int menu_kitchen = 0x7f0700db;
        public static final int menu_other = 0x7f0700dc;
        public static final int menu_rooms = 0x7f0700dd;
        public static final int radio_button = 0x7f070155;
        public static final int radio_button_checked = 0x7f070156;
        public static final int radio_button_unchecked = 0x7f070157;
        public static final int rate_star_off = 0x7f070158;
        public static final int rate_star_on = 0x7f070159;
        public static final int rounded_corners = 0x7f07015a;
        public static final int sample_card = 0x7f07015b;
        public static final int sample_chicken = 0x7f07015c;
        public static final int sample_rabbit = 0x7f07015d;
        public static final int selected_dot = 0x7f07015e;
        public static final int selector_radio_button = 0x7f07015f;
        public static final int sun = 0x7f070160;
        public static final int tab_normal = 0x7f070161;
        public static final int tab_pressed = 0x7f070162;
        public static final int tab_selector = 0x7f070163;
        public static final int tab_selector_dot = 0x7f070164;
        public static final int white_circle = 0x7f07016b;
        public static final int white_round = 0x7f07016c;
    }

    public static final class font {
        private font() {}

        public static final int main_font_bold = 0x7f080000;
        public static final int main_font_std = 0x7f080001;
    }

    public static final class id {
        private id() {}

        public static final int appBar = 0x7f09005a;
        public static final int appBarBackground = 0x7f09005b;
        public static final int appBarMotionLayout = 0x7f09005c;
        public static final int appBarTopBackground = 0x7f09005d;
        public static final int appinstall_app_icon = 0x7f09005e;
        public static final int appinstall_body = 0x7f09005f;
        public static final int appinstall_call_to_action = 0x7f090060;
        public static final int appinstall_headline = 0x7f090061;
        public static final int appinstall_image = 0x7f090062;
        public static final int appinstall_media = 0x7f090063;
        public static final int appinstall_price = 0x7f090064;
        public static final int appinstall_stars = 0x7f090065;
        public static final int appinstall_store = 0x7f090066;
        public static final int arrow = 0x7f090068;
        public static final int arrowBg = 0x7f090069;
        public static final int badgeLayout = 0x7f090070;
        public static final int bannerLayout = 0x7f090071;
        public static final int bannerRoot = 0x7f090072;
        public static final int bottomDivider = 0x7f09007e;
        public static final int btnAllow = 0x7f090088;
        public static final int btnAppBarLeft = 0x7f090089;
        public static final int btnAppBarRight = 0x7f09008a;
        public static final int btnBuy = 0x7f09008b;
        public static final int btnCCPA = 0x7f09008c;
        public static final int btnClose = 0x7f09008d;
        public static final int btnCloseSearch = 0x7f09008e;
        public static final int btnContactUs = 0x7f09008f;
        public static final int btnCta = 0x7f090090;
        public static final int btnDisableAds = 0x7f090091;
        public static final int btnGDRP = 0x7f090092;
        public static final int btnOpen = 0x7f090093;
        public static final int btnPrivacy = 0x7f090094;
        public static final int btnRateUs = 0x7f090095;
        public static final int btnSend = 0x7f090096;
        public static final int btnTerms = 0x7f090097;
        public static final int btnWatch = 0x7f090098;
        public static final int button = 0x7f090099;
        public static final int buttonAdditional = 0x7f09009a;
        public static final int buttonText = 0x7f09009c;
        public static final int constraintAppBarLeft = 0x7f0900be;
        public static final int constraintAppBarRight = 0x7f0900bf;
        public static final int contentad_advertiser = 0x7f0900c3;
        public static final int copy_button = 0x7f0900c7;
        public static final int etFeedbackText = 0x7f090110;
        public static final int etSearch = 0x7f090111;
        public static final int grayDivider = 0x7f090130;
        public static final int icAppBarLeft = 0x7f09013b;
        public static final int icAppBarRight = 0x7f09013c;
        public static final int icBg = 0x7f09013d;
        public static final int icCloseBg = 0x7f09013e;
        public static final int icWifi = 0x7f09013f;
        public static final int ivAnim = 0x7f090167;
        public static final int ivBadge = 0x7f090168;
        public static final int ivBg = 0x7f090169;
        public static final int ivImage = 0x7f09016a;
        public static final int ivItem = 0x7f09016b;
        public static final int ivLoading = 0x7f09016c;
        public static final int ivPreview = 0x7f09016d;
        public static final int ivRoom = 0x7f09016e;
        public static final int ivSearch = 0x7f09016f;
        public static final int linearLayout2 = 0x7f09017c;
        public static final int llTitleButtons = 0x7f09017f;
        public static final int noAds = 0x7f0901c9;
        public static final int numberPicker = 0x7f0901d3;
        public static final int rateBtn = 0x7f0901ee;
        public static final int rateBtnText = 0x7f0901ef;
        public static final int rbGroup = 0x7f0901f4;
        public static final int rbOther = 0x7f0901f5;
        public static final int rbVariant1 = 0x7f0901f6;
        public static final int rbVariant2 = 0x7f0901f7;
        public static final int rbVariant3 = 0x7f0901f8;
        public static final int rbVariant4 = 0x7f0901f9;
        public static final int refreshlayout = 0x7f0901fc;
        public static final int roomLayout = 0x7f090204;
        public static final int root = 0x7f090205;
        public static final int rootFrame = 0x7f090206;
        public static final int rootLayout = 0x7f090207;
        public static final int rootNative = 0x7f090208;
        public static final int rootReport = 0x7f090209;
        public static final int rvItem = 0x7f09020d;
        public static final int rvItems = 0x7f09020e;
        public static final int rvMenu = 0x7f09020f;
        public static final int rvRelated = 0x7f090210;
        public static final int rvRoomItems = 0x7f090211;
        public static final int rvRooms = 0x7f090212;
        public static final int rvSearch = 0x7f090213;
        public static final int searchBg = 0x7f09021e;
        public static final int star1 = 0x7f09024b;
        public static final int star2 = 0x7f09024c;
        public static final int star3 = 0x7f09024d;
        public static final int star4 = 0x7f09024e;
        public static final int star5 = 0x7f09024f;
        public static final int starLayout = 0x7f090250;
        public static final int tabText = 0x7f09025e;
        public static final int tab_layout = 0x7f090260;
        public static final int tabs = 0x7f090262;
        public static final int textView = 0x7f09027b;
        public static final int textView16 = 0x7f09027c;
        public static final int textView2 = 0x7f09027d;
        public static final int textViewMessage = 0x7f09027e;
        public static final int textViewTitle = 0x7f09027f;
        public static final int textViewUserAge = 0x7f090280;
        public static final int titleBg = 0x7f09028e;
        public static final int token_text = 0x7f090292;
        public static final int tvAppBarTitle = 0x7f0902a3;
        public static final int tvBadge = 0x7f0902a4;
        public static final int tvDescr = 0x7f0902a5;
        public static final int tvName = 0x7f0902a6;
        public static final int tvRateComment = 0x7f0902a7;
        public static final int tvRelated = 0x7f0902a8;
        public static final int tvTitle = 0x7f0902a9;
        public static final int tvWarningSecond = 0x7f0902aa;
        public static final int view = 0x7f0902b8;
        public static final int webView = 0x7f0902c1;
        public static final int whiteDivider = 0x7f0902c3;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_category_item = 0x7f0c001c;
        public static final int activity_category_room = 0x7f0c001d;
        public static final int activity_item = 0x7f0c001f;
        public static final int activity_loading = 0x7f0c0020;
        public static final int activity_menu = 0x7f0c0021;
        public static final int activity_room = 0x7f0c0022;
        public static final int activity_web_view = 0x7f0c0023;
        public static final int appbar_layout = 0x7f0c0025;
        public static final int custom_tab = 0x7f0c0029;
        public static final int custom_toast = 0x7f0c002a;
        public static final int dialog_disable_ads = 0x7f0c0043;
        public static final int dialog_error = 0x7f0c0044;
        public static final int dialog_network_check = 0x7f0c0045;
        public static final int dialog_network_online = 0x7f0c0046;
        public static final int dialog_payment = 0x7f0c0047;
        public static final int dialog_popup_blue = 0x7f0c0048;
        public static final int dialog_popup_peach = 0x7f0c0049;
        public static final int fragment_menu = 0x7f0c004a;
        public static final int fragment_rate_dialog = 0x7f0c004b;
        public static final int fragment_rated_dialog = 0x7f0c004c;
        public static final int fragment_report_dialog = 0x7f0c004d;
        public static final int fragment_searchh = 0x7f0c004e;
        public static final int fragment_settings_dialog = 0x7f0c004f;
        public static final int image_view_slider_layout = 0x7f0c0050;
        public static final int item_ad = 0x7f0c0051;
        public static final int item_ad_related = 0x7f0c0052;
        public static final int item_card_related = 0x7f0c0053;
        public static final int item_card_room = 0x7f0c0054;
        public static final int item_card_step = 0x7f0c0055;
        public static final int item_header = 0x7f0c0056;
        public static final int item_menu_rect = 0x7f0c0057;
        public static final int item_menu_round = 0x7f0c0058;
        public static final int item_native_room = 0x7f0c0059;
        public static final int item_native_step = 0x7f0c005a;
        public static final int layout_dialog_content_rating = 0x7f0c005b;
        public static final int native_ad_room = 0x7f0c00a0;
        public static final int native_ad_step = 0x7f0c00a1;
        public static final int native_unified_app = 0x7f0c00a2;
        public static final int subitem_room = 0x7f0c00b5;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 0x7f0d0000;
        public static final int ic_launcher_background = 0x7f0d0001;
        public static final int ic_launcher_foreground = 0x7f0d0002;
        public static final int ic_launcher_round = 0x7f0d0003;
    }

    public static final class string {
        private string() {}

        public static final int ad = 0x7f10001b;
        public static final int almost_great = 0x7f100020;
        public static final int app_name = 0x7f100025;
        public static final int category_bathroom = 0x7f10002c;
        public static final int category_food = 0x7f10002d;
        public static final int category_items = 0x7f10002e;
        public static final int category_kitchen = 0x7f10002f;
        public static final int category_other = 0x7f100030;
        public static final int category_rooms = 0x7f100031;
        public static final int ccpa_dialog_description = 0x7f100032;
        public static final int ccpa_dialog_description_disabling = 0x7f100033;
        public static final int ccpa_dialog_title = 0x7f100034;
        public static final int check_your_internet_is_on = 0x7f100038;
        public static final int close = 0x7f10003b;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f10003c;
        public static final int consent_form_alreay_chosen = 0x7f100050;
        public static final int consent_form_under_age = 0x7f100051;
        public static final int contact_us = 0x7f100052;
        public static final int content_error = 0x7f100053;
        public static final int continue_text = 0x7f100054;
        public static final int default_notification_channel_id = 0x7f100058;
        public static final int di_menu_item_rate_app = 0x7f100059;
        public static final int dialog_okay_button = 0x7f10005a;
        public static final int disable_ads = 0x7f10005c;
        public static final int disable_ads_forever = 0x7f10005d;
        public static final int error = 0x7f100062;
        public static final int error_load_ads = 0x7f100064;
        public static final int gcm_defaultSenderId = 0x7f10006d;
        public static final int gdpr_dialog_already_not_personalized = 0x7f10006e;
        public static final int gdpr_dialog_already_personalized = 0x7f10006f;
        public static final int gdpr_dialog_btn_change = 0x7f100070;
        public static final int gdpr_dialog_location_not_in_eea = 0x7f100071;
        public static final int gdpr_dialog_title = 0x7f100072;
        public static final int get_on_google_play = 0x7f100073;
        public static final int google_api_key = 0x7f100074;
        public static final int google_app_id = 0x7f100075;
        public static final int google_crash_reporting_api_key = 0x7f100076;
        public static final int google_storage_bucket = 0x7f100077;
        public static final int got_it = 0x7f100078;
        public static final int i_can_t_download_mods = 0x7f10007c;
        public static final int make_sure_your_network_connection_is_ok_then_try_again = 0x7f100095;
        public static final int native_title = 0x7f1000ee;
        public static final int new_text = 0x7f1000ef;
        public static final int no_interesting_mods = 0x7f1000f1;
        public static final int no_more_annoying_ads_all_the_items_are_open_instantly_only_for = 0x7f1000f2;
        public static final int no_network = 0x7f1000f3;
        public static final int not_email_client = 0x7f1000f5;
        public static final int not_rewarded_video = 0x7f1000f7;
        public static final int open = 0x7f100100;
        public static final int open_plus = 0x7f100101;
        public static final int other = 0x7f100102;
        public static final int please_describe_your_problem = 0x7f100108;
        public static final int please_hold_on = 0x7f100109;
        public static final int privacy_policy = 0x7f10010a;
        public static final int project_id = 0x7f10010b;
        public static final int rate = 0x7f10010d;
        public static final int rate_us = 0x7f10010e;
        public static final int retry = 0x7f10010f;
        public static final int rooms = 0x7f100110;
        public static final int search_hint = 0x7f10011b;
        public static final int see_related = 0x7f10011d;
        public static final int send = 0x7f10011e;
        public static final int settings = 0x7f10011f;
        public static final int settings_confidentiality_link = 0x7f100120;
        public static final int settings_title_ccpa_key = 0x7f100121;
        public static final int settings_title_gdrp_key = 0x7f100122;
        public static final int settings_user_agreement_link = 0x7f100123;
        public static final int share = 0x7f100124;
        public static final int share_choise = 0x7f100125;
        public static final int tab_all = 0x7f100128;
        public static final int tell_us_what_s_wrong = 0x7f10012a;
        public static final int term_of_use_message = 0x7f10012b;
        public static final int terms_amp_conditions = 0x7f10012c;
        public static final int thank_you_so_much = 0x7f10012d;
        public static final int the_app_is_unstable = 0x7f10012e;
        public static final int the_app_needs_the_internet_to_show_you_rooms_and_items_make_sure_you_are_connected_to_a_mobile_network_or_wifi = 0x7f10012f;
        public static final int there_is_no_internet = 0x7f100130;
        public static final int too_much_ads = 0x7f100131;
        public static final int try_again = 0x7f100132;
        public static final int user_agreement = 0x7f100133;
        public static final int user_agreement_children_safeguard = 0x7f100134;
        public static final int we_hope_you_re_happy = 0x7f100136;
        public static final int we_re_so_sorry = 0x7f100137;
        public static final int well_not_that_bad = 0x7f100138;
        public static final int year_of_birth = 0x7f10013d;
    }

    public static final class style {
        private style() {}

        public static final int DefaultNumberPickerTheme = 0x7f110117;
        public static final int FullScreenDialog = 0x7f110121;
        public static final int RoundedCircle = 0x7f110152;
        public static final int RoundedCorners = 0x7f110153;
        public static final int StandardRadioButton = 0x7f110197;
        public static final int Theme_Tocabocaandroid = 0x7f110287;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] CustomNumberPicker = { 0x7f03040d };
        public static final int CustomNumberPicker_textColor = 0;
        public static final int[] StrokeTextView = { 0x7f0303a5, 0x7f0303a6 };
        public static final int StrokeTextView_strokeColor = 0;
        public static final int StrokeTextView_strokeWidth = 1;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules = 0x7f130000;
        public static final int data_extraction_rules = 0x7f130002;
        public static final int remote_config_defaults = 0x7f130006;
    }
}
