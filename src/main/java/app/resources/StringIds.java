/*
 * Holds named int identifiers for strings in the same two forms: inline constant values, which
 * javac copies into callers, and blank finals assigned in the static initializer and read at run
 * time. Values rise with declaration order.
 */
package app.resources;

public final class StringIds {
    public static final int abc_action_bar_home_description     = 2131755238;
    /**
     * Blank final set in the static block to 2131755239, between the inline 2131755238 above and
     * 2131755240 below. Unlike those two, it cannot be a case label.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 2131755240;
    public static final int abc_action_mode_done                = 2131755241;
    public static final int abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application;
    public static final int abc_capital_off                     = 2131755244;
    public static final int abc_capital_on                      = 2131755245;
    /**
     * Ten consecutive blank finals, abc_menu_alt_shortcut_label through
     * abc_prepend_shortcut_label, take 2131755246 to 2131755255 in the static block.
     */
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint                     = 2131755256;
    public static final int abc_searchview_description_clear    = 2131755257;
    public static final int abc_searchview_description_query    = 2131755258;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit   = 2131755260;
    public static final int abc_searchview_description_voice    = 2131755261;
    public static final int abc_shareactionprovider_share_with  = 2131755262;
    public static final int abc_shareactionprovider_share_with_application = 2131755263;
    public static final int abc_toolbar_collapse_description    = 2131755264;
    /**
     * The abc_ run ends at 2131755264 after 27 fields. This value jumps to 2131760178 and the next
     * to 2131760617, so only that run is dense.
     */
    public static final int search_menu_title                   = 2131760178;
    public static final int status_bar_notification_info_overflow = 2131760617;

    static {
        // Runs once at class initialization and assigns each of the 14 blank finals exactly once.
        // The order of these lines does not matter, because none reads another field.
        abc_action_bar_up_description = 2131755239;
        abc_activity_chooser_view_see_all = 2131755242;
        abc_activitychooserview_choose_application = 2131755243;
        abc_menu_alt_shortcut_label = 2131755246;
        abc_menu_ctrl_shortcut_label = 2131755247;
        abc_menu_delete_shortcut_label = 2131755248;
        abc_menu_enter_shortcut_label = 2131755249;
        abc_menu_function_shortcut_label = 2131755250;
        abc_menu_meta_shortcut_label = 2131755251;
        abc_menu_shift_shortcut_label = 2131755252;
        abc_menu_space_shortcut_label = 2131755253;
        abc_menu_sym_shortcut_label = 2131755254;
        abc_prepend_shortcut_label = 2131755255;
        abc_searchview_description_search = 2131755259;
    }
  }
