/*
 * Holds int resource identifiers, grouped into nested classes by kind: animations, colors, view
 * ids, layouts and strings. AppControlActivity passes them to getString, getResources().getColor,
 * setContentView and findViewById, and the platform resolves each one only by its number, so the
 * name beside a value means nothing at runtime. Every value therefore has to equal the identifier
 * of the matching resource in the app's packaged resources. The nested classes only sort the
 * constants; the compiler does not check kind, so a ColorRes value passed to getString still
 * compiles and only fails, or picks the wrong resource, when the app runs.
 */
package com.ads.appcontrol;

/**
 * All members are static final ints set from literals, which makes them compile-time constants;
 * Java copies such values into each class that uses them, so changing one here takes effect only
 * after those callers are recompiled as well.
 */
public final class AppResources {

	   /**
	    * Values here fit the animId argument of ImageLoader.downloadBitmapFromUrl, which hands it
	    * to AnimationUtils.loadAnimation; that call throws Resources.NotFoundException when no
	    * animation resource has the given number.
	    */
	   public static final class AnimRes {
	     public static final int abc_fade_in = 0x7f040000;
	     public static final int abc_fade_out = 0x7f040001;
	     public static final int abc_slide_in_bottom = 0x7f040002;
	     public static final int abc_slide_in_top = 0x7f040003;
	     public static final int abc_slide_out_bottom = 0x7f040004;
	     public static final int abc_slide_out_top = 0x7f040005;
	     /**
	      * Chosen by name alone, this entry and abc_fade_in differ only in their numbers, so a
	      * caller must pick the constant whose value points at the intended file.
	      */
	     public static final int fade_in = 0x7f040006;
	   }

	   /**
	    * getResources().getColor throws Resources.NotFoundException when no color resource carries
	    * the given number, so a stale value here fails as soon as it is read.
	    */
	   public static final class ColorRes {
	     public static final int abc_background_cache_hint_selector_material_dark = 0x7f07005a;
	     public static final int abc_background_cache_hint_selector_material_light = 0x7f07005b;
	     public static final int abc_input_method_navigation_guard = 0x7f070000;
	     public static final int abc_primary_text_disable_only_material_dark = 0x7f07005c;
	     public static final int abc_primary_text_disable_only_material_light = 0x7f07005d;
	     public static final int abc_primary_text_material_dark = 0x7f07005e;
	     public static final int abc_primary_text_material_light = 0x7f07005f;
	     public static final int abc_search_url_text = 0x7f070060;
	     public static final int abc_search_url_text_normal = 0x7f070001;
	     public static final int abc_search_url_text_pressed = 0x7f070002;
	     public static final int abc_search_url_text_selected = 0x7f070003;
	     public static final int abc_secondary_text_material_dark = 0x7f070061;
	     public static final int abc_secondary_text_material_light = 0x7f070062;
	     public static final int accent_material_dark = 0x7f070004;
	     public static final int accent_material_light = 0x7f070005;
	     public static final int background_floating_material_dark = 0x7f070008;
	     public static final int background_floating_material_light = 0x7f070009;
	     public static final int background_grey = 0x7f07000a;
	     public static final int background_material_dark = 0x7f07000b;
	     public static final int background_material_light = 0x7f07000c;
	     /**
	      * AppControlActivity reads this in onCreate to color the status bar, and only on API 21
	      * or later, so on older devices a wrong value here goes unnoticed.
	      */
	     public static final int black = 0x7f07000d;
	     public static final int bright_foreground_disabled_material_dark = 0x7f07000f;
	     public static final int bright_foreground_disabled_material_light = 0x7f070010;
	     public static final int bright_foreground_inverse_material_dark = 0x7f070011;
	     public static final int bright_foreground_inverse_material_light = 0x7f070012;
	     public static final int bright_foreground_material_dark = 0x7f070013;
	     public static final int bright_foreground_material_light = 0x7f070014;
	     public static final int button_material_dark = 0x7f070015;
	     public static final int button_material_light = 0x7f070016;
	     public static final int dim_foreground_disabled_material_dark = 0x7f070021;
	     public static final int dim_foreground_disabled_material_light = 0x7f070022;
	     public static final int dim_foreground_material_dark = 0x7f070023;
	     public static final int dim_foreground_material_light = 0x7f070024;
	     public static final int highlighted_text_material_dark = 0x7f070028;
	     public static final int highlighted_text_material_light = 0x7f070029;
	     public static final int hint_foreground_material_dark = 0x7f07002a;
	     public static final int hint_foreground_material_light = 0x7f07002b;
	     public static final int link_text_material_dark = 0x7f07002c;
	     public static final int link_text_material_light = 0x7f07002d;
	     public static final int material_blue_grey_800 = 0x7f07002f;
	     public static final int material_blue_grey_900 = 0x7f070030;
	     public static final int material_blue_grey_950 = 0x7f070031;
	     public static final int material_deep_teal_200 = 0x7f070032;
	     public static final int material_deep_teal_500 = 0x7f070033;
	     public static final int primary_dark_material_dark = 0x7f070037;
	     public static final int primary_dark_material_light = 0x7f070038;
	     public static final int primary_material_dark = 0x7f070039;
	     public static final int primary_material_light = 0x7f07003a;
	     public static final int primary_text_default_material_dark = 0x7f07003b;
	     public static final int primary_text_default_material_light = 0x7f07003c;
	     public static final int primary_text_disabled_material_dark = 0x7f07003d;
	     public static final int primary_text_disabled_material_light = 0x7f07003e;
	     public static final int ripple_material_dark = 0x7f07003f;
	     public static final int ripple_material_light = 0x7f070040;
	     public static final int secondary_text_default_material_dark = 0x7f070042;
	     public static final int secondary_text_default_material_light = 0x7f070043;
	     public static final int secondary_text_disabled_material_dark = 0x7f070044;
	     public static final int secondary_text_disabled_material_light = 0x7f070045;
	     public static final int semi_transparent = 0x7f070046;
	     public static final int switch_thumb_normal_material_dark = 0x7f070048;
	     public static final int switch_thumb_normal_material_light = 0x7f070049;
	   }

	   /**
	    * findViewById returns null when no view in the current layout has the given id.
	    * AppControlActivity casts each result and uses it at once, so a wrong value here ends
	    * onCreate with a NullPointerException, or with a ClassCastException when the id belongs to
	    * a view of another type.
	    */
	   public static final class IdRes {
	     public static final int action_bar = 0x7f090045;
	     public static final int action_bar_activity_content = 0x7f090000;
	     public static final int action_bar_container = 0x7f090044;
	     public static final int action_bar_root = 0x7f090040;
	     public static final int action_bar_spinner = 0x7f090001;
	     public static final int action_bar_subtitle = 0x7f090033;
	     public static final int action_bar_title = 0x7f090032;
	     public static final int action_context_bar = 0x7f090046;
	     public static final int action_menu_divider = 0x7f090002;
	     public static final int action_menu_presenter = 0x7f090003;
	     public static final int action_mode_bar = 0x7f090042;
	     public static final int action_mode_bar_stub = 0x7f090041;
	     public static final int action_mode_close_button = 0x7f090034;
	     public static final int activity_chooser_view_content = 0x7f090035;
	     public static final int always = 0x7f09001b;
	     public static final int beginning = 0x7f090013;
	     public static final int checkbox = 0x7f09003d;
	     public static final int collapseActionView = 0x7f09001c;
	     public static final int decor_content_parent = 0x7f090043;
	     public static final int default_activity_button = 0x7f090038;
	     public static final int dialog = 0x7f090020;
	     public static final int disableHome = 0x7f09000c;
	     public static final int dropdown = 0x7f090021;
	     public static final int edit_query = 0x7f090047;
	     public static final int end = 0x7f090014;
	     public static final int expand_activities_button = 0x7f090036;
	     public static final int expanded_menu = 0x7f09003c;
	     public static final int home = 0x7f090004;
	     public static final int homeAsUp = 0x7f09000d;
	     public static final int icon = 0x7f09003a;
	     public static final int ifRoom = 0x7f09001d;
	     public static final int image = 0x7f090037;
	     public static final int imageView = 0x7f090057;
	     public static final int imageView2 = 0x7f090058;
	     /**
	      * A tap on this view clears the saved adapter and closes the screen, so the next launch
	      * fetches the list again.
	      */
	     public static final int imageViewCloseActivity = 0x7f09005a;
	     public static final int imageViewIcon = 0x7f090055;
	     public static final int listMode = 0x7f090009;
	     public static final int list_item = 0x7f090039;
	     public static final int llItem = 0x7f090054;
	     /**
	      * Must name a LinearLayout, because the activity casts it to one; loadAds shows it and
	      * showAds sets it INVISIBLE, which keeps its space in the layout.
	      */
	     public static final int llLoading = 0x7f09005b;
	     public static final int middle = 0x7f090015;
	     public static final int never = 0x7f09001e;
	     public static final int none = 0x7f09000e;
	     public static final int normal = 0x7f09000a;
	     public static final int progress_circular = 0x7f090005;
	     public static final int progress_horizontal = 0x7f090006;
	     public static final int radio = 0x7f09003f;
	     /**
	      * Must name a RecyclerView; onCreate gives it a vertical LinearLayoutManager before any
	      * adapter is attached.
	      */
	     public static final int recycle_view = 0x7f090059;
	     public static final int search_badge = 0x7f090049;
	     public static final int search_bar = 0x7f090048;
	     public static final int search_button = 0x7f09004a;
	     public static final int search_close_btn = 0x7f09004f;
	     public static final int search_edit_frame = 0x7f09004b;
	     public static final int search_go_btn = 0x7f090051;
	     public static final int search_mag_icon = 0x7f09004c;
	     public static final int search_plate = 0x7f09004d;
	     public static final int search_src_text = 0x7f09004e;
	     public static final int search_voice_btn = 0x7f090052;
	     public static final int shortcut = 0x7f09003e;
	     public static final int showCustom = 0x7f09000f;
	     public static final int showHome = 0x7f090010;
	     public static final int showTitle = 0x7f090011;
	     public static final int split_action_bar = 0x7f090007;
	     public static final int submit_area = 0x7f090050;
	     public static final int tabMode = 0x7f09000b;
	     public static final int textViewAppName = 0x7f090056;
	     public static final int title = 0x7f09003b;
	     public static final int up = 0x7f090008;
	     public static final int useLogo = 0x7f090012;
	     public static final int withText = 0x7f09001f;
	     public static final int wrap_content = 0x7f090022;
	   }

	   /**
	    * setContentView inflates the layout with the given number, and only views inside that
	    * layout can be found by the ids above.
	    */
	   public static final class LayoutRes {
	     public static final int abc_action_bar_title_item = 0x7f030000;
	     public static final int abc_action_bar_up_container = 0x7f030001;
	     public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
	     public static final int abc_action_menu_item_layout = 0x7f030003;
	     public static final int abc_action_menu_layout = 0x7f030004;
	     public static final int abc_action_mode_bar = 0x7f030005;
	     public static final int abc_action_mode_close_item_material = 0x7f030006;
	     public static final int abc_activity_chooser_view = 0x7f030007;
	     public static final int abc_activity_chooser_view_include = 0x7f030008;
	     public static final int abc_activity_chooser_view_list_item = 0x7f030009;
	     public static final int abc_expanded_menu_layout = 0x7f03000a;
	     public static final int abc_list_menu_item_checkbox = 0x7f03000b;
	     public static final int abc_list_menu_item_icon = 0x7f03000c;
	     public static final int abc_list_menu_item_layout = 0x7f03000d;
	     public static final int abc_list_menu_item_radio = 0x7f03000e;
	     public static final int abc_popup_menu_item_layout = 0x7f03000f;
	     public static final int abc_screen_content_include = 0x7f030010;
	     public static final int abc_screen_simple = 0x7f030011;
	     public static final int abc_screen_simple_overlay_action_mode = 0x7f030012;
	     public static final int abc_screen_toolbar = 0x7f030013;
	     public static final int abc_search_dropdown_item_icons_2line = 0x7f030014;
	     public static final int abc_search_view = 0x7f030015;
	     public static final int abc_simple_dropdown_hint = 0x7f030016;
	     public static final int app_control_custom_adapter = 0x7f030019;
	     /**
	      * This layout has to contain views with the ids recycle_view, llLoading and
	      * imageViewCloseActivity, since AppControlActivity looks up all three right after
	      * inflating it.
	      */
	     public static final int app_control_main = 0x7f03001a;
	     public static final int support_simple_spinner_dropdown_item = 0x7f030020;
	   }

	   /**
	    * getString throws Resources.NotFoundException when no string resource has the given
	    * number, so a wrong value fails on first use rather than at build time.
	    */
	   public static final class StringRes {
	     public static final int abc_action_bar_home_description = 0x7f0b0000;
	     public static final int abc_action_bar_home_description_format = 0x7f0b0001;
	     public static final int abc_action_bar_home_subtitle_description_format = 0x7f0b0002;
	     public static final int abc_action_bar_up_description = 0x7f0b0003;
	     public static final int abc_action_menu_overflow_description = 0x7f0b0004;
	     public static final int abc_action_mode_done = 0x7f0b0005;
	     public static final int abc_activity_chooser_view_see_all = 0x7f0b0006;
	     public static final int abc_activitychooserview_choose_application = 0x7f0b0007;
	     public static final int abc_searchview_description_clear = 0x7f0b0008;
	     public static final int abc_searchview_description_query = 0x7f0b0009;
	     public static final int abc_searchview_description_search = 0x7f0b000a;
	     public static final int abc_searchview_description_submit = 0x7f0b000b;
	     public static final int abc_searchview_description_voice = 0x7f0b000c;
	     public static final int abc_shareactionprovider_share_with = 0x7f0b000d;
	     public static final int abc_shareactionprovider_share_with_application = 0x7f0b000e;
	     public static final int abc_toolbar_collapse_description = 0x7f0b000f;
	     public static final int app_name = 0x7f0b0012;
	     public static final int loading = 0x7f0b0034;
	     /**
	      * Shown as a long toast when onCreate finds no active or connecting network, just before
	      * the screen finishes.
	      */
	     public static final int no_network = 0x7f0b0035;
	   }
}
