/*
 * Holds integer resource id constants for views in this module's layouts, grouped in nested
 * classes by resource kind; only the id group has entries.
 */
package com.selsatra.biz_ultrasonic_consultation;

public final class R2 {
    public static final class color {
    }
    public static final class drawable {
    }
    public static final class id {
        public static final int tab_layout = 0x7f0b030d;
        public static final int uc_answer_call_answer_btn = 0x7f0b0378;
        public static final int uc_answer_call_hang_up_btn = 0x7f0b037a;
        public static final int uc_answer_call_hospital = 0x7f0b037d;
        public static final int uc_answer_call_name = 0x7f0b037e;
        public static final int uc_answer_call_photo = 0x7f0b037f;
        public static final int uc_answer_call_type = 0x7f0b0380;
    }
    public static final class dimen {
    }
    public static final class string {
    }
    public static final class style {
    }
    public static final class layout {
    }
    public static final class attr {
    }
    public static final class bool {
    }
    public static final class integer {
    }
    public static final class array {
    }
    public static final class anim {
    }
    public static final class styleable {
    }
}
