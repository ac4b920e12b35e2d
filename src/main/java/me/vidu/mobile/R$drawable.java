/*
 * Holds a fixed table of int ids for drawables, one public constant per drawable name, in the
 * Android R-class form that other code reads by field name. The class has no behaviour and keeps
 * no runtime state; callers only read the constants. All 637 values share the upper half 0x7f08,
 * and the lower half rises by exactly one per field in declaration order, from 0x0033 to 0x02af.
 * Fields appear in ascending name order, so a name's place in the list also fixes its number.
 */
package me.vidu.mobile;

/**
 * Declared final, and its only constructor is private, so it cannot be subclassed or instantiated.
 * Every member is a static final int with a literal initializer, which makes each one a
 * compile-time constant. The Java compiler copies such a constant's value into every class that
 * reads it. A class compiled against an older value of one of these fields keeps that old number
 * until it is recompiled itself. Read these ids through the field names and recompile together
 * with this class.
 */
public final class R$drawable {
  /**
   * First entry of the table; its low half 0x0033 (51) is the base for every later id. A field at
   * zero-based position n holds 0x7f080033 + n. For example, the second field,
   * abc_action_bar_item_background_material, is 0x7f080033 + 1 = 0x7f080034. The same rule traced
   * to the end gives 0x7f080033 + 636 = 0x7f0802af for the last field,
   * ucrop_wrapper_controls_shape.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f080033;

  public static final int abc_action_bar_item_background_material=0x7f080034;

  public static final int abc_btn_borderless_material=0x7f080035;

  public static final int abc_btn_check_material=0x7f080036;

  public static final int abc_btn_check_material_anim=0x7f080037;

  /**
   * Names that differ only in a numeric suffix, such as _000 and _015 here, still sort as text and
   * take consecutive ids. abc_btn_check_to_on_mtrl_000 is 0x7f080038 and
   * abc_btn_check_to_on_mtrl_015 is 0x7f080039. The suffix number plays no part in the id.
   */
  public static final int abc_btn_check_to_on_mtrl_000=0x7f080038;

  public static final int abc_btn_check_to_on_mtrl_015=0x7f080039;

  public static final int abc_btn_colored_material=0x7f08003a;

  public static final int abc_btn_default_mtrl_shape=0x7f08003b;

  public static final int abc_btn_radio_material=0x7f08003c;

  public static final int abc_btn_radio_material_anim=0x7f08003d;

  public static final int abc_btn_radio_to_on_mtrl_000=0x7f08003e;

  public static final int abc_btn_radio_to_on_mtrl_015=0x7f08003f;

  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080040;

  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080041;

  public static final int abc_cab_background_internal_bg=0x7f080042;

  public static final int abc_cab_background_top_material=0x7f080043;

  public static final int abc_cab_background_top_mtrl_alpha=0x7f080044;

  public static final int abc_control_background_material=0x7f080045;

  public static final int abc_dialog_material_background=0x7f080046;

  public static final int abc_edit_text_material=0x7f080047;

  /**
   * Ordering is by character code, not by word. abc_ic_ab_back_material (0x7f080048) comes before
   * abc_ic_arrow_drop_right_black_24dp (0x7f080049) because 'b' sorts below 'r' after the shared
   * "abc_ic_a".
   */
  public static final int abc_ic_ab_back_material=0x7f080048;

  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f080049;

  public static final int abc_ic_clear_material=0x7f08004a;

  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08004b;

  public static final int abc_ic_go_search_api_material=0x7f08004c;

  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f08004d;

  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f08004e;

  public static final int abc_ic_menu_overflow_material=0x7f08004f;

  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080050;

  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080051;

  public static final int abc_ic_menu_share_mtrl_alpha=0x7f080052;

  public static final int abc_ic_search_api_material=0x7f080053;

  public static final int abc_ic_voice_search_api_material=0x7f080054;

  public static final int abc_item_background_holo_dark=0x7f080055;

  public static final int abc_item_background_holo_light=0x7f080056;

  public static final int abc_list_divider_material=0x7f080057;

  public static final int abc_list_divider_mtrl_alpha=0x7f080058;

  public static final int abc_list_focused_holo=0x7f080059;

  public static final int abc_list_longpressed_holo=0x7f08005a;

  public static final int abc_list_pressed_holo_dark=0x7f08005b;

  public static final int abc_list_pressed_holo_light=0x7f08005c;

  /**
   * Long names that share a prefix are separated by their first differing character. Here "_dark"
   * (0x7f08005d) sorts before "_light" (0x7f08005e), and the same dark-then-light order repeats in
   * the next two pairs.
   */
  public static final int abc_list_selector_background_transition_holo_dark=0x7f08005d;

  public static final int abc_list_selector_background_transition_holo_light=0x7f08005e;

  public static final int abc_list_selector_disabled_holo_dark=0x7f08005f;

  public static final int abc_list_selector_disabled_holo_light=0x7f080060;

  public static final int abc_list_selector_holo_dark=0x7f080061;

  public static final int abc_list_selector_holo_light=0x7f080062;

  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f080063;

  public static final int abc_popup_background_mtrl_mult=0x7f080064;

  public static final int abc_ratingbar_indicator_material=0x7f080065;

  public static final int abc_ratingbar_material=0x7f080066;

  public static final int abc_ratingbar_small_material=0x7f080067;

  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f080068;

  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080069;

  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f08006a;

  public static final int abc_scrubber_primary_mtrl_alpha=0x7f08006b;

  public static final int abc_scrubber_track_mtrl_alpha=0x7f08006c;

  public static final int abc_seekbar_thumb_material=0x7f08006d;

  public static final int abc_seekbar_tick_mark_material=0x7f08006e;

  public static final int abc_seekbar_track_material=0x7f08006f;

  public static final int abc_spinner_mtrl_am_alpha=0x7f080070;

  public static final int abc_spinner_textfield_background_material=0x7f080071;

  public static final int abc_star_black_48dp=0x7f080072;

  public static final int abc_star_half_black_48dp=0x7f080073;

  public static final int abc_switch_thumb_material=0x7f080074;

  public static final int abc_switch_track_mtrl_alpha=0x7f080075;

  public static final int abc_tab_indicator_material=0x7f080076;

  public static final int abc_tab_indicator_mtrl_alpha=0x7f080077;

  public static final int abc_text_cursor_material=0x7f080078;

  public static final int abc_text_select_handle_left_mtrl=0x7f080079;

  public static final int abc_text_select_handle_middle_mtrl=0x7f08007a;

  public static final int abc_text_select_handle_right_mtrl=0x7f08007b;

  public static final int abc_textfield_activated_mtrl_alpha=0x7f08007c;

  public static final int abc_textfield_default_mtrl_alpha=0x7f08007d;

  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f08007e;

  public static final int abc_textfield_search_default_mtrl_alpha=0x7f08007f;

  public static final int abc_textfield_search_material=0x7f080080;

  /**
   * Last of the abc_ prefix group, at position 78: 0x33 + 78 = 0x81, hence 0x7f080081. The group
   * spans positions 0 to 78, which is 79 constants.
   */
  public static final int abc_vector_test=0x7f080081;

  /**
   * The anim_ entries start at position 79, so this one is 0x7f080033 + 79 = 0x7f080082. The id
   * follows directly from the previous field, whatever this drawable contains.
   */
  public static final int anim_loading_view=0x7f080082;

  public static final int anim_splash=0x7f080083;

  /**
   * The avd_ pair follows the two anim_ fields. "hide" sorts before "show", giving 0x7f080084 and
   * 0x7f080085.
   */
  public static final int avd_hide_password=0x7f080084;

  public static final int avd_show_password=0x7f080085;

  /**
   * The bg_ prefix group starts at position 83 (0x33 + 83 = 0x86). It runs to position 164, which
   * is 82 constants. That makes it the second largest group after the ic_ names.
   */
  public static final int bg_album=0x7f080086;

  public static final int bg_answer_rate_bottom=0x7f080087;

  public static final int bg_answer_rate_top=0x7f080088;

  public static final int bg_authentication_header=0x7f080089;

  public static final int bg_busy_point=0x7f08008a;

  /**
   * bg_call (0x7f08008b) precedes bg_call_interest (0x7f08008c). A name that is a prefix of
   * another always sorts first, so the shorter name gets the smaller id.
   */
  public static final int bg_call=0x7f08008b;

  public static final int bg_call_interest=0x7f08008c;

  public static final int bg_call_statistics=0x7f08008d;

  public static final int bg_call_statistics_tab=0x7f08008e;

  public static final int bg_call_statistics_tab_text_selected=0x7f08008f;

  public static final int bg_cancel_call_tip=0x7f080090;

  public static final int bg_chat_result=0x7f080091;

  public static final int bg_chat_result_info=0x7f080092;

  public static final int bg_chat_result_info_header=0x7f080093;

  public static final int bg_chat_speech=0x7f080094;

  public static final int bg_chat_text=0x7f080095;

  public static final int bg_chat_text_web=0x7f080096;

  public static final int bg_chat_view_corner_8dp=0x7f080097;

  public static final int bg_chat_view_gradient_8dp=0x7f080098;

  public static final int bg_chat_view_no_corner=0x7f080099;

  public static final int bg_custom_edit_textview=0x7f08009a;

  public static final int bg_daily_task=0x7f08009b;

  /**
   * The number in a name is compared as text, not as a value. bg_dialog_radius_12 (0x7f08009c)
   * therefore sorts before bg_dialog_radius_8 (0x7f08009d), because '1' is below '8'.
   */
  public static final int bg_dialog_radius_12=0x7f08009c;

  public static final int bg_dialog_radius_8=0x7f08009d;

  public static final int bg_dialog_update=0x7f08009e;

  public static final int bg_dialog_update_info=0x7f08009f;

  public static final int bg_diamonds_points_normal=0x7f0800a0;

  public static final int bg_diamonds_points_vip=0x7f0800a1;

  public static final int bg_gift_accepted=0x7f0800a2;

  public static final int bg_gift_expired=0x7f0800a3;

  public static final int bg_gift_expired_time=0x7f0800a4;

  public static final int bg_gift_normal=0x7f0800a5;

  public static final int bg_guardian=0x7f0800a6;

  public static final int bg_guardian_name=0x7f0800a7;

  public static final int bg_head_local_prohibit_porn_tip=0x7f0800a8;

  public static final int bg_head_remote_prohibit_porn_tip=0x7f0800a9;

  public static final int bg_hide_menu=0x7f0800aa;

  public static final int bg_hide_menu_web=0x7f0800ab;

  public static final int bg_home_banner=0x7f0800ac;

  public static final int bg_indexable_overlay=0x7f0800ad;

  public static final int bg_list_dialog=0x7f0800ae;

  public static final int bg_match_report_tab_normal=0x7f0800af;

  public static final int bg_match_report_tab_selected=0x7f0800b0;

  public static final int bg_match_rule_header=0x7f0800b1;

  public static final int bg_me_info=0x7f0800b2;

  public static final int bg_me_points_coins=0x7f0800b3;

  public static final int bg_normal_gift=0x7f0800b4;

  public static final int bg_offline_point=0x7f0800b5;

  public static final int bg_online_point=0x7f0800b6;

  public static final int bg_phone_number_box=0x7f0800b7;

  public static final int bg_placeholder_flag=0x7f0800b8;

  public static final int bg_profile_gift=0x7f0800b9;

  public static final int bg_profile_review=0x7f0800ba;

  public static final int bg_profile_tab=0x7f0800bb;

  public static final int bg_profile_visitor_header=0x7f0800bc;

  public static final int bg_profile_visitor_text=0x7f0800bd;

  public static final int bg_prohibit_porn_tip=0x7f0800be;

  public static final int bg_prohibit_porn_tip_web=0x7f0800bf;

  public static final int bg_record_video_red_dot=0x7f0800c0;

  public static final int bg_report_tip=0x7f0800c1;

  public static final int bg_search_country_code=0x7f0800c2;

  public static final int bg_selected_mode=0x7f0800c3;

  public static final int bg_splash=0x7f0800c4;

  public static final int bg_start_to_match=0x7f0800c5;

  /**
   * The status trio is ordered busy, offline, online by text, giving 0x7f0800c6, 0x7f0800c7 and
   * 0x7f0800c8. Code that picks one of these by state should map each state to its named field.
   * Arithmetic on the ids would tie it to this ordering.
   */
  public static final int bg_status_busy=0x7f0800c6;

  public static final int bg_status_offline=0x7f0800c7;

  public static final int bg_status_online=0x7f0800c8;

  public static final int bg_text_chat_edt=0x7f0800c9;

  public static final int bg_text_chat_receive=0x7f0800ca;

  public static final int bg_text_chat_send=0x7f0800cb;

  public static final int bg_total_report_header=0x7f0800cc;

  public static final int bg_unselected_mode=0x7f0800cd;

  public static final int bg_upload_video_progress_bar=0x7f0800ce;

  public static final int bg_user_info_normal=0x7f0800cf;

  public static final int bg_user_info_vip=0x7f0800d0;

  public static final int bg_user_point_diamond=0x7f0800d1;

  public static final int bg_user_rating_bottom=0x7f0800d2;

  public static final int bg_user_rating_top=0x7f0800d3;

  public static final int bg_vertical_divider=0x7f0800d4;

  public static final int bg_vip_gift=0x7f0800d5;

  public static final int bg_web_send_chat_text_view=0x7f0800d6;

  public static final int bg_work_mode_tip=0x7f0800d7;

  /**
   * The btn_ group begins at position 165: 0x33 + 165 = 0xd8. Its eight fields cover 0x7f0800d8
   * through 0x7f0800df.
   */
  public static final int btn_checkbox_checked_mtrl=0x7f0800d8;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f0800d9;

  public static final int btn_checkbox_unchecked_mtrl=0x7f0800da;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f0800db;

  public static final int btn_radio_off_mtrl=0x7f0800dc;

  public static final int btn_radio_off_to_on_mtrl_animation=0x7f0800dd;

  public static final int btn_radio_on_mtrl=0x7f0800de;

  public static final int btn_radio_on_to_off_mtrl_animation=0x7f0800df;

  /**
   * The common_ group starts at position 173 (0xe0). Its 20 fields end at 0x7f0800f2, just before
   * compat_splash_screen.
   */
  public static final int common_full_open_on_phone=0x7f0800e0;

  public static final int common_google_signin_btn_icon_dark=0x7f0800e1;

  public static final int common_google_signin_btn_icon_dark_focused=0x7f0800e2;

  public static final int common_google_signin_btn_icon_dark_normal=0x7f0800e3;

  public static final int common_google_signin_btn_icon_dark_normal_background=0x7f0800e4;

  public static final int common_google_signin_btn_icon_disabled=0x7f0800e5;

  public static final int common_google_signin_btn_icon_light=0x7f0800e6;

  public static final int common_google_signin_btn_icon_light_focused=0x7f0800e7;

  public static final int common_google_signin_btn_icon_light_normal=0x7f0800e8;

  public static final int common_google_signin_btn_icon_light_normal_background=0x7f0800e9;

  public static final int common_google_signin_btn_text_dark=0x7f0800ea;

  public static final int common_google_signin_btn_text_dark_focused=0x7f0800eb;

  public static final int common_google_signin_btn_text_dark_normal=0x7f0800ec;

  public static final int common_google_signin_btn_text_dark_normal_background=0x7f0800ed;

  public static final int common_google_signin_btn_text_disabled=0x7f0800ee;

  public static final int common_google_signin_btn_text_light=0x7f0800ef;

  public static final int common_google_signin_btn_text_light_focused=0x7f0800f0;

  public static final int common_google_signin_btn_text_light_normal=0x7f0800f1;

  public static final int common_google_signin_btn_text_light_normal_background=0x7f0800f2;

  /**
   * The compat_ pair sits at positions 192 and 193, which gives 0x7f0800f3 and 0x7f0800f4. The
   * longer name with the extra suffix takes the higher id.
   */
  public static final int compat_splash_screen=0x7f0800f3;

  public static final int compat_splash_screen_no_icon_background=0x7f0800f4;

  /**
   * The design_ group begins at position 194 (0xf5). "design_ic_visibility" sorts ahead of its
   * "_off" variant, which is the prefix rule again.
   */
  public static final int design_fab_background=0x7f0800f5;

  public static final int design_ic_visibility=0x7f0800f6;

  public static final int design_ic_visibility_off=0x7f0800f7;

  public static final int design_password_eye=0x7f0800f8;

  public static final int design_snackbar_background=0x7f0800f9;

  /**
   * The exo_ prefix group begins at position 199: 0x33 + 199 = 250 = 0xfa. It continues through
   * position 277 (0x7f080148), which is 79 constants in four sub-prefixes: controls, ic/icon,
   * notification and styled_controls.
   */
  public static final int exo_controls_fastforward=0x7f0800fa;

  public static final int exo_controls_fullscreen_enter=0x7f0800fb;

  public static final int exo_controls_fullscreen_exit=0x7f0800fc;

  public static final int exo_controls_next=0x7f0800fd;

  public static final int exo_controls_pause=0x7f0800fe;

  public static final int exo_controls_play=0x7f0800ff;

  public static final int exo_controls_previous=0x7f080100;

  public static final int exo_controls_repeat_all=0x7f080101;

  public static final int exo_controls_repeat_off=0x7f080102;

  public static final int exo_controls_repeat_one=0x7f080103;

  public static final int exo_controls_rewind=0x7f080104;

  public static final int exo_controls_shuffle_off=0x7f080105;

  public static final int exo_controls_shuffle_on=0x7f080106;

  public static final int exo_controls_vr=0x7f080107;

  public static final int exo_edit_mode_logo=0x7f080108;

  public static final int exo_ic_audiotrack=0x7f080109;

  public static final int exo_ic_check=0x7f08010a;

  public static final int exo_ic_chevron_left=0x7f08010b;

  public static final int exo_ic_chevron_right=0x7f08010c;

  public static final int exo_ic_default_album_image=0x7f08010d;

  public static final int exo_ic_forward=0x7f08010e;

  public static final int exo_ic_fullscreen_enter=0x7f08010f;

  public static final int exo_ic_fullscreen_exit=0x7f080110;

  public static final int exo_ic_pause_circle_filled=0x7f080111;

  public static final int exo_ic_play_circle_filled=0x7f080112;

  public static final int exo_ic_rewind=0x7f080113;

  public static final int exo_ic_settings=0x7f080114;

  public static final int exo_ic_skip_next=0x7f080115;

  public static final int exo_ic_skip_previous=0x7f080116;

  public static final int exo_ic_speed=0x7f080117;

  public static final int exo_ic_subtitle_off=0x7f080118;

  public static final int exo_ic_subtitle_on=0x7f080119;

  /**
   * exo_icon_ names come after all exo_ic_ names because '_' sorts below 'o' at the fifth
   * character of the suffix. exo_ic_subtitle_on (0x7f080119) is therefore directly followed by
   * exo_icon_circular_play (0x7f08011a).
   */
  public static final int exo_icon_circular_play=0x7f08011a;

  public static final int exo_icon_fastforward=0x7f08011b;

  public static final int exo_icon_fullscreen_enter=0x7f08011c;

  public static final int exo_icon_fullscreen_exit=0x7f08011d;

  public static final int exo_icon_next=0x7f08011e;

  public static final int exo_icon_pause=0x7f08011f;

  public static final int exo_icon_play=0x7f080120;

  public static final int exo_icon_previous=0x7f080121;

  public static final int exo_icon_repeat_all=0x7f080122;

  public static final int exo_icon_repeat_off=0x7f080123;

  public static final int exo_icon_repeat_one=0x7f080124;

  public static final int exo_icon_rewind=0x7f080125;

  public static final int exo_icon_shuffle_off=0x7f080126;

  public static final int exo_icon_shuffle_on=0x7f080127;

  public static final int exo_icon_stop=0x7f080128;

  public static final int exo_icon_vr=0x7f080129;

  public static final int exo_notification_fastforward=0x7f08012a;

  public static final int exo_notification_next=0x7f08012b;

  public static final int exo_notification_pause=0x7f08012c;

  public static final int exo_notification_play=0x7f08012d;

  public static final int exo_notification_previous=0x7f08012e;

  public static final int exo_notification_rewind=0x7f08012f;

  public static final int exo_notification_small_icon=0x7f080130;

  public static final int exo_notification_stop=0x7f080131;

  public static final int exo_rounded_rectangle=0x7f080132;

  /**
   * Last exo_ sub-prefix. Its 22 ids run from 0x7f080133 to 0x7f080148.
   */
  public static final int exo_styled_controls_audiotrack=0x7f080133;

  public static final int exo_styled_controls_check=0x7f080134;

  public static final int exo_styled_controls_fastforward=0x7f080135;

  public static final int exo_styled_controls_fullscreen_enter=0x7f080136;

  public static final int exo_styled_controls_fullscreen_exit=0x7f080137;

  public static final int exo_styled_controls_next=0x7f080138;

  public static final int exo_styled_controls_overflow_hide=0x7f080139;

  public static final int exo_styled_controls_overflow_show=0x7f08013a;

  public static final int exo_styled_controls_pause=0x7f08013b;

  public static final int exo_styled_controls_play=0x7f08013c;

  public static final int exo_styled_controls_previous=0x7f08013d;

  public static final int exo_styled_controls_repeat_all=0x7f08013e;

  public static final int exo_styled_controls_repeat_off=0x7f08013f;

  public static final int exo_styled_controls_repeat_one=0x7f080140;

  public static final int exo_styled_controls_rewind=0x7f080141;

  public static final int exo_styled_controls_settings=0x7f080142;

  public static final int exo_styled_controls_shuffle_off=0x7f080143;

  public static final int exo_styled_controls_shuffle_on=0x7f080144;

  public static final int exo_styled_controls_speed=0x7f080145;

  public static final int exo_styled_controls_subtitle_off=0x7f080146;

  public static final int exo_styled_controls_subtitle_on=0x7f080147;

  public static final int exo_styled_controls_vr=0x7f080148;

  /**
   * These two fields sit at positions 278 and 279 (0x149 and 0x14a), between the exo_ and ic_
   * groups.
   */
  public static final int googleg_disabled_color_18=0x7f080149;

  public static final int googleg_standard_color_18=0x7f08014a;

  /**
   * The ic_ prefix group starts at position 280: 0x33 + 280 = 331 = 0x14b. It ends at position 488
   * (0x7f08021b), which is 209 constants, the largest group in the table.
   */
  public static final int ic_accept_friend_request=0x7f08014b;

  public static final int ic_add_friend=0x7f08014c;

  public static final int ic_album_locked=0x7f08014d;

  public static final int ic_album_verifying_flag=0x7f08014e;

  public static final int ic_anchor_super_star=0x7f08014f;

  public static final int ic_apply_in_progress=0x7f080150;

  public static final int ic_arrow=0x7f080151;

  public static final int ic_arrow_drop_down_white_24dp=0x7f080152;

  public static final int ic_arrow_gray=0x7f080153;

  public static final int ic_arrow_white=0x7f080154;

  public static final int ic_audio_pause=0x7f080155;

  public static final int ic_audio_play=0x7f080156;

  public static final int ic_authentication=0x7f080157;

  public static final int ic_avatar_ai=0x7f080158;

  public static final int ic_avatar_placeholder_circle=0x7f080159;

  public static final int ic_avatar_vip=0x7f08015a;

  public static final int ic_back_white=0x7f08015b;

  public static final int ic_become_anchor=0x7f08015c;

  public static final int ic_big_bonus=0x7f08015d;

  public static final int ic_black_down_arrow=0x7f08015e;

  public static final int ic_block_list_remove=0x7f08015f;

  /**
   * Normal and pressed variants are not always adjacent. For accept they are (0x7f080160 and
   * 0x7f080161), but the disable, enable and history entries sort between them and the reject pair
   * at 0x7f080168 and 0x7f080169.
   */
  public static final int ic_call_accept_normal=0x7f080160;

  public static final int ic_call_accept_pressed=0x7f080161;

  public static final int ic_call_disable=0x7f080162;

  public static final int ic_call_enable=0x7f080163;

  public static final int ic_call_history_error=0x7f080164;

  public static final int ic_call_history_incoming=0x7f080165;

  public static final int ic_call_history_outgoing=0x7f080166;

  public static final int ic_call_length=0x7f080167;

  public static final int ic_call_reject_normal=0x7f080168;

  public static final int ic_call_reject_pressed=0x7f080169;

  public static final int ic_chat_text_google_translate=0x7f08016a;

  public static final int ic_chat_text_send_disable=0x7f08016b;

  public static final int ic_chat_text_send_enable=0x7f08016c;

  public static final int ic_chat_time=0x7f08016d;

  public static final int ic_chat_view_invisible=0x7f08016e;

  public static final int ic_chat_view_visible=0x7f08016f;

  public static final int ic_check_white_18dp=0x7f080170;

  public static final int ic_clear_unread=0x7f080171;

  public static final int ic_clock_black_24dp=0x7f080172;

  public static final int ic_close_white=0x7f080173;

  public static final int ic_coin=0x7f080174;

  public static final int ic_confirm=0x7f080175;

  public static final int ic_customer_service=0x7f080176;

  public static final int ic_daily_matches_progress_standard=0x7f080177;

  public static final int ic_default_album=0x7f080178;

  public static final int ic_default_gift=0x7f080179;

  public static final int ic_empty_data=0x7f08017a;

  public static final int ic_empty_dracula=0x7f08017b;

  public static final int ic_empty_fans=0x7f08017c;

  public static final int ic_empty_follows=0x7f08017d;

  public static final int ic_empty_friends=0x7f08017e;

  public static final int ic_empty_message=0x7f08017f;

  public static final int ic_empty_zhihu=0x7f080180;

  public static final int ic_exit=0x7f080181;

  public static final int ic_face_rate=0x7f080182;

  public static final int ic_face_recognition_frame=0x7f080183;

  public static final int ic_face_result_failed=0x7f080184;

  public static final int ic_face_result_success=0x7f080185;

  public static final int ic_faq=0x7f080186;

  public static final int ic_follow=0x7f080187;

  public static final int ic_follow_each_other=0x7f080188;

  public static final int ic_friend=0x7f080189;

  public static final int ic_friend_request=0x7f08018a;

  public static final int ic_friend_request_accept=0x7f08018b;

  public static final int ic_friend_request_reject=0x7f08018c;

  public static final int ic_gender_female=0x7f08018d;

  public static final int ic_gender_male=0x7f08018e;

  public static final int ic_gender_other=0x7f08018f;

  public static final int ic_gif=0x7f080190;

  public static final int ic_gift=0x7f080191;

  public static final int ic_go_user_detail=0x7f080192;

  public static final int ic_google_normal=0x7f080193;

  public static final int ic_google_pressed=0x7f080194;

  public static final int ic_google_translate_send=0x7f080195;

  public static final int ic_gray_triangle_down=0x7f080196;

  public static final int ic_guardian_default_avatar=0x7f080197;

  public static final int ic_heart_normal=0x7f080198;

  public static final int ic_heart_selected=0x7f080199;

  public static final int ic_hide_menu_arrow=0x7f08019a;

  public static final int ic_hide_menu_arrow_web=0x7f08019b;

  public static final int ic_instant_picture_not_read=0x7f08019c;

  public static final int ic_instant_picture_read=0x7f08019d;

  public static final int ic_keyboard_black_24dp=0x7f08019e;

  public static final int ic_keyboard_delete=0x7f08019f;

  public static final int ic_launcher_foreground=0x7f0801a0;

  public static final int ic_like_pressed=0x7f0801a1;

  public static final int ic_loading=0x7f0801a2;

  public static final int ic_local_prohibit_porn_tip=0x7f0801a3;

  /**
   * ic_m3_ names precede ic_match because '3' sorts below 'a'. The ic_m3_ ids are 0x7f0801a4 to
   * 0x7f0801a6, and ic_match follows at 0x7f0801a7.
   */
  public static final int ic_m3_chip_check=0x7f0801a4;

  public static final int ic_m3_chip_checked_circle=0x7f0801a5;

  public static final int ic_m3_chip_close=0x7f0801a6;

  public static final int ic_match=0x7f0801a7;

  public static final int ic_match_premium_2=0x7f0801a8;

  public static final int ic_match_recruiting_day=0x7f0801a9;

  public static final int ic_match_recruiting_face_rate=0x7f0801aa;

  public static final int ic_match_recruiting_max=0x7f0801ab;

  public static final int ic_match_recruiting_min=0x7f0801ac;

  public static final int ic_match_recruiting_money=0x7f0801ad;

  public static final int ic_match_recruiting_no=0x7f0801ae;

  public static final int ic_match_recruiting_phone=0x7f0801af;

  public static final int ic_match_recruiting_slogan=0x7f0801b0;

  public static final int ic_match_recruiting_stop=0x7f0801b1;

  public static final int ic_match_recruiting_time=0x7f0801b2;

  public static final int ic_match_recruiting_title_left=0x7f0801b3;

  public static final int ic_match_recruiting_title_right=0x7f0801b4;

  public static final int ic_match_rule_ban=0x7f0801b5;

  public static final int ic_match_rule_warn=0x7f0801b6;

  public static final int ic_me_upload_video=0x7f0801b7;

  public static final int ic_menu=0x7f0801b8;

  public static final int ic_message=0x7f0801b9;

  public static final int ic_message_read=0x7f0801ba;

  public static final int ic_message_received=0x7f0801bb;

  public static final int ic_message_send_failed=0x7f0801bc;

  public static final int ic_message_send_success=0x7f0801bd;

  public static final int ic_message_sending=0x7f0801be;

  public static final int ic_microphone_off=0x7f0801bf;

  public static final int ic_microphone_on=0x7f0801c0;

  /**
   * ic_mtrl_ names fall after ic_microphone_ because 't' sorts above 'i', so they continue at
   * 0x7f0801c1.
   */
  public static final int ic_mtrl_checked_circle=0x7f0801c1;

  public static final int ic_mtrl_chip_checked_black=0x7f0801c2;

  public static final int ic_mtrl_chip_checked_circle=0x7f0801c3;

  public static final int ic_mtrl_chip_close_circle=0x7f0801c4;

  public static final int ic_network_error=0x7f0801c5;

  public static final int ic_notification=0x7f0801c6;

  public static final int ic_open_translation=0x7f0801c7;

  public static final int ic_photo_camera_white_24dp=0x7f0801c8;

  public static final int ic_picture_placeholder=0x7f0801c9;

  public static final int ic_play_circle_outline_white_48dp=0x7f0801ca;

  public static final int ic_play_video=0x7f0801cb;

  public static final int ic_popup_window=0x7f0801cc;

  public static final int ic_preview_radio_off=0x7f0801cd;

  public static final int ic_preview_radio_on=0x7f0801ce;

  public static final int ic_profile_message=0x7f0801cf;

  public static final int ic_profile_video_default=0x7f0801d0;

  public static final int ic_profile_vip=0x7f0801d1;

  public static final int ic_progress_bar=0x7f0801d2;

  public static final int ic_prohibit_porn_no_bg=0x7f0801d3;

  public static final int ic_prohibit_porn_with_bg=0x7f0801d4;

  public static final int ic_question=0x7f0801d5;

  public static final int ic_radio_button_unable=0x7f0801d6;

  public static final int ic_record_audio_cancel=0x7f0801d7;

  public static final int ic_record_audio_cancel_bg=0x7f0801d8;

  public static final int ic_reject_friend_request=0x7f0801d9;

  public static final int ic_reload=0x7f0801da;

  public static final int ic_remote_microphone_off=0x7f0801db;

  public static final int ic_remote_prohibit_porn_tip=0x7f0801dc;

  public static final int ic_remote_video_invisible=0x7f0801dd;

  public static final int ic_remote_video_visible=0x7f0801de;

  public static final int ic_report=0x7f0801df;

  public static final int ic_retry=0x7f0801e0;

  public static final int ic_ring=0x7f0801e1;

  public static final int ic_scan_face=0x7f0801e2;

  public static final int ic_search=0x7f0801e3;

  public static final int ic_search_country=0x7f0801e4;

  public static final int ic_select_country_arrow=0x7f0801e5;

  public static final int ic_selfie_videos_pass=0x7f0801e6;

  public static final int ic_sort_down=0x7f0801e7;

  public static final int ic_speech_delete=0x7f0801e8;

  public static final int ic_splash=0x7f0801e9;

  public static final int ic_star_chat_price=0x7f0801ea;

  public static final int ic_status_busy=0x7f0801eb;

  public static final int ic_status_offline=0x7f0801ec;

  public static final int ic_status_online=0x7f0801ed;

  public static final int ic_submit=0x7f0801ee;

  public static final int ic_switch_camera=0x7f0801ef;

  /**
   * Select and unselect variants of a tab sit side by side. For example, home is 0x7f0801f0 and
   * 0x7f0801f1. ic_tab_match has a single entry between the home and me pairs.
   */
  public static final int ic_tab_home_select=0x7f0801f0;

  public static final int ic_tab_home_unselect=0x7f0801f1;

  public static final int ic_tab_match=0x7f0801f2;

  public static final int ic_tab_me_select=0x7f0801f3;

  public static final int ic_tab_me_unselect=0x7f0801f4;

  public static final int ic_tab_message_select=0x7f0801f5;

  public static final int ic_tab_message_unselect=0x7f0801f6;

  public static final int ic_tap_to_change_offline=0x7f0801f7;

  public static final int ic_tap_to_change_online=0x7f0801f8;

  public static final int ic_tap_to_change_work_mode=0x7f0801f9;

  public static final int ic_text_chat_audio=0x7f0801fa;

  public static final int ic_text_chat_call=0x7f0801fb;

  public static final int ic_text_chat_picture=0x7f0801fc;

  public static final int ic_text_chat_receive_chat_status=0x7f0801fd;

  public static final int ic_text_chat_send_chat_status=0x7f0801fe;

  public static final int ic_text_chat_send_disable=0x7f0801ff;

  public static final int ic_text_chat_send_enable=0x7f080200;

  public static final int ic_text_chat_sentences=0x7f080201;

  public static final int ic_text_chat_video=0x7f080202;

  public static final int ic_toolbar_back_primary=0x7f080203;

  public static final int ic_toolbar_back_white=0x7f080204;

  public static final int ic_toolbar_close=0x7f080205;

  public static final int ic_toolbar_edit_primary=0x7f080206;

  public static final int ic_toolbar_edit_white=0x7f080207;

  public static final int ic_toolbar_menu_primary=0x7f080208;

  public static final int ic_toolbar_menu_white=0x7f080209;

  public static final int ic_toolbar_question=0x7f08020a;

  public static final int ic_toolbar_record=0x7f08020b;

  public static final int ic_toolbar_refresh=0x7f08020c;

  public static final int ic_translate=0x7f08020d;

  public static final int ic_unfollow=0x7f08020e;

  public static final int ic_unknown_error=0x7f08020f;

  public static final int ic_update_header=0x7f080210;

  public static final int ic_upload=0x7f080211;

  public static final int ic_user_diamond=0x7f080212;

  public static final int ic_user_info_call_normal=0x7f080213;

  public static final int ic_user_info_call_vip=0x7f080214;

  public static final int ic_user_info_message_normal=0x7f080215;

  public static final int ic_user_info_message_vip=0x7f080216;

  public static final int ic_user_point=0x7f080217;

  public static final int ic_valid_match_count=0x7f080218;

  public static final int ic_video_placeholder=0x7f080219;

  public static final int ic_visitor_eye=0x7f08021a;

  public static final int ic_warn=0x7f08021b;

  /**
   * Although ic_ is a prefix of icon_, every ic_ name sorts first: '_' (0x5f) is below 'o' (0x6f).
   * That puts icon_background at position 489, giving 0x7f08021c.
   */
  public static final int icon_background=0x7f08021c;

  /**
   * The layer_ group covers positions 490 to 494, which is 0x7f08021d to 0x7f080221.
   */
  public static final int layer_bg_online_state=0x7f08021d;

  public static final int layer_custom_progress=0x7f08021e;

  public static final int layer_radio_button=0x7f08021f;

  public static final int layer_splash=0x7f080220;

  public static final int layer_upload_video_progress=0x7f080221;

  /**
   * m3_ sorts ahead of material_ by the '3' versus 'a' rule. Position 495 gives 0x33 + 495 = 546 =
   * 0x222.
   */
  public static final int m3_appbar_background=0x7f080222;

  public static final int m3_popupmenu_background_overlay=0x7f080223;

  public static final int m3_radiobutton_ripple=0x7f080224;

  public static final int m3_selection_control_ripple=0x7f080225;

  public static final int m3_tabs_background=0x7f080226;

  public static final int m3_tabs_line_indicator=0x7f080227;

  public static final int m3_tabs_rounded_line_indicator=0x7f080228;

  public static final int m3_tabs_transparent_background=0x7f080229;

  /**
   * The material_ group has 10 constants starting at position 503 (0x22a) and ending at
   * 0x7f080233.
   */
  public static final int material_cursor_drawable=0x7f08022a;

  public static final int material_ic_calendar_black_24dp=0x7f08022b;

  public static final int material_ic_clear_black_24dp=0x7f08022c;

  public static final int material_ic_edit_black_24dp=0x7f08022d;

  public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f08022e;

  public static final int material_ic_keyboard_arrow_next_black_24dp=0x7f08022f;

  public static final int material_ic_keyboard_arrow_previous_black_24dp=0x7f080230;

  public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f080231;

  public static final int material_ic_menu_arrow_down_black_24dp=0x7f080232;

  public static final int material_ic_menu_arrow_up_black_24dp=0x7f080233;

  /**
   * The two mrb_ entries take positions 513 and 514 (0x234 and 0x235), before mtrl_ because 'r' is
   * below 't'.
   */
  public static final int mrb_star_empty=0x7f080234;

  public static final int mrb_star_full=0x7f080235;

  /**
   * The mtrl_ group starts at position 515 (0x236) and ends at 0x7f08023f with the tabs indicator.
   */
  public static final int mtrl_dialog_background=0x7f080236;

  public static final int mtrl_dropdown_arrow=0x7f080237;

  public static final int mtrl_ic_arrow_drop_down=0x7f080238;

  public static final int mtrl_ic_arrow_drop_up=0x7f080239;

  public static final int mtrl_ic_cancel=0x7f08023a;

  public static final int mtrl_ic_error=0x7f08023b;

  public static final int mtrl_navigation_bar_item_background=0x7f08023c;

  public static final int mtrl_popupmenu_background=0x7f08023d;

  public static final int mtrl_popupmenu_background_overlay=0x7f08023e;

  public static final int mtrl_tabs_default_indicator=0x7f08023f;

  public static final int navigation_empty_icon=0x7f080240;

  /**
   * The notification_ group begins at position 526 (0x241). notify_panel_notification_icon_bg
   * comes after it at 0x7f08024c because "notifi" sorts below "notify".
   */
  public static final int notification_action_background=0x7f080241;

  public static final int notification_bg=0x7f080242;

  public static final int notification_bg_low=0x7f080243;

  public static final int notification_bg_low_normal=0x7f080244;

  public static final int notification_bg_low_pressed=0x7f080245;

  public static final int notification_bg_normal=0x7f080246;

  public static final int notification_bg_normal_pressed=0x7f080247;

  public static final int notification_icon_background=0x7f080248;

  public static final int notification_template_icon_bg=0x7f080249;

  public static final int notification_template_icon_low_bg=0x7f08024a;

  public static final int notification_tile_bg=0x7f08024b;

  public static final int notify_panel_notification_icon_bg=0x7f08024c;

  /**
   * Six numbered entries at positions 538 to 543: 0x33 + 538 = 0x24d for _1, through 0x252 for _6.
   * Digits 1 to 6 are single characters, so text order matches numeric order here.
   */
  public static final int photo_example_1=0x7f08024d;

  public static final int photo_example_2=0x7f08024e;

  public static final int photo_example_3=0x7f08024f;

  public static final int photo_example_4=0x7f080250;

  public static final int photo_example_5=0x7f080251;

  public static final int photo_example_6=0x7f080252;

  /**
   * The selector_ group starts at position 544 (0x253) and has 12 fields ending at 0x7f08025e.
   */
  public static final int selector_call_accept=0x7f080253;

  public static final int selector_call_reject=0x7f080254;

  public static final int selector_custom_button=0x7f080255;

  public static final int selector_custom_button_8dp=0x7f080256;

  public static final int selector_custom_button_gradient_8dp=0x7f080257;

  public static final int selector_custom_button_text=0x7f080258;

  public static final int selector_google=0x7f080259;

  public static final int selector_message_sticky=0x7f08025a;

  public static final int selector_page_state_refresh_button=0x7f08025b;

  public static final int selector_radio_button=0x7f08025c;

  public static final int selector_text_chat_send=0x7f08025d;

  public static final int selector_work_mode=0x7f08025e;

  /**
   * The shape_ prefix group starts at position 556 (0x25f) and runs to position 613 (0x7f080298),
   * which is 58 constants.
   */
  public static final int shape_ai_message_container_border=0x7f08025f;

  public static final int shape_ai_message_header=0x7f080260;

  public static final int shape_apply_now_tv_gray=0x7f080261;

  public static final int shape_back_to_home=0x7f080262;

  public static final int shape_become_anchor_et=0x7f080263;

  public static final int shape_bg_match_recruiting_module=0x7f080264;

  public static final int shape_bg_reject_reason=0x7f080265;

  public static final int shape_bg_under_review=0x7f080266;

  public static final int shape_call_statistics_negative_view=0x7f080267;

  public static final int shape_call_statistics_positive_view=0x7f080268;

  public static final int shape_confirm_language=0x7f080269;

  public static final int shape_custom_button_disable=0x7f08026a;

  public static final int shape_custom_button_disable_8dp=0x7f08026b;

  public static final int shape_custom_button_gradient_disable_8dp=0x7f08026c;

  public static final int shape_custom_button_gradient_normal_8dp=0x7f08026d;

  public static final int shape_custom_button_normal=0x7f08026e;

  public static final int shape_custom_button_normal_8dp=0x7f08026f;

  public static final int shape_custom_button_pressed=0x7f080270;

  public static final int shape_custom_button_pressed_8dp=0x7f080271;

  public static final int shape_custom_stroke_2dp=0x7f080272;

  public static final int shape_delete_friend=0x7f080273;

  /**
   * These four names differ only in a final digit, so they take four consecutive ids, 0x7f080274
   * to 0x7f080277. tag_n maps to 0x7f080273 + n.
   */
  public static final int shape_edie_profile_tag_1=0x7f080274;

  public static final int shape_edie_profile_tag_2=0x7f080275;

  public static final int shape_edie_profile_tag_3=0x7f080276;

  public static final int shape_edie_profile_tag_4=0x7f080277;

  public static final int shape_edt_cursor=0x7f080278;

  public static final int shape_guide_point_normal=0x7f080279;

  public static final int shape_guide_point_selected=0x7f08027a;

  public static final int shape_has_verify_phone_number_tv=0x7f08027b;

  public static final int shape_home_tab_selected=0x7f08027c;

  public static final int shape_how_to_become_anchor_item=0x7f08027d;

  public static final int shape_how_to_become_anchor_item_error=0x7f08027e;

  public static final int shape_how_to_become_anchor_item_num=0x7f08027f;

  public static final int shape_how_to_become_anchor_item_num_error=0x7f080280;

  public static final int shape_main_profile_video=0x7f080281;

  public static final int shape_match_recruiting_gradient=0x7f080282;

  public static final int shape_me_point_coins_info=0x7f080283;

  public static final int shape_me_today=0x7f080284;

  public static final int shape_message_sticky_normal=0x7f080285;

  public static final int shape_message_sticky_pressed=0x7f080286;

  public static final int shape_message_tag=0x7f080287;

  public static final int shape_normal_task_progress_normal_point=0x7f080288;

  public static final int shape_normal_task_progress_primary_point=0x7f080289;

  public static final int shape_number_input_finish=0x7f08028a;

  public static final int shape_number_input_now=0x7f08028b;

  public static final int shape_number_wait_input=0x7f08028c;

  public static final int shape_offline_point=0x7f08028d;

  public static final int shape_online_point=0x7f08028e;

  public static final int shape_remove_blur_tip=0x7f08028f;

  public static final int shape_rv_divider_line=0x7f080290;

  public static final int shape_rv_divider_line_1dp=0x7f080291;

  /**
   * shape_solid_color_ sorts before shape_solid_common_ because 'l' is below 'm' at the eighth
   * character after "shape_solid_c", giving 0x7f080292 then 0x7f080293.
   */
  public static final int shape_solid_color_primary_8dp=0x7f080292;

  public static final int shape_solid_common_bg_16dp=0x7f080293;

  public static final int shape_solid_common_bg_8dp=0x7f080294;

  public static final int shape_solid_white_16dp=0x7f080295;

  public static final int shape_solid_white_8dp=0x7f080296;

  public static final int shape_unread_dot=0x7f080297;

  public static final int shape_upload=0x7f080298;

  /**
   * The test_ pair sits at positions 614 and 615 (0x299 and 0x29a). They are constants like the
   * others and carry no special handling in this class.
   */
  public static final int test_custom_background=0x7f080299;

  public static final int test_level_drawable=0x7f08029a;

  /**
   * The tooltip_ dark and light frames take positions 616 and 617, which is 0x7f08029b and
   * 0x7f08029c.
   */
  public static final int tooltip_frame_dark=0x7f08029b;

  public static final int tooltip_frame_light=0x7f08029c;

  /**
   * The ucrop_ group starts at position 618: 0x33 + 618 = 669 = 0x29d. It holds the last 19
   * constants of the table.
   */
  public static final int ucrop_crop=0x7f08029d;

  public static final int ucrop_ic_angle=0x7f08029e;

  public static final int ucrop_ic_crop=0x7f08029f;

  public static final int ucrop_ic_crop_unselected=0x7f0802a0;

  public static final int ucrop_ic_cross=0x7f0802a1;

  public static final int ucrop_ic_done=0x7f0802a2;

  public static final int ucrop_ic_next=0x7f0802a3;

  public static final int ucrop_ic_reset=0x7f0802a4;

  public static final int ucrop_ic_rotate=0x7f0802a5;

  public static final int ucrop_ic_rotate_unselected=0x7f0802a6;

  public static final int ucrop_ic_scale=0x7f0802a7;

  public static final int ucrop_ic_scale_unselected=0x7f0802a8;

  public static final int ucrop_rotate=0x7f0802a9;

  public static final int ucrop_scale=0x7f0802aa;

  public static final int ucrop_shadow_upside=0x7f0802ab;

  public static final int ucrop_vector_ic_crop=0x7f0802ac;

  public static final int ucrop_vector_loader=0x7f0802ad;

  public static final int ucrop_vector_loader_animated=0x7f0802ae;

  /**
   * Final constant, at position 636: 0x33 + 636 = 687 = 0x2af. Highest id in this class; no field
   * has a larger value.
   */
  public static final int ucrop_wrapper_controls_shape=0x7f0802af;

  /**
   * Private no-argument constructor, the class's only constructor, so no instance can be created
   * from outside. The constants are reached only through the class name.
   */
  private R$drawable() {}
}
