/*
 * Holds integer view ids as public constants. MultiplePickerActivity finds its grid, OK button and
 * caption field with gridGallery, page_multipicker_ok_button and page_multipicker_caption, and
 * ImageAdapter finds each cell's image_on_device and image_checkbox views. Each number only works
 * as a key passed to findViewById against the inflated layout; if it does not match the id in that
 * layout, findViewById returns null and the cast view is unusable.
 */
package com.valrario.android.multipicker;

public final class IdRes
{
    public static final int action_bar = 2131689573;

    public static final int action_bar_activity_content = 2131689472;

    public static final int action_bar_container = 2131689572;

    public static final int action_bar_root = 2131689568;

    public static final int action_bar_spinner = 2131689473;

    public static final int action_bar_subtitle = 2131689542;

    public static final int action_bar_title = 2131689541;

    public static final int action_context_bar = 2131689574;

    public static final int action_menu_divider = 2131689474;

    public static final int action_menu_presenter = 2131689475;

    public static final int action_mode_bar = 2131689570;

    public static final int action_mode_bar_stub = 2131689569;

    public static final int action_mode_close_button = 2131689543;

    public static final int activity_chooser_view_content = 2131689544;

    public static final int always = 2131689530;

    public static final int beginning = 2131689520;

    public static final int checkbox = 2131689565;

    public static final int collapseActionView = 2131689531;

    public static final int decor_content_parent = 2131689571;

    public static final int default_activity_button = 2131689547;

    public static final int disableHome = 2131689489;

    public static final int edit_query = 2131689575;

    public static final int end = 2131689484;

    public static final int expand_activities_button = 2131689545;

    public static final int expanded_menu = 2131689564;

    /**
     * Blank final assigned in the static block below, like the other four multipicker ids, so it
     * is read at class initialization rather than copied as a constant into
     * MultiplePickerActivity.
     */
    public static final int gridGallery;

    public static final int home = 2131689476;

    public static final int homeAsUp = 2131689490;

    public static final int icon = 2131689549;

    public static final int ifRoom = 2131689532;

    public static final int image = 2131689546;

    /**
     * ImageAdapter finds the selection indicator with this id and stores it in ViewHolder;
     * OnItemToggleListener later changes that view's selected state directly.
     */
    public static final int image_checkbox;

    /**
     * Id of the ImageView that Picasso loads each thumbnail into; ImageAdapter also tags that view
     * with its grid position on every bind.
     */
    public static final int image_on_device;

    public static final int listMode = 2131689486;

    public static final int list_item = 2131689548;

    public static final int middle = 2131689521;

    public static final int never = 2131689533;

    public static final int none = 2131689491;

    public static final int normal = 2131689487;

    /**
     * MultiplePickerActivity hides this EditText unless the caller asked for a caption, and
     * OnConfirmClickListener reads its text on every tap.
     */
    public static final int page_multipicker_caption;

    /**
     * Looked up twice in onCreate: once to show the button in multiple-pick mode and once to
     * attach the confirm listener.
     */
    public static final int page_multipicker_ok_button;

    public static final int progress_circular = 2131689478;

    public static final int progress_horizontal = 2131689479;

    public static final int radio = 2131689567;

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

    public static final int shortcut = 2131689566;

    public static final int showCustom = 2131689492;

    public static final int showHome = 2131689493;

    public static final int showTitle = 2131689494;

    public static final int split_action_bar = 2131689480;

    public static final int submit_area = 2131689584;

    public static final int tabMode = 2131689488;

    public static final int title = 2131689550;

    public static final int up = 2131689481;

    public static final int useLogo = 2131689495;

    public static final int withText = 2131689534;

    public static final int wrap_content = 2131689540;

    static {
        // Each of the five blank finals declared above must be assigned here exactly once before
        // class initialization completes.
        gridGallery = 2131689798;
        image_checkbox = 2131689684;
        image_on_device = 2131689683;
        page_multipicker_caption = 2131689799;
        page_multipicker_ok_button = 2131689800;
    }
}
