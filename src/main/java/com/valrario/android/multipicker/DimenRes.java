/*
 * Holds integer resource ids for dimension values as public constants; ImageAdapter passes
 * item_image_gallery to Picasso's resizeDimen, which resolves it through the app resources to the
 * pixel size of each grid thumbnail. The numbers are lookup keys, not sizes, so they must match
 * the resources packaged with the app.
 */
package com.valrario.android.multipicker;

public final class DimenRes {
    /**
     * A constant with an initializer like this is a compile-time constant, so classes that use it
     * may carry a copy of the number and must be rebuilt when it changes.
     */
    public static final int abc_action_bar_default_height_material = 2131361793;

    public static final int abc_action_bar_icon_vertical_padding_material = 2131361818;

    public static final int abc_action_bar_progress_bar_size = 2131361794;

    public static final int abc_action_bar_stacked_max_height = 2131361821;

    public static final int abc_action_bar_stacked_tab_max_width = 2131361822;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361823;

    public static final int abc_action_bar_subtitle_top_margin_material = 2131361824;

    public static final int abc_action_button_min_height_material = 2131361825;

    public static final int abc_action_button_min_width_material = 2131361826;

    public static final int abc_action_button_min_width_overflow_material = 2131361827;

    public static final int abc_config_prefDialogWidth = 2131361797;

    public static final int abc_control_inset_material = 2131361833;

    public static final int abc_control_padding_material = 2131361834;

    public static final int abc_dropdownitem_icon_width = 2131361840;

    public static final int abc_dropdownitem_text_padding_left = 2131361841;

    public static final int abc_dropdownitem_text_padding_right = 2131361842;

    public static final int abc_panel_menu_list_width = 2131361848;

    public static final int abc_search_view_preferred_width = 2131361849;

    public static final int abc_search_view_text_min_width = 2131361804;

    public static final int abc_text_size_body_1_material = 2131361853;

    public static final int abc_text_size_body_2_material = 2131361854;

    public static final int abc_text_size_button_material = 2131361855;

    public static final int abc_text_size_caption_material = 2131361856;

    public static final int abc_text_size_display_1_material = 2131361857;

    public static final int abc_text_size_display_2_material = 2131361858;

    public static final int abc_text_size_display_3_material = 2131361859;

    public static final int abc_text_size_display_4_material = 2131361860;

    public static final int abc_text_size_headline_material = 2131361861;

    public static final int abc_text_size_large_material = 2131361862;

    public static final int abc_text_size_medium_material = 2131361863;

    public static final int abc_text_size_menu_material = 2131361864;

    public static final int abc_text_size_small_material = 2131361865;

    public static final int abc_text_size_subhead_material = 2131361866;

    public static final int abc_text_size_subtitle_material_toolbar = 2131361795;

    public static final int abc_text_size_title_material = 2131361867;

    public static final int abc_text_size_title_material_toolbar = 2131361796;

    public static final int disabled_alpha_material_dark = 2131361892;

    public static final int disabled_alpha_material_light = 2131361893;

    /**
     * Declared blank and assigned in the static block, so this field is not a compile-time
     * constant: its value is read when DimenRes is initialized instead of being copied into the
     * classes that use it. ImageAdapter passes it as both the target width and height of each
     * thumbnail.
     */
    public static final int item_image_gallery;

    public static final int item_image_margin_gallery = 2131361906;

    static {
        // A blank static final must be assigned exactly once before class initialization ends;
        // without this line the class does not compile.
        item_image_gallery = 2131361905;
    }
}
