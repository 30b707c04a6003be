package com.garbeza.magiccall;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int bottom_down = 2130771980;

    public static final int bottom_up = 2130771981;

    public static final int bounce = 2130771982;

    public static final int fade_in = 2130771999;

    public static final int fade_out = 2130772001;

    public static final int popin = 2130772018;

    public static final int slide_down = 2130772020;

    public static final int slide_up = 2130772025;
  }

  public static final class array {
    private array() {}

    public static final int circle_colors = 2130903040;

    public static final int letter_tile_colors = 2130903041;

    public static final int rowcolors = 2130903044;
  }

  public static final class attr {
    private attr() {}

    public static final int fullscreenBackgroundColor = 2130969182;

    public static final int fullscreenTextColor = 2130969183;
  }

  public static final class color {
    private color() {}

    public static final int activate_text_color = 2131099675;

    public static final int blue_sms_color = 2131099686;

    public static final int bottom_navigation_color = 2131099687;

    public static final int bottom_text_grey = 2131099688;

    public static final int button_gray = 2131099699;

    public static final int checkbox_color = 2131099713;

    public static final int colorBlack = 2131099714;

    public static final int colorBottomTransparent = 2131099715;

    public static final int colorDarkblue = 2131099716;

    public static final int colorDashboardTitleText = 2131099717;

    public static final int colorDashboardbg = 2131099718;

    public static final int colorDrawerItemText = 2131099719;

    public static final int colorLightText = 2131099720;

    public static final int colorOTPmobileno = 2131099721;

    public static final int colorOrange = 2131099722;

    public static final int colorOrangeText = 2131099723;

    public static final int colorOtpSentText = 2131099724;

    public static final int colorPaymentSuccess = 2131099725;

    public static final int colorPrimary = 2131099726;

    public static final int colorPrimary2 = 2131099727;

    public static final int colorTransparentBlack = 2131099728;

    public static final int colorWhite = 2131099729;

    public static final int color_bg_orange = 2131099731;

    public static final int color_captcha_yellow = 2131099732;

    public static final int color_chip_bg = 2131099733;

    public static final int color_lightorange = 2131099734;

    public static final int color_onboarding = 2131099735;

    public static final int color_pending_yellow = 2131099736;

    public static final int color_red_dot = 2131099737;

    public static final int color_txn_gray = 2131099738;

    public static final int coloraddfab = 2131099739;

    public static final int colorcallingdivider = 2131099740;

    public static final int colorcallingscreenbg = 2131099741;

    public static final int colorcallingscreendivider = 2131099742;

    public static final int colorcontactdiv = 2131099743;

    public static final int colordarkgray = 2131099744;

    public static final int colordisabledcallinggray = 2131099745;

    public static final int colordividergray = 2131099746;

    public static final int coloremoticongray = 2131099747;

    public static final int colorerror = 2131099748;

    public static final int colorfootergreen = 2131099749;

    public static final int colorgreycaptcha = 2131099750;

    public static final int colorheaderOrange = 2131099751;

    public static final int colorheaderOrangeDark = 2131099752;

    public static final int colorlightgray = 2131099753;

    public static final int colorlightgrey = 2131099754;

    public static final int colorlightgreytext = 2131099755;

    public static final int colorpackbg = 2131099756;

    public static final int colorsettingsbg = 2131099757;

    public static final int colorsubscribeblack = 2131099758;

    public static final int colorsubscribegray = 2131099759;

    public static final int colorsubscriptionheading = 2131099760;

    public static final int colortabbgsel = 2131099761;

    public static final int colortextgray = 2131099762;

    public static final int colortextgreen = 2131099763;

    public static final int colortitletext = 2131099764;

    public static final int colortrynowgray = 2131099765;

    public static final int colorverifybggray = 2131099766;

    public static final int dark_grey_collapsable = 2131099797;

    public static final int darker_gray = 2131099799;

    public static final int dividerColor = 2131099846;

    public static final int divider_grey_color = 2131099847;

    public static final int divider_grey_color_collapsable = 2131099848;

    public static final int gray = 2131099856;

    public static final int green = 2131099857;

    public static final int green_whatsapp_color = 2131099859;

    public static final int grey_collapsable = 2131099860;

    public static final int grey_divider = 2131099862;

    public static final int grey_light = 2131099863;

    public static final int grey_text_color_dialog = 2131099864;

    public static final int grey_trans = 2131099865;

    public static final int ic_launcher_new_background = 2131099869;

    public static final int light_grey = 2131099876;

    public static final int lighter_gray = 2131099878;

    public static final int loginLineColor = 2131099879;

    public static final int privacy_policy_color = 2131100529;

    public static final int searchLayoutBackground = 2131100538;

    public static final int selectedColor = 2131100543;

    public static final int splas_text_color = 2131100545;

    public static final int tabLayoutBackground = 2131100553;

    public static final int tab_color_text = 2131100554;

    public static final int tab_highlighted_color_text = 2131100555;

    public static final int text_shadow_color = 2131100558;

    public static final int transparent = 2131100562;

    public static final int unselectedColor = 2131100564;

    public static final int white_trans = 2131100590;
  }

  public static final class dimen {
    private dimen() {}

    public static final int dp_13 = 2131165374;

    public static final int fab_margin = 2131165379;

    public static final int grid_divider_height = 2131165392;

    public static final int layoutSize_22dp = 2131165405;

    public static final int layoutSize_25dp = 2131165406;

    public static final int layoutSize_30dp = 2131165407;

    public static final int layoutSize_40dp = 2131165408;

    public static final int layoutSize_50dp = 2131165409;

    public static final int layout_size_100dp = 2131165410;

    public static final int layout_size_108dp = 2131165411;

    public static final int layout_size_10dp = 2131165412;

    public static final int layout_size_11dp = 2131165413;

    public static final int layout_size_120dp = 2131165414;

    public static final int layout_size_12dp = 2131165415;

    public static final int layout_size_13dp = 2131165416;

    public static final int layout_size_14dp = 2131165417;

    public static final int layout_size_150dp = 2131165418;

    public static final int layout_size_15dp = 2131165419;

    public static final int layout_size_160dp = 2131165420;

    public static final int layout_size_16dp = 2131165421;

    public static final int layout_size_170dp = 2131165422;

    public static final int layout_size_180dp = 2131165423;

    public static final int layout_size_18dp = 2131165424;

    public static final int layout_size_1dp = 2131165425;

    public static final int layout_size_200dp = 2131165426;

    public static final int layout_size_20dp = 2131165427;

    public static final int layout_size_220dp = 2131165428;

    public static final int layout_size_22dp = 2131165429;

    public static final int layout_size_240dp = 2131165430;

    public static final int layout_size_24dp = 2131165431;

    public static final int layout_size_250dp = 2131165432;

    public static final int layout_size_25dp = 2131165433;

    public static final int layout_size_265dp = 2131165434;

    public static final int layout_size_280dp = 2131165435;

    public static final int layout_size_2dp = 2131165436;

    public static final int layout_size_300dp = 2131165437;

    public static final int layout_size_30dp = 2131165438;

    public static final int layout_size_32dp = 2131165439;

    public static final int layout_size_35dp = 2131165440;

    public static final int layout_size_36dp = 2131165441;

    public static final int layout_size_380dp = 2131165442;

    public static final int layout_size_3dp = 2131165443;

    public static final int layout_size_40dp = 2131165444;

    public static final int layout_size_41dp = 2131165445;

    public static final int layout_size_42dp = 2131165446;

    public static final int layout_size_45dp = 2131165447;

    public static final int layout_size_48dp = 2131165448;

    public static final int layout_size_4dp = 2131165449;

    public static final int layout_size_50dp = 2131165450;

    public static final int layout_size_56dp = 2131165451;

    public static final int layout_size_5dp = 2131165452;

    public static final int layout_size_60dp = 2131165453;

    public static final int layout_size_64dp = 2131165454;

    public static final int layout_size_6dp = 2131165455;

    public static final int layout_size_70dp = 2131165456;

    public static final int layout_size_72dp = 2131165457;

    public static final int layout_size_80dp = 2131165458;

    public static final int layout_size_8dp = 2131165459;

    public static final int pager_margin = 2131166078;

    public static final int progressDotSize = 2131166081;

    public static final int tab_title_text_size = 2131166098;

    public static final int text_size_10sp = 2131166101;

    public static final int text_size_11sp = 2131166102;

    public static final int text_size_12sp = 2131166103;

    public static final int text_size_13sp = 2131166104;

    public static final int text_size_14sp = 2131166105;

    public static final int text_size_15sp = 2131166106;

    public static final int text_size_16p = 2131166107;

    public static final int text_size_16sp = 2131166108;

    public static final int text_size_17sp = 2131166109;

    public static final int text_size_18sp = 2131166110;

    public static final int text_size_20sp = 2131166111;

    public static final int text_size_22sp = 2131166112;

    public static final int text_size_24sp = 2131166113;

    public static final int text_size_25sp = 2131166114;

    public static final int text_size_26sp = 2131166115;

    public static final int text_size_28sp = 2131166116;

    public static final int text_size_30sp = 2131166117;

    public static final int text_size_32sp = 2131166118;

    public static final int text_size_36sp = 2131166119;

    public static final int text_size_40sp = 2131166120;

    public static final int text_size_50sp = 2131166121;

    public static final int text_size_8sp = 2131166122;
  }

  public static final class drawable {
    private drawable() {}

    public static final int aboutus_menu_icon = 2131230840;

    public static final int account_disabled_info_error_icon_1 = 2131230841;

    public static final int add_contact_icon = 2131230844;

    public static final int add_new_contact_icon = 2131230845;

    public static final int addcontact = 2131230846;

    public static final int app_notification_icon = 2131230849;

    public static final int back = 2131230857;

    public static final int back_menu_icon = 2131230859;

    public static final int backgroundroundedwhite = 2131230862;

    public static final int baseline_check_24 = 2131230865;

    public static final int baseline_check_50_24 = 2131230866;

    public static final int baseline_check_box_outline_blank_50_24 = 2131230867;

    public static final int baseline_check_box_outline_blank_fail_24 = 2131230868;

    public static final int baseline_pause_circle_24 = 2131230869;

    public static final int baseline_play_circle_24 = 2131230870;

    public static final int bg_allroundedwhite = 2131230872;

    public static final int bg_autorenew = 2131230873;

    public static final int bg_black_rounded_edittext = 2131230874;

    public static final int bg_blackrounded = 2131230875;

    public static final int bg_captcha = 2131230877;

    public static final int bg_chip_rounded = 2131230878;

    public static final int bg_dialog_white = 2131230879;

    public static final int bg_disabledbutton = 2131230880;

    public static final int bg_drawablechecked = 2131230881;

    public static final int bg_failedcheckstate = 2131230882;

    public static final int bg_gradient_refernow = 2131230883;

    public static final int bg_grey_rounded_corners = 2131230884;

    public static final int bg_greyrounded = 2131230885;

    public static final int bg_greyroundedbutton = 2131230886;

    public static final int bg_home_list_item_border = 2131230887;

    public static final int bg_linear_view = 2131230888;

    public static final int bg_linear_view_white = 2131230889;

    public static final int bg_login_outline = 2131230890;

    public static final int bg_login_roundedtop = 2131230891;

    public static final int bg_magicall_refer = 2131230892;

    public static final int bg_magiccall_green_rounded = 2131230893;

    public static final int bg_magiccall_red_rounded_button = 2131230894;

    public static final int bg_magiccall_refer_dotted = 2131230895;

    public static final int bg_navigation_color = 2131230896;

    public static final int bg_orangeborderonly = 2131230897;

    public static final int bg_purple_rounded_dialog = 2131230898;

    public static final int bg_red_rounded_less = 2131230899;

    public static final int bg_red_view_more_button_pressed = 2131230900;

    public static final int bg_red_view_more_button_state = 2131230901;

    public static final int bg_red_view_more_button_unpressed = 2131230902;

    public static final int bg_requestotprounded = 2131230903;

    public static final int bg_ripple_back_button = 2131230904;

    public static final int bg_ripple_button_effect = 2131230905;

    public static final int bg_rounded_buttonerr = 2131230906;

    public static final int bg_rounded_buttonsuccess = 2131230907;

    public static final int bg_rounded_gradient = 2131230908;

    public static final int bg_rounded_orange = 2131230909;

    public static final int bg_roundedcornerorange = 2131230910;

    public static final int bg_roundedorangeborder = 2131230911;

    public static final int bg_search = 2131230912;

    public static final int bg_sharp_cornered_orange = 2131230913;

    public static final int bg_sms_blue_rounded = 2131230914;

    public static final int bg_splashcolor = 2131230915;

    public static final int bg_tabselected = 2131230916;

    public static final int bg_whatsappgreen = 2131230917;

    public static final int bgextrarounded = 2131230918;

    public static final int bgorangesharp = 2131230919;

    public static final int bgroundedorange = 2131230920;

    public static final int black_gradient_rec_bg = 2131230921;

    public static final int blue_background_rounded = 2131230922;

    public static final int blue_bg_rounded_pressed = 2131230923;

    public static final int bottomroundedcorners = 2131230924;

    public static final int btnshadowborder = 2131230933;

    public static final int button_ripple = 2131230949;

    public static final int call = 2131230953;

    public static final int call_decline = 2131230960;

    public static final int call_icon = 2131230962;

    public static final int call_log = 2131230964;

    public static final int call_not_allowed_error_icon = 2131230966;

    public static final int call_not_allowed_error_icon1 = 2131230967;

    public static final int call_speaker = 2131230974;

    public static final int call_speaker_sel = 2131230975;

    public static final int call_try_icon = 2131230981;

    public static final int call_try_stop_icon = 2131230982;

    public static final int calling_pack_icon = 2131230984;

    public static final int caption_outer_bg = 2131230989;

    public static final int card_shadow = 2131230990;

    public static final int check_unsel = 2131231031;

    public static final int checked = 2131231033;

    public static final int checkedbg = 2131231034;

    public static final int circle = 2131231040;

    public static final int clearnumber = 2131231041;

    public static final int close_icon = 2131231042;

    public static final int close_popup = 2131231043;

    public static final int close_popupwhite = 2131231044;

    public static final int color_orange_cursor = 2131231046;

    public static final int congratulations_background_icon = 2131231094;

    public static final int congratulations_free_credits_icon = 2131231095;

    public static final int congratulations_free_credits_icon1 = 2131231096;

    public static final int contact_mic_icon = 2131231101;

    public static final int contact_search_icon = 2131231102;

    public static final int country_code_down_arrow_icon = 2131231107;

    public static final int country_code_down_arrow_icon1 = 2131231108;

    public static final int create_new_contact_icon = 2131231109;

    public static final int cta_android_icon = 2131231113;

    public static final int cta_download_arrow_icon = 2131231114;

    public static final int cursor_drawable = 2131231115;

    public static final int custom_progress_bar = 2131231117;

    public static final int daily_limit_error_icon = 2131231118;

    public static final int daily_limit_over_icon = 2131231119;

    public static final int default_cover = 2131231120;

    public static final int delete = 2131231121;

    public static final int delete_account_icon = 2131231122;

    public static final int delete_chip_item = 2131231123;

    public static final int delete_contact_number_arrow_icon = 2131231124;

    public static final int delete_contacts = 2131231125;

    public static final int dial_keypad_button = 2131231134;

    public static final int dial_keypad_button1 = 2131231135;

    public static final int divider = 2131231137;

    public static final int divider_calling_screen = 2131231138;

    public static final int dot_menu_icon = 2131231139;

    public static final int dot_selected = 2131231140;

    public static final int dot_unselected = 2131231141;

    public static final int dotted_line = 2131231142;

    public static final int dotted_line_grey = 2131231143;

    public static final int down_arrow_expand = 2131231146;

    public static final int down_arrow_expand_close = 2131231147;

    public static final int down_arrow_expand_gray = 2131231148;

    public static final int down_double_codes = 2131231150;

    public static final int down_up_arrow_expand_red = 2131231151;

    public static final int download = 2131231152;

    public static final int download_install_error_icon = 2131231153;

    public static final int download_install_error_icon1 = 2131231154;

    public static final int download_install_error_icon2 = 2131231155;

    public static final int download_install_error_icon3 = 2131231156;

    public static final int download_rec = 2131231157;

    public static final int dream_girl = 2131231158;

    public static final int dream_girl_1 = 2131231159;

    public static final int dream_girl_2 = 2131231160;

    public static final int drop_arrow = 2131231161;

    public static final int earn_credit_bottom_active_menu_icon = 2131231163;

    public static final int earn_credit_bottom_menu_icon = 2131231164;

    public static final int edit = 2131231165;

    public static final int edit_text_bottomborder = 2131231167;

    public static final int edittext_bottom_grey_border = 2131231168;

    public static final int error_icon = 2131231171;

    public static final int et_avatarborder = 2131231172;

    public static final int et_backgroundgrey = 2131231173;

    public static final int failed_payment = 2131231178;

    public static final int failedcheck = 2131231179;

    public static final int faq_arrow_expand_red = 2131231180;

    public static final int faq_expand_gray = 2131231181;

    public static final int female = 2131231182;

    public static final int female_1 = 2131231183;

    public static final int female_2 = 2131231184;

    public static final int female_home_icon = 2131231185;

    public static final int flag_select_line = 2131231210;

    public static final int fortumo = 2131231216;

    public static final int google_logo = 2131231221;

    public static final int google_playbilling_icon = 2131231222;

    public static final int google_translate = 2131231223;

    public static final int gopay = 2131231226;

    public static final int gpay_logo = 2131231227;

    public static final int green_background_rounded = 2131231228;

    public static final int green_bg_rounded_pressed = 2131231229;

    public static final int green_call_icon = 2131231230;

    public static final int green_check_dialog = 2131231231;

    public static final int grey_background_rounded = 2131231232;

    public static final int grey_bg_rounded_pressed = 2131231233;

    public static final int grey_box_edit_text_rounded_bg = 2131231234;

    public static final int grey_box_outline_blank_24 = 2131231235;

    public static final int grey_transparent_circle_foreground = 2131231236;

    public static final int greyroundedtopbg = 2131231237;

    public static final int hamburger_icon = 2131231238;

    public static final int help_faq_menu_icon = 2131231239;

    public static final int hold_active_icon = 2131231247;

    public static final int hold_inactive_icon = 2131231248;

    public static final int home = 2131231249;

    public static final int home_menu_icon = 2131231250;

    public static final int horizontal_line = 2131231251;

    public static final int ic_add = 2131231252;

    public static final int ic_baseline_check_circle_24 = 2131231254;

    public static final int ic_baseline_clear_24 = 2131231255;

    public static final int ic_call = 2131231256;

    public static final int ic_call_popup = 2131231257;

    public static final int ic_camera = 2131231258;

    public static final int ic_clear_logs = 2131231262;

    public static final int ic_close = 2131231264;

    public static final int ic_continue = 2131231265;

    public static final int ic_coupons = 2131231266;

    public static final int ic_delete_white = 2131231267;

    public static final int ic_dot = 2131231268;

    public static final int ic_faq = 2131231269;

    public static final int ic_feedback = 2131231270;

    public static final int ic_gallery = 2131231271;

    public static final int ic_keypad = 2131231274;

    public static final int ic_launcher = 2131231275;

    public static final int ic_like = 2131231278;

    public static final int ic_like_sel = 2131231279;

    public static final int ic_mic_avatar = 2131231283;

    public static final int ic_no_coupon = 2131231288;

    public static final int ic_pending = 2131231289;

    public static final int ic_recording = 2131231290;

    public static final int ic_recording_settings = 2131231291;

    public static final int ic_recvideo = 2131231292;

    public static final int ic_refercredits = 2131231293;

    public static final int ic_referdrawer = 2131231294;

    public static final int ic_refershare = 2131231295;

    public static final int ic_remove = 2131231296;

    public static final int ic_scratched = 2131231299;

    public static final int ic_search = 2131231300;

    public static final int ic_search_new = 2131231302;

    public static final int ic_share = 2131231303;

    public static final int ic_share_recpopup = 2131231304;

    public static final int ic_test = 2131231306;

    public static final int ic_teststop = 2131231307;

    public static final int ic_transaction_history = 2131231308;

    public static final int ic_transaction_history_footer = 2131231309;

    public static final int ic_trendinglikes = 2131231310;

    public static final int ic_trendingshare = 2131231311;

    public static final int ic_trendingunlike = 2131231312;

    public static final int ic_trendingviews = 2131231313;

    public static final int ic_unlike = 2131231314;

    public static final int ic_unlike_sel = 2131231315;

    public static final int ic_videoback = 2131231316;

    public static final int ic_vikvik = 2131231317;

    public static final int ic_whatsapp = 2131231318;

    public static final int icon_back = 2131231321;

    public static final int icon_bg = 2131231323;

    public static final int icon_cancel = 2131231340;

    public static final int icon_close = 2131231342;

    public static final int icon_close_grey = 2131231343;

    public static final int icon_default_avatar = 2131231348;

    public static final int icon_delete = 2131231349;

    public static final int icon_likes = 2131231357;

    public static final int icon_next = 2131231363;

    public static final int icon_recharge = 2131231365;

    public static final int icon_share = 2131231370;

    public static final int image_default_profile = 2131231381;

    public static final int impulse_buy_bg = 2131231382;

    public static final int incoming_call_green_arrow_icon = 2131231383;

    public static final int incoming_outgoing_call_green_arrow_icon = 2131231384;

    public static final int indicator_selected = 2131231385;

    public static final int indicator_unselected = 2131231386;

    public static final int info_error_icon = 2131231388;

    public static final int info_error_icon1 = 2131231389;

    public static final int info_error_icon2 = 2131231390;

    public static final int info_error_icon3 = 2131231391;

    public static final int info_error_icon4 = 2131231392;

    public static final int info_error_icon5 = 2131231393;

    public static final int invalid_call_error_icon = 2131231394;

    public static final int keypad_active_icon = 2131231395;

    public static final int keypad_floating_circle_button = 2131231396;

    public static final int keypad_floating_circle_button1 = 2131231397;

    public static final int keypad_floating_radius_button = 2131231398;

    public static final int keypad_floating_radius_button1 = 2131231399;

    public static final int keypad_inactive_icon = 2131231400;

    public static final int kids = 2131231401;

    public static final int kids_1 = 2131231402;

    public static final int kids_2 = 2131231403;

    public static final int kids_icon1 = 2131231404;

    public static final int knob_tracker = 2131231405;

    public static final int language = 2131231406;

    public static final int layoutroundedbg = 2131231409;

    public static final int like_topicon = 2131231415;

    public static final int like_topicon_disabled = 2131231416;

    public static final int locked = 2131231422;

    public static final int login_icon = 2131231423;

    public static final int login_otp_icon = 2131231424;

    public static final int login_rounded_corner_orange = 2131231425;

    public static final int login_with_sms_icon = 2131231426;

    public static final int login_with_whatsapp_icon = 2131231427;

    public static final int login_with_whatsapp_screen_face_icon = 2131231428;

    public static final int magic_call_large = 2131231440;

    public static final int magic_call_small = 2131231441;

    public static final int magiccall_logo_login_with_whatsapp_screen = 2131231442;

    public static final int male = 2131231443;

    public static final int male_1 = 2131231444;

    public static final int male_2 = 2131231445;

    public static final int menu = 2131231456;

    public static final int menu_icon = 2131231474;

    public static final int menu_mobibattle_banner = 2131231477;

    public static final int menu_mobibattle_banner1 = 2131231478;

    public static final int missed_call_red_arrow_icon = 2131231498;

    public static final int mobibattle_footer_icon = 2131231499;

    public static final int mobibattle_landing_page_logo = 2131231500;

    public static final int mobibattle_landing_page_top_bg = 2131231501;

    public static final int mount_everest = 2131231502;

    public static final int mount_everest1 = 2131231503;

    public static final int mute_active_icon = 2131231541;

    public static final int mute_inactive_icon = 2131231542;

    public static final int need_help_information = 2131231544;

    public static final int need_help_information_icon = 2131231545;

    public static final int new_device_info_error_icon = 2131231546;

    public static final int new_version_app_update_error_icon = 2131231547;

    public static final int new_waveform = 2131231548;

    public static final int no_call_history_icon = 2131231550;

    public static final int no_contact_list_icon = 2131231551;

    public static final int no_credit_icon = 2131231552;

    public static final int no_credit_icon1 = 2131231553;

    public static final int no_credits_error_icon_low_balance = 2131231554;

    public static final int no_credits_error_icon_low_balance1 = 2131231555;

    public static final int no_credits_error_icon_low_balance2 = 2131231556;

    public static final int no_credits_error_icon_low_balance3 = 2131231557;

    public static final int no_internet_error_icon = 2131231558;

    public static final int no_internet_error_icon1 = 2131231559;

    public static final int no_internet_error_icon_1 = 2131231560;

    public static final int no_network_coverage_error_icon = 2131231561;

    public static final int normal = 2131231562;

    public static final int not_able_process_error_icon = 2131231563;

    public static final int not_able_to_send_otp_error_icon = 2131231564;

    public static final int not_available_for_purchase_error_icon = 2131231565;

    public static final int not_available_for_purchase_error_icon1 = 2131231566;

    public static final int not_reachable_temporarily_error_icon = 2131231567;

    public static final int notification = 2131231568;

    public static final int notification_icon = 2131231576;

    public static final int notification_off = 2131231578;

    public static final int notification_on = 2131231579;

    public static final int notifications_menu_icon = 2131231583;

    public static final int ok_icon = 2131231609;

    public static final int onboarding3_img = 2131231610;

    public static final int onboarding_1 = 2131231611;

    public static final int onboarding_2 = 2131231612;

    public static final int onboarding_3 = 2131231613;

    public static final int onboarding_3a = 2131231614;

    public static final int onboarding_3b = 2131231615;

    public static final int onboarding_3c = 2131231616;

    public static final int onboarding_image1 = 2131231617;

    public static final int onboarding_image2 = 2131231618;

    public static final int onboarding_image3 = 2131231619;

    public static final int onboarding_img_new1 = 2131231620;

    public static final int onboarding_img_new2 = 2131231621;

    public static final int onboarding_mc_logo = 2131231622;

    public static final int otp_not_valid_error_icon = 2131231623;

    public static final int otp_sms_error_icon = 2131231624;

    public static final int otp_sms_error_icon1 = 2131231625;

    public static final int outgoing_call_green_arrow_icon = 2131231628;

    public static final int overlay_footer_background = 2131231629;

    public static final int pack_not_available_error_icon = 2131231630;

    public static final int pack_not_available_error_icon1 = 2131231631;

    public static final int pack_not_available_error_icon2 = 2131231632;

    public static final int packs_shadow_border = 2131231633;

    public static final int pause = 2131231634;

    public static final int pause_rec = 2131231635;

    public static final int payment_failed_correct_red_info_icon = 2131231636;

    public static final int payment_in_progress_error_icon = 2131231637;

    public static final int payment_option_rounded_bg = 2131231638;

    public static final int payment_pending_correct_yellow_info_icon = 2131231639;

    public static final int payment_successful_correct_green_tick_icon = 2131231640;

    public static final int payment_successful_error_tick_icon = 2131231641;

    public static final int payment_successful_error_tick_icon1 = 2131231642;

    public static final int paytm_logo = 2131231646;

    public static final int permissions_setting_error_icon = 2131231647;

    public static final int phone = 2131231648;

    public static final int play = 2131231651;

    public static final int play_1 = 2131231652;

    public static final int play_2 = 2131231653;

    public static final int play_active = 2131231654;

    public static final int play_grey = 2131231655;

    public static final int play_rec = 2131231656;

    public static final int play_red = 2131231657;

    public static final int play_white = 2131231658;

    public static final int poor_network_coverage_error_icon = 2131231659;

    public static final int pop_dialog_bg = 2131231660;

    public static final int popup_close_icon = 2131231661;

    public static final int popup_cover_congratu = 2131231662;

    public static final int querytextfieldborder = 2131231663;

    public static final int race_car = 2131231665;

    public static final int rain = 2131231666;

    public static final int rate_close = 2131231667;

    public static final int rating_bar_selector = 2131231668;

    public static final int rec_badge = 2131231669;

    public static final int rec_like = 2131231670;

    public static final int rec_liked = 2131231671;

    public static final int rec_name_border = 2131231672;

    public static final int recents_call_icon = 2131231673;

    public static final int recharge_bottom_active_menu_icon = 2131231674;

    public static final int recharge_bottom_menu_icon = 2131231675;

    public static final int record_audio = 2131231676;

    public static final int recording = 2131231687;

    public static final int red_background_rounded = 2131231689;

    public static final int red_bg_rounded_pressed = 2131231690;

    public static final int red_call_disconnect_icon = 2131231691;

    public static final int red_rounded_button_bg = 2131231692;

    public static final int red_rounded_button_bg_border = 2131231693;

    public static final int refer_close = 2131231694;

    public static final int referearnbg = 2131231695;

    public static final int refericon_main = 2131231696;

    public static final int referral_icon = 2131231697;

    public static final int reload_page2 = 2131231698;

    public static final int robot_check_box_error_icon = 2131231705;

    public static final int rounded_bg = 2131231714;

    public static final int rounded_datetimepicker_bg = 2131231715;

    public static final int rounded_top_corners = 2131231716;

    public static final int roundedorangebtn = 2131231717;

    public static final int row_icon = 2131231718;

    public static final int scratchedview = 2131231719;

    public static final int search = 2131231722;

    public static final int seekbarlayout = 2131231732;

    public static final int seekbarnew = 2131231733;

    public static final int service_not_available_error_icon = 2131231736;

    public static final int setting_menu_icon = 2131231737;

    public static final int shadow_top_border = 2131231754;

    public static final int shadowborder = 2131231755;

    public static final int share = 2131231801;

    public static final int share_recording = 2131231802;

    public static final int shareern_icon = 2131231803;

    public static final int signout_menu_icon = 2131231804;

    public static final int speaker_active_icon = 2131231805;

    public static final int speaker_inactive_icon = 2131231806;

    public static final int splash_background = 2131231807;

    public static final int splash_background_icon = 2131231808;

    public static final int splash_icon_background = 2131231809;

    public static final int splash_logo = 2131231810;

    public static final int splash_newbackground = 2131231811;

    public static final int splash_screen_icon_bg = 2131231812;

    public static final int splash_screen_logo = 2131231813;

    public static final int star_selected_image = 2131231815;

    public static final int star_unselected_image = 2131231816;

    public static final int subscribe_bg = 2131231817;

    public static final int subscription_row_border = 2131231818;

    public static final int subscriptionroundedbg = 2131231819;

    public static final int successful_payment = 2131231820;

    public static final int switch_disabled = 2131231821;

    public static final int switch_enabled = 2131231822;

    public static final int tab_background = 2131231823;

    public static final int tabs_selector = 2131231824;

    public static final int tap_to_record = 2131231825;

    public static final int tap_to_stop = 2131231826;

    public static final int test = 2131231827;

    public static final int text_download_app = 2131231829;

    public static final int text_to_speech = 2131231830;

    public static final int textview_circle_background = 2131231831;

    public static final int thank_you_feedback_icon = 2131231832;

    public static final int thank_you_feedback_icon1 = 2131231833;

    public static final int thank_you_feedback_icon1_red = 2131231834;

    public static final int thank_you_feedback_icon2 = 2131231835;

    public static final int thank_you_feedback_icon2_red = 2131231836;

    public static final int thank_you_feedback_icon3 = 2131231837;

    public static final int thank_you_feedback_icon_red = 2131231838;

    public static final int tick_correct_icon = 2131231839;

    public static final int traffic = 2131231848;

    public static final int trans_black = 2131231849;

    public static final int transaction_bottom_menu_icon = 2131231850;

    public static final int transaction_credit_icon = 2131231851;

    public static final int transaction_history_footer_icon = 2131231852;

    public static final int transaction_payment_failed_error_icon = 2131231853;

    public static final int transaction_payment_failed_error_icon1 = 2131231854;

    public static final int transaction_payment_pending_error_icon = 2131231855;

    public static final int transaction_payment_pending_error_icon1 = 2131231856;

    public static final int transaction_payment_pending_error_icon_red = 2131231857;

    public static final int transaction_payment_pending_error_icon_red1 = 2131231858;

    public static final int transaction_payment_pending_error_icon_red_1 = 2131231859;

    public static final int transactions_not_found_error_icon = 2131231860;

    public static final int unable_to_fetch_pack_error_icon = 2131231861;

    public static final int unable_to_fetch_pack_error_icon1 = 2131231862;

    public static final int universal_messages_alert_error_icon = 2131231864;

    public static final int wallet_payment_icon = 2131231935;

    public static final int waves = 2131231936;

    public static final int weekly_subscription_renew_icon = 2131231937;

    public static final int whatsapp_icon = 2131231938;

    public static final int whatsapp_install_icon = 2131231939;

    public static final int white_rounded_bg = 2131231940;

    public static final int white_top_rounded_bg = 2131231941;
  }

  public static final class font {
    private font() {}

    public static final int app_font = 2131296256;

    public static final int poppins_bold = 2131296257;

    public static final int poppins_medium = 2131296258;

    public static final int poppins_regular = 2131296259;

    public static final int poppins_semibold = 2131296260;

    public static final int sf_pro_text_semibold = 2131296261;

    public static final int sf_pro_textmedium = 2131296262;
  }

  public static final class id {
    private id() {}

    public static final int aboutus_webview = 2131361809;

    public static final int activity_aboutusFrame_layout = 2131361866;

    public static final int activity_calling_ll_top = 2131361867;

    public static final int activity_callingcontainer = 2131361868;

    public static final int activity_faqFrame_layout = 2131361870;

    public static final int activity_gamesFrame_layout = 2131361871;

    public static final int activity_homeDashBoardBottomGig_test1 = 2131361872;

    public static final int activity_intro_cb_tnc = 2131361873;

    public static final int activity_intro_viewpager = 2131361874;

    public static final int activity_languageRv_list = 2131361875;

    public static final int activity_loginEt_phoneNumber1 = 2131361876;

    public static final int activity_queryFrame_layout = 2131361877;

    public static final int activity_registrationFrame_layout = 2131361878;

    public static final int activity_txnhistory_frame_layout = 2131361879;

    public static final int add_new_recording_icon = 2131361881;

    public static final int add_new_recording_text = 2131361882;

    public static final int amount = 2131361891;

    public static final int api_status_text = 2131361896;

    public static final int appBarLayout = 2131361897;

    public static final int app_icon = 2131361898;

    public static final int app_text = 2131361899;

    public static final int arrow_down = 2131361901;

    public static final int arrow_up = 2131361902;

    public static final int backLayout = 2131361914;

    public static final int back_button = 2131361915;

    public static final int barrier_bottom = 2131361917;

    public static final int bg_voice_icon = 2131361922;

    public static final int bgview_pager = 2131361923;

    public static final int bottomNavigationView = 2131361927;

    public static final int btn1 = 2131361940;

    public static final int btn2 = 2131361941;

    public static final int btn3 = 2131361942;

    public static final int btn4 = 2131361943;

    public static final int btn5 = 2131361944;

    public static final int btn6 = 2131361945;

    public static final int btn7 = 2131361946;

    public static final int btn8 = 2131361947;

    public static final int btn9 = 2131361948;

    public static final int btnStar = 2131361949;

    public static final int btn_submit = 2131361950;

    public static final int btnhash = 2131361951;

    public static final int btnzero = 2131361952;

    public static final int buttonRequestOTP = 2131361958;

    public static final int buttons_container = 2131361964;

    public static final int callHold = 2131361966;

    public static final int callMute = 2131361968;

    public static final int callSpeaker = 2131361969;

    public static final int callTimer = 2131361970;

    public static final int calling_divider1 = 2131361971;

    public static final int calling_divider2 = 2131361972;

    public static final int calling_divider3 = 2131361973;

    public static final int calling_no = 2131361974;

    public static final int calling_rv_emoticons = 2131361975;

    public static final int calling_txt = 2131361976;

    public static final int calling_view_pager1 = 2131361977;

    public static final int calling_view_pager2 = 2131361978;

    public static final int cancel_button = 2131361980;

    public static final int cancel_dialog_button = 2131361981;

    public static final int cancel_recording_button1 = 2131361982;

    public static final int card_view = 2131361983;

    public static final int carousel_parent = 2131361984;

    public static final int cb_notfake = 2131361987;

    public static final int check_box_text = 2131361998;

    public static final int checkboxclayout = 2131362000;

    public static final int cl_botcheck = 2131362004;

    public static final int cl_callingscreenmain = 2131362005;

    public static final int cl_contact_action = 2131362006;

    public static final int cl_contactsview = 2131362007;

    public static final int cl_inputnumber = 2131362008;

    public static final int cl_keypad = 2131362009;

    public static final int cl_paymentoption = 2131362010;

    public static final int cl_recentsview = 2131362011;

    public static final int claim_dialog_button = 2131362012;

    public static final int clearItem = 2131362013;

    public static final int clear_log = 2131362014;

    public static final int clear_log_button = 2131362015;

    public static final int clearnumber = 2131362017;

    public static final int collapsable = 2131362022;

    public static final int congrats_dialog_background = 2131362037;

    public static final int congrats_text = 2131362038;

    public static final int congrats_tv = 2131362039;

    public static final int constraint1 = 2131362041;

    public static final int constraint2 = 2131362042;

    public static final int constraint3 = 2131362043;

    public static final int constraint4 = 2131362044;

    public static final int contactNo = 2131362045;

    public static final int contactNo1 = 2131362046;

    public static final int contactNo2 = 2131362047;

    public static final int contactNo3 = 2131362048;

    public static final int contactNo4 = 2131362049;

    public static final int contact_title = 2131362050;

    public static final int contactusLayout = 2131362051;

    public static final int country_code = 2131362060;

    public static final int country_code_container = 2131362061;

    public static final int country_flag_container = 2131362062;

    public static final int country_name = 2131362063;

    public static final int countrycodelayout = 2131362064;

    public static final int cross_button = 2131362073;

    public static final int delete_chip_item_button = 2131362086;

    public static final int delete_recording_button = 2131362087;

    public static final int dialercallbtn = 2131362095;

    public static final int dialog_button = 2131362096;

    public static final int dialog_image = 2131362097;

    public static final int dialogheadertxt = 2131362098;

    public static final int divider = 2131362113;

    public static final int divider_bottom_space = 2131362114;

    public static final int divider_bottom_space1 = 2131362115;

    public static final int divider_login = 2131362116;

    public static final int divider_login_top = 2131362117;

    public static final int divider_top = 2131362118;

    public static final int divider_top1 = 2131362119;

    public static final int divider_top_space = 2131362120;

    public static final int divider_top_space1 = 2131362121;

    public static final int divider_view = 2131362122;

    public static final int dots_layout = 2131362123;

    public static final int dotted_line = 2131362124;

    public static final int dotted_separator = 2131362125;

    public static final int down_arrow = 2131362127;

    public static final int download_button = 2131362130;

    public static final int drawer_layout = 2131362139;

    public static final int drawer_ppolicy = 2131362140;

    public static final int drawer_tnc = 2131362141;

    public static final int drawerbutton = 2131362142;

    public static final int dropIndicator = 2131362143;

    public static final int editTextRegisterdNo = 2131362158;

    public static final int edittext_convert = 2131362160;

    public static final int emoticon_bottomicon = 2131362163;

    public static final int emoticon_icon = 2131362164;

    public static final int emoticon_tap_text = 2131362165;

    public static final int enable_contact_permission_text = 2131362166;

    public static final int enter_no = 2131362172;

    public static final int et_email_id = 2131362173;

    public static final int et_gpay_id = 2131362174;

    public static final int et_message = 2131362175;

    public static final int et_mobile_num = 2131362176;

    public static final int et_numberinput = 2131362179;

    public static final int et_query_message = 2131362180;

    public static final int et_transaction_id = 2131362181;

    public static final int expandableListView = 2131362184;

    public static final int expandedListItem = 2131362185;

    public static final int fabKeypad = 2131362187;

    public static final int faq_webview = 2131362191;

    public static final int fl_transactiondetails = 2131362202;

    public static final int fl_whatsapplogin = 2131362203;

    public static final int flagCountry = 2131362204;

    public static final int flagIcon = 2131362205;

    public static final int flag_spinner_container = 2131362206;

    public static final int flags_spinner = 2131362207;

    public static final int flags_spinner_latest = 2131362208;

    public static final int formorequery = 2131362212;

    public static final int fragmentContainer = 2131362213;

    public static final int free_credits_text = 2131362215;

    public static final int freeminsVal = 2131362216;

    public static final int gif_container = 2131362221;

    public static final int gif_container1 = 2131362222;

    public static final int gif_test = 2131362223;

    public static final int go_to_settings_button = 2131362225;

    public static final int groupName = 2131362229;

    public static final int groupName1 = 2131362230;

    public static final int groupName2 = 2131362231;

    public static final int groupName3 = 2131362232;

    public static final int groupName4 = 2131362233;

    public static final int groupTitle = 2131362234;

    public static final int groupTitle1 = 2131362235;

    public static final int groupTitle2 = 2131362236;

    public static final int groupTitle3 = 2131362237;

    public static final int groupTitle4 = 2131362238;

    public static final int headerShimmerll = 2131362244;

    public static final int header_constraint = 2131362245;

    public static final int header_divider = 2131362246;

    public static final int header_magiccall = 2131362247;

    public static final int header_transaction = 2131362249;

    public static final int hint_text_msisdn1 = 2131362251;

    public static final int ic_magiccall_logo = 2131362258;

    public static final int icon_payment = 2131362262;

    public static final int image_section = 2131362267;

    public static final int imageview = 2131362268;

    public static final int included_layout = 2131362272;

    public static final int innerconstraint2 = 2131362276;

    public static final int input_layout_email = 2131362277;

    public static final int input_layout_gpay_id = 2131362278;

    public static final int installappback_layout = 2131362279;

    public static final int internet_status_image = 2131362280;

    public static final int intro_slider_image = 2131362281;

    public static final int intro_slider_text = 2131362282;

    public static final int item_text = 2131362287;

    public static final int item_title = 2131362288;

    public static final int iv_callDecline = 2131362290;

    public static final int iv_clearnumber = 2131362291;

    public static final int iv_close = 2131362292;

    public static final int iv_deleteIcon = 2131362293;

    public static final int iv_gopay_back = 2131362294;

    public static final int iv_hold = 2131362295;

    public static final int iv_inactivekeypad = 2131362296;

    public static final int iv_item = 2131362297;

    public static final int iv_mute = 2131362298;

    public static final int iv_name = 2131362299;

    public static final int iv_numpadcall = 2131362300;

    public static final int iv_recentscall = 2131362301;

    public static final int iv_rowDivider = 2131362302;

    public static final int iv_selectedvoice = 2131362303;

    public static final int iv_sms = 2131362304;

    public static final int iv_speaker = 2131362305;

    public static final int iv_tick = 2131362306;

    public static final int iv_whatsapp = 2131362307;

    public static final int iv_whatsappbg = 2131362308;

    public static final int iv_whatsapponly = 2131362309;

    public static final int languageToolbar = 2131362313;

    public static final int layout_keypad = 2131362316;

    public static final int listTitle = 2131362328;

    public static final int list_drawer_item_row = 2131362329;

    public static final int list_drawer_topview = 2131362330;

    public static final int list_menu_items = 2131362332;

    public static final int ll_add_contact = 2131362333;

    public static final int ll_bottom_call = 2131362334;

    public static final int ll_bottomnav = 2131362335;

    public static final int ll_call = 2131362336;

    public static final int ll_callactions = 2131362337;

    public static final int ll_drawer = 2131362338;

    public static final int ll_echo_test = 2131362339;

    public static final int ll_edittext_numberinput = 2131362340;

    public static final int ll_keypad1 = 2131362341;

    public static final int ll_keypad2 = 2131362342;

    public static final int ll_keypad3 = 2131362343;

    public static final int ll_keypad4 = 2131362344;

    public static final int ll_new_contact = 2131362346;

    public static final int ll_no_permission = 2131362347;

    public static final int ll_no_recentslist = 2131362348;

    public static final int ll_nocontacts = 2131362349;

    public static final int ll_recentscall = 2131362350;

    public static final int ll_schedule_action = 2131362351;

    public static final int ll_schedule_details = 2131362352;

    public static final int ll_sendinstantly = 2131362353;

    public static final int ll_topview = 2131362354;

    public static final int ll_txnstatus = 2131362355;

    public static final int loader_container = 2131362356;

    public static final int login_icon = 2131362357;

    public static final int magiccall_logo = 2131362359;

    public static final int main_content = 2131362360;

    public static final int main_view = 2131362361;

    public static final int margin_with_padding = 2131362362;

    public static final int menu_item1 = 2131362390;

    public static final int menu_item2 = 2131362391;

    public static final int menu_item3 = 2131362392;

    public static final int nav_layout = 2131362432;

    public static final int nav_view = 2131362433;

    public static final int no_recording_text = 2131362449;

    public static final int not_recieve_otp_layout = 2131362453;

    public static final int not_recieve_text = 2131362454;

    public static final int notification_button = 2131362456;

    public static final int numedittext = 2131362459;

    public static final int numpad0 = 2131362460;

    public static final int numpad1 = 2131362461;

    public static final int numpad2 = 2131362462;

    public static final int numpad3 = 2131362463;

    public static final int numpad4 = 2131362464;

    public static final int numpad5 = 2131362465;

    public static final int numpad6 = 2131362466;

    public static final int numpad7 = 2131362467;

    public static final int numpad8 = 2131362468;

    public static final int numpad9 = 2131362469;

    public static final int numpadhash = 2131362470;

    public static final int numpadstar = 2131362471;

    public static final int ok_dialog_button = 2131362474;

    public static final int otp_subtitle = 2131362481;

    public static final int otp_timer = 2131362482;

    public static final int overlay_grey = 2131362487;

    public static final int parent_echo_layout = 2131362496;

    public static final int paymentoption_divider = 2131362503;

    public static final int pb_loader = 2131362504;

    public static final int phone_container = 2131362507;

    public static final int play_button = 2131362515;

    public static final int play_pause_button = 2131362516;

    public static final int play_pause_button_text = 2131362517;

    public static final int pluszero = 2131362518;

    public static final int ppolicy_webview = 2131362522;

    public static final int preview_time = 2131362524;

    public static final int preview_time1 = 2131362525;

    public static final int progress_bar = 2131362526;

    public static final int query_back_button = 2131362529;

    public static final int radio_button_section = 2131362537;

    public static final int recent_back_button = 2131362539;

    public static final int recent_back_layout = 2131362540;

    public static final int recharge_header = 2131362541;

    public static final int recorded_file_image = 2131362542;

    public static final int recorded_file_name = 2131362543;

    public static final int recording_date = 2131362544;

    public static final int recording_duration = 2131362545;

    public static final int recording_name = 2131362546;

    public static final int recycler_history_list = 2131362549;

    public static final int recycler_homeDashBoardImg_caller = 2131362550;

    public static final int recycler_homeDashBoardTv_name = 2131362551;

    public static final int recycler_view_contacts = 2131362552;

    public static final int recycler_view_recordings = 2131362553;

    public static final int recycler_view_schedulecalls = 2131362554;

    public static final int refreshItem = 2131362555;

    public static final int resendOTP = 2131362557;

    public static final int right_button = 2131362566;

    public static final int right_button_container = 2131362567;

    public static final int right_button_text = 2131362568;

    public static final int right_icons = 2131362570;

    public static final int rl_main = 2131362573;

    public static final int rl_singleDateAndTimePicker = 2131362574;

    public static final int rl_whatsapplogin2 = 2131362575;

    public static final int row_icon = 2131362577;

    public static final int rv_backgroundlist = 2131362579;

    public static final int rv_paymentoptions = 2131362580;

    public static final int rv_recentslist = 2131362581;

    public static final int rv_voicelist = 2131362582;

    public static final int rvtrans_layer = 2131362583;

    public static final int save_cancel_section = 2131362584;

    public static final int save_recording_button1 = 2131362587;

    public static final int savenumber = 2131362588;

    public static final int schedule_call_date = 2131362591;

    public static final int schedule_call_delete = 2131362592;

    public static final int schedule_call_duration = 2131362593;

    public static final int schedule_call_edit = 2131362594;

    public static final int schedule_call_name = 2131362595;

    public static final int schedule_call_user_image = 2131362596;

    public static final int schedule_calls_recording_duration_tv = 2131362597;

    public static final int schedule_calls_recording_name_tv = 2131362598;

    public static final int schedule_file_name = 2131362599;

    public static final int schedule_new_call_text = 2131362600;

    public static final int schedule_recording_button = 2131362601;

    public static final int searchButton = 2131362608;

    public static final int searchEditText = 2131362609;

    public static final int searchlayout = 2131362634;

    public static final int share_button = 2131362639;

    public static final int share_button_image = 2131362640;

    public static final int shimmerLayout = 2131362646;

    public static final int shimmer_layout = 2131362647;

    public static final int shimmer_view_container = 2131362648;

    public static final int singleDateAndTimePicker = 2131362654;

    public static final int single_day_picker2 = 2131362655;

    public static final int sms_login_button = 2131362660;

    public static final int spinnerLayout = 2131362668;

    public static final int spinnercountrycode = 2131362669;

    public static final int spotlight_webview = 2131362673;

    public static final int subtitle_text = 2131362693;

    public static final int tabLayout = 2131362697;

    public static final int tab_title = 2131362699;

    public static final int terms_and_conditions_container = 2131362713;

    public static final int textView_country_code = 2131362721;

    public static final int text_email_count = 2131362722;

    public static final int text_email_id = 2131362723;

    public static final int text_empty_history = 2131362724;

    public static final int text_message_count = 2131362728;

    public static final int textview = 2131362735;

    public static final int timer_text = 2131362737;

    public static final int titleContact_name = 2131362739;

    public static final int title_text = 2131362742;

    public static final int tnc_webview = 2131362743;

    public static final int tnctext = 2131362744;

    public static final int toolbar = 2131362746;

    public static final int toolbar_recording = 2131362747;

    public static final int toolbar_saved_recording = 2131362748;

    public static final int toolbar_schedule = 2131362749;

    public static final int toolbar_title = 2131362750;

    public static final int topView = 2131362753;

    public static final int top_button_container = 2131362754;

    public static final int top_divider_view = 2131362755;

    public static final int top_margin1 = 2131362756;

    public static final int top_margin2 = 2131362757;

    public static final int top_margin3 = 2131362758;

    public static final int transaction_data_body = 2131362761;

    public static final int transaction_date = 2131362762;

    public static final int transaction_id = 2131362763;

    public static final int transaction_mode_icon = 2131362764;

    public static final int transaction_recycler_view = 2131362765;

    public static final int transaction_status = 2131362766;

    public static final int transaction_status_label = 2131362767;

    public static final int try_icon = 2131362777;

    public static final int tv_autorenewduration = 2131362778;

    public static final int tv_balanceAmount = 2131362779;

    public static final int tv_balancetitle = 2131362780;

    public static final int tv_buy_txt = 2131362781;

    public static final int tv_calldate = 2131362782;

    public static final int tv_callduration = 2131362783;

    public static final int tv_calltimestamp = 2131362784;

    public static final int tv_canceldialog_button = 2131362785;

    public static final int tv_captcha_remaining_attempts = 2131362786;

    public static final int tv_choosefromcontact = 2131362787;

    public static final int tv_choosetitle = 2131362788;

    public static final int tv_contactus = 2131362789;

    public static final int tv_date = 2131362790;

    public static final int tv_datetimetitle = 2131362791;

    public static final int tv_deleteclick = 2131362792;

    public static final int tv_echo_action = 2131362793;

    public static final int tv_email_id_check = 2131362794;

    public static final int tv_gopay_title = 2131362795;

    public static final int tv_hold = 2131362796;

    public static final int tv_mute = 2131362797;

    public static final int tv_nameinput = 2131362798;

    public static final int tv_nametitle = 2131362799;

    public static final int tv_needhelp = 2131362800;

    public static final int tv_notrobot = 2131362801;

    public static final int tv_okdialog_button = 2131362802;

    public static final int tv_pack_desc = 2131362803;

    public static final int tv_pack_name = 2131362804;

    public static final int tv_packtitle = 2131362805;

    public static final int tv_phoneno = 2131362806;

    public static final int tv_phonenotype = 2131362807;

    public static final int tv_recentContactName = 2131362809;

    public static final int tv_recentContactNo = 2131362810;

    public static final int tv_recentsContactTitle = 2131362811;

    public static final int tv_scheduleclick = 2131362812;

    public static final int tv_selectedcontact = 2131362813;

    public static final int tv_sendinstantly = 2131362814;

    public static final int tv_sendlater = 2131362815;

    public static final int tv_speak_sound_test = 2131362816;

    public static final int tv_speaker = 2131362817;

    public static final int tv_subtitle = 2131362818;

    public static final int tv_time = 2131362819;

    public static final int tv_tnc_privacy = 2131362820;

    public static final int tv_txnid_label = 2131362821;

    public static final int tv_verification_expired = 2131362822;

    public static final int tv_wheretofindgpayid = 2131362823;

    public static final int two_buttons_container = 2131362824;

    public static final int txndatalist_nsv = 2131362825;

    public static final int user_name = 2131362833;

    public static final int user_name_text = 2131362834;

    public static final int user_no = 2131362835;

    public static final int user_number_text = 2131362836;

    public static final int versionLayout = 2131362837;

    public static final int version_textview = 2131362838;

    public static final int verticalDivider = 2131362839;

    public static final int viewPager = 2131362841;

    public static final int view_more_button = 2131362842;

    public static final int view_pager = 2131362844;

    public static final int view_pager1 = 2131362845;

    public static final int viewpager = 2131362851;

    public static final int voices_recycler_view = 2131362854;

    public static final int voices_text = 2131362855;

    public static final int vp_bg_trans_layer = 2131362856;

    public static final int vptrans_layer = 2131362857;

    public static final int webcontainerRl = 2131362859;

    public static final int whatsapp_login_button = 2131362861;

    public static final int white_background_shimmer = 2131362862;

    public static final int you_have_text = 2131362873;

    public static final int your_phone_number_text = 2131362874;
  }

  public static final class layout {
    private layout() {}

    public static final int aboutus_layout = 2131558428;

    public static final int activity_calling_history = 2131558429;

    public static final int activity_calling_screen = 2131558430;

    public static final int activity_carousel_screen = 2131558431;

    public static final int activity_contact_us = 2131558432;

    public static final int activity_contacts_screen = 2131558433;

    public static final int activity_home_screen = 2131558434;

    public static final int activity_intro_screen = 2131558435;

    public static final int activity_language = 2131558436;

    public static final int activity_login = 2131558437;

    public static final int activity_login_successful_screen = 2131558438;

    public static final int activity_otp = 2131558439;

    public static final int activity_recharge_screen = 2131558441;

    public static final int activity_recorded_files = 2131558442;

    public static final int activity_saved_recordings = 2131558443;

    public static final int activity_schedule = 2131558444;

    public static final int activity_schedule_calls = 2131558445;

    public static final int activity_schedule_confirmation = 2131558446;

    public static final int activity_splash = 2131558447;

    public static final int activity_text_to_voice = 2131558448;

    public static final int activity_transactionhistory = 2131558449;

    public static final int bottom_fragment_echo_test = 2131558452;

    public static final int bottompaymentoptions_layout = 2131558457;

    public static final int calling_bgvoice_adapter_layout = 2131558461;

    public static final int calling_emoticon_adapter_layout = 2131558462;

    public static final int callo_country_spinner_row = 2131558463;

    public static final int child_items = 2131558464;

    public static final int chip_item = 2131558465;

    public static final int custom_datetime_picker = 2131558473;

    public static final int custom_progressbar = 2131558476;

    public static final int custom_progressdialog = 2131558477;

    public static final int custom_tab_layout = 2131558478;

    public static final int custom_toolbar_top = 2131558479;

    public static final int faq_child_list = 2131558501;

    public static final int faq_group_list = 2131558502;

    public static final int faqwebview_layout = 2131558503;

    public static final int fragment_background = 2131558504;

    public static final int fragment_contacts = 2131558505;

    public static final int fragment_keypad = 2131558506;

    public static final int fragment_recents = 2131558507;

    public static final int fragment_sendinstantly = 2131558508;

    public static final int fragment_sendlater = 2131558509;

    public static final int fragment_voices = 2131558510;

    public static final int free_credits_dialog_layout = 2131558511;

    public static final int item_callingcarousel = 2131558512;

    public static final int item_carousel = 2131558513;

    public static final int item_payment = 2131558514;

    public static final int layout_claim_dialog = 2131558515;

    public static final int layout_contact_dialer = 2131558516;

    public static final int layout_need_help = 2131558517;

    public static final int layout_shimmer_rechargepacks = 2131558518;

    public static final int layout_toolbar_common = 2131558519;

    public static final int layout_transaction_history = 2131558520;

    public static final int list_group = 2131558521;

    public static final int list_recents = 2131558522;

    public static final int list_voice_layout = 2131558523;

    public static final int list_voice_layout_shimmer = 2131558524;

    public static final int nav_header = 2131558582;

    public static final int new_spotlightweb_layout = 2131558584;

    public static final int pack_carousel = 2131558602;

    public static final int ppolicy_layout = 2131558603;

    public static final int recycler_list_drawer_item = 2131558606;

    public static final int recycler_recording_file_layout = 2131558607;

    public static final int recycler_schedule_calls_layout = 2131558608;

    public static final int recycler_voice_recording_item = 2131558609;

    public static final int search_layout = 2131558610;

    public static final int slider_item_layout = 2131558615;

    public static final int tnc_layout = 2131558618;
  }

  public static final class menu {
    private menu() {}

    public static final int bottom_navigation_menu = 2131689472;

    public static final int clearlogs_popup_menu = 2131689473;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_incall = 2131755008;

    public static final int ic_launcher = 2131755009;

    public static final int ic_launcher_new = 2131755010;

    public static final int ic_launcher_new_foreground = 2131755011;

    public static final int ic_launcher_new_round = 2131755012;
  }

  public static final class string {
    private string() {}

    public static final int _no_internet = 2131951616;

    public static final int _trytext = 2131951617;

    public static final int a_verification_codes_has_been_sent = 2131951618;

    public static final int aboutus = 2131951657;

    public static final int add_new_recording = 2131951698;

    public static final int add_to_a_contact = 2131951699;

    public static final int alert_ok = 2131951726;

    public static final int app_name = 2131951729;

    public static final int are_you_sure_you_want_to_sign_out = 2131951732;

    public static final int asset_statements = 2131951733;

    public static final int auto_renew_in_7_days = 2131951817;

    public static final int background_title = 2131951818;

    public static final int banner_ad_key = 2131951819;

    public static final int billinggeneric_error = 2131951820;

    public static final int billingresponsecode_billingunavail = 2131951821;

    public static final int billingresponsecode_developererr = 2131951822;

    public static final int billingresponsecode_error = 2131951823;

    public static final int billingresponsecode_featurenotsupported = 2131951824;

    public static final int billingresponsecode_itemalreadyowned = 2131951825;

    public static final int billingresponsecode_itemnotowned = 2131951826;

    public static final int billingresponsecode_itemunavail = 2131951827;

    public static final int billingresponsecode_nwerror = 2131951828;

    public static final int billingresponsecode_servicedisconnected = 2131951829;

    public static final int billingresponsecode_servicetimeout = 2131951830;

    public static final int billingresponsecode_usercancelled = 2131951831;

    public static final int buy_now = 2131951838;

    public static final int by_signing_in = 2131951839;

    public static final int call = 2131951840;

    public static final int call_duration_zeros = 2131951854;

    public static final int call_end = 2131951855;

    public static final int call_not_allowed_from_your_country = 2131951868;

    public static final int callingTxt = 2131951933;

    public static final int calling_403_forbidden_info = 2131951934;

    public static final int calling_410_gone_info = 2131951935;

    public static final int calling_480_incorrect_num = 2131951936;

    public static final int calling_500_603declined_error = 2131951937;

    public static final int cancel = 2131951938;

    public static final int cannot_connect_to_user = 2131951939;

    public static final int captcha_remaining = 2131951940;

    public static final int captcha_verification_failed_block_user_info = 2131951941;

    public static final int change_voice_realtime_on_call = 2131951942;

    public static final int check_the_number = 2131952051;

    public static final int check_the_number_india = 2131952052;

    public static final int check_you_wifi_mobile_data_connectivity = 2131952053;

    public static final int choose_contact = 2131952054;

    public static final int choose_contact_title = 2131952055;

    public static final int choose_from_contact = 2131952056;

    public static final int clear_logs = 2131952057;

    public static final int client_failure_message = 2131952059;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 2131952060;

    public static final int confirm = 2131952179;

    public static final int confirmation = 2131952180;

    public static final int congrats_txt = 2131952181;

    public static final int congratulations_title = 2131952182;

    public static final int congratulations_your_payment = 2131952183;

    public static final int contact_us = 2131952198;

    public static final int contact_us_text = 2131952199;

    public static final int contacts_txt = 2131952241;

    public static final int continue_button = 2131952380;

    public static final int continue_text = 2131952381;

    public static final int continue_with_otp = 2131952382;

    public static final int create_new_contact = 2131952384;

    public static final int daily_otp_limit_info = 2131952393;

    public static final int date_and_time = 2131952394;

    public static final int default_notification_channel_id = 2131952400;

    public static final int default_web_client_id = 2131952401;

    public static final int delete = 2131952402;

    public static final int destination_blocked = 2131952403;

    public static final int device_remove = 2131952404;

    public static final int do_not_press_back = 2131952423;

    public static final int do_not_press_back_button_or_exit_while_your_payment_is_processing = 2131952424;

    public static final int download = 2131952427;

    public static final int download_install = 2131952428;

    public static final int earn_credits = 2131952429;

    public static final int edit = 2131952437;

    public static final int emailId = 2131952439;

    public static final int email_id_mandatory = 2131952440;

    public static final int enable = 2131952441;

    public static final int enable_contact_permission_to_call_directly_from_your_contact_list = 2131952442;

    public static final int enable_mic_permission = 2131952443;

    public static final int enable_mic_permission_call = 2131952444;

    public static final int enable_settings = 2131952445;

    public static final int enter_mobile_number = 2131952446;

    public static final int enter_mobile_number_camel = 2131952447;

    public static final int enter_no = 2131952448;

    public static final int enter_otp = 2131952449;

    public static final int enter_otp_code = 2131952450;

    public static final int error_in_call = 2131952453;

    public static final int facebook_app_id = 2131952457;

    public static final int facebook_client_token = 2131952458;

    public static final int failure_text = 2131952459;

    public static final int faq = 2131952463;

    public static final int fb_login_protocol_scheme = 2131952464;

    public static final int fcm_title = 2131952466;

    public static final int findContact = 2131952468;

    public static final int firebase_database_url = 2131952469;

    public static final int for_more_query = 2131952470;

    public static final int force_update_message = 2131952471;

    public static final int free_credits = 2131952472;

    public static final int games = 2131952473;

    public static final int gcm_defaultSenderId = 2131952474;

    public static final int generic_error_message = 2131952475;

    public static final int get_it = 2131952476;

    public static final int go_to_settings = 2131952477;

    public static final int go_to_settings1 = 2131952478;

    public static final int go_to_the_home_page = 2131952479;

    public static final int google_api_key = 2131952480;

    public static final int google_app_id = 2131952481;

    public static final int google_crash_reporting_api_key = 2131952482;

    public static final int google_storage_bucket = 2131952483;

    public static final int gpayidmandatory = 2131952484;

    public static final int hi = 2131952486;

    public static final int hold = 2131952491;

    public static final int home = 2131952492;

    public static final int i_m_not_a_robot = 2131952493;

    public static final int incall_notif_active = 2131952495;

    public static final int incall_notif_paused = 2131952496;

    public static final int install_wa_login = 2131952501;

    public static final int install_whatsapp_to_register = 2131952502;

    public static final int invalid_email_id = 2131952504;

    public static final int invalid_gpaid = 2131952505;

    public static final int invalid_message = 2131952506;

    public static final int issues_regarding_cancellation = 2131952507;

    public static final int later = 2131952509;

    public static final int login_with_sms = 2131952514;

    public static final int login_with_whatsapp = 2131952515;

    public static final int low_balance_info = 2131952519;

    public static final int mic_permission_denied = 2131952560;

    public static final int mobilenomandatory = 2131952564;

    public static final int mobilenummandatory = 2131952565;

    public static final int multi_num = 2131952628;

    public static final int mute = 2131952629;

    public static final int need_help = 2131952633;

    public static final int need_help_text = 2131952634;

    public static final int new_otp_request = 2131952639;

    public static final int new_version_found = 2131952640;

    public static final int next = 2131952641;

    public static final int no_ads = 2131952643;

    public static final int no_contact_list_to_show = 2131952648;

    public static final int no_contacts = 2131952649;

    public static final int no_data_found = 2131952650;

    public static final int no_history = 2131952651;

    public static final int no_internet_connection = 2131952652;

    public static final int no_packs_available_info = 2131952654;

    public static final int no_packs_to_show = 2131952655;

    public static final int not_available_message = 2131952657;

    public static final int not_live_message = 2131952658;

    public static final int not_receiving_otp = 2131952659;

    public static final int not_receiving_otp_try_whatsapp = 2131952660;

    public static final int not_recieve_otp = 2131952661;

    public static final int notification_permission_denied = 2131952670;

    public static final int notifications = 2131952671;

    public static final int number_check = 2131952675;

    public static final int number_invalid_plus = 2131952678;

    public static final int ok = 2131952686;

    public static final int on_hold = 2131952687;

    public static final int oops_daily_limit = 2131952688;

    public static final int oops_runoutofbalance = 2131952689;

    public static final int or = 2131952691;

    public static final int or_text = 2131952692;

    public static final int otp_verification_code = 2131952693;

    public static final int otp_verification_code_caps = 2131952694;

    public static final int pause = 2131952704;

    public static final int pay_payment = 2131952705;

    public static final int pay_via = 2131952706;

    public static final int pay_with = 2131952707;

    public static final int payment_cancel = 2131952708;

    public static final int payment_cancelled = 2131952709;

    public static final int payment_failed = 2131952710;

    public static final int payment_in_progress = 2131952711;

    public static final int payment_pending = 2131952712;

    public static final int payment_processed_successfully = 2131952713;

    public static final int payment_progress_be_patient = 2131952714;

    public static final int payment_successful = 2131952715;

    public static final int pending_text = 2131952717;

    public static final int permission_denied_message = 2131952718;

    public static final int permission_denied_title = 2131952719;

    public static final int permission_explanation_message = 2131952720;

    public static final int permission_explanation_title = 2131952721;

    public static final int play = 2131952728;

    public static final int please_check_the_below_box_to_proceed = 2131952729;

    public static final int please_click_inside = 2131952730;

    public static final int please_confirm_your_phone_number = 2131952731;

    public static final int please_enable_notifications_permission = 2131952732;

    public static final int preferred_lang = 2131952733;

    public static final int privacy_policy_text = 2131952735;

    public static final int project_id = 2131952736;

    public static final int query_message_mandatory = 2131952737;

    public static final int recent = 2131952741;

    public static final int recents = 2131952742;

    public static final int recharge = 2131952743;

    public static final int recorded_files = 2131952744;

    public static final int refresh = 2131952748;

    public static final int register_with_your_magiccall_number = 2131952749;

    public static final int request_otp = 2131952751;

    public static final int resend_code = 2131952752;

    public static final int retry = 2131952754;

    public static final int save = 2131952762;

    public static final int save_as = 2131952763;

    public static final int saved_recordings = 2131952764;

    public static final int schedule = 2131952765;

    public static final int scheduled_calls = 2131952766;

    public static final int search_contact = 2131952767;

    public static final int select_lang = 2131952772;

    public static final int send_instantly = 2131952775;

    public static final int send_later = 2131952776;

    public static final int service_not_up = 2131952781;

    public static final int settings = 2131952782;

    public static final int share_chooser_text = 2131952798;

    public static final int share_text = 2131952799;

    public static final int sign_out = 2131952803;

    public static final int sms_available_with_no_whatsapp = 2131952806;

    public static final int sms_not_available = 2131952807;

    public static final int sms_not_available_with_no_whatsapp = 2131952808;

    public static final int something_not_right = 2131952809;

    public static final int speak = 2131952810;

    public static final int speak_sound_test = 2131952811;

    public static final int speaker = 2131952812;

    public static final int stop = 2131952818;

    public static final int submit_btn = 2131952820;

    public static final int success_text = 2131952823;

    public static final int tap_emoticon_play = 2131952826;

    public static final int tap_here_to_verify = 2131952827;

    public static final int tap_to_record = 2131952828;

    public static final int tap_to_stop = 2131952829;

    public static final int termsconditions = 2131952830;

    public static final int text_limit = 2131952831;

    public static final int text_to_speech = 2131952832;

    public static final int thank_you_for_contacting_us = 2131952833;

    public static final int thank_you_for_feedback = 2131952834;

    public static final int title_activity_otp_screen = 2131952835;

    public static final int tnc = 2131952836;

    public static final int tncagree = 2131952837;

    public static final int today_text = 2131952839;

    public static final int transaction = 2131952840;

    public static final int transaction_history = 2131952841;

    public static final int transaction_id = 2131952842;

    public static final int transaction_id_mandatory = 2131952843;

    public static final int transaction_status = 2131952844;

    public static final int trending = 2131952849;

    public static final int trendings = 2131952850;

    public static final int try_text = 2131952851;

    public static final int update = 2131952864;

    public static final int update_app = 2131952865;

    public static final int update_available = 2131952866;

    public static final int update_required = 2131952867;

    public static final int use_background_music_on_call = 2131952868;

    public static final int use_sound_emoticons_on_call = 2131952870;

    public static final int use_the_mobile_number_to_register_or_login_magiccall = 2131952871;

    public static final int user_busy = 2131952873;

    public static final int user_migrated_to_another_device = 2131952874;

    public static final int verification_expired = 2131952876;

    public static final int verify = 2131952877;

    public static final int verify_otp = 2131952879;

    public static final int view_more = 2131952893;

    public static final int voice_message = 2131952894;

    public static final int voice_recording = 2131952895;

    public static final int voices = 2131952896;

    public static final int voices_title = 2131952897;

    public static final int welcome_back = 2131952899;

    public static final int whatsapp_available_with_no_sms = 2131952900;

    public static final int whatsapp_login_error = 2131952901;

    public static final int whatsapp_login_error_no_sms_option = 2131952902;

    public static final int whatsappnotInstall = 2131952903;

    public static final int where_to_find_gpay_id = 2131952904;

    public static final int wrong_otp_entered_text = 2131952905;

    public static final int wrong_otp_info = 2131952906;

    public static final int yesterday_text = 2131952908;

    public static final int youAreNotUpdatedTitle = 2131952909;

    public static final int you_have = 2131952910;

    public static final int you_haven_t_recorded_anything_yet = 2131952911;

    public static final int you_hv_earned = 2131952912;

    public static final int you_won_text = 2131952913;

    public static final int your_call_has_been_scheduled = 2131952914;

    public static final int your_number_has_been_successfully_verified = 2131952915;

    public static final int your_payment_for_x_is_pending = 2131952916;

    public static final int your_phone_number = 2131952917;

    public static final int your_query = 2131952918;

    public static final int your_total_credit_balance = 2131952919;
  }

  public static final class style {
    private style() {}

    public static final int AlertDialogStyle = 2132017154;

    public static final int AppTheme_AppBarOverlay = 2132017164;

    public static final int BaseAppTheme = 2132017444;

    public static final int BottomNavItemTextSelected = 2132017446;

    public static final int BottomNavigationMenuStyle = 2132017447;

    public static final int BottomNavigationTextStyleInactive = 2132017448;

    public static final int BottomNavigationTextStyleTest = 2132017449;

    public static final int BottomNavigationView = 2132017450;

    public static final int BottomNavigationViewStyle = 2132017451;

    public static final int BottomSheetAnimation = 2132017452;

    public static final int BottomSheetStyle = 2132017453;

    public static final int ContactsTabTextAppearance = 2132017458;

    public static final int CustomAlertDialogNewStyle = 2132017459;

    public static final int CustomCardCorners = 2132017460;

    public static final int CustomDialogStyle = 2132017461;

    public static final int CustomPaymentDialogStyle = 2132017462;

    public static final int DialerButton = 2132017463;

    public static final int DialogStyle = 2132017464;

    public static final int HideCLIAlertDialogStyle = 2132017466;

    public static final int Modal = 2132017501;

    public static final int MyDialogTheme = 2132017502;

    public static final int MyNewTheme = 2132017503;

    public static final int MyPaymentDialogTheme = 2132017504;

    public static final int MyTabLayout = 2132017505;

    public static final int MyTabTextAppearance = 2132017506;

    public static final int MyTransparentBottomSheetDialogTheme = 2132017507;

    public static final int OverlayCheckbox = 2132017508;

    public static final int PaymentOptionsBottomSheetDialogTheme = 2132017509;

    public static final int PopupMenuStyle = 2132017524;

    public static final int ScheduleTabLayout = 2132017542;

    public static final int ScheduleTabTextAppearance = 2132017543;

    public static final int SemiBoldText = 2132017544;

    public static final int ShapeAppearance_custom_corners = 2132017604;

    public static final int SpinnerAsEditText = 2132017605;

    public static final int SpinnerOld = 2132017606;

    public static final int SplashNewTheme = 2132017607;

    public static final int SplashTheme = 2132017608;

    public static final int TextAppearance = 2132017609;

    public static final int Theme_App_CustomSplashScreenTheme = 2132017735;

    public static final int Theme_BaseAppTheme = 2132017758;

    public static final int WindowDialogTitle = 2132018335;

    public static final int mediumtext = 2132018344;

    public static final int rating_bar = 2132018345;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] FullscreenAttrs = { 2130969182, 2130969183 };

    public static final int FullscreenAttrs_fullscreenBackgroundColor = 0;

    public static final int FullscreenAttrs_fullscreenTextColor = 1;
  }

  public static final class xml {
    private xml() {}

    public static final int network_security_config = 2132148225;

    public static final int provider_paths = 2132148226;

    public static final int remote_config_defaults = 2132148227;

    public static final int searchable = 2132148228;
  }
}
