/*
 * Holds one empty nested class per Android resource type, following the shape of a generated R
 * class but with no resource fields.
 */
package com.selsatra.biz_diagnosis_ecg;

public final class R2 {
  public static final class anim {
  }

  public static final class attr {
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
  }

  public static final class integer {
  }

  public static final class layout {
  }

  public static final class string {
  }

  public static final class style {
  }

  static public final class styleable {
  }
}
