/*
 * Hard-coded view and attribute ids. A value used with findViewById must equal the id the layout's
 * view actually has; otherwise the lookup returns null. The calling entries and black_screen are
 * the ones InCallPage looks up on its call layout.
 */
package com.valrario.calling;

public final class IdRes {
    public static final int action_bar = 2131689573;
    public static final int action_bar_activity_content = 2131689472;
    public static final int action_bar_container = 2131689572;
    public static final int action_bar_root = 2131689568;
    public static final int action_bar_spinner = 2131689473;
    public static final int action_bar_subtitle = 2131689542;
    public static final int action_bar_title = 2131689541;
    public static final int action_context_bar = 2131689574;
    public static final int action_divider = 2131689748;
    public static final int action_menu_divider = 2131689474;
    public static final int action_menu_presenter = 2131689475;
    public static final int action_mode_bar = 2131689570;
    public static final int action_mode_bar_stub = 2131689569;
    public static final int action_mode_close_button = 2131689543;
    public static final int activity_chooser_view_content = 2131689544;
    public static final int alertTitle = 2131689556;
    public static final int buttonPanel = 2131689551;
    public static final int checkbox = 2131689565;
    public static final int contentPanel = 2131689557;
    public static final int custom = 2131689563;
    public static final int customPanel = 2131689562;
    public static final int decor_content_parent = 2131689571;
    public static final int default_activity_button = 2131689547;
    public static final int edit_query = 2131689575;
    public static final int expand_activities_button = 2131689545;
    public static final int expanded_menu = 2131689564;
    public static final int icon = 2131689549;
    public static final int image = 2131689546;
    public static final int info = 2131689754;
    public static final int line1 = 2131689749;
    public static final int line3 = 2131689752;
    public static final int list_item = 2131689548;
    public static final int media_actions = 2131689747;
    public static final int parentPanel = 2131689553;
    public static final int progress_circular = 2131689478;
    public static final int progress_horizontal = 2131689479;
    public static final int radio = 2131689567;
    public static final int scrollView = 2131689559;
    public static final int search_badge = 2131689577;
    public static final int search_bar = 2131689576;
    public static final int search_button = 2131689578;
    public static final int search_close_btn = 2131689583;
    public static final int search_edit_frame = 2131689579;
    public static final int search_go_btn = 2131689585;
    public static final int search_mag_icon = 2131689580;
    public static final int search_plate = 2131689581;
    public static final int search_src_text = 2131689582;
    public static final int search_voice_btn = 2131689586;
    public static final int select_dialog_listview = 2131689587;
    public static final int shortcut = 2131689566;
    public static final int split_action_bar = 2131689480;
    public static final int status_bar_latest_event_content = 2131689746;
    public static final int submit_area = 2131689584;
    public static final int text = 2131689753;
    public static final int text2 = 2131689751;
    public static final int textSpacerNoButtons = 2131689560;
    public static final int time = 2131689750;
    public static final int title = 2131689550;
    public static final int title_template = 2131689555;
    public static final int topPanel = 2131689554;
    public static final int chronometer = 2131689733;
    public static final int call_actionbar =2131689589;
    public static final int mute_speaker_actionbar =2131689593;

    public static final int always = 2131689530;
    public static final int beginning = 2131689520;
    public static final int collapseActionView = 2131689531;
    public static final int disableHome = 2131689489;
    public static final int end = 2131689484;
    public static final int home = 2131689476;
    public static final int homeAsUp = 2131689490;
    public static final int ifRoom = 2131689532;
    public static final int listMode = 2131689486;
    public static final int middle = 2131689521;
    public static final int multiply = 2131689510;
    public static final int never = 2131689533;
    public static final int none = 2131689491;
    public static final int normal = 2131689487;
    public static final int screen = 2131689511;
    public static final int showCustom = 2131689492;
    public static final int showHome = 2131689493;
    public static final int showTitle = 2131689494;
    public static final int src_atop = 2131689512;
    public static final int src_in = 2131689513;
    public static final int src_over = 2131689514;
    public static final int tabMode = 2131689488;
    public static final int up = 2131689481;
    public static final int useLogo = 2131689495;
    public static final int withText = 2131689534;
    public static final int wrap_content = 2131689540;

    public static final int action0 =2131689744;
    public static final int cancel_action =2131689745;
    public static final int end_padder =2131689755;

    /**
     * InCallPage loads the contact's avatar into this image view through a ThumbnailLoadTask
     * posted 100 ms after creation.
     */
    public static final int calling_contact_thumbnail = 2131689588;
    /**
     * InCallPage sets this text view to Contact.name once, in onCreate.
     */
    public static final int calling_contact_name = 2131689590;
    /**
     * Status text; processNextState hides it during IN_CALL and shows it for every other state.
     */
    public static final int calling_status = 2131689591;
    /**
     * Chronometer shown only in IN_CALL, counting from the service's connected time.
     */
    public static final int calling_duration = 2131689592;
    /**
     * Mute button; its icon follows CallingService.isMicMuted through updateMuteSpeakerIcons.
     */
    public static final int calling_mute = 2131689594;
    /**
     * Speaker button; its icon follows CallingService.isSpeakerOn.
     */
    public static final int calling_speaker = 2131689595;
    /**
     * Accept button, visible only for an incoming call that has not reached IN_CALL.
     */
    public static final int calling_accept_button = 2131689596;
    /**
     * Decline button, with the same visibility rule as the accept button.
     */
    public static final int calling_decline_button = 2131689597;
    /**
     * End button, visible for outgoing calls and for incoming calls once they are in IN_CALL.
     */
    public static final int calling_end_button = 2131689598;
    /**
     * InCallPage keeps this view as blackScreenView, and updateBlackScreen hands BlackScreenTask a
     * covered flag for it.
     */
    public static final int black_screen = 2131689599;
}
