/*
 * Lists named int constants for text resources, read directly as StringIds.name with no state or
 * logic. As compile-time constants, the values are inlined into callers, which must be rebuilt
 * after any change here. The 46 values run from 2131427328 to 2131427383 in ascending declaration
 * order, are all distinct, and sit above every value in the other two classes.
 */
package com.calroza.jkyhds;

/**
 * Final and static-only, so it needs no instance and is reached through the class name.
 */
public final class StringIds {
  public static final int abc_action_bar_home_description = 2131427328;
  public static final int abc_action_bar_up_description = 2131427329;
  public static final int abc_action_menu_overflow_description = 2131427330;
  public static final int abc_action_mode_done = 2131427331;
  public static final int abc_activity_chooser_view_see_all = 2131427332;
  public static final int abc_activitychooserview_choose_application = 2131427333;
  public static final int abc_capital_off = 2131427334;
  public static final int abc_capital_on = 2131427335;
  public static final int abc_font_family_body_1_material = 2131427336;
  public static final int abc_font_family_body_2_material = 2131427337;
  public static final int abc_font_family_button_material = 2131427338;
  public static final int abc_font_family_caption_material = 2131427339;
  public static final int abc_font_family_display_1_material = 2131427340;
  public static final int abc_font_family_display_2_material = 2131427341;
  public static final int abc_font_family_display_3_material = 2131427342;
  public static final int abc_font_family_display_4_material = 2131427343;
  public static final int abc_font_family_headline_material = 2131427344;
  public static final int abc_font_family_menu_material = 2131427345;
  public static final int abc_font_family_subhead_material = 2131427346;
  public static final int abc_font_family_title_material = 2131427347;
  /**
   * Jumps from 2131427347 to 2131427358, so the ten numbers 2131427348 through 2131427357 have no
   * constant here. From this entry on, the nth entry equals 2131427328 + (n - 1) + 10; for example
   * abc_search_hint, the 21st, is 2131427358.
   */
  public static final int abc_search_hint = 2131427358;
  public static final int abc_searchview_description_clear = 2131427359;
  public static final int abc_searchview_description_query = 2131427360;
  public static final int abc_searchview_description_search = 2131427361;
  public static final int abc_searchview_description_submit = 2131427362;
  public static final int abc_searchview_description_voice = 2131427363;
  public static final int abc_shareactionprovider_share_with = 2131427364;
  public static final int abc_shareactionprovider_share_with_application = 2131427365;
  public static final int abc_toolbar_collapse_description = 2131427366;
  /**
   * The first name without the abc_ prefix, which continues the count directly at 2131427367.
   */
  public static final int app_name = 2131427367;
  public static final int dialog_message = 2131427368;
  public static final int done = 2131427369;
  public static final int file_last_modified_time = 2131427370;
  public static final int file_name = 2131427371;
  public static final int file_path = 2131427372;
  public static final int file_searcher_cancel = 2131427373;
  public static final int file_searcher_cancel_search = 2131427374;
  public static final int file_searcher_confirm = 2131427375;
  public static final int file_searcher_no_result_found = 2131427376;
  public static final int file_searcher_searching = 2131427377;
  public static final int file_searcher_searching_completed = 2131427378;
  public static final int file_size = 2131427379;
  public static final int search_finish = 2131427380;
  public static final int search_menu_title = 2131427381;
  public static final int select_all = 2131427382;
  /**
   * Last and largest value, 2131427383, held by the 46th constant.
   */
  public static final int status_bar_notification_info_overflow = 2131427383;
}
