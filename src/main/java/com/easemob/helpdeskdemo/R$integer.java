/*
 * Holds int constants naming integer resources, with no methods or state. Each value is copied
 * into the classes that read it, so those classes must be compiled again before a change reaches
 * them.
 */
package com.easemob.helpdeskdemo;

public final class R$integer
{
    public static final int abc_config_activityDefaultDur = 2131492868;
    public static final int abc_config_activityShortDur = 2131492869;
    public static final int app_bar_elevation_anim_duration = 2131492872;
    public static final int bottom_sheet_slide_duration = 2131492873;
    public static final int cancel_button_image_alpha = 2131492874;
    public static final int design_snackbar_text_max_lines = 2131492864;
    public static final int hide_password_duration = 2131492877;
    public static final int show_password_duration = 2131492878;
    public static final int status_bar_notification_info_maxnum = 2131492879;
}
