/*
 * Maps each named text entry to a fixed int identifier, held as public static final constants that
 * other code reads by name. Every initializer is an int literal, so each field is a compile-time
 * constant. The compiler copies its value into any class that uses it, and it can serve as a
 * switch case label. A changed value therefore reaches callers only once they are recompiled. The
 * class has no methods and its fields are final, so it carries no state beyond these values and
 * needs no call order. Fields are listed in character-code order of their names, and the values
 * rise strictly down the list, so no two fields share a value.
 */
package com.app.resources;

/** Identifiers of the string resources. */
public final class TextResourceIds {
    /**
     * Values rise strictly from here to the last field, so each field's value is greater than that
     * of every field above it; this one is 2131755238 and the next, abc_action_bar_up_description,
     * is one more at 2131755239.
     */
    public static final int abc_action_bar_home_description = 2131755238;
    public static final int abc_action_bar_up_description = 2131755239;
    public static final int abc_action_menu_overflow_description = 2131755240;
    public static final int abc_action_mode_done = 2131755241;
    public static final int abc_activity_chooser_view_see_all = 2131755242;
    public static final int abc_activitychooserview_choose_application = 2131755243;
    public static final int abc_capital_off = 2131755244;
    public static final int abc_capital_on = 2131755245;
    public static final int abc_menu_alt_shortcut_label = 2131755246;
    public static final int abc_menu_ctrl_shortcut_label = 2131755247;
    public static final int abc_menu_delete_shortcut_label = 2131755248;
    public static final int abc_menu_enter_shortcut_label = 2131755249;
    public static final int abc_menu_function_shortcut_label = 2131755250;
    public static final int abc_menu_meta_shortcut_label = 2131755251;
    public static final int abc_menu_shift_shortcut_label = 2131755252;
    public static final int abc_menu_space_shortcut_label = 2131755253;
    public static final int abc_menu_sym_shortcut_label = 2131755254;
    public static final int abc_prepend_shortcut_label = 2131755255;
    public static final int abc_search_hint = 2131755256;
    public static final int abc_searchview_description_clear = 2131755257;
    public static final int abc_searchview_description_query = 2131755258;
    public static final int abc_searchview_description_search = 2131755259;
    public static final int abc_searchview_description_submit = 2131755260;
    public static final int abc_searchview_description_voice = 2131755261;
    public static final int abc_shareactionprovider_share_with = 2131755262;
    public static final int abc_shareactionprovider_share_with_application = 2131755263;
    public static final int abc_toolbar_collapse_description = 2131755264;
    /**
     * Values are not contiguous across the list: this one, 2131755655, follows
     * abc_toolbar_collapse_description at 2131755264, a gap of 391, so an identifier can't be
     * worked out from a neighbour's value plus an offset.
     */
    public static final int appbar_scrolling_view_behavior = 2131755655;
    public static final int bottom_sheet_behavior = 2131755708;
    public static final int character_counter_content_description = 2131755717;
    public static final int character_counter_pattern = 2131755719;
    /**
     * com_spotify_sdk_login_progress sorts ahead of content_Please_wait because 'm' comes before
     * 'n' at the third character.
     */
    public static final int com_spotify_sdk_login_progress = 2131755742;
    /**
     * content_Please_wait and spotify_Please_wait are separate fields with different values,
     * 2131755799 here against 2131760547, so code that uses one does not get the other.
     */
    public static final int content_Please_wait = 2131755799;
    public static final int fab_transformation_scrim_behavior = 2131756536;
    public static final int fab_transformation_sheet_behavior = 2131756537;
    public static final int hide_bottom_view_on_scroll_behavior = 2131756699;
    /**
     * The three list_footer_ fields hold the consecutive values 2131757048 to 2131757050, but the
     * listview_ group that follows starts at 2131757052, skipping 2131757051; list_footer_ sorts
     * ahead of listview_ because the underscore's code is lower than that of 'v'.
     */
    public static final int list_footer_end = 2131757048;
    public static final int list_footer_loading = 2131757049;
    public static final int list_footer_network_error = 2131757050;
    public static final int listview_header_hint_normal = 2131757052;
    public static final int listview_header_hint_release = 2131757053;
    public static final int listview_header_last_time = 2131757054;
    public static final int listview_loading = 2131757055;
    /**
     * lpms_algorithm is 2131757070 and the next field 2131757072; the other lpms_ fields then run
     * consecutively to 2131757076, with lpms_more_project ahead of its _favorite and _unfavorite
     * variants because a name that is a prefix of another comes first.
     */
    public static final int lpms_algorithm = 2131757070;
    public static final int lpms_more_project = 2131757072;
    public static final int lpms_more_project_favorite = 2131757073;
    public static final int lpms_more_project_unfavorite = 2131757074;
    public static final int lpms_refreshing = 2131757075;
    public static final int lpms_transformation = 2131757076;
    public static final int mtrl_chip_close_icon_content_description = 2131757117;
    /**
     * The value jumps from 2131757117 on the field above to 2131759482 here, a gap of 2365,
     * another place where neighbouring fields are far apart.
     */
    public static final int nomore_loading = 2131759482;
    public static final int password_toggle_content_description = 2131759566;
    public static final int path_password_eye = 2131759567;
    public static final int path_password_eye_mask_strike_through = 2131759568;
    public static final int path_password_eye_mask_visible = 2131759569;
    public static final int path_password_strike_through = 2131759570;
    public static final int preset_music_for_easy_access = 2131759649;
    public static final int refresh_done = 2131760097;
    public static final int search_menu_title = 2131760178;
    /**
     * Within the spotify_ group upper-case letters sort before the underscore and the underscore
     * before lower-case letters, which is why spotify_ALBUMS, spotify_APPEARS_ON and
     * spotify_ARTISTS come ahead of spotify_A_pre_paid_account_is_needed, and that in turn ahead
     * of spotify_Account.
     */
    public static final int spotify_ALBUMS = 2131760456;
    public static final int spotify_APPEARS_ON = 2131760457;
    public static final int spotify_ARTISTS = 2131760458;
    public static final int spotify_A_pre_paid_account_is_needed = 2131760459;
    public static final int spotify_Account = 2131760460;
    public static final int spotify_Account_Name = 2131760461;
    /**
     * The trailing underscores are part of the identifier; spotify_Add____ and
     * spotify_Add_to_playlist sort ahead of spotify_Added_failed because '_' comes before 'e'.
     */
    public static final int spotify_Add____ = 2131760462;
    public static final int spotify_Add_to_playlist = 2131760463;
    public static final int spotify_Added_failed = 2131760464;
    public static final int spotify_Added_successfully = 2131760465;
    public static final int spotify_Adding____ = 2131760466;
    public static final int spotify_Album = 2131760467;
    public static final int spotify_Album_for_you = 2131760468;
    public static final int spotify_Albums = 2131760469;
    public static final int spotify_Artist = 2131760470;
    public static final int spotify_Artists = 2131760471;
    /**
     * 2131760472 and 2131760474 are skipped around this field, so spotify_Artists,
     * spotify_BIOGRAPHY and spotify_Browse_all are not consecutive.
     */
    public static final int spotify_BIOGRAPHY = 2131760473;
    public static final int spotify_Browse_all = 2131760475;
    public static final int spotify_Cancel = 2131760476;
    public static final int spotify_Clear_recent_searches = 2131760477;
    public static final int spotify_Confirm = 2131760478;
    public static final int spotify_Create = 2131760479;
    public static final int spotify_Create_New_Playlist = 2131760480;
    public static final int spotify_Creator = 2131760481;
    public static final int spotify_Delete = 2131760482;
    public static final int spotify_Delete_fail = 2131760483;
    public static final int spotify_Delete_playlist = 2131760484;
    public static final int spotify_Delete_playlist_msg = 2131760485;
    public static final int spotify_Delete_success = 2131760486;
    public static final int spotify_Deleting____ = 2131760487;
    public static final int spotify_Discovery = 2131760489;
    public static final int spotify_EPS___SINGLES = 2131760491;
    public static final int spotify_EXTEND = 2131760492;
    public static final int spotify_Email_Username = 2131760493;
    public static final int spotify_Enter_a_name_for_the_new_playlist = 2131760494;
    public static final int spotify_Episode = 2131760495;
    public static final int spotify_Episodes = 2131760496;
    public static final int spotify_FREE = 2131760497;
    public static final int spotify_Fail = 2131760498;
    public static final int spotify_Favorite = 2131760499;
    public static final int spotify_Find_your_favorite_music = 2131760501;
    public static final int spotify_Follow = 2131760502;
    public static final int spotify_Following = 2131760503;
    public static final int spotify_Give_your_playlist_a_name = 2131760506;
    public static final int spotify_Go_to_Album = 2131760507;
    public static final int spotify_Go_to_Artist = 2131760508;
    public static final int spotify_HIFI = 2131760509;
    public static final int spotify_High = 2131760510;
    public static final int spotify_Hint = 2131760511;
    public static final int spotify_I_got_it = 2131760512;
    /**
     * Java names are case-sensitive, so spotify_LOGIN here (2131760513) and spotify_Login further
     * down (2131760523) are distinct constants; the same holds for spotify_TRACKS, spotify_Tracks
     * and spotify_tracks, which carry three different values.
     */
    public static final int spotify_LOGIN = 2131760513;
    public static final int spotify_Loading____ = 2131760519;
    public static final int spotify_Log_in____ = 2131760520;
    public static final int spotify_Log_out_failed = 2131760521;
    public static final int spotify_Logging_out___ = 2131760522;
    public static final int spotify_Login = 2131760523;
    public static final int spotify_Login_fail__Please_try_again_ = 2131760524;
    public static final int spotify_Login_failed = 2131760525;
    public static final int spotify_Login_successful = 2131760526;
    public static final int spotify_Login_with_Spotify_Account = 2131760527;
    public static final int spotify_Logout = 2131760528;
    public static final int spotify_More = 2131760529;
    public static final int spotify_My_Playlist = 2131760530;
    public static final int spotify_NO_Result = 2131760531;
    public static final int spotify_Next_To_Play = 2131760532;
    public static final int spotify_Normal = 2131760533;
    public static final int spotify_OTHER_ALBUMS = 2131760535;
    public static final int spotify_PREMIUM = 2131760538;
    public static final int spotify_Password = 2131760539;
    public static final int spotify_Play_next = 2131760541;
    public static final int spotify_Playlist = 2131760543;
    public static final int spotify_Playlist_for_you = 2131760544;
    public static final int spotify_Playlists = 2131760545;
    public static final int spotify_Please_login_Spotify_ = 2131760546;
    public static final int spotify_Please_wait = 2131760547;
    public static final int spotify_Quality = 2131760548;
    public static final int spotify_Recent_searches = 2131760552;
    public static final int spotify_Recently_played = 2131760553;
    public static final int spotify_Remove = 2131760555;
    public static final int spotify_Remove_all_history = 2131760556;
    public static final int spotify_Remove_from_My_Music = 2131760557;
    public static final int spotify_SIMILAR = 2131760558;
    public static final int spotify_Search = 2131760559;
    public static final int spotify_Search_failed = 2131760560;
    public static final int spotify_Search_for_artists_tracks_albums_playlists = 2131760561;
    public static final int spotify_Search_isn_t_available_the_phone_isn_t_connect_to_the_Internet = 2131760562;
    public static final int spotify_Searching = 2131760563;
    public static final int spotify_Show = 2131760566;
    public static final int spotify_Shows = 2131760567;
    public static final int spotify_Song = 2131760568;
    public static final int spotify_Spotify_Search = 2131760569;
    public static final int spotify_Subscription = 2131760571;
    public static final int spotify_Success = 2131760572;
    public static final int spotify_TRACKS = 2131760573;
    public static final int spotify_The_current_user_is___ = 2131760576;
    public static final int spotify_The_music_is_playing = 2131760577;
    public static final int spotify_The_name_of_new_list_is_empty_ = 2131760578;
    public static final int spotify_The_password_can_t_be_empty = 2131760579;
    public static final int spotify_The_username_can_t_be_empty = 2131760580;
    public static final int spotify_This_account_is_playing_on_other_devices = 2131760581;
    public static final int spotify_Tracks = 2131760582;
    public static final int spotify_Unable_to_complete_this_operation = 2131760583;
    public static final int spotify_What_s_New_Albums = 2131760587;
    public static final int spotify_What_s_New_Playlists = 2131760588;
    public static final int spotify_What_s_New_Tracks = 2131760589;
    public static final int spotify_Would_you_like_to_log_out_ = 2131760590;
    public static final int spotify_Your_library = 2131760591;
    public static final int spotify_Your_library_Music = 2131760592;
    public static final int spotify_Your_library_Podcasts = 2131760593;
    public static final int spotify_account_has_been_changed = 2131760594;
    /**
     * Like every other field, spotify_client_id, spotify_redirect_url and spotify_secret hold only
     * an int; no text is stored in this class.
     */
    public static final int spotify_client_id = 2131760595;
    public static final int spotify_like = 2131760597;
    public static final int spotify_liked = 2131760598;
    public static final int spotify_name = 2131760599;
    public static final int spotify_read_less = 2131760600;
    public static final int spotify_read_more = 2131760601;
    public static final int spotify_redirect_url = 2131760602;
    public static final int spotify_search_Please_enter_a_key = 2131760603;
    public static final int spotify_secret = 2131760604;
    public static final int spotify_see_discography = 2131760605;
    public static final int spotify_sort_Title = 2131760606;
    public static final int spotify_sort_alphabetical = 2131760607;
    public static final int spotify_sort_by = 2131760608;
    public static final int spotify_sort_custom_order = 2131760609;
    public static final int spotify_sort_newest_to_oldest = 2131760610;
    public static final int spotify_sort_oldest_to_newest = 2131760611;
    public static final int spotify_sort_recently_added = 2131760612;
    public static final int spotify_tracks = 2131760613;
    /**
     * spotifyaccount_has_logout sorts after every spotify_ name, since the underscore's code is
     * lower than that of 'a', and takes the next value, 2131760614, after spotify_tracks at
     * 2131760613.
     */
    public static final int spotifyaccount_has_logout = 2131760614;
    public static final int status_bar_notification_info_overflow = 2131760617;
    /**
     * The seven text_ fields run consecutively from 2131760625 to 2131760631 in name order (day,
     * hour, just, minute, month, seconds, year), not in order of time span, so the offset from
     * text_day_ago does not track unit size; text_minute_ago is 2131760628 while text_seconds_ago
     * is 2131760630.
     */
    public static final int text_day_ago = 2131760625;
    public static final int text_hour_ago = 2131760626;
    public static final int text_just = 2131760627;
    public static final int text_minute_ago = 2131760628;
    public static final int text_month_ago = 2131760629;
    public static final int text_seconds_ago = 2131760630;
    /**
     * This last and largest value, 2131760631, stays below Integer.MAX_VALUE of 2147483647, so
     * every constant here is a positive int.
     */
    public static final int text_year_ago = 2131760631;
}
