/*
 * Holds one named int constant per layout resource, read wherever a layout ID int is expected,
 * with no methods, instances or mutable state. Each static final int is copied into the classes
 * that read it, so a changed value reaches them only after they are compiled again. Values rise
 * with the listing, but they run in separate blocks with gaps between them, so one layout's ID can
 * never be derived from another's by arithmetic.
 */
package com.easemob.helpdeskdemo;

public final class R$layout
{
    /**
     * The abc_ fields that start here run without gaps from 2130903040 to 2130903065, 26 fields
     * for 26 numbers. The next field jumps to 2130903100, so contiguity holds only inside this
     * group.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_menu_item_layout = 2130903042;
    public static final int abc_action_menu_layout = 2130903043;
    public static final int abc_action_mode_bar = 2130903044;
    public static final int abc_action_mode_close_item_material = 2130903045;
    public static final int abc_activity_chooser_view = 2130903046;
    public static final int abc_activity_chooser_view_list_item = 2130903047;
    public static final int abc_alert_dialog_button_bar_material = 2130903048;
    public static final int abc_alert_dialog_material = 2130903049;
    public static final int abc_alert_dialog_title_material = 2130903050;
    public static final int abc_dialog_title_material = 2130903051;
    public static final int abc_expanded_menu_layout = 2130903052;
    public static final int abc_list_menu_item_checkbox = 2130903053;
    public static final int abc_list_menu_item_icon = 2130903054;
    public static final int abc_list_menu_item_layout = 2130903055;
    public static final int abc_list_menu_item_radio = 2130903056;
    public static final int abc_popup_menu_header_item_layout = 2130903057;
    public static final int abc_popup_menu_item_layout = 2130903058;
    public static final int abc_screen_content_include = 2130903059;
    public static final int abc_screen_simple = 2130903060;
    public static final int abc_screen_simple_overlay_action_mode = 2130903061;
    public static final int abc_screen_toolbar = 2130903062;
    public static final int abc_search_dropdown_item_icons_2line = 2130903063;
    public static final int abc_search_view = 2130903064;
    public static final int abc_select_dialog_material = 2130903065;
    /**
     * The design_ fields form their own gap-free run from 2130903100 to 2130903113, 14 fields.
     */
    public static final int design_bottom_navigation_item = 2130903100;
    public static final int design_bottom_sheet_dialog = 2130903101;
    public static final int design_layout_snackbar = 2130903102;
    public static final int design_layout_snackbar_include = 2130903103;
    public static final int design_layout_tab_icon = 2130903104;
    public static final int design_layout_tab_text = 2130903105;
    public static final int design_menu_item_action_area = 2130903106;
    public static final int design_navigation_item = 2130903107;
    public static final int design_navigation_item_header = 2130903108;
    public static final int design_navigation_item_separator = 2130903109;
    public static final int design_navigation_item_subheader = 2130903110;
    public static final int design_navigation_menu = 2130903111;
    public static final int design_navigation_menu_item = 2130903112;
    public static final int design_text_input_password_icon = 2130903113;
    /**
     * The ease_ fields run from 2130903122 to 2130903167 with no gaps, 46 fields, and the easex_
     * fields continue straight on from 2130903168 to 2130903172.
     */
    public static final int ease_activity_show_big_image = 2130903122;
    public static final int ease_activity_show_file = 2130903123;
    public static final int ease_alert_dialog = 2130903124;
    public static final int ease_chat_menu_item = 2130903125;
    public static final int ease_chat_message_list = 2130903126;
    /**
     * ease_commom_back_btn (2130903127) and em_commom_back_btn further down (2130903175) are
     * different constants, so swapping one for the other selects a different layout.
     */
    public static final int ease_commom_back_btn = 2130903127;
    public static final int ease_conversation_item = 2130903128;
    public static final int ease_emojicon = 2130903129;
    public static final int ease_expression_gridview = 2130903130;
    public static final int ease_fragment_chat = 2130903131;
    public static final int ease_fragment_contact_list = 2130903132;
    public static final int ease_fragment_conversation_list = 2130903133;
    public static final int ease_layout_chat_primary_menu = 2130903134;
    public static final int ease_layout_emojicon_menu = 2130903135;
    public static final int ease_row_big_expression = 2130903136;
    public static final int ease_row_chat_history = 2130903137;
    public static final int ease_row_contact = 2130903138;
    public static final int ease_row_expression = 2130903139;
    public static final int ease_row_received_bigexpression = 2130903140;
    public static final int ease_row_received_file = 2130903141;
    public static final int ease_row_received_message = 2130903142;
    public static final int ease_row_received_picture = 2130903143;
    public static final int ease_row_received_video = 2130903144;
    public static final int ease_row_received_video_call = 2130903145;
    public static final int ease_row_received_voice = 2130903146;
    public static final int ease_row_received_voice_call = 2130903147;
    public static final int ease_row_sent_bigexpression = 2130903148;
    public static final int ease_row_sent_file = 2130903149;
    public static final int ease_row_sent_message = 2130903150;
    public static final int ease_row_sent_picture = 2130903151;
    public static final int ease_row_sent_video = 2130903152;
    public static final int ease_row_sent_video_call = 2130903153;
    public static final int ease_row_sent_voice = 2130903154;
    public static final int ease_row_sent_voice_call = 2130903155;
    public static final int ease_scroll_tab_item = 2130903156;
    public static final int ease_search_bar = 2130903157;
    public static final int ease_search_bar_with_padding = 2130903158;
    public static final int ease_showvideo_activity = 2130903159;
    public static final int ease_widget_chat_input_menu = 2130903160;
    public static final int ease_widget_chat_primary_menu = 2130903161;
    public static final int ease_widget_contact_list = 2130903162;
    public static final int ease_widget_emojicon = 2130903163;
    public static final int ease_widget_emojicon_tab_bar = 2130903164;
    public static final int ease_widget_switch_button = 2130903165;
    public static final int ease_widget_title_bar = 2130903166;
    public static final int ease_widget_voice_recorder = 2130903167;
    public static final int easex_chat_prompt_item = 2130903168;
    public static final int easex_fragment_chat = 2130903169;
    public static final int easex_layout_chat_primary_menu = 2130903170;
    public static final int easex_widget_chat_input_menu = 2130903171;
    public static final int easex_widget_chat_primary_menu = 2130903172;
    /**
     * The em_ fields start at 2130903174, one past a number that no field here uses after
     * easex_widget_chat_primary_menu (2130903172). Code that steps through layouts by adding 1
     * would therefore land on a value with no name in this class.
     */
    public static final int em_activity_chat = 2130903174;
    public static final int em_commom_back_btn = 2130903175;
    public static final int em_context_menu_for_image = 2130903176;
    public static final int em_context_menu_for_location = 2130903177;
    public static final int em_context_menu_for_text = 2130903178;
    public static final int em_context_menu_for_voice = 2130903179;
    public static final int em_popup_list_window = 2130903180;
    public static final int em_row_received_menu = 2130903181;
    /**
     * em_row_received_picture (2130903182) and em_row_received_picture_new (2130903183) are
     * separate layouts with adjacent but distinct values; choosing between them is a choice of
     * layout, not an alias.
     */
    public static final int em_row_received_picture = 2130903182;
    public static final int em_row_received_picture_new = 2130903183;
    public static final int em_row_received_satisfaction = 2130903184;
    public static final int em_row_sent_picture_new = 2130903185;
    public static final int em_row_sent_satisfaction = 2130903186;
    /**
     * The notification_ fields run without gaps from 2130903204 to 2130903218, 15 fields.
     */
    public static final int notification_action = 2130903204;
    public static final int notification_action_tombstone = 2130903205;
    public static final int notification_media_action = 2130903206;
    public static final int notification_media_cancel_action = 2130903207;
    public static final int notification_template_big_media = 2130903208;
    public static final int notification_template_big_media_custom = 2130903209;
    public static final int notification_template_big_media_narrow = 2130903210;
    public static final int notification_template_big_media_narrow_custom = 2130903211;
    public static final int notification_template_custom_big = 2130903212;
    public static final int notification_template_icon_group = 2130903213;
    public static final int notification_template_lines_media = 2130903214;
    public static final int notification_template_media = 2130903215;
    public static final int notification_template_media_custom = 2130903216;
    public static final int notification_template_part_chronometer = 2130903217;
    public static final int notification_template_part_time = 2130903218;
    /**
     * The three select_dialog_ fields take 2130903257 to 2130903259.
     */
    public static final int select_dialog_item_material = 2130903257;
    public static final int select_dialog_multichoice_material = 2130903258;
    public static final int select_dialog_singlechoice_material = 2130903259;
    /**
     * This is the highest value in the class, 2130903263, which follows the select_dialog_ block
     * after another gap.
     */
    public static final int support_simple_spinner_dropdown_item = 2130903263;
}
