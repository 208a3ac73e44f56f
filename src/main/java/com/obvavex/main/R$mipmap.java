package com.obvavex.main;

/**
 * Each constant is an Android resource id for one mipmap image, in the form 0xPPTTEEEE: package
 * byte 0x7f, type byte 0x0e shared by every entry here, and a 16-bit entry index. The names run in
 * alphabetical order and the indices rise by one from 0x0000, so the order of names and the order
 * of ids match.
 */
public final class R$mipmap {
  /**
   * Entry index 0, the first id of the 0x7f0e type. Code that treats 0 or -1 as "no image" never
   * collides with these values, because every id here is at least 0x7f0e0000.
   */
  public static final int acc_bind_phone_bg = 0x7f0e0000;

  public static final int acc_circle_bg = 0x7f0e0001;

  public static final int acc_ic_cancel_tip = 0x7f0e0002;

  public static final int acc_login_bg = 0x7f0e0003;

  public static final int arrow_black_alpha_right = 0x7f0e0004;

  public static final int arrow_black_right = 0x7f0e0005;

  public static final int arrow_down_white_72 = 0x7f0e0006;

  public static final int arrow_gray_right = 0x7f0e0007;

  public static final int arrow_gray_right_little = 0x7f0e0008;

  public static final int arrow_left_white_double = 0x7f0e0009;

  public static final int arrow_right_white_double = 0x7f0e000a;

  public static final int arrow_title_back = 0x7f0e000b;

  public static final int arrow_up_white_72 = 0x7f0e000c;

  public static final int arrow_white_back = 0x7f0e000d;

  public static final int arrow_white_right = 0x7f0e000e;

  /**
   * Entry index 0x000f = 15. The type byte 0x0e stays fixed while the low 16 bits count up, so
   * adding one entry in the middle of the list would move every later index.
   */
  public static final int banner_version_update = 0x7f0e000f;

  public static final int bg_anim_global_love = 0x7f0e0010;

  public static final int bg_chat_popup_black = 0x7f0e0011;

  public static final int bg_sky_blue_header_11 = 0x7f0e0012;

  public static final int bg_voice_shadow = 0x7f0e0013;

  public static final int dash_tab_selected = 0x7f0e0014;

  public static final int flag_data_empty = 0x7f0e0015;

  public static final int float_bg_dress_pray_award = 0x7f0e0016;

  public static final int float_bg_gift_expensive = 0x7f0e0017;

  public static final int float_bg_magic_award = 0x7f0e0018;

  public static final int float_btn_go_magic = 0x7f0e0019;

  public static final int float_btn_go_pray = 0x7f0e001a;

  public static final int float_btn_see = 0x7f0e001b;

  public static final int fund_coin_top = 0x7f0e001c;

  public static final int fund_ic_agree_check = 0x7f0e001d;

  public static final int fund_ic_agree_uncheck = 0x7f0e001e;

  public static final int fund_ic_bao = 0x7f0e001f;

  public static final int fund_ic_benefit = 0x7f0e0020;

  public static final int fund_ic_check = 0x7f0e0021;

  public static final int fund_ic_close_white = 0x7f0e0022;

  public static final int fund_ic_gray_right = 0x7f0e0023;

  public static final int fund_ic_uncheck = 0x7f0e0024;

  public static final int fund_ic_wei = 0x7f0e0025;

  public static final int fund_k_bg = 0x7f0e0026;

  public static final int fund_kcoin_small = 0x7f0e0027;

  public static final int fund_no_kcoin_tip = 0x7f0e0028;

  public static final int fund_pay_movent = 0x7f0e0029;

  public static final int fund_recharge_pay_bottom = 0x7f0e002a;

  public static final int fund_style_selected = 0x7f0e002b;

  public static final int fund_vip_bg = 0x7f0e002c;

  public static final int home_arrow_white_down = 0x7f0e002d;

  public static final int home_arrow_white_up = 0x7f0e002e;

  public static final int home_back_off = 0x7f0e002f;

  public static final int home_check_white_mini = 0x7f0e0030;

  public static final int home_double_lock_bg = 0x7f0e0031;

  public static final int home_fast_forward = 0x7f0e0032;

  public static final int home_find_total = 0x7f0e0033;

  public static final int home_finger = 0x7f0e0034;

  public static final int home_ic_bg = 0x7f0e0035;

  public static final int home_ic_binge = 0x7f0e0036;

  public static final int home_ic_binge_select = 0x7f0e0037;

  public static final int home_ic_binge_watch = 0x7f0e0038;

  public static final int home_ic_binge_watched = 0x7f0e0039;

  public static final int home_ic_collections = 0x7f0e003a;

  public static final int home_ic_continue_bg = 0x7f0e003b;

  public static final int home_ic_double_bg = 0x7f0e003c;

  public static final int home_ic_double_coin = 0x7f0e003d;

  public static final int home_ic_double_watch = 0x7f0e003e;

  public static final int home_ic_empty_black = 0x7f0e003f;

  public static final int home_ic_empty_white = 0x7f0e0040;

  public static final int home_ic_eran = 0x7f0e0041;

  public static final int home_ic_find_guide = 0x7f0e0042;

  public static final int home_ic_finger = 0x7f0e0043;

  public static final int home_ic_get_money = 0x7f0e0044;

  public static final int home_ic_get_number = 0x7f0e0045;

  public static final int home_ic_history = 0x7f0e0046;

  public static final int home_ic_history_more = 0x7f0e0047;

  public static final int home_ic_home_bg = 0x7f0e0048;

  public static final int home_ic_like = 0x7f0e0049;

  public static final int home_ic_like_select = 0x7f0e004a;

  public static final int home_ic_lock = 0x7f0e004b;

  public static final int home_ic_lock_guide = 0x7f0e004c;

  public static final int home_ic_lock_tip = 0x7f0e004d;

  public static final int home_ic_logo = 0x7f0e004e;

  public static final int home_ic_more = 0x7f0e004f;

  public static final int home_ic_more_tip = 0x7f0e0050;

  public static final int home_ic_new_lock = 0x7f0e0051;

  public static final int home_ic_new_progress = 0x7f0e0052;

  public static final int home_ic_new_task = 0x7f0e0053;

  public static final int home_ic_new_task_bg = 0x7f0e0054;

  public static final int home_ic_no_like = 0x7f0e0055;

  public static final int home_ic_no_watch = 0x7f0e0056;

  public static final int home_ic_play = 0x7f0e0057;

  public static final int home_ic_play_tip = 0x7f0e0058;

  /**
   * Listed after home_ic_play_tip because names are ordered by character. The shorter name sorts
   * first, so the suffix "2" comes right after it.
   */
  public static final int home_ic_play_tip2 = 0x7f0e0059;

  public static final int home_ic_player = 0x7f0e005a;

  public static final int home_ic_public_tip = 0x7f0e005b;

  public static final int home_ic_rank_first = 0x7f0e005c;

  public static final int home_ic_rank_other = 0x7f0e005d;

  public static final int home_ic_rank_second = 0x7f0e005e;

  public static final int home_ic_rank_subscribe = 0x7f0e005f;

  public static final int home_ic_rank_third = 0x7f0e0060;

  public static final int home_ic_rank_tip = 0x7f0e0061;

  public static final int home_ic_ranking = 0x7f0e0062;

  public static final int home_ic_receive = 0x7f0e0063;

  public static final int home_ic_recommend = 0x7f0e0064;

  public static final int home_ic_red_button = 0x7f0e0065;

  public static final int home_ic_red_complete = 0x7f0e0066;

  public static final int home_ic_red_get = 0x7f0e0067;

  public static final int home_ic_red_get2 = 0x7f0e0068;

  public static final int home_ic_red_watch = 0x7f0e0069;

  public static final int home_ic_refresh = 0x7f0e006a;

  public static final int home_ic_rollback = 0x7f0e006b;

  public static final int home_ic_share = 0x7f0e006c;

  public static final int home_ic_small_like = 0x7f0e006d;

  public static final int home_ic_tab = 0x7f0e006e;

  public static final int home_ic_tab_eran = 0x7f0e006f;

  public static final int home_ic_tab_find = 0x7f0e0070;

  public static final int home_ic_tab_find_select = 0x7f0e0071;

  public static final int home_ic_tab_make_money = 0x7f0e0072;

  public static final int home_ic_tab_mine = 0x7f0e0073;

  public static final int home_ic_tab_mine_select = 0x7f0e0074;

  public static final int home_ic_tab_msg = 0x7f0e0075;

  public static final int home_ic_tab_select = 0x7f0e0076;

  public static final int home_ic_tab_watch = 0x7f0e0077;

  public static final int home_ic_tab_watch_select = 0x7f0e0078;

  public static final int home_ic_teenager_bg = 0x7f0e0079;

  public static final int home_ic_un_voice = 0x7f0e007a;

  public static final int home_ic_voice = 0x7f0e007b;

  public static final int home_ic_watch_more = 0x7f0e007c;

  public static final int home_kcoin_open = 0x7f0e007d;

  public static final int home_new_lock_bg = 0x7f0e007e;

  public static final int home_new_lock_button = 0x7f0e007f;

  public static final int home_new_task_finish = 0x7f0e0080;

  public static final int home_no_watch_record = 0x7f0e0081;

  public static final int home_normal_task_complete = 0x7f0e0082;

  public static final int home_open_bg = 0x7f0e0083;

  public static final int home_open_close = 0x7f0e0084;

  public static final int home_open_price = 0x7f0e0085;

  public static final int home_recharge_pay_bottom = 0x7f0e0086;

  public static final int home_red_tip = 0x7f0e0087;

  public static final int home_tab_other = 0x7f0e0088;

  public static final int home_tab_recommend = 0x7f0e0089;

  public static final int home_tab_watch_record = 0x7f0e008a;

  public static final int home_uncheck_white_mini = 0x7f0e008b;

  public static final int home_vip_bg = 0x7f0e008c;

  public static final int home_white_arrow_right = 0x7f0e008d;

  public static final int ic_add_album = 0x7f0e008e;

  public static final int ic_arrow_gray_back = 0x7f0e008f;

  public static final int ic_audio_recording = 0x7f0e0090;

  public static final int ic_back_black = 0x7f0e0091;

  public static final int ic_back_gray_circle = 0x7f0e0092;

  public static final int ic_check_blue_mini = 0x7f0e0093;

  public static final int ic_check_dark_gray_mini = 0x7f0e0094;

  public static final int ic_check_gray_mini = 0x7f0e0095;

  public static final int ic_check_white = 0x7f0e0096;

  public static final int ic_check_yellow_mini = 0x7f0e0097;

  public static final int ic_circle_white_close = 0x7f0e0098;

  public static final int ic_close_black = 0x7f0e0099;

  public static final int ic_close_black_small = 0x7f0e009a;

  public static final int ic_close_circle_gray = 0x7f0e009b;

  public static final int ic_close_circle_gray_dark = 0x7f0e009c;

  public static final int ic_close_dark_gray = 0x7f0e009d;

  public static final int ic_close_gray = 0x7f0e009e;

  public static final int ic_close_gray_circle = 0x7f0e009f;

  public static final int ic_close_gray_input = 0x7f0e00a0;

  public static final int ic_close_input = 0x7f0e00a1;

  public static final int ic_close_transparent = 0x7f0e00a2;

  public static final int ic_close_transparent_small = 0x7f0e00a3;

  public static final int ic_close_white_circle = 0x7f0e00a4;

  public static final int ic_default_avatar = 0x7f0e00a5;

  public static final int ic_default_avatar_empty = 0x7f0e00a6;

  public static final int ic_default_video = 0x7f0e00a7;

  public static final int ic_delete_black = 0x7f0e00a8;

  public static final int ic_delete_black_small = 0x7f0e00a9;

  public static final int ic_delete_red = 0x7f0e00aa;

  public static final int ic_dress_pray_enter = 0x7f0e00ab;

  public static final int ic_eye_open = 0x7f0e00ac;

  public static final int ic_family_default_avatar = 0x7f0e00ad;

  public static final int ic_favor_black = 0x7f0e00ae;

  public static final int ic_favor_pink = 0x7f0e00af;

  public static final int ic_gray_small_close = 0x7f0e00b0;

  public static final int ic_guji_loading_face = 0x7f0e00b1;

  public static final int ic_guji_loading_rock = 0x7f0e00b2;

  public static final int ic_guji_warning = 0x7f0e00b3;

  public static final int ic_heart_love_red = 0x7f0e00b4;

  public static final int ic_heart_love_white = 0x7f0e00b5;

  public static final int ic_img_load_fail = 0x7f0e00b6;

  /**
   * Entry 0x00b7 = 183. Id fields are static final int constants, so the number is inlined
   * wherever it is referenced. Changing this value without recompiling callers leaves them holding
   * the old id.
   */
  public static final int ic_launcher = 0x7f0e00b7;

  public static final int ic_level_99_1 = 0x7f0e00b8;

  public static final int ic_level_99_2 = 0x7f0e00b9;

  public static final int ic_loading_circle = 0x7f0e00ba;

  public static final int ic_loading_refresh = 0x7f0e00bb;

  public static final int ic_magic_ball_enter = 0x7f0e00bc;

  public static final int ic_no_mask_particle_1 = 0x7f0e00bd;

  public static final int ic_no_mask_particle_2 = 0x7f0e00be;

  public static final int ic_no_mask_particle_3 = 0x7f0e00bf;

  public static final int ic_no_mask_particle_4 = 0x7f0e00c0;

  public static final int ic_no_vip_gray = 0x7f0e00c1;

  /**
   * The ten digit images ic_num_red_0 to ic_num_red_9 sit on consecutive ids 0x7f0e00c2 to
   * 0x7f0e00cb. In this file ic_num_red_0 + 7 equals ic_num_red_7 (0x7f0e00c2 + 7 = 0x7f0e00c9),
   * but nothing here fixes that spacing. Map digits by name so the lookup still works if entries
   * are added or renamed.
   */
  public static final int ic_num_red_0 = 0x7f0e00c2;

  public static final int ic_num_red_1 = 0x7f0e00c3;

  public static final int ic_num_red_2 = 0x7f0e00c4;

  public static final int ic_num_red_3 = 0x7f0e00c5;

  public static final int ic_num_red_4 = 0x7f0e00c6;

  public static final int ic_num_red_5 = 0x7f0e00c7;

  public static final int ic_num_red_6 = 0x7f0e00c8;

  public static final int ic_num_red_7 = 0x7f0e00c9;

  public static final int ic_num_red_8 = 0x7f0e00ca;

  public static final int ic_num_red_9 = 0x7f0e00cb;

  public static final int ic_person_jail = 0x7f0e00cc;

  /**
   * The ic_planet_0 to ic_planet_2 ids are consecutive (0x00cd to 0x00cf) only because their names
   * sort next to each other. Any name placed between them would break arithmetic over the range.
   */
  public static final int ic_planet_0 = 0x7f0e00cd;

  public static final int ic_planet_1 = 0x7f0e00ce;

  public static final int ic_planet_2 = 0x7f0e00cf;

  public static final int ic_play_pause_white = 0x7f0e00d0;

  public static final int ic_play_start_white = 0x7f0e00d1;

  public static final int ic_play_white_small = 0x7f0e00d2;

  public static final int ic_play_yellow = 0x7f0e00d3;

  public static final int ic_player_action_pause = 0x7f0e00d4;

  public static final int ic_player_action_play = 0x7f0e00d5;

  public static final int ic_player_play_big = 0x7f0e00d6;

  public static final int ic_pretty_no = 0x7f0e00d7;

  public static final int ic_pwd_close = 0x7f0e00d8;

  public static final int ic_recharge_gift_bag_enter = 0x7f0e00d9;

  public static final int ic_recording_yellow = 0x7f0e00da;

  public static final int ic_refresh_gray = 0x7f0e00db;

  public static final int ic_report_black = 0x7f0e00dc;

  public static final int ic_reward_tip = 0x7f0e00dd;

  public static final int ic_search_icon = 0x7f0e00de;

  public static final int ic_seekbar_thumb = 0x7f0e00df;

  public static final int ic_share_logo = 0x7f0e00e0;

  public static final int ic_share_new_black = 0x7f0e00e1;

  public static final int ic_sliding_white = 0x7f0e00e2;

  public static final int ic_sound_recording_white = 0x7f0e00e3;

  public static final int ic_sound_stop_white = 0x7f0e00e4;

  public static final int ic_splah_bg = 0x7f0e00e5;

  public static final int ic_splash_label = 0x7f0e00e6;

  public static final int ic_splash_tip = 0x7f0e00e7;

  public static final int ic_stop_yellow = 0x7f0e00e8;

  public static final int ic_success_black = 0x7f0e00e9;

  public static final int ic_teenager_tip = 0x7f0e00ea;

  public static final int ic_toast_warning = 0x7f0e00eb;

  public static final int ic_top_black = 0x7f0e00ec;

  public static final int ic_top_pink = 0x7f0e00ed;

  public static final int ic_transparency = 0x7f0e00ee;

  public static final int ic_video_action_like_p = 0x7f0e00ef;

  public static final int ic_voice_delete_white = 0x7f0e00f0;

  public static final int ic_voice_messge = 0x7f0e00f1;

  public static final int ic_voice_play_white = 0x7f0e00f2;

  public static final int ic_voice_save_white = 0x7f0e00f3;

  public static final int ic_voice_stop_white = 0x7f0e00f4;

  /**
   * The three wave frames use ids 0x7f0e00f5 to 0x7f0e00f7. Frame order in an animation should
   * come from an explicit list of these constants, not from id arithmetic.
   */
  public static final int ic_voice_wave_white_1 = 0x7f0e00f5;

  public static final int ic_voice_wave_white_2 = 0x7f0e00f6;

  public static final int ic_voice_wave_white_3 = 0x7f0e00f7;

  public static final int ic_warning = 0x7f0e00f8;

  /**
   * The four ic_wave_anim frames are consecutive, 0x00f9 to 0x00fc, as a result of alphabetical
   * placement. This is not a guarantee of the type.
   */
  public static final int ic_wave_anim_1 = 0x7f0e00f9;

  public static final int ic_wave_anim_2 = 0x7f0e00fa;

  public static final int ic_wave_anim_3 = 0x7f0e00fb;

  public static final int ic_wave_anim_4 = 0x7f0e00fc;

  public static final int ic_white_close = 0x7f0e00fd;

  public static final int id_cash_red = 0x7f0e00fe;

  public static final int img_combo_click_btn_bg = 0x7f0e00ff;

  public static final int img_combo_click_indicator = 0x7f0e0100;

  public static final int img_combo_click_ripper_purple = 0x7f0e0101;

  public static final int img_combo_click_ripper_yellow = 0x7f0e0102;

  public static final int img_combo_click_title = 0x7f0e0103;

  public static final int img_forbid = 0x7f0e0104;

  public static final int line_content_mengceng = 0x7f0e0105;

  public static final int ll_profile_bg = 0x7f0e0106;

  public static final int match_ic_close = 0x7f0e0107;

  /**
   * The trend_voice_wave frames 01 to 03 are zero-padded. That makes their alphabetical order
   * match their numeric order, and so also their id order, 0x0108 to 0x010a.
   */
  public static final int trend_voice_wave_01 = 0x7f0e0108;

  public static final int trend_voice_wave_02 = 0x7f0e0109;

  public static final int trend_voice_wave_03 = 0x7f0e010a;

  public static final int user_arrow_black_right = 0x7f0e010b;

  public static final int user_arrow_gray_right = 0x7f0e010c;

  public static final int user_award_box_bg = 0x7f0e010d;

  public static final int user_balance_k_coin = 0x7f0e010e;

  public static final int user_big_k_coin = 0x7f0e010f;

  public static final int user_expenses_record = 0x7f0e0110;

  public static final int user_has_receive = 0x7f0e0111;

  public static final int user_ic_amount_tip = 0x7f0e0112;

  public static final int user_ic_arrow = 0x7f0e0113;

  public static final int user_ic_bg = 0x7f0e0114;

  public static final int user_ic_bg_amount = 0x7f0e0115;

  public static final int user_ic_bg_coin = 0x7f0e0116;

  public static final int user_ic_black_bg = 0x7f0e0117;

  public static final int user_ic_can_receive = 0x7f0e0118;

  public static final int user_ic_cancel = 0x7f0e0119;

  public static final int user_ic_cancel_tip = 0x7f0e011a;

  public static final int user_ic_certify = 0x7f0e011b;

  public static final int user_ic_certify_tip = 0x7f0e011c;

  public static final int user_ic_certify_white = 0x7f0e011d;

  public static final int user_ic_code = 0x7f0e011e;

  public static final int user_ic_coin = 0x7f0e011f;

  public static final int user_ic_contact_kefu = 0x7f0e0120;

  public static final int user_ic_default = 0x7f0e0121;

  public static final int user_ic_invite = 0x7f0e0122;

  public static final int user_ic_invite_code = 0x7f0e0123;

  public static final int user_ic_like_tip = 0x7f0e0124;

  public static final int user_ic_long_vip = 0x7f0e0125;

  public static final int user_ic_message_tip = 0x7f0e0126;

  public static final int user_ic_profit = 0x7f0e0127;

  public static final int user_ic_recharge_bg = 0x7f0e0128;

  public static final int user_ic_recharge_icon = 0x7f0e0129;

  public static final int user_ic_right = 0x7f0e012a;

  public static final int user_ic_service = 0x7f0e012b;

  public static final int user_ic_set = 0x7f0e012c;

  public static final int user_ic_set_tip = 0x7f0e012d;

  public static final int user_ic_task = 0x7f0e012e;

  public static final int user_ic_triangle_amount = 0x7f0e012f;

  public static final int user_ic_triangle_recharge = 0x7f0e0130;

  public static final int user_ic_vip_bg = 0x7f0e0131;

  public static final int user_ic_vip_small = 0x7f0e0132;

  public static final int user_ic_vip_tip = 0x7f0e0133;

  public static final int user_ic_visitor_icon = 0x7f0e0134;

  public static final int user_ic_wallet_line = 0x7f0e0135;

  public static final int user_ic_watch_tip = 0x7f0e0136;

  public static final int user_ic_withdraw_tip = 0x7f0e0137;

  public static final int user_no_message = 0x7f0e0138;

  public static final int user_sign_reward_bg = 0x7f0e0139;

  public static final int video_list_tag = 0x7f0e013a;

  /**
   * Last entry, index 0x013b = 315, so this type holds 316 ids (0x0000 through 0x013b). A 16-bit
   * entry field allows up to 65536 per type.
   */
  public static final int wuli_watermark = 0x7f0e013b;

  /**
   * The private constructor means the class is only a holder of constants and is never
   * instantiated. Refer to fields statically.
   */
  private R$mipmap() {}
}
