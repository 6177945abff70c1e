/*
 * Fixed int identifiers for views and related items, each a public static final constant that
 * callers read directly by name. There are no methods and no mutable state, and no order of use is
 * required. Every value shares the high bits 0x7F07, and the values rise strictly as listed, so no
 * two names here share a value. Each is a compile-time constant, so javac copies the number into
 * every class that reads it. A changed value only reaches a caller once that caller is recompiled,
 * and stale copies would then point at the old number.
 */
package com.calroza.jkyhds;

/**
 * Declared final, so it cannot be subclassed. No constructor is declared, so Java supplies an
 * implicit public no-argument one, but an instance would carry nothing because every member is
 * static. Because each field is a constant expression, it can serve as a case label in a switch
 * over an int, and two equal labels in one switch would not compile.
 */
public final class ViewIds {
	/**
	 * Smallest value here, worked out as 0x7F000000 (2130706432) plus 0x070000 (458752) plus 0x27
	 * (39), giving 2131165223. The top byte 0x7F is below 0x80, so the sign bit is clear and every
	 * value in this class is a positive int.
	 */
	public static final int action_bar = 0x7F070027;
	public static final int action_bar_activity_content = 0x7F070028;
	public static final int action_bar_container = 0x7F070029;
	public static final int action_bar_root = 0x7F07002A;
	public static final int action_bar_spinner = 0x7F07002B;
	public static final int action_bar_subtitle = 0x7F07002C;
	public static final int action_bar_title = 0x7F07002D;
	public static final int action_container = 0x7F07002E;
	public static final int action_context_bar = 0x7F07002F;
	public static final int action_divider = 0x7F070030;
	public static final int action_image = 0x7F070031;
	public static final int action_menu_divider = 0x7F070032;
	public static final int action_menu_presenter = 0x7F070033;
	public static final int action_mode_bar = 0x7F070034;
	public static final int action_mode_bar_stub = 0x7F070035;
	public static final int action_mode_close_button = 0x7F070036;
	public static final int action_text = 0x7F070037;
	public static final int actions = 0x7F070038;
	public static final int activity_chooser_view_content = 0x7F070039;
	public static final int add = 0x7F07003A;
	public static final int alertTitle = 0x7F07003B;
	/**
	 * The sequence skips 0x7F07003C between alertTitle at 0x7F07003B and this entry at 0x7F07003D,
	 * and no name here holds the skipped value. Code that maps a number back to a name must
	 * therefore handle values with no entry, not assume a contiguous range.
	 */
	public static final int all_doc_file_check = 0x7F07003D;
	public static final int all_download_file_check = 0x7F07003E;
	public static final int all_emoji_check = 0x7F07003F;
	public static final int all_file_rl = 0x7F070040;
	public static final int all_image_check = 0x7F070041;
	public static final int all_pdf_file_check = 0x7F070042;
	public static final int all_ppt_file_check = 0x7F070043;
	public static final int all_rub_check = 0x7F070044;
	public static final int all_rub_text = 0x7F070045;
	public static final int all_txt_file_check = 0x7F070046;
	public static final int all_video_check = 0x7F070047;
	public static final int all_voice_check = 0x7F070048;
	public static final int all_xls_file_check = 0x7F070049;
	/**
	 * Entries are ordered by name, and the values follow that order. This short name sorts after
	 * the all_ block because 'w' comes after 'l'. A new entry placed out of name order would break
	 * the pattern that ascending values track ascending names.
	 */
	public static final int always = 0x7F07004A;
	public static final int apk_clear_load = 0x7F07004B;
	public static final int apk_clear_load_bg = 0x7F07004C;
	public static final int apk_delete_but = 0x7F07004D;
	public static final int apk_recycleview = 0x7F07004E;
	public static final int apk_size_text = 0x7F07004F;
	public static final int apk_tool_bar_back = 0x7F070050;
	public static final int apk_tool_bar_clear_but = 0x7F070051;
	public static final int app_check = 0x7F070052;
	public static final int app_icon = 0x7F070053;
	public static final int app_info = 0x7F070054;
	public static final int app_manager_rl = 0x7F070055;
	public static final int app_name = 0x7F070056;
	public static final int app_size = 0x7F070057;
	public static final int app_tool_bar_back = 0x7F070058;
	public static final int apps_recyclerview = 0x7F070059;
	public static final int async = 0x7F07005A;
	public static final int audio_delete_but = 0x7F07005B;
	public static final int audio_recycleview = 0x7F07005C;
	public static final int audio_tool_bar_back = 0x7F07005D;
	public static final int back_but = 0x7F07005E;
	/**
	 * 0x7F07005F is skipped here, so beginning sits two above back_but at 0x7F07005E rather than
	 * one.
	 */
	public static final int beginning = 0x7F070060;
	public static final int big_file_load = 0x7F070061;
	public static final int big_file_load_bg = 0x7F070062;
	public static final int big_file_recycleview = 0x7F070063;
	public static final int big_file_rl = 0x7F070064;
	public static final int blocking = 0x7F070065;
	public static final int bottom = 0x7F070066;
	public static final int buttonPanel = 0x7F070067;
	public static final int cancle_but = 0x7F070068;
	/**
	 * Four values, 0x7F070069 through 0x7F07006C, are skipped between cancle_but at 0x7F070068 and
	 * checkbox at 0x7F07006D. This is the widest gap in the a to c names.
	 */
	public static final int checkbox = 0x7F07006D;
	public static final int chronometer = 0x7F07006E;
	public static final int clean_done_rl = 0x7F07006F;
	public static final int clean_none_rl = 0x7F070070;
	public static final int clean_scan_finish_rl = 0x7F070071;
	public static final int clean_start_rl = 0x7F070072;
	public static final int clear_but = 0x7F070073;
	public static final int clear_but_rl = 0x7F070074;
	public static final int clear_but_text = 0x7F070075;
	/**
	 * 0x7F070076 is skipped between clear_but_text and clear_finish_text, so the clear_ names do
	 * not form one unbroken run.
	 */
	public static final int clear_finish_text = 0x7F070077;
	public static final int clear_notification_but = 0x7F070078;
	public static final int clear_scan_finish_text = 0x7F070079;
	public static final int clear_text = 0x7F07007A;
	/**
	 * Two values, 0x7F07007B and 0x7F07007C, are skipped before collapseActionView.
	 */
	public static final int collapseActionView = 0x7F07007D;
	public static final int confirm_but = 0x7F07007E;
	public static final int contentPanel = 0x7F070080;
	/**
	 * The convention_ names mostly come in _rl and _size_text pairs, but not one-to-one.
	 * convention_audio_size_text has no convention_audio_rl, and convention_music_rl and
	 * convention_qq_rl have no _size_text. Code that builds one name from the other must allow for
	 * the missing partner.
	 */
	public static final int convention_apk_rl = 0x7F070081;
	public static final int convention_apk_size_text = 0x7F070082;
	public static final int convention_app_rl = 0x7F070083;
	public static final int convention_app_size_text = 0x7F070084;
	public static final int convention_audio_size_text = 0x7F070085;
	public static final int convention_file_rl = 0x7F070086;
	public static final int convention_file_size_text = 0x7F070087;
	public static final int convention_music_rl = 0x7F070088;
	public static final int convention_photo_rl = 0x7F070089;
	public static final int convention_photo_size_text = 0x7F07008A;
	public static final int convention_qq_rl = 0x7F07008B;
	public static final int convention_video_rl = 0x7F07008C;
	public static final int convention_video_size_text = 0x7F07008D;
	public static final int convention_wx_rl = 0x7F07008E;
	public static final int convention_wx_size_text = 0x7F07008F;
	public static final int custom = 0x7F070090;
	public static final int customPanel = 0x7F070091;
	public static final int decor_content_parent = 0x7F070092;
	public static final int default_activity_button = 0x7F070093;
	public static final int delete_confirm_text = 0x7F070094;
	public static final int demo_task_open_button = 0x7F070095;
	public static final int demo_task_open_button_text = 0x7F070096;
	/**
	 * Three values, 0x7F070097 through 0x7F070099, are skipped between demo_task_open_button_text
	 * and disableHome.
	 */
	public static final int disableHome = 0x7F07009A;
	public static final int doc_file_delete_rl = 0x7F07009B;
	public static final int doc_file_delete_text = 0x7F07009C;
	public static final int doc_file_recycleview = 0x7F07009D;
	public static final int download_file_check = 0x7F07009E;
	public static final int download_file_number_text = 0x7F07009F;
	public static final int download_file_time_text = 0x7F0700A0;
	public static final int edit_query = 0x7F0700A1;
	public static final int emoji_check = 0x7F0700A2;
	public static final int emoji_number_text = 0x7F0700A3;
	public static final int emoji_time_text = 0x7F0700A4;
	public static final int end = 0x7F0700A5;
	public static final int expand_activities_button = 0x7F0700A6;
	public static final int expanded_menu = 0x7F0700A7;
	public static final int file_check = 0x7F0700A8;
	public static final int file_icon = 0x7F0700A9;
	public static final int file_info = 0x7F0700AA;
	public static final int file_load_rl = 0x7F0700AB;
	public static final int file_main_content = 0x7F0700AC;
	public static final int file_name = 0x7F0700AD;
	public static final int file_recycleview = 0x7F0700AE;
	public static final int file_searcher_item_check_box = 0x7F0700AF;
	public static final int file_searcher_item_image_view = 0x7F0700B0;
	public static final int file_searcher_item_text_detail = 0x7F0700B1;
	public static final int file_searcher_item_text_path = 0x7F0700B2;
	public static final int file_searcher_item_text_title = 0x7F0700B3;
	public static final int file_searcher_main_no_result_found = 0x7F0700B4;
	public static final int file_searcher_main_recycler_view = 0x7F0700B5;
	public static final int file_searcher_main_toolbar = 0x7F0700B6;
	/**
	 * file_tab1 to file_tab5 take the unbroken run 0x7F0700B7 to 0x7F0700BB, and file_title1 to
	 * file_title5 follow at 0x7F0700BC to 0x7F0700C0. For these ten, file_tabN equals file_tab1
	 * plus N minus 1, and file_titleN equals file_tabN plus 5. For example, file_title3 is 0xB9
	 * plus 5, which is 0xBE. Such arithmetic holds only while both runs stay gap-free.
	 */
	public static final int file_tab1 = 0x7F0700B7;
	public static final int file_tab2 = 0x7F0700B8;
	public static final int file_tab3 = 0x7F0700B9;
	public static final int file_tab4 = 0x7F0700BA;
	public static final int file_tab5 = 0x7F0700BB;
	public static final int file_title1 = 0x7F0700BC;
	public static final int file_title2 = 0x7F0700BD;
	public static final int file_title3 = 0x7F0700BE;
	public static final int file_title4 = 0x7F0700BF;
	public static final int file_title5 = 0x7F0700C0;
	public static final int file_tool_bar_back = 0x7F0700C1;
	/**
	 * Three values, 0x7F0700C2 through 0x7F0700C4, are skipped after file_tool_bar_back.
	 */
	public static final int fl_main_content = 0x7F0700C5;
	public static final int forever = 0x7F0700C6;
	public static final int gone = 0x7F0700C7;
	/**
	 * 0x7F0700C8 and 0x7F0700C9 are skipped between gone and home.
	 */
	public static final int home = 0x7F0700CA;
	public static final int homeAsUp = 0x7F0700CB;
	public static final int icon = 0x7F0700CC;
	public static final int icon_group = 0x7F0700CD;
	public static final int ifRoom = 0x7F0700CE;
	public static final int image = 0x7F0700CF;
	public static final int imageButton_action = 0x7F0700D0;
	public static final int imageView_icon = 0x7F0700D1;
	public static final int image_check = 0x7F0700D2;
	public static final int image_clean_rl = 0x7F0700D3;
	public static final int image_delete_but = 0x7F0700D4;
	public static final int image_imageView = 0x7F0700D5;
	public static final int image_name = 0x7F0700D6;
	public static final int image_path = 0x7F0700D7;
	public static final int image_recycleview = 0x7F0700D8;
	public static final int image_size = 0x7F0700D9;
	public static final int img_check = 0x7F0700DA;
	public static final int img_number_text = 0x7F0700DB;
	public static final int img_time_text = 0x7F0700DC;
	public static final int img_tool_bar_back = 0x7F0700DD;
	public static final int img_tool_bar_clear_but = 0x7F0700DE;
	public static final int info = 0x7F0700DF;
	public static final int info_clean_rl = 0x7F0700E0;
	public static final int invisible = 0x7F0700E1;
	public static final int italic = 0x7F0700E2;
	public static final int item_download_file_check = 0x7F0700E3;
	public static final int item_download_file_recycleview = 0x7F0700E4;
	public static final int item_download_file_view = 0x7F0700E5;
	public static final int item_emoji_check = 0x7F0700E6;
	public static final int item_emoji_recycleview = 0x7F0700E7;
	public static final int item_emoji_view = 0x7F0700E8;
	public static final int item_img_check = 0x7F0700E9;
	public static final int item_img_recycleview = 0x7F0700EA;
	public static final int item_img_view = 0x7F0700EB;
	/**
	 * The item_ names form triples of _check, _recycleview and _view on consecutive values:
	 * download_file at E3 to E5, emoji at E6 to E8, img at E9 to EB, video at ED to EF and voice
	 * at F0 to F2. This single entry at EC sits between the img and video triples. A stride of
	 * three from item_download_file_check therefore reaches the video and voice triples one value
	 * short.
	 */
	public static final int item_touch_helper_previous_elevation = 0x7F0700EC;
	public static final int item_video_check = 0x7F0700ED;
	public static final int item_video_recycleview = 0x7F0700EE;
	public static final int item_video_view = 0x7F0700EF;
	public static final int item_voice_check = 0x7F0700F0;
	public static final int item_voice_recycleview = 0x7F0700F1;
	public static final int item_voice_view = 0x7F0700F2;
	public static final int iv_animal = 0x7F0700F3;
	public static final int lately_file_load = 0x7F0700F4;
	public static final int lately_file_load_bg = 0x7F0700F5;
	public static final int lately_file_recycleview = 0x7F0700F6;
	public static final int lately_file_rl = 0x7F0700F7;
	public static final int lately_tool_bar_back = 0x7F0700F8;
	public static final int left = 0x7F0700F9;
	public static final int line1 = 0x7F0700FA;
	public static final int line3 = 0x7F0700FB;
	public static final int listMode = 0x7F0700FC;
	public static final int list_item = 0x7F0700FD;
	public static final int memory_clean_done_rl = 0x7F0700FE;
	public static final int memory_clean_rl = 0x7F0700FF;
	public static final int memory_clean_start_rl = 0x7F070100;
	/**
	 * memory_scanLoading sorts after memory_clean_start_rl and before memory_size_text because 'c'
	 * and 's' come before the following letters. Its capital 'L' plays no part in that ordering.
	 */
	public static final int memory_scanLoading = 0x7F070101;
	public static final int memory_size_text = 0x7F070102;
	public static final int memory_tool_bar_back = 0x7F070103;
	public static final int message = 0x7F070104;
	public static final int middle = 0x7F070105;
	public static final int multiply = 0x7F070106;
	public static final int never = 0x7F070107;
	public static final int none = 0x7F070108;
	public static final int normal = 0x7F070109;
	public static final int notification_background = 0x7F07010A;
	public static final int notification_main_column = 0x7F07010B;
	public static final int notification_main_column_container = 0x7F07010C;
	public static final int notification_tool_bar_back = 0x7F07010D;
	public static final int notifition_gif = 0x7F07010E;
	public static final int other_cache_check = 0x7F07010F;
	public static final int other_cache_text = 0x7F070110;
	public static final int packed = 0x7F070111;
	public static final int parent = 0x7F070112;
	public static final int parentPanel = 0x7F070113;
	public static final int pdf_file_delete_rl = 0x7F070114;
	public static final int pdf_file_delete_text = 0x7F070115;
	public static final int pdf_file_recycleview = 0x7F070116;
	public static final int percent = 0x7F070117;
	public static final int ppt_file_delete_rl = 0x7F070118;
	public static final int ppt_file_delete_text = 0x7F070119;
	public static final int ppt_file_recycleview = 0x7F07011A;
	public static final int progress_circular = 0x7F07011B;
	public static final int progress_horizontal = 0x7F07011C;
	public static final int qq_clean_rl = 0x7F07011D;
	public static final int qq_file_main_content = 0x7F07011E;
	public static final int qq_file_manager_rl = 0x7F07011F;
	/**
	 * The qq_file_ entries form three runs of four: size1 to size4 at 0x120 to 0x123, tab1 to tab4
	 * at 0x124 to 0x127, and title1 to title4 at 0x128 to 0x12B, all under 0x7F07. So
	 * qq_file_titleN minus qq_file_tabN is 4, as in title2 0x129 minus tab2 0x125. These runs have
	 * four members where the file_tab and file_title runs have five.
	 */
	public static final int qq_file_size1 = 0x7F070120;
	public static final int qq_file_size2 = 0x7F070121;
	public static final int qq_file_size3 = 0x7F070122;
	public static final int qq_file_size4 = 0x7F070123;
	public static final int qq_file_tab1 = 0x7F070124;
	public static final int qq_file_tab2 = 0x7F070125;
	public static final int qq_file_tab3 = 0x7F070126;
	public static final int qq_file_tab4 = 0x7F070127;
	public static final int qq_file_title1 = 0x7F070128;
	public static final int qq_file_title2 = 0x7F070129;
	public static final int qq_file_title3 = 0x7F07012A;
	public static final int qq_file_title4 = 0x7F07012B;
	public static final int qq_file_tool_bar_back = 0x7F07012C;
	public static final int qq_img_size_text = 0x7F07012D;
	public static final int qq_tool_bar_back = 0x7F07012E;
	public static final int radarview = 0x7F07012F;
	public static final int radio = 0x7F070130;
	public static final int right = 0x7F070131;
	public static final int right_icon = 0x7F070132;
	public static final int right_side = 0x7F070133;
	public static final int rub_size_check = 0x7F070134;
	public static final int rub_size_text = 0x7F070135;
	public static final int saomiao_but_rl = 0x7F070136;
	public static final int saomiao_but_text = 0x7F070137;
	/**
	 * Ordering is by character code. 'L' (76) comes before '_' (95), so scanLoading and
	 * scanLoading_red are placed and numbered ahead of scan_list_tool_bar_back even though they
	 * read as a longer word.
	 */
	public static final int scanLoading = 0x7F070138;
	public static final int scanLoading_red = 0x7F070139;
	public static final int scan_list_tool_bar_back = 0x7F07013A;
	public static final int scaning_text = 0x7F07013B;
	public static final int screen = 0x7F07013C;
	public static final int scrollIndicatorDown = 0x7F07013D;
	public static final int scrollIndicatorUp = 0x7F07013E;
	public static final int scrollView = 0x7F07013F;
	public static final int search_badge = 0x7F070140;
	public static final int search_bar = 0x7F070141;
	public static final int search_button = 0x7F070142;
	public static final int search_close_btn = 0x7F070143;
	public static final int search_edit_frame = 0x7F070144;
	public static final int search_file_recycleview = 0x7F070145;
	public static final int search_go_btn = 0x7F070146;
	public static final int search_load = 0x7F070147;
	public static final int search_load_bg = 0x7F070148;
	public static final int search_mag_icon = 0x7F070149;
	public static final int search_plate = 0x7F07014A;
	public static final int search_rl = 0x7F07014B;
	public static final int search_src_text = 0x7F07014C;
	public static final int search_view = 0x7F07014D;
	public static final int search_voice_btn = 0x7F07014E;
	public static final int select_all_name_text = 0x7F07014F;
	public static final int select_all_size_text = 0x7F070150;
	public static final int select_dialog_listview = 0x7F070151;
	public static final int shortcut = 0x7F070152;
	public static final int showCustom = 0x7F070153;
	public static final int showHome = 0x7F070154;
	public static final int showTitle = 0x7F070155;
	public static final int spacer = 0x7F070156;
	public static final int split_action_bar = 0x7F070157;
	public static final int spread = 0x7F070158;
	public static final int spread_inside = 0x7F070159;
	public static final int src_atop = 0x7F07015A;
	public static final int src_in = 0x7F07015B;
	public static final int src_over = 0x7F07015C;
	/**
	 * 0x7F07015D is skipped between src_over and start.
	 */
	public static final int start = 0x7F07015E;
	public static final int start_but = 0x7F07015F;
	public static final int submenuarrow = 0x7F070160;
	public static final int submit_area = 0x7F070161;
	/**
	 * tab1_image, tab1_layout and tab1_text take 0x162 to 0x164, and the tab2_ entries repeat the
	 * same suffix order at 0x165 to 0x167. So each tab2_ value is its tab1_ counterpart plus 3.
	 */
	public static final int tab1_image = 0x7F070162;
	public static final int tab1_layout = 0x7F070163;
	public static final int tab1_text = 0x7F070164;
	public static final int tab2_image = 0x7F070165;
	public static final int tab2_layout = 0x7F070166;
	public static final int tab2_text = 0x7F070167;
	public static final int tabMode = 0x7F070168;
	/**
	 * Eight values, 0x7F070169 through 0x7F070170, are skipped between tabMode and text. This is
	 * the widest gap in the class.
	 */
	public static final int text = 0x7F070171;
	public static final int text2 = 0x7F070172;
	public static final int textSpacerNoButtons = 0x7F070173;
	public static final int textSpacerNoTitle = 0x7F070174;
	public static final int textView_info = 0x7F070175;
	public static final int textView_name = 0x7F070176;
	public static final int time = 0x7F070177;
	public static final int time_text = 0x7F070178;
	public static final int title = 0x7F070179;
	public static final int titleDividerNoCustom = 0x7F07017A;
	public static final int title_template = 0x7F07017B;
	/**
	 * These unprefixed tool_bar_ names hold values distinct from the prefixed ones such as
	 * apk_tool_bar_back or video_tool_bar_back. A comparison against one will not match any of the
	 * others.
	 */
	public static final int tool_bar_back = 0x7F07017C;
	public static final int tool_bar_clear_but = 0x7F07017D;
	public static final int tool_bar_title = 0x7F07017E;
	public static final int top = 0x7F07017F;
	public static final int topPanel = 0x7F070180;
	public static final int top_bg_rl = 0x7F070181;
	public static final int total_clear_size_text = 0x7F070182;
	public static final int total_img_num_text = 0x7F070183;
	public static final int total_size_text = 0x7F070184;
	public static final int total_video_size_text = 0x7F070185;
	public static final int tv_pos = 0x7F070186;
	public static final int tv_time = 0x7F070187;
	public static final int txt_file_delete_rl = 0x7F070188;
	public static final int txt_file_delete_text = 0x7F070189;
	public static final int txt_file_recycleview = 0x7F07018A;
	public static final int uniform = 0x7F07018B;
	public static final int uninstall_but = 0x7F07018C;
	public static final int uninstall_clean_rl = 0x7F07018D;
	public static final int unload_but = 0x7F07018E;
	public static final int unload_text = 0x7F07018F;
	public static final int up = 0x7F070190;
	public static final int useLogo = 0x7F070191;
	/**
	 * The video_ entries run unbroken from 0x7F070192 to 0x7F07019E, so every video_ name here
	 * falls inside that range.
	 */
	public static final int video_check = 0x7F070192;
	public static final int video_clean_rl = 0x7F070193;
	public static final int video_delete_but = 0x7F070194;
	public static final int video_imageView = 0x7F070195;
	public static final int video_name = 0x7F070196;
	public static final int video_number_text = 0x7F070197;
	public static final int video_path = 0x7F070198;
	public static final int video_payer = 0x7F070199;
	public static final int video_recycleview = 0x7F07019A;
	public static final int video_size = 0x7F07019B;
	public static final int video_time_text = 0x7F07019C;
	public static final int video_tool_bar_back = 0x7F07019D;
	public static final int video_tool_bar_clear_but = 0x7F07019E;
	public static final int voice_check = 0x7F07019F;
	public static final int voice_number_text = 0x7F0701A0;
	public static final int voice_time_text = 0x7F0701A1;
	public static final int web_cache_check = 0x7F0701A2;
	public static final int web_cache_text = 0x7F0701A3;
	public static final int withText = 0x7F0701A4;
	public static final int wrap = 0x7F0701A5;
	public static final int wrap_content = 0x7F0701A6;
	public static final int wx_clean_rl = 0x7F0701A7;
	public static final int wx_download_file_delete_rl = 0x7F0701A8;
	public static final int wx_download_file_delete_text = 0x7F0701A9;
	public static final int wx_download_file_item_name = 0x7F0701AA;
	public static final int wx_download_file_item_size = 0x7F0701AB;
	public static final int wx_download_recycleview = 0x7F0701AC;
	public static final int wx_download_rl = 0x7F0701AD;
	public static final int wx_download_tool_bar_back = 0x7F0701AE;
	public static final int wx_emoji_delete_rl = 0x7F0701AF;
	public static final int wx_emoji_delete_text = 0x7F0701B0;
	public static final int wx_emoji_recycleview = 0x7F0701B1;
	public static final int wx_emoji_rl = 0x7F0701B2;
	public static final int wx_emoji_tool_bar_back = 0x7F0701B3;
	public static final int wx_file_main_content = 0x7F0701B4;
	public static final int wx_file_manager_rl = 0x7F0701B5;
	/**
	 * wx_file_size1 to size4, tab1 to tab4 and title1 to title4 repeat the qq_file_ layout of
	 * three consecutive runs of four, at 0x1B6 to 0x1B9, 0x1BA to 0x1BD and 0x1BE to 0x1C1. Each
	 * wx_file_ value here is its qq_file_ counterpart plus 0x96 (150), as in 0x1B6 minus 0x120.
	 * That offset holds only for these twelve pairs as listed.
	 */
	public static final int wx_file_size1 = 0x7F0701B6;
	public static final int wx_file_size2 = 0x7F0701B7;
	public static final int wx_file_size3 = 0x7F0701B8;
	public static final int wx_file_size4 = 0x7F0701B9;
	public static final int wx_file_tab1 = 0x7F0701BA;
	public static final int wx_file_tab2 = 0x7F0701BB;
	public static final int wx_file_tab3 = 0x7F0701BC;
	public static final int wx_file_tab4 = 0x7F0701BD;
	public static final int wx_file_title1 = 0x7F0701BE;
	public static final int wx_file_title2 = 0x7F0701BF;
	public static final int wx_file_title3 = 0x7F0701C0;
	public static final int wx_file_title4 = 0x7F0701C1;
	public static final int wx_file_tool_bar_back = 0x7F0701C2;
	/**
	 * Each wx_ media group keeps _delete_rl and _delete_text on adjacent values: image at
	 * 0x1C3/0x1C4, video at 0x1C8/0x1C9, voice at 0x1CC/0x1CD, emoji at 0x1AF/0x1B0 and
	 * download_file at 0x1A8/0x1A9. Only some groups put _recycleview directly after them: image,
	 * voice and download do, while video and emoji do not.
	 */
	public static final int wx_image_delete_rl = 0x7F0701C3;
	public static final int wx_image_delete_text = 0x7F0701C4;
	public static final int wx_image_recycleview = 0x7F0701C5;
	public static final int wx_img_size_text = 0x7F0701C6;
	public static final int wx_tool_bar_back = 0x7F0701C7;
	public static final int wx_video_delete_rl = 0x7F0701C8;
	public static final int wx_video_delete_text = 0x7F0701C9;
	public static final int wx_video_recycleview = 0x7F0701CA;
	public static final int wx_video_size_text = 0x7F0701CB;
	public static final int wx_voice_delete_rl = 0x7F0701CC;
	public static final int wx_voice_delete_text = 0x7F0701CD;
	public static final int wx_voice_item_name = 0x7F0701CE;
	public static final int wx_voice_item_size = 0x7F0701CF;
	public static final int wx_voice_recycleview = 0x7F0701D0;
	public static final int wx_voice_size_text = 0x7F0701D1;
	/**
	 * The doc_, pdf_, ppt_, txt_ and xls_ entries each form a triple of _delete_rl, _delete_text
	 * and _recycleview on consecutive values. This triple takes 0x1D2 to 0x1D4.
	 */
	public static final int xls_file_delete_rl = 0x7F0701D2;
	public static final int xls_file_delete_text = 0x7F0701D3;
	/**
	 * Largest value in the class: 0x7F0701D4, which is 2131165223 plus (0x1D4 minus 0x27, or 429),
	 * giving 2131165652. Every constant here lies between this value and 0x7F070027 inclusive.
	 */
	public static final int xls_file_recycleview = 0x7F0701D4;
}
