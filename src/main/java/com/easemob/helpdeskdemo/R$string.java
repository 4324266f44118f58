/*
 * Maps each string resource name used by the app to an int id, one public static final field per
 * name; other code passes these ids to Android resource lookups such as Context.getString or
 * TextView.setText to get the text at run time. The class has no methods or mutable state, so
 * there is no call order to keep. Fields appear in ASCII order of their names, but the values
 * follow a different order and are not consecutive. Each field is a compile-time constant, so code
 * that reads one has the literal copied in when that code is compiled.
 */
package com.easemob.helpdeskdemo;

/**
 * Declared final and made only of static fields, so it cannot be extended and an instance would
 * carry no data; callers read the fields through the class name. Under Java rules each field is a
 * constant variable, which lets code use these ids as case labels in a switch. It also means a
 * changed value here does not reach callers that were compiled earlier until they are rebuilt.
 */
public final class R$string {
    /**
     * Each int is a lookup key, not text: passing 2131230894 to getString returns the string
     * stored under this name, while concatenating the int into a message would print its digits
     * instead of the text.
     */
    public static final int Add_a_button_was_clicked = 2131230894;
    public static final int Add_a_friend = 2131230895;
    public static final int Add_group_members_fail = 2131230896;
    public static final int Agree_with_failure = 2131230897;
    public static final int Agreed_to_your_group_chat_application = 2131230898;
    /**
     * Values do not follow field order: Application_and_notify holds 2131230783, which is 111
     * below the 2131230894 of Add_a_button_was_clicked above it. Code must therefore not sort by
     * value to recover names, and must not assume that a later name has a larger id.
     */
    public static final int Application_and_notify = 2131230783;
    public static final int Apply_to_the_group_of = 2131230899;
    public static final int Are_agree_with = 2131230900;
    public static final int Are_connected_to_each_other = 2131230901;
    public static final int Are_logged_out = 2131230902;
    public static final int Are_moving_to_blacklist = 2131230903;
    public static final int Are_removed = 2131230904;
    public static final int Cant_chat_with_yourself = 2131230905;
    public static final int Change_the_group_name = 2131230906;
    public static final int Confirm_password_cannot_be_empty = 2131230907;
    public static final int Connection_failure = 2131230908;
    public static final int Current_version = 2131230784;
    public static final int Delete_failed = 2131230909;
    public static final int Delete_the_contact = 2131230910;
    public static final int Did_not_download = 2131230911;
    public static final int Dissolve_group_chat_tofail = 2131230912;
    public static final int Download_the_pictures = 2131230913;
    public static final int Download_the_pictures_new = 2131230914;
    public static final int Empty_the_chat_record = 2131230785;
    public static final int Exit_the_group_chat = 2131230786;
    public static final int Exit_the_group_chat_failure = 2131230915;
    public static final int Failed_to_create_groups = 2131230916;
    public static final int Failed_to_download_file = 2131230917;
    public static final int Failed_to_get_group_chat_information = 2131230918;
    public static final int Failed_to_join_the_group_chat = 2131230919;
    public static final int File_does_not_exist = 2131230920;
    /**
     * Java names are case-sensitive, so Group_chat (2131230787) and the lowercase group_chat
     * further down (2131230849) are separate ids; changing the text behind one leaves the other as
     * it was.
     */
    public static final int Group_chat = 2131230787;
    public static final int Group_chat_information = 2131230788;
    public static final int Group_chat_profile = 2131230789;
    public static final int Group_name_cannot_be_empty = 2131230921;
    public static final int Group_of_Lord = 2131230790;
    public static final int Hands_free = 2131230791;
    public static final int Has_agreed_to = 2131230922;
    public static final int Has_agreed_to_your_friend_request = 2131230923;
    public static final int Has_been_cancelled = 2131230924;
    public static final int Has_refused_to = 2131230925;
    public static final int Have_downloaded = 2131230926;
    public static final int In_the_call = 2131230927;
    public static final int Into_the_blacklist = 2131230928;
    public static final int Introduction = 2131230792;
    public static final int Invite_you_to_join_a_group_chat = 2131230929;
    public static final int Is_download_voice_click_later = 2131230930;
    public static final int Is_landing = 2131230931;
    public static final int Is_moved_into_blacklist = 2131230932;
    public static final int Is_not_yet_connected_to_the_server = 2131230933;
    public static final int Is_sending_a_request = 2131230934;
    public static final int Is_the_registered = 2131230935;
    public static final int Is_to_create_a_group_chat = 2131230936;
    public static final int Is_unblock = 2131230937;
    public static final int Join_the_group_chat = 2131230938;
    /**
     * Log_Upload_failed sorts before Log_uploaded_successfully because uppercase U (code 85) is
     * below lowercase u (code 117) in ASCII. For the same reason, every name that starts with an
     * uppercase letter comes before the abc_ block.
     */
    public static final int Log_Upload_failed = 2131230939;
    public static final int Log_uploaded_successfully = 2131230940;
    public static final int Login_failed = 2131230941;
    public static final int Logoff_notification = 2131230942;
    public static final int Making_sure_your_location = 2131230943;
    public static final int Modify_the_group_name_successful = 2131230944;
    public static final int Move_into_blacklist_failure = 2131230945;
    public static final int Move_into_blacklist_success = 2131230946;
    public static final int Move_into_the_blacklist_new = 2131230947;
    public static final int Network_error = 2131230948;
    public static final int Not_Set = 2131230793;
    public static final int Open_group_chat = 2131230794;
    public static final int Open_group_members_invited = 2131230795;
    public static final int Open_the_equipment_failure = 2131230949;
    public static final int Password_cannot_be_empty = 2131230950;
    public static final int Please_enter_a_username = 2131230796;
    public static final int Recording_without_permission = 2131230951;
    public static final int Refused = 2131230952;
    public static final int Registered_successfully = 2131230953;
    public static final int Registration_failed = 2131230954;
    public static final int Remove_the_notification = 2131230955;
    public static final int Removed_from_the_failure = 2131230956;
    public static final int Request_add_buddy_failure = 2131230957;
    public static final int Request_to_add_you_as_a_friend = 2131230958;
    public static final int Request_to_join = 2131230959;
    public static final int Select_the_contact = 2131230797;
    public static final int Send_the_following_pictures = 2131230960;
    public static final int Send_voice_need_sdcard_support = 2131230961;
    public static final int Shielding_of_the_message = 2131230798;
    public static final int Sync_Groups_From_Server = 2131230962;
    public static final int The_delete_button_is_clicked = 2131230963;
    /**
     * The 10 here is only part of the identifier; the field holds the id 2131230964, and no size
     * limit is stored or enforced by this class.
     */
    public static final int The_file_is_not_greater_than_10_m = 2131230964;
    public static final int The_new_group_chat = 2131230799;
    public static final int The_other_is_hang_up = 2131230965;
    public static final int The_other_is_not_online = 2131230966;
    public static final int The_other_is_on_the_phone = 2131230967;
    /**
     * The_other_is_on_the_phone (2131230967) and this _please variant (2131230968) have adjacent
     * values but are separate entries, and each one returns its own text.
     */
    public static final int The_other_is_on_the_phone_please = 2131230968;
    public static final int The_other_party_did_not_answer = 2131230969;
    /**
     * Same pattern as above: The_other_party_did_not_answer is 2131230969 and the _new name is
     * 2131230970. A caller gets only the string for the exact name it references.
     */
    public static final int The_other_party_did_not_answer_new = 2131230970;
    public static final int The_other_party_has_refused_to = 2131230971;
    /**
     * The_other_party_is_not_online (2131230972) and The_other_is_not_online (2131230966) differ
     * in name and in value, so a caller that switches from one name to the other may show
     * different text.
     */
    public static final int The_other_party_is_not_online = 2131230972;
    public static final int The_other_party_refused_to_accept = 2131230973;
    public static final int The_recording_time_is_too_short = 2131230974;
    public static final int The_video_to_start = 2131230975;
    public static final int This_user_is_already_your_friend = 2131230976;
    public static final int To_join_the_chat = 2131230800;
    public static final int Two_input_password = 2131230977;
    public static final int Upload_the_log = 2131230801;
    public static final int User_already_exists = 2131230978;
    public static final int User_name_cannot_be_empty = 2131230979;
    public static final int Version_number_is_wrong = 2131230980;
    public static final int Video_footage = 2131230981;
    public static final int Whether_the_public = 2131230802;
    public static final int Whether_to_empty_all_chats = 2131230982;
    public static final int Whether_to_send = 2131230983;
    /**
     * The smallest values in the class start here at 2131230720. The abc_action, abc_activity and
     * abc_capital names run consecutively from 2131230720 to 2131230727.
     */
    public static final int abc_action_bar_home_description = 2131230720;
    public static final int abc_action_bar_up_description = 2131230721;
    public static final int abc_action_menu_overflow_description = 2131230722;
    public static final int abc_action_mode_done = 2131230723;
    public static final int abc_activity_chooser_view_see_all = 2131230724;
    public static final int abc_activitychooserview_choose_application = 2131230725;
    public static final int abc_capital_off = 2131230726;
    public static final int abc_capital_on = 2131230727;
    /**
     * The twelve abc_font_family names jump to the run 2131230984 through 2131230995, one per name
     * in name order. Their values sit after Whether_to_send's 2131230983, even though their names
     * sort far later.
     */
    public static final int abc_font_family_body_1_material = 2131230984;
    public static final int abc_font_family_body_2_material = 2131230985;
    public static final int abc_font_family_button_material = 2131230986;
    public static final int abc_font_family_caption_material = 2131230987;
    public static final int abc_font_family_display_1_material = 2131230988;
    public static final int abc_font_family_display_2_material = 2131230989;
    public static final int abc_font_family_display_3_material = 2131230990;
    public static final int abc_font_family_display_4_material = 2131230991;
    public static final int abc_font_family_headline_material = 2131230992;
    public static final int abc_font_family_menu_material = 2131230993;
    public static final int abc_font_family_subhead_material = 2131230994;
    public static final int abc_font_family_title_material = 2131230995;
    /**
     * The consecutive run picks up again after the font_family entries: abc_search_hint is
     * 2131230728, one above abc_capital_on's 2131230727, and the sequence continues to
     * abc_toolbar_collapse_description at 2131230736.
     */
    public static final int abc_search_hint = 2131230728;
    public static final int abc_searchview_description_clear = 2131230729;
    public static final int abc_searchview_description_query = 2131230730;
    public static final int abc_searchview_description_search = 2131230731;
    public static final int abc_searchview_description_submit = 2131230732;
    public static final int abc_searchview_description_voice = 2131230733;
    public static final int abc_shareactionprovider_share_with = 2131230734;
    public static final int abc_shareactionprovider_share_with_application = 2131230735;
    public static final int abc_toolbar_collapse_description = 2131230736;
    /**
     * add_friend (2131230803) is a different field from Add_a_friend (2131230895) near the top,
     * and the two ids need not point to the same text.
     */
    public static final int add_friend = 2131230803;
    public static final int add_public_chat_room = 2131231006;
    public static final int add_public_group_chat = 2131231007;
    public static final int address_book = 2131230804;
    public static final int agree = 2131230805;
    public static final int answer = 2131230806;
    /**
     * app_name and appkey are string ids like every other field here. appkey yields whatever
     * string is stored under that name; this class holds only the int 2131231019 for it.
     */
    public static final int app_name = 2131231017;
    public static final int appbar_scrolling_view_behavior = 2131231018;
    /**
     * Ids have gaps between neighbouring names: appkey is 2131231019, but the next field holds
     * 2131231022. Adding 1 to an id therefore does not give the next name's id.
     */
    public static final int appkey = 2131231019;
    public static final int are_empty_group_of_news = 2131231022;
    public static final int attach_file = 2131230807;
    public static final int attach_location = 2131230808;
    public static final int attach_picture = 2131230809;
    public static final int attach_smile = 2131230810;
    public static final int attach_take_pic = 2131230811;
    public static final int attach_video = 2131231023;
    public static final int attach_video_call = 2131231024;
    public static final int attach_voice_call = 2131230812;
    public static final int back = 2131230813;
    public static final int be_removing = 2131231027;
    public static final int being_added = 2131231030;
    public static final int black_item = 2131230814;
    public static final int blacklist = 2131230815;
    public static final int book_black = 2131230816;
    public static final int bottom_sheet_behavior = 2131231031;
    public static final int button_add = 2131230817;
    public static final int button_cancel = 2131230818;
    public static final int button_logout = 2131230819;
    public static final int button_pushtotalk = 2131230820;
    public static final int button_save = 2131230821;
    public static final int button_search = 2131230822;
    public static final int button_send = 2131230823;
    public static final int button_uploadlog = 2131230824;
    public static final int call_duration = 2131231034;
    public static final int can_not_connect_chat_server_connection = 2131231036;
    /**
     * cancel (2131230825) and cancle (2131231038) are distinct resources. Code that references one
     * does not pick up a text change made to the other.
     */
    public static final int cancel = 2131230825;
    public static final int cancle = 2131231038;
    public static final int cant_find_pictures = 2131231039;
    public static final int change_the_group_name_failed_please = 2131231040;
    public static final int character_counter_pattern = 2131231041;
    public static final int chat_room = 2131231042;
    public static final int chatroom_allow_owner_leave = 2131231043;
    public static final int chatset = 2131230826;
    public static final int chatting_is_dissolution = 2131231044;
    public static final int clear_all_records = 2131230827;
    public static final int clear_records = 2131230828;
    public static final int confirm_forward_to = 2131230829;
    public static final int confirm_resend = 2131230830;
    public static final int confirm_the_members = 2131231051;
    public static final int confirmpassword = 2131230831;
    /**
     * connect_conflict (2131230832) and connection_confilict (2131231053) are separate entries
     * with unrelated values, so each can hold different text.
     */
    public static final int connect_conflict = 2131230832;
    public static final int connect_customer = 2131231052;
    public static final int connect_failuer_toast = 2131230833;
    public static final int connection_confilict = 2131231053;
    public static final int copy = 2131230834;
    public static final int copy_message = 2131230835;
    public static final int customer_account = 2131231054;
    public static final int customernumber = 2131231055;
    public static final int delete = 2131230836;
    public static final int delete_conversation = 2131231058;
    public static final int delete_conversation_messages = 2131231059;
    public static final int delete_message = 2131230837;
    public static final int delete_video = 2131230838;
    public static final int delete_voice = 2131230839;
    public static final int deleting = 2131231061;
    public static final int determine = 2131231066;
    public static final int diagnose = 2131230840;
    public static final int did_not_answer = 2131231067;
    public static final int direct_call = 2131231068;
    public static final int dismiss_group = 2131230841;
    public static final int dissolution_group_hint = 2131230842;
    public static final int dl_cancel = 2131231070;
    public static final int dl_msg_local_upload = 2131231071;
    public static final int dl_msg_take_photo = 2131231072;
    public static final int dl_ok = 2131231073;
    public static final int dl_title_upload_photo = 2131231074;
    public static final int dl_update_nick = 2131231075;
    public static final int dl_update_photo = 2131231076;
    public static final int dl_waiting = 2131231077;
    public static final int downwaiting = 2131230843;
    public static final int dynamic_expression = 2131231081;
    /**
     * ease_user_remove (2131230844) and em_user_remove (2131231088) are different ids. Which text
     * appears depends on which of the two names a caller passes.
     */
    public static final int ease_user_remove = 2131230844;
    public static final int em_user_remove = 2131231088;
    public static final int error_send_invalid_content = 2131231094;
    public static final int error_send_not_in_the_group = 2131231095;
    public static final int exit_group = 2131230845;
    public static final int exit_group_hint = 2131230846;
    public static final int expression = 2131231098;
    public static final int failed_to_load_data = 2131231099;
    public static final int failed_to_move_into = 2131231100;
    public static final int feedback = 2131231101;
    public static final int file = 2131230847;
    public static final int forward = 2131230848;
    public static final int get_failed_please_check = 2131231112;
    public static final int gorup_not_found = 2131231118;
    public static final int group_chat = 2131230849;
    public static final int group_id = 2131231119;
    public static final int group_is_blocked = 2131231120;
    public static final int group_name = 2131230850;
    public static final int group_not_existed = 2131231121;
    public static final int group_of_shielding = 2131231122;
    public static final int group_search_failed = 2131231123;
    public static final int hang_up = 2131230851;
    public static final int hanging_up = 2131231124;
    public static final int have_connected_with = 2131231125;
    public static final int have_you_removed = 2131231126;
    public static final int hint_leave_message = 2131231128;
    public static final int history_record = 2131231130;
    public static final int illegal_call = 2131231132;
    public static final int illegal_user_name = 2131231133;
    public static final int input_new_nick_hint = 2131231144;
    public static final int is_contact_customer = 2131231152;
    public static final int is_contact_customer_failure = 2131231153;
    public static final int is_contact_customer_failure_seconed = 2131231154;
    public static final int is_down_please_wait = 2131230852;
    public static final int is_modify_the_group_name = 2131231155;
    public static final int is_quit_the_group_chat = 2131231156;
    public static final int join_public_group = 2131231185;
    public static final int list_is_for = 2131231191;
    public static final int location_message = 2131230853;
    public static final int location_prefix = 2131230854;
    public static final int location_recv = 2131230855;
    public static final int log = 2131231196;
    public static final int login = 2131230856;
    public static final int login_failure_failed = 2131231199;
    public static final int login_user_nick = 2131231200;
    public static final int logout = 2131230857;
    public static final int logout_hint = 2131230858;
    public static final int move_out_backlist = 2131231213;
    public static final int move_up_to_cancel = 2131230859;
    public static final int mute = 2131230860;
    public static final int network_anomalies = 2131231217;
    /**
     * network_isnot_available (2131230861) and network_unavailable (2131230862) have adjacent
     * values but are still two resources, each looked up on its own.
     */
    public static final int network_isnot_available = 2131230861;
    public static final int network_unavailable = 2131230862;
    public static final int newchat = 2131230863;
    public static final int newnotify = 2131230864;
    public static final int nick_service = 2131231223;
    public static final int nickname = 2131231224;
    public static final int no_more_messages = 2131231227;
    public static final int not_add_myself = 2131231229;
    /**
     * not_connect_server (2131231230) and not_connect_to_server (2131231231) are consecutive ids
     * for two separate strings. Swapping one name for the other in a caller changes which text it
     * shows.
     */
    public static final int not_connect_server = 2131231230;
    public static final int not_connect_to_server = 2131231231;
    public static final int not_delete_myself = 2131231232;
    public static final int not_download = 2131230865;
    public static final int not_login = 2131231233;
    public static final int notify = 2131230866;
    public static final int now_refresh_list = 2131230867;
    /**
     * ok holds 2131231240, dl_ok holds 2131231073 and determine holds 2131231066. These are three
     * separate entries, so a caller gets the text of whichever name it references.
     */
    public static final int ok = 2131231240;
    public static final int password = 2131230868;
    public static final int password_toggle_content_description = 2131231248;
    public static final int path_password_eye = 2131231249;
    public static final int path_password_eye_mask_strike_through = 2131231250;
    public static final int path_password_eye_mask_visible = 2131231251;
    public static final int path_password_strike_through = 2131231252;
    public static final int people = 2131231282;
    public static final int picture = 2131230869;
    public static final int please_check = 2131231284;
    public static final int please_set_the_current = 2131231285;
    public static final int pop_after_sales = 2131231286;
    public static final int pop_pre_sales = 2131231287;
    public static final int prompt = 2131230870;
    public static final int push_nick = 2131231295;
    public static final int receive_the_passthrough = 2131231303;
    public static final int recoding_fail = 2131230871;
    public static final int recording_video = 2131230872;
    public static final int refreshing_group_list = 2131231305;
    public static final int register = 2131230873;
    public static final int registration_failed_without_permission = 2131231323;
    public static final int relay_call = 2131231324;
    public static final int release_to_cancel = 2131230874;
    public static final int remove_group_of = 2131231326;
    public static final int resend = 2131230875;
    public static final int robot_chat = 2131231339;
    public static final int save = 2131230876;
    public static final int save_new_nickname = 2131231340;
    public static final int save_setting = 2131231341;
    public static final int sd_card_does_not_exist = 2131231346;
    public static final int search = 2131230877;
    public static final int search_header = 2131230878;
    /**
     * search_menu_title (2131230757) and status_bar_notification_info_overflow (2131230758) have
     * consecutive values although many lines apart. Both fall between the abc_ run ending at
     * 2131230736 and the run that starts at 2131230783.
     */
    public static final int search_menu_title = 2131230757;
    public static final int search_new = 2131231347;
    public static final int search_pubic_group = 2131231348;
    public static final int searching = 2131231349;
    public static final int select_contacts = 2131230879;
    public static final int send_fail = 2131230880;
    public static final int send_failure_please = 2131231352;
    public static final int send_successful = 2131231353;
    public static final int send_the_request_is = 2131231354;
    public static final int session = 2131230881;
    public static final int session_expired = 2131231358;
    public static final int set = 2131230882;
    public static final int set_nick = 2131231359;
    public static final int setting = 2131230883;
    public static final int setting_need_restart = 2131231360;
    public static final int setting_nickname = 2131231361;
    public static final int shake = 2131230884;
    public static final int shopping = 2131231364;
    /**
     * The partner of search_menu_title: its value 2131230758 comes right after 2131230757, while
     * its name sorts far later. This is another case where value order and name order disagree.
     */
    public static final int status_bar_notification_info_overflow = 2131230758;
    public static final int sure_restart = 2131231376;
    public static final int sure_to_empty_this = 2131231377;
    public static final int system_is_regist = 2131231378;
    public static final int temporary_does_not = 2131231381;
    public static final int text_ack_msg = 2131230885;
    public static final int text_color = 2131231382;
    public static final int text_delivered_msg = 2131230886;
    public static final int text_fahuo = 2131231383;
    public static final int text_kuaidi = 2131231384;
    public static final int text_weight = 2131231386;
    public static final int the_current_group = 2131231387;
    public static final int the_current_network = 2131231388;
    public static final int tip_btn_evaluation = 2131231394;
    public static final int tip_btn_sumbit = 2131231395;
    public static final int tip_eval = 2131231402;
    public static final int tip_request_fail = 2131231432;
    public static final int tip_wating = 2131231445;
    public static final int title_activity_shop_details = 2131231446;
    public static final int title_online_customer_service = 2131231447;
    public static final int title_satifisfaction_eval = 2131231448;
    public static final int title_user_profile = 2131231449;
    public static final int toast_nick_not_isnull = 2131231450;
    public static final int toast_no_support = 2131231451;
    public static final int toast_updatenick_fail = 2131231452;
    public static final int toast_updatenick_success = 2131231453;
    public static final int toast_updatephoto_fail = 2131231454;
    public static final int toast_updatephoto_success = 2131231455;
    public static final int unable_to_connect = 2131230887;
    public static final int unable_to_get_loaction = 2131231456;
    public static final int update_black_list = 2131231457;
    public static final int update_black_list_failed = 2131231458;
    public static final int update_contact_list = 2131231459;
    public static final int update_contact_list_failed = 2131231460;
    public static final int update_groups = 2131231461;
    public static final int update_groups_failed = 2131231462;
    public static final int user_card = 2131230888;
    public static final int user_name = 2131230889;
    public static final int video = 2131230890;
    public static final int voice = 2131230891;
    public static final int voice_call = 2131230892;
    public static final int voice_prefix = 2131231488;
    /**
     * Read by its name only; the field is the id 2131230893, and callers pass it to a resource
     * lookup like any other field.
     */
    public static final int yangshengqi = 2131230893;
    /**
     * The last field in name order. Its value 2131231489 is one above voice_prefix's 2131231488 on
     * the line before.
     */
    public static final int you_are_group = 2131231489;
}
