/*
 * Maps each layout name to a fixed int constant that callers read statically as LayoutIds.name,
 * with no state, methods or lookup. Every field is a compile-time constant whose number is copied
 * into the reading class when it is compiled, so callers must be recompiled before a change here
 * reaches them. The 98 values lie between 2131296256 and 2131296358, grow with each declaration in
 * name order, and are all distinct.
 */
package com.calroza.jkyhds;

/**
 * Final, with only static members, so it acts as a namespace. Its whole range lies above every
 * DrawableIds value and below every StringIds value, so ids from the three classes never collide.
 */
public final class LayoutIds {
  public static final int abc_action_bar_title_item = 2131296256;
  public static final int abc_action_bar_up_container = 2131296257;
  public static final int abc_action_menu_item_layout = 2131296258;
  public static final int abc_action_menu_layout = 2131296259;
  public static final int abc_action_mode_bar = 2131296260;
  public static final int abc_action_mode_close_item_material = 2131296261;
  public static final int abc_activity_chooser_view = 2131296262;
  public static final int abc_activity_chooser_view_list_item = 2131296263;
  public static final int abc_alert_dialog_button_bar_material = 2131296264;
  public static final int abc_alert_dialog_material = 2131296265;
  public static final int abc_alert_dialog_title_material = 2131296266;
  /**
   * Skips 2131296267 after abc_alert_dialog_title_material's 2131296266. This is the first of five
   * gaps in the class; the others fall just before 2131296284, 2131296293, 2131296300 and
   * 2131296310.
   */
  public static final int abc_dialog_title_material = 2131296268;
  public static final int abc_expanded_menu_layout = 2131296269;
  public static final int abc_list_menu_item_checkbox = 2131296270;
  public static final int abc_list_menu_item_icon = 2131296271;
  public static final int abc_list_menu_item_layout = 2131296272;
  public static final int abc_list_menu_item_radio = 2131296273;
  public static final int abc_popup_menu_header_item_layout = 2131296274;
  public static final int abc_popup_menu_item_layout = 2131296275;
  public static final int abc_screen_content_include = 2131296276;
  public static final int abc_screen_simple = 2131296277;
  public static final int abc_screen_simple_overlay_action_mode = 2131296278;
  public static final int abc_screen_toolbar = 2131296279;
  public static final int abc_search_dropdown_item_icons_2line = 2131296280;
  public static final int abc_search_view = 2131296281;
  public static final int abc_select_dialog_material = 2131296282;
  /**
   * The activity_ entries begin here at 2131296284. Because 2131296292 and 2131296299 are unused,
   * their twenty-two values spread over 24 numbers, ending at 2131296307.
   */
  public static final int activity_apk_manager = 2131296284;
  public static final int activity_apps_manager = 2131296285;
  public static final int activity_audio_clear = 2131296286;
  public static final int activity_big_file = 2131296287;
  public static final int activity_date_file = 2131296288;
  public static final int activity_file_manager = 2131296289;
  public static final int activity_files = 2131296290;
  public static final int activity_image_clear = 2131296291;
  public static final int activity_memory_clean = 2131296293;
  public static final int activity_notification_manager = 2131296294;
  public static final int activity_qq_files = 2131296295;
  public static final int activity_qqclear = 2131296296;
  public static final int activity_scan_list = 2131296297;
  public static final int activity_search_files = 2131296298;
  public static final int activity_video_clear = 2131296300;
  public static final int activity_video_palyer = 2131296301;
  public static final int activity_wx_download = 2131296302;
  public static final int activity_wx_emoji = 2131296303;
  public static final int activity_wxclear = 2131296304;
  public static final int activity_wxfiles = 2131296305;
  public static final int activity_yhds = 2131296306;
  public static final int activity_yhds_main = 2131296307;
  public static final int big_file_item = 2131296308;
  /**
   * Follows big_file_item's 2131296308 with a jump of two. No gap follows, so the remaining 49
   * entries run one apart from 2131296310 through 2131296358.
   */
  public static final int dialog_delete_confirm = 2131296310;
  public static final int dialog_usage = 2131296311;
  public static final int file_item = 2131296312;
  public static final int file_searcher_item = 2131296313;
  public static final int file_searcher_main = 2131296314;
  public static final int fragment_clear = 2131296315;
  public static final int fragment_convention = 2131296316;
  public static final int fragment_doc_file = 2131296317;
  public static final int fragment_pdf_file = 2131296318;
  public static final int fragment_ppt_file = 2131296319;
  public static final int fragment_qq_file = 2131296320;
  public static final int fragment_qq_image = 2131296321;
  public static final int fragment_qq_video = 2131296322;
  public static final int fragment_qq_voice = 2131296323;
  public static final int fragment_txt_file = 2131296324;
  public static final int fragment_wx_image = 2131296325;
  public static final int fragment_wx_mine = 2131296326;
  public static final int fragment_wx_video = 2131296327;
  public static final int fragment_wx_voice = 2131296328;
  public static final int fragment_xls_file = 2131296329;
  public static final int image_item = 2131296330;
  public static final int item_app_layout = 2131296331;
  public static final int item_data = 2131296332;
  public static final int item_defualt_nolayout = 2131296333;
  public static final int item_pinned_header = 2131296334;
  public static final int item_pinned_header_time = 2131296335;
  public static final int layout_base_tool_bar = 2131296336;
  public static final int my_file_item = 2131296337;
  public static final int notification_action = 2131296338;
  public static final int notification_action_tombstone = 2131296339;
  public static final int notification_template_custom_big = 2131296340;
  public static final int notification_template_icon_group = 2131296341;
  public static final int notification_template_part_chronometer = 2131296342;
  public static final int notification_template_part_time = 2131296343;
  public static final int select_dialog_item_material = 2131296344;
  public static final int select_dialog_multichoice_material = 2131296345;
  public static final int select_dialog_singlechoice_material = 2131296346;
  public static final int support_simple_spinner_dropdown_item = 2131296347;
  public static final int video_item = 2131296348;
  /**
   * The ten entries from here to the end take the consecutive values 2131296349 through
   * 2131296358.
   */
  public static final int wx_download_file_item = 2131296349;
  public static final int wx_emoji_item = 2131296350;
  public static final int wx_image_item = 2131296351;
  public static final int wx_item_download_file_layout = 2131296352;
  public static final int wx_item_emoji_layout = 2131296353;
  public static final int wx_item_img_layout = 2131296354;
  public static final int wx_item_video_layout = 2131296355;
  public static final int wx_item_voice_layout = 2131296356;
  public static final int wx_video_item = 2131296357;
  /**
   * Last and largest value, 2131296358, which is 102 above the first. The span therefore covers
   * 103 numbers, and with five of them unused that leaves 98 constants.
   */
  public static final int wx_voice_item = 2131296358;
}
