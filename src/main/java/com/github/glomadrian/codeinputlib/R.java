package com.github.glomadrian.codeinputlib;

public final class R {

    public static final class attr {
        public static final int codes = 2130772380;
        public static final int hint_color = 2130772377;
        public static final int hint_text = 2130772379;
        public static final int text_color = 2130772378;
        public static final int underline_color = 2130772375;
        public static final int underline_selected_color = 2130772376;
    }

    public static final class color {
        public static final int hintColor = 2131492971;
        public static final int textColor = 2131493011;
        public static final int underline_default_color = 2131493012;
        public static final int underline_selected_color = 2131493013;
    }

    public static final class dimen {
        public static final int hint_margin_bottom = 2131361964;
        public static final int hint_size = 2131361965;
        public static final int hint_small_size = 2131361966;
        public static final int section_reduction = 2131361985;
        public static final int text_margin_bottom = 2131361986;
        public static final int text_size = 2131361987;
        public static final int underline_stroke_width = 2131361988;
        public static final int underline_width = 2131361989;
        public static final int view_height = 2131361990;
    }

    public static final class integer {
        public static final int animation_duration = 2131558404;
    }

    public static final class string {
        public static final int app_name = 2131230791;
    }

    public static final class styleable {
        public static final int[] core_area = {R.attr.underline_color, R.attr.underline_selected_color, R.attr.hint_color, R.attr.text_color, R.attr.hint_text, R.attr.codes};
        public static final int core_area_codes = 5;
        public static final int core_area_hint_color = 2;
        public static final int core_area_hint_text = 4;
        public static final int core_area_text_color = 3;
        public static final int core_area_underline_color = 0;
        public static final int core_area_underline_selected_color = 1;
    }
}
