/*
 * Holds one named int constant per view identifier, so other code can pass a name wherever a view
 * ID int is expected instead of writing the number. There are no methods, no instances and no
 * mutable state, so there is no call order to keep and each field is simply read. Every field is a
 * static final int set from a literal, which Java treats as a constant variable, so its number is
 * copied into each class that reads it and a changed value reaches only classes that are compiled
 * again.
 */
package com.easemob.helpdeskdemo;

/**
 * Final and made only of constants, so it is never subclassed and nothing in it needs an instance.
 */
public final class R$id
{
    /**
     * Fields are listed by name, not by value: action0 here is 2131624328 while action_bar on the
     * next line is 2131624069, so neighbouring fields do not have neighbouring numbers and no ID
     * should be computed from another.
     */
    public static final int action0 = 2131624328;
    public static final int action_bar = 2131624069;
    /**
     * This is the lowest value in the class (2131623936); the highest is masked at 2131624612.
     * That span covers 677 numbers but the class declares 276 fields, so the values leave gaps and
     * cannot be treated as a dense index.
     */
    public static final int action_bar_activity_content = 2131623936;
    public static final int action_bar_container = 2131624068;
    public static final int action_bar_root = 2131624064;
    public static final int action_bar_spinner = 2131623937;
    public static final int action_bar_subtitle = 2131624036;
    public static final int action_bar_title = 2131624035;
    public static final int action_container = 2131624325;
    public static final int action_context_bar = 2131624070;
    public static final int action_divider = 2131624332;
    public static final int action_image = 2131624326;
    public static final int action_menu_divider = 2131623938;
    public static final int action_menu_presenter = 2131623939;
    public static final int action_mode_bar = 2131624066;
    public static final int action_mode_bar_stub = 2131624065;
    public static final int action_mode_close_button = 2131624037;
    public static final int action_text = 2131624327;
    public static final int actions = 2131624340;
    public static final int activity_chooser_view_content = 2131624038;
    public static final int add = 2131623977;
    public static final int alertTitle = 2131624057;
    public static final int alert_message = 2131624202;
    public static final int all = 2131624002;
    public static final int always = 2131624020;
    public static final int async = 2131624006;
    public static final int auto = 2131623985;
    public static final int avatar = 2131624221;
    public static final int avatar_container = 2131624220;
    public static final int beginning = 2131624010;
    public static final int blocking = 2131624007;
    public static final int bottom = 2131623988;
    public static final int btn_after_sales = 2131624295;
    public static final int btn_cancel = 2131624091;
    public static final int btn_more = 2131624269;
    public static final int btn_ok = 2131624203;
    public static final int btn_pre_sales = 2131624294;
    public static final int btn_press_to_speak = 2131624263;
    public static final int btn_prompt = 2131624289;
    public static final int btn_send = 2131624270;
    public static final int btn_send_local_image = 2131624290;
    public static final int btn_set_mode_keyboard = 2131624262;
    public static final int btn_set_mode_voice = 2131624261;
    public static final int bubble = 2131624230;
    public static final int buttonPanel = 2131624044;
    public static final int cancel_action = 2131624329;
    public static final int center = 2131623989;
    public static final int center_horizontal = 2131623990;
    public static final int center_vertical = 2131623991;
    public static final int chat_menu_container = 2131624255;
    public static final int chat_swipe_layout = 2131624204;
    public static final int chatting_content_iv = 2131624239;
    public static final int chatting_length_iv = 2131624242;
    public static final int chatting_size_iv = 2131624241;
    public static final int chatting_status_btn = 2131624243;
    public static final int chatting_video_data_area = 2131624240;
    public static final int checkbox = 2131624060;
    public static final int chronometer = 2131624336;
    public static final int clip_horizontal = 2131623998;
    public static final int clip_vertical = 2131623999;
    public static final int close = 2131624003;
    public static final int collapseActionView = 2131624021;
    public static final int commit_comment = 2131624303;
    public static final int contact_list = 2131624213;
    public static final int container = 2131624163;
    public static final int contentPanel = 2131624047;
    public static final int content_container = 2131624108;
    public static final int custom = 2131624054;
    public static final int customPanel = 2131624053;
    public static final int decor_content_parent = 2131624067;
    public static final int default_activity_button = 2131624041;
    public static final int design_bottom_sheet = 2131624174;
    public static final int design_menu_item_action_area = 2131624181;
    public static final int design_menu_item_action_area_stub = 2131624180;
    public static final int design_menu_item_text = 2131624179;
    public static final int design_navigation_view = 2131624178;
    public static final int disableHome = 2131623965;
    public static final int edit_query = 2131624071;
    public static final int edittext_layout = 2131624264;
    public static final int emojicon = 2131624216;
    public static final int emojicon_menu_container = 2131624259;
    public static final int end = 2131623992;
    public static final int end_padder = 2131624342;
    public static final int enterAlways = 2131623972;
    public static final int enterAlwaysCollapsed = 2131623973;
    public static final int et_sendmessage = 2131624265;
    public static final int exitUntilCollapsed = 2131623974;
    public static final int expand_activities_button = 2131624039;
    public static final int expanded_menu = 2131624059;
    public static final int extend_menu = 2131624258;
    public static final int extend_menu_container = 2131624257;
    public static final int extend_prompt = 2131624288;
    public static final int extend_prompt_container = 2131624287;
    public static final int fake_status_bar = 2131624286;
    public static final int fill = 2131624000;
    public static final int fill_horizontal = 2131624001;
    public static final int fill_vertical = 2131623993;
    public static final int fixed = 2131624030;
    public static final int fl_error_item = 2131624214;
    public static final int floating_header = 2131624272;
    public static final int forever = 2131624008;
    public static final int gridview = 2131624208;
    public static final int header = 2131624226;
    public static final int home = 2131623940;
    public static final int homeAsUp = 2131623966;
    public static final int icon = 2131624043;
    public static final int icon_group = 2131624341;
    public static final int ifRoom = 2131624022;
    public static final int image = 2131624040;
    public static final int indicator_view = 2131624274;
    public static final int info = 2131624337;
    public static final int input_menu = 2131624209;
    public static final int italic = 2131624009;
    public static final int item_touch_helper_previous_elevation = 2131623941;
    public static final int iv_call_icon = 2131624244;
    public static final int iv_expression = 2131624217;
    public static final int iv_face_checked = 2131624268;
    public static final int iv_face_normal = 2131624267;
    public static final int iv_icon = 2131624252;
    public static final int iv_sendPicture = 2131624300;
    public static final int iv_sendPicture_add = 2131624307;
    public static final int iv_switch_close = 2131624278;
    public static final int iv_switch_open = 2131624277;
    public static final int iv_unread_voice = 2131624247;
    public static final int iv_userhead = 2131624229;
    public static final int iv_voice = 2131624245;
    public static final int largeLabel = 2131624172;
    public static final int left = 2131623986;
    public static final int left_image = 2131624281;
    public static final int left_layout = 2131624280;
    public static final int line1 = 2131623942;
    public static final int line3 = 2131623943;
    public static final int list = 2131624205;
    public static final int listMode = 2131623962;
    public static final int list_item = 2131624042;
    public static final int list_itease_layout = 2131624219;
    public static final int ll_chatcontent = 2131624296;
    public static final int ll_face_container = 2131624206;
    public static final int ll_layout = 2131624298;
    public static final int ll_loading = 2131624237;
    public static final int loading_layout = 2131624199;
    /**
     * masked (2131624612) and visible (2131624611) sit far above every other value in this class,
     * whose next largest is end_padder at 2131624342, so the numbers do not form one tight block.
     */
    public static final int masked = 2131624612;
    public static final int media_actions = 2131624331;
    public static final int message = 2131624149;
    public static final int message_list = 2131624210;
    public static final int mic_image = 2131624284;
    public static final int middle = 2131624011;
    public static final int mini = 2131624005;
    public static final int msg_state = 2131624225;
    public static final int msg_status = 2131624248;
    public static final int multiply = 2131623978;
    public static final int name = 2131624223;
    public static final int navigation_header_container = 2131624177;
    public static final int never = 2131624023;
    public static final int none = 2131623967;
    public static final int normal = 2131623963;
    public static final int notification_background = 2131624339;
    public static final int notification_main_column = 2131624334;
    public static final int notification_main_column_container = 2131624333;
    public static final int open = 2131624004;
    public static final int pager_view = 2131624273;
    public static final int parallax = 2131623996;
    public static final int parentPanel = 2131624046;
    public static final int pb_load_local = 2131624198;
    public static final int pb_sending = 2131624310;
    public static final int percentage = 2131624238;
    public static final int pin = 2131623997;
    public static final int primary_menu = 2131624215;
    public static final int primary_menu_container = 2131624256;
    /**
     * progressBar (2131624200) and progress_bar on the next line (2131624232) are separate
     * constants with different values, so using one where the other was meant addresses a
     * different view ID.
     */
    public static final int progressBar = 2131624200;
    public static final int progress_bar = 2131624232;
    public static final int progress_circular = 2131623944;
    public static final int progress_horizontal = 2131623945;
    public static final int query = 2131624253;
    public static final int radio = 2131624062;
    public static final int recording_hint = 2131624285;
    public static final int right = 2131623987;
    public static final int right_icon = 2131624338;
    public static final int right_image = 2131624283;
    public static final int right_layout = 2131624282;
    public static final int right_side = 2131624335;
    public static final int row_recv_pic = 2131624299;
    public static final int rl_bottom = 2131624260;
    public static final int rl_face = 2131624266;
    public static final int rl_picture = 2131624251;
    public static final int rl_picture_add = 2131624304;
    public static final int root = 2131624279;
    public static final int score_bar = 2131624301;
    public static final int screen = 2131623979;
    public static final int scroll = 2131623975;
    public static final int scrollIndicatorDown = 2131624052;
    public static final int scrollIndicatorUp = 2131624048;
    /**
     * scrollView (2131624049) and scroll_view on the next line (2131624276) are likewise distinct
     * values despite the near-identical names.
     */
    public static final int scrollView = 2131624049;
    public static final int scroll_view = 2131624276;
    public static final int scrollable = 2131624031;
    public static final int search_badge = 2131624073;
    public static final int search_bar = 2131624072;
    public static final int search_bar_view = 2131624212;
    public static final int search_button = 2131624074;
    public static final int search_clear = 2131624254;
    public static final int search_close_btn = 2131624079;
    public static final int search_edit_frame = 2131624075;
    public static final int search_go_btn = 2131624081;
    public static final int search_mag_icon = 2131624076;
    public static final int search_plate = 2131624077;
    public static final int search_src_text = 2131624078;
    public static final int search_voice_btn = 2131624082;
    public static final int select_dialog_listview = 2131624083;
    public static final int shop_details_title_new = 2131624305;
    public static final int shortcut = 2131624061;
    public static final int showCustom = 2131623968;
    public static final int showHome = 2131623969;
    public static final int showTitle = 2131623970;
    public static final int sidebar = 2131624271;
    public static final int signature = 2131624227;
    public static final int smallLabel = 2131624171;
    public static final int snackbar_action = 2131624176;
    public static final int snackbar_text = 2131624175;
    public static final int snap = 2131623976;
    public static final int spacer = 2131624045;
    public static final int split_action_bar = 2131623947;
    public static final int src_atop = 2131623980;
    public static final int src_in = 2131623981;
    public static final int src_over = 2131623982;
    public static final int start = 2131623994;
    public static final int status_bar_latest_event_content = 2131624330;
    public static final int statusbarutil_fake_status_bar_view = 2131623948;
    public static final int statusbarutil_translucent_view = 2131623949;
    public static final int submenuarrow = 2131624063;
    public static final int submit_area = 2131624080;
    public static final int tabMode = 2131623964;
    public static final int tab_bar = 2131624275;
    public static final int tab_container = 2131624097;
    public static final int tag_transition_group = 2131623950;
    public static final int text = 2131623951;
    public static final int text2 = 2131623952;
    public static final int textSpacerNoButtons = 2131624051;
    public static final int textSpacerNoTitle = 2131624050;
    public static final int textView = 2131624201;
    public static final int text_input_password_toggle = 2131624182;
    public static final int textinput_counter = 2131623953;
    public static final int textinput_error = 2131623954;
    public static final int thank_words = 2131624302;
    public static final int time = 2131624224;
    public static final int timestamp = 2131624228;
    public static final int title = 2131623955;
    public static final int titleDividerNoCustom = 2131624058;
    public static final int title_bar = 2131624084;
    public static final int title_template = 2131624056;
    /**
     * topPanel is declared before top, so the listing is not strictly sorted by name either; find
     * a field by its name rather than by its position.
     */
    public static final int topPanel = 2131624055;
    public static final int top = 2131623995;
    public static final int touch_outside = 2131624173;
    public static final int transition_current_scene = 2131623956;
    public static final int transition_scene_layoutid_cache = 2131623957;
    public static final int tvTitle = 2131624297;
    public static final int tv_ack = 2131624249;
    public static final int tv_chatcontent = 2131624236;
    public static final int tv_delivered = 2131624250;
    public static final int tv_file_name = 2131624233;
    public static final int tv_file_size = 2131624234;
    public static final int tv_file_state = 2131624235;
    public static final int tv_length = 2131624246;
    public static final int tv_name = 2131624218;
    public static final int tv_order = 2131624306;
    public static final int tv_send_desc = 2131624308;
    public static final int tv_send_price_new = 2131624309;
    public static final int tv_userid = 2131624231;
    public static final int unread_msg_number = 2131624222;
    public static final int up = 2131623958;
    public static final int useLogo = 2131623971;
    public static final int vPager = 2131624207;
    public static final int view_offset_helper = 2131623959;
    public static final int visible = 2131624611;
    public static final int voice_recorder = 2131624211;
    public static final int withText = 2131624024;
    public static final int wrap_content = 2131623984;
}
