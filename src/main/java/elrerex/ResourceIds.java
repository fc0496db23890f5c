/*
 * Holds Android resource ids as int constants, with one nested class per resource type: layouts,
 * views, drawables and strings. Within each class the values share the same upper 16 bits and rise
 * with the field names in alphabetical order. Most fields have initializers and are compile-time
 * constants, so javac copies their values into every class that reads them. A few are blank finals
 * set in a static block and read from this class at run time.
 */
package elrerex;

/**
 * Only static nested classes live here; nothing in the shown code creates an instance of it.
 */
public final class ResourceIds {
    /**
     * Layout resource ids.
     */
    public static final class LayoutIds {
        /**
         * Layout values run from 0x7f090020 to 0x7f09002a with no value skipped, eleven ids in
         * all, the last two set in the static block. A changed initialized value here reaches
         * other classes only after they are recompiled.
         */
        public static final int notification_action = 0x7f090020;
        public static final int notification_action_tombstone = 0x7f090021;
        public static final int notification_push_view_sd = 0x7f090022;
        public static final int notification_push_view_wifi = 0x7f090023;
        public static final int notification_push_view_wx = 0x7f090024;
        public static final int notification_template_custom_big = 0x7f090025;
        public static final int notification_template_icon_group = 0x7f090026;
        public static final int notification_template_part_chronometer = 0x7f090027;
        public static final int notification_template_part_time = 0x7f090028;
        /**
         * A blank final: the static block must assign it exactly once or the class does not
         * compile. Because it is not a constant expression, it cannot serve as a switch case
         * label.
         */
        public static final int notification_view;
        public static final int notification_view_expand;

        // assigned at class initialization, so callers do not inline them
        static {
            // Both values continue the run after notification_template_part_time at 0x7f090028.
            notification_view = 0x7f090029;
            notification_view_expand = 0x7f09002a;
        }
    }


    /**
     * View resource ids.
     */
    public static final class ViewIds{
        /**
         * Unlike the layout ids, view values have gaps between neighbours, e.g. action_container
         * 0x7f07000d then action_divider 0x7f07000f, so a value cannot be worked out by counting
         * fields.
         */
        public static final int action_container = 0x7f07000d;
        public static final int action_divider = 0x7f07000f;
        public static final int action_image = 0x7f070010;
        public static final int action_text = 0x7f070016;
        public static final int actions = 0x7f070017;
        /**
         * Its static-block value 0x7f07001a falls between actions and async, keeping the
         * alphabetical ordering.
         */
        public static final int air_quality;
        public static final int async = 0x7f07001e;
        public static final int bg_bottom;
        public static final int bg_top;
        public static final int blocking = 0x7f070023;
        public static final int bottom = 0x7f070024;
        public static final int chinese_ear;
        public static final int chronometer = 0x7f070031;
        public static final int date;
        public static final int detail;
        public static final int end = 0x7f070042;
        public static final int forever = 0x7f070049;
        public static final int icon = 0x7f070050;
        public static final int icon_group = 0x7f070051;
        public static final int info = 0x7f070054;
        public static final int italic = 0x7f070056;
        public static final int left = 0x7f070057;
        public static final int line1 = 0x7f070058;
        public static final int line3 = 0x7f070059;
        public static final int location_weatherInfo;
        public static final int none = 0x7f070062;
        public static final int normal = 0x7f070063;
        public static final int notification_background = 0x7f070064;
        public static final int notification_main_column = 0x7f070065;
        public static final int notification_main_column_container = 0x7f070066;
        public static final int push_sd_view = 0x7f070072;
        public static final int push_wifi_view = 0x7f070073;
        public static final int push_wx_view = 0x7f070074;
        public static final int right = 0x7f070076;
        public static final int right_icon = 0x7f070077;
        public static final int right_side = 0x7f070078;
        public static final int sd_push_desc = 0x7f07007d;
        public static final int sd_push_icon = 0x7f07007e;
        public static final int sd_push_title = 0x7f07007f;
        public static final int start = 0x7f070097;
        public static final int tag_transition_group = 0x7f07009c;
        public static final int tag_unhandled_key_event_manager = 0x7f07009d;
        public static final int tag_unhandled_key_listeners = 0x7f07009e;
        public static final int temperature;
        public static final int text = 0x7f0700a0;
        public static final int text2 = 0x7f0700a1;
        public static final int time = 0x7f0700a4;
        public static final int title = 0x7f0700a5;
        public static final int top = 0x7f0700a9;
        public static final int wifi_push_desc = 0x7f0700af;
        public static final int wifi_push_icon = 0x7f0700b0;
        public static final int wifi_push_title = 0x7f0700b1;
        public static final int wx_push_desc = 0x7f0700b5;
        public static final int wx_push_icon = 0x7f0700b6;

        // assigned at class initialization, so callers do not inline them
        static {
            // These assignments may come in any order; each of the eight blank finals above must
            // be set exactly once.
            air_quality = 0x7f07001a;
            bg_bottom = 0x7f070021;
            bg_top = 0x7f070022;
            chinese_ear = 0x7f070030;
            date = 0x7f07003a;
            detail = 0x7f07003d;
            location_weatherInfo = 0x7f07005c;
            temperature = 0x7f07009f;
        }
    }



    /**
     * Drawable resource ids.
     */
    public static final  class DrawableIds {
        /**
         * Drawable values share the 0x7f06 upper half; as in the other groups, classes that read
         * initialized fields hold their own copies of the values.
         */
        public static final int blank_big = 0x7f060056;
        public static final int blank_small = 0x7f060057;
        public static final int blue_btn_bg_shape = 0x7f060058;
        public static final int detail_txt_bg_shape = 0x7f060059;
        public static final int notif_clean = 0x7f06005c;
        public static final int notif_daijiasu = 0x7f06005d;
        public static final int notif_icon = 0x7f06005e;
        public static final int notif_jiasu = 0x7f06005f;
        public static final int notif_jiasu_white = 0x7f060060;
        public static final int notif_shengdian = 0x7f060061;
        public static final int notif_wx = 0x7f060062;
        public static final int notification_action_background = 0x7f060063;
        public static final int notification_bg = 0x7f060064;
        public static final int notification_bg_low = 0x7f060065;
        public static final int notification_bg_low_normal = 0x7f060066;
        public static final int notification_bg_low_pressed = 0x7f060067;
        public static final int notification_bg_normal = 0x7f060068;
        public static final int notification_bg_normal_pressed = 0x7f060069;
        public static final int notification_icon_background = 0x7f06006a;
        public static final int notification_template_icon_bg = 0x7f06006b;
        public static final int notification_template_icon_low_bg = 0x7f06006c;
        public static final int notification_tile_bg = 0x7f06006d;
        public static final int notificon = 0x7f06006e;
        /**
         * A blank final whose value 0x7f06006f sits between notificon and
         * notify_panel_notification_icon_bg.
         */
        public static final int notiflogo;
        public static final int notify_panel_notification_icon_bg = 0x7f060070;
        public static final int push_icon_haodian = 0x7f060071;
        public static final int push_icon_wifi = 0x7f060072;
        public static final int push_icon_wx = 0x7f060073;

        // assigned at class initialization, so callers do not inline it
        static {
            // This is the only assignment for notiflogo; without it the blank final would be
            // unassigned, which is a compile error.
            notiflogo = 0x7f06006f;
        }
    }



    /**
     * String resource ids.
     */

    public static final class StringIds {
        /**
         * String values share the 0x7f0b upper half.
         */
        public static final int global_date_one_years_ago = 0x7f0b002e;

        /**
         * A blank final set to 0x7f0b002f in the static block, directly after
         * global_date_one_years_ago; as a non-constant it cannot be a case label.
         */
        public static final int notification_app_name;

        public static final int  push_sd_desc = 0x7f0b0038;
        public static final int  push_wifi_desc = 0x7f0b0039;
        public static final int  send_share_intent_error = 0x7f0b003c;
        public static final int  status_bar_notification_info_overflow = 0x7f0b003d;

        // assigned at class initialization, so callers do not inline it
        static {
            notification_app_name = 0x7f0b002f;
        }
    }
}
