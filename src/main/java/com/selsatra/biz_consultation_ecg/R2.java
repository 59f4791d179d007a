/*
 * Groups resource-kind holder classes for this package. Each nested class has only a doc comment
 * naming one Android resource kind (color, dimen, string, layout, id, drawable and so on) and
 * declares no fields of its own, so R2 has no resource constants in this form.
 */
package com.selsatra.biz_consultation_ecg;

/**
 * Its thirteen nested classes follow the same layout: one public static final class per resource
 * kind, with the kind given in its doc comment.
 */
public final class R2 {

    /** com.selsatra.biz_consultation_ecg:color */
    public static final class color {

    }

    /** com.selsatra.biz_consultation_ecg:dimen */
    public static final class dimen {

    }

    /** com.selsatra.biz_consultation_ecg:string */
    public static final class string {

    }

    /** com.selsatra.biz_consultation_ecg:style */
    public static final class style {

    }

    /** com.selsatra.biz_consultation_ecg:attr */
    public static final class attr {

    }

    /** com.selsatra.biz_consultation_ecg:styleable */
    public static final class styleable {

    }

    /** com.selsatra.biz_consultation_ecg:layout */
    public static final class layout {

    }

    /** com.selsatra.biz_consultation_ecg:id */
    public static final class id {

    }

    /** com.selsatra.biz_consultation_ecg:integer */
    public static final class integer {

    }

    /** com.selsatra.biz_consultation_ecg:array */
    public static final class array {

    }

    /** com.selsatra.biz_consultation_ecg:bool */
    public static final class bool {

    }

    /** com.selsatra.biz_consultation_ecg:anim */
    public static final class anim {

    }

    /** com.selsatra.biz_consultation_ecg:drawable */
    public static final class drawable {

    }

}
