/*
 * Holds view ids as constants in nested classes shaped like Android's R, because annotations such
 * as @BindView and @OnClick need compile-time constant values; only the id class has entries.
 */
package com.selsatra.biz_image_diagnosis;

public final class R2 {
    public static final class attr {
    }
    public static final class anim {
    }
    public static final class bool {
    }
    public static final class color {
    }
    public static final class dimen {
    }
    public static final class drawable {
    }
    public static final class id {
        public static final int image_browse_tv = 2131427638;
        public static final int write_report_tv = 2131428093;
    }
    public static final class integer {
    }
    public static final class layout {
    }
    public static final class string {
    }
    public static final class style {
    }
    public static final class styleable {
    }
}
