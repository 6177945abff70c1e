/*
 * Holds a flat table of named int constants, one per drawable name, which other code reads
 * directly as DrawableIds.name with no lookup, state or logic. Each field is a compile-time
 * constant, so javac copies its number into every class that reads it, and a changed value here
 * reaches already-compiled callers only once they are rebuilt too. The 175 values lie between
 * 2131099649 and 2131099826. They rise with each declaration, in the same order as the names sort,
 * and none repeats, so they can serve as switch case labels without a duplicate-label compile
 * error.
 */
package com.calroza.jkyhds;

/**
 * Being final, the class cannot be subclassed, and because every member is static, callers reach
 * the values through the class name alone. No value here falls inside the LayoutIds range
 * (2131296256 to 2131296358) or the StringIds range (2131427328 to 2131427383), so comparing an id
 * from this class with one from either of those is always unequal.
 */
public final class DrawableIds {
  /**
   * First and smallest value; the following entries count up from it by one until the first gap,
   * so the eighth entry, abc_btn_default_mtrl_shape, is 2131099649 + 7 = 2131099656.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131099649;
  public static final int abc_action_bar_item_background_material = 2131099650;
  public static final int abc_btn_borderless_material = 2131099651;
  public static final int abc_btn_check_material = 2131099652;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131099653;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131099654;
  public static final int abc_btn_colored_material = 2131099655;
  public static final int abc_btn_default_mtrl_shape = 2131099656;
  public static final int abc_btn_radio_material = 2131099657;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131099658;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131099659;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131099660;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131099661;
  public static final int abc_cab_background_internal_bg = 2131099662;
  public static final int abc_cab_background_top_material = 2131099663;
  public static final int abc_cab_background_top_mtrl_alpha = 2131099664;
  public static final int abc_control_background_material = 2131099665;
  public static final int abc_dialog_material_background = 2131099666;
  public static final int abc_edit_text_material = 2131099667;
  public static final int abc_ic_ab_back_material = 2131099668;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131099669;
  public static final int abc_ic_clear_material = 2131099670;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131099671;
  public static final int abc_ic_go_search_api_material = 2131099672;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131099673;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131099674;
  public static final int abc_ic_menu_overflow_material = 2131099675;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131099676;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131099677;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131099678;
  public static final int abc_ic_search_api_material = 2131099679;
  public static final int abc_ic_star_black_16dp = 2131099680;
  public static final int abc_ic_star_black_36dp = 2131099681;
  public static final int abc_ic_star_black_48dp = 2131099682;
  public static final int abc_ic_star_half_black_16dp = 2131099683;
  public static final int abc_ic_star_half_black_36dp = 2131099684;
  public static final int abc_ic_star_half_black_48dp = 2131099685;
  public static final int abc_ic_voice_search_api_material = 2131099686;
  public static final int abc_item_background_holo_dark = 2131099687;
  public static final int abc_item_background_holo_light = 2131099688;
  /**
   * Jumps by two from the previous 2131099688, so no constant in this class holds 2131099689; code
   * that steps through the ids by adding one to the first value would hit a number with no name
   * here.
   */
  public static final int abc_list_divider_mtrl_alpha = 2131099690;
  public static final int abc_list_focused_holo = 2131099691;
  public static final int abc_list_longpressed_holo = 2131099692;
  public static final int abc_list_pressed_holo_dark = 2131099693;
  public static final int abc_list_pressed_holo_light = 2131099694;
  public static final int abc_list_selector_background_transition_holo_dark = 2131099695;
  public static final int abc_list_selector_background_transition_holo_light = 2131099696;
  public static final int abc_list_selector_disabled_holo_dark = 2131099697;
  public static final int abc_list_selector_disabled_holo_light = 2131099698;
  public static final int abc_list_selector_holo_dark = 2131099699;
  public static final int abc_list_selector_holo_light = 2131099700;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131099701;
  public static final int abc_popup_background_mtrl_mult = 2131099702;
  public static final int abc_ratingbar_indicator_material = 2131099703;
  public static final int abc_ratingbar_material = 2131099704;
  public static final int abc_ratingbar_small_material = 2131099705;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131099706;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131099707;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131099708;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131099709;
  public static final int abc_scrubber_track_mtrl_alpha = 2131099710;
  public static final int abc_seekbar_thumb_material = 2131099711;
  public static final int abc_seekbar_tick_mark_material = 2131099712;
  public static final int abc_seekbar_track_material = 2131099713;
  public static final int abc_spinner_mtrl_am_alpha = 2131099714;
  public static final int abc_spinner_textfield_background_material = 2131099715;
  public static final int abc_switch_thumb_material = 2131099716;
  public static final int abc_switch_track_mtrl_alpha = 2131099717;
  public static final int abc_tab_indicator_material = 2131099718;
  public static final int abc_tab_indicator_mtrl_alpha = 2131099719;
  public static final int abc_text_cursor_material = 2131099720;
  public static final int abc_text_select_handle_left_mtrl_dark = 2131099721;
  public static final int abc_text_select_handle_left_mtrl_light = 2131099722;
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131099723;
  public static final int abc_text_select_handle_middle_mtrl_light = 2131099724;
  public static final int abc_text_select_handle_right_mtrl_dark = 2131099725;
  public static final int abc_text_select_handle_right_mtrl_light = 2131099726;
  public static final int abc_textfield_activated_mtrl_alpha = 2131099727;
  public static final int abc_textfield_default_mtrl_alpha = 2131099728;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131099729;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131099730;
  public static final int abc_textfield_search_material = 2131099731;
  public static final int abc_vector_test = 2131099732;
  /**
   * The names stop sharing the abc_ prefix here, but the numbering carries straight on: app_icon
   * is 2131099733, one above abc_vector_test's 2131099732.
   */
  public static final int app_icon = 2131099733;
  public static final int back_holo_dark_no_trim_no_padding = 2131099734;
  public static final int back_white = 2131099735;
  public static final int back_white_jt = 2131099736;
  public static final int big_file_icon = 2131099737;
  public static final int check_holo_dark_no_padding_no_trim = 2131099738;
  public static final int check_holo_dark_no_padding_trimmed = 2131099739;
  public static final int checkbox_style = 2131099740;
  public static final int clear_done = 2131099741;
  public static final int clear_no = 2131099742;
  public static final int clear_normal_icon = 2131099743;
  public static final int clear_selected_icon = 2131099744;
  /**
   * The ten convention_ entries take the unbroken run 2131099745 through 2131099754.
   */
  public static final int convention_apk_icon = 2131099745;
  public static final int convention_app_icon = 2131099746;
  public static final int convention_file_icon = 2131099747;
  public static final int convention_muisc_icon = 2131099748;
  public static final int convention_normal_icon = 2131099749;
  public static final int convention_photo_icon = 2131099750;
  public static final int convention_qq_icon = 2131099751;
  public static final int convention_selected_icon = 2131099752;
  public static final int convention_video_icon = 2131099753;
  public static final int convention_vx_icon = 2131099754;
  public static final int divider = 2131099755;
  /**
   * The fourteen drawable_ entries that start here run one apart from 2131099756 to 2131099769,
   * and file_all_icon continues at 2131099770.
   */
  public static final int drawable_delete_no_bg = 2131099756;
  public static final int drawable_delete_yes_bg = 2131099757;
  public static final int drawable_dialog_bg = 2131099758;
  public static final int drawable_index_content_bg = 2131099759;
  public static final int drawable_index_top_bg = 2131099760;
  public static final int drawable_index_top_red_bg = 2131099761;
  public static final int drawable_index_top_sm_bg = 2131099762;
  public static final int drawable_notification_manager_but_bg = 2131099763;
  public static final int drawable_qx_btn_bg = 2131099764;
  public static final int drawable_wx_clear_but_bg = 2131099765;
  public static final int drawable_wx_clear_file_but = 2131099766;
  public static final int drawable_wx_clear_top_bg = 2131099767;
  public static final int drawable_wx_mine_come_bg = 2131099768;
  public static final int drawable_wx_mine_emjo_bg = 2131099769;
  public static final int file_all_icon = 2131099770;
  public static final int file_icon_apk = 2131099771;
  public static final int file_icon_doc = 2131099772;
  public static final int file_icon_music = 2131099773;
  public static final int file_icon_other = 2131099774;
  public static final int file_icon_pdf = 2131099775;
  public static final int file_icon_ppt = 2131099776;
  public static final int file_icon_txt = 2131099777;
  public static final int file_icon_xls = 2131099778;
  public static final int file_icon_zip = 2131099779;
  public static final int file_searcher_file_icon = 2131099780;
  public static final int ic_folder = 2131099781;
  /**
   * Jumps by three from ic_folder's 2131099781, leaving 2131099782 and 2131099783 without a
   * constant here. From this entry on, an entry's position is two less than its offset from the
   * first value: ic_more_vert_black_24dp is the 133rd entry but sits 135 above 2131099649.
   */
  public static final int ic_more_vert_black_24dp = 2131099784;
  public static final int ico_back_black_yes = 2131099785;
  public static final int image_icon = 2131099786;
  /**
   * in is an ordinary Java identifier, not a reserved word, so the field compiles as written; it
   * sorts before in_red and info_icon and so takes the smaller value.
   */
  public static final int in = 2131099787;
  public static final int in_red = 2131099788;
  public static final int info_icon = 2131099789;
  public static final int jiasu_icon = 2131099790;
  public static final int lately_file_icon = 2131099791;
  public static final int loading_drawable = 2131099792;
  /**
   * The notification_ entries fill the eleven consecutive values 2131099793 through 2131099803
   * with no gap.
   */
  public static final int notification_action_background = 2131099793;
  public static final int notification_bg = 2131099794;
  public static final int notification_bg_low = 2131099795;
  public static final int notification_bg_low_normal = 2131099796;
  public static final int notification_bg_low_pressed = 2131099797;
  public static final int notification_bg_normal = 2131099798;
  public static final int notification_bg_normal_pressed = 2131099799;
  public static final int notification_icon_background = 2131099800;
  public static final int notification_template_icon_bg = 2131099801;
  public static final int notification_template_icon_low_bg = 2131099802;
  public static final int notification_tile_bg = 2131099803;
  public static final int notifition = 2131099804;
  public static final int notify_panel_notification_icon_bg = 2131099805;
  public static final int out = 2131099806;
  public static final int out_red = 2131099807;
  public static final int qq_icon = 2131099808;
  public static final int right_icon = 2131099809;
  public static final int search_bg = 2131099810;
  public static final int search_icon = 2131099811;
  public static final int sel_check = 2131099812;
  public static final int sel_nor = 2131099813;
  public static final int select_all_holo_dark_no_padding_no_trim = 2131099814;
  public static final int tooltip_frame_dark = 2131099815;
  public static final int tooltip_frame_light = 2131099816;
  public static final int unin_icon = 2131099817;
  public static final int video_icon = 2131099818;
  /**
   * Sorts ahead of the wx_clear_ names because 'a' precedes 'e' at the sixth character, so it
   * takes the smaller value 2131099819.
   */
  public static final int wx_claer_pyq = 2131099819;
  public static final int wx_clear_emjo = 2131099820;
  public static final int wx_clear_other = 2131099821;
  public static final int wx_clear_rb = 2131099822;
  public static final int wx_icon = 2131099823;
  public static final int wx_mine_come = 2131099824;
  public static final int wx_mine_emjo = 2131099825;
  /**
   * Last and largest value, 2131099826. A new entry needs a number not used in this class and
   * outside the LayoutIds and StringIds ranges; otherwise the no-duplicate and no-overlap
   * properties stop holding.
   */
  public static final int wx_voice_icon = 2131099826;
}
