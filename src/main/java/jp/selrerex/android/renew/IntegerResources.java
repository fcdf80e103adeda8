/*
 * Holds int identifier constants for integer entries, rising strictly from 2131361792 to
 * 2131361808 with no gap. Its seventeen fields therefore cover each value in that range exactly
 * once.
 */
package jp.selrerex.android.renew;

@SuppressWarnings("all")
public final class IntegerResources {
    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    public static final int app_bar_elevation_anim_duration = 2131361794;
    public static final int bottom_sheet_slide_duration = 2131361795;
    public static final int cancel_button_image_alpha = 2131361796;
    public static final int config_tooltipAnimTime = 2131361797;
    public static final int design_snackbar_text_max_lines = 2131361798;
    /**
     * The only blank final here. The static block gives it 2131361799, the single value between
     * design_snackbar_text_max_lines and google_play_services_version. It is not a constant
     * expression, so callers read it at run time instead of inlining it.
     */
    public static final int durationAnimation;
    public static final int google_play_services_version = 2131361800;
    public static final int hide_password_duration = 2131361801;
    public static final int mr_controller_volume_group_list_animation_duration_ms = 2131361802;
    public static final int mr_controller_volume_group_list_fade_in_duration_ms = 2131361803;
    public static final int mr_controller_volume_group_list_fade_out_duration_ms = 2131361804;
    public static final int show_password_duration = 2131361805;
    public static final int status_bar_notification_info_maxnum = 2131361806;
    public static final int toolbar_box_num = 2131361807;
    public static final int toolbar_default_num = 2131361808;

    static {
        durationAnimation = 2131361799;
    }
}
