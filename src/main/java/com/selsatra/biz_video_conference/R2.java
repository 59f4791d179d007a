/*
 * Resource-reference holder with one nested class per resource kind, from id and layout through
 * style and styleable.
 */
package com.selsatra.biz_video_conference;

/**
 * Every nested class here declares no fields, so none offers an identifier to look up; each has
 * only a public no-argument constructor.
 */
public final class R2 {
    public R2() {
    }

    public static final class id {
        public id() {
        }
    }

    public static final class layout {
        public layout() {
        }
    }

    public static final class integer {
        public integer() {
        }
    }

    public static final class drawable {
        public drawable() {
        }
    }

    public static final class dimen {
        public dimen() {
        }
    }

    public static final class color {
        public color() {
        }
    }

    public static final class bool {
        public bool() {
        }
    }

    public static final class attr {
        public attr() {
        }
    }

    public static final class array {
        public array() {
        }
    }

    public static final class anim {
        public anim() {
        }
    }

    public static final class string {
        public string() {
        }
    }

    public static final class style {
        public style() {
        }
    }

    public static final class styleable {
        public styleable() {
        }
    }
}
