package com.library.baseui.utile.other;

/**
 * Numbers from texts: a text that is null, empty or not a number gives the default (0 when none is
 * given).
 */
public class NumberUtile {
    private static String clean(String text) {
        return text == null ? "" : text.trim();
    }

    public static int toInt(String text, int def) {
        String s = clean(text);
        // Null or blank text returns def without trying to parse.
        if (s.length() == 0) {
            return def;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            // Decimal or exponent text is cut toward zero: "12.9" gives 12, "-3.7" gives -3 and
            // "1e3" gives 1000. Text beyond the int range is clamped by the cast, so "3000000000"
            // gives 2147483647.
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static int toInt(String text) {
        return toInt(text, 0);
    }

    public static long toLong(String text, long def) {
        String s = clean(text);
        if (s.length() == 0) {
            return def;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            // Same fallback as toInt, with the cast clamping at the long range instead.
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static long toLong(String text) {
        return toLong(text, 0L);
    }

    public static float toFloat(String text, float def) {
        String s = clean(text);
        if (s.length() == 0) {
            return def;
        }
        try {
            // Float.parseFloat reads decimals and exponents directly, so no second attempt is
            // needed.
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static float toFloat(String text) {
        return toFloat(text, 0f);
    }

    public static double toDouble(String text, double def) {
        String s = clean(text);
        if (s.length() == 0) {
            return def;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double toDouble(String text) {
        return toDouble(text, 0d);
    }

    // ---- the same under the other names the code uses
    public static int toIntOrDefault(String text, int def) {
        return toInt(text, def);
    }

    public static int parseInt(String text, int def) {
        return toInt(text, def);
    }

    public static int parseInt(String text) {
        return toInt(text, 0);
    }

    public static int parseIntOrDefault(String text, int def) {
        return toInt(text, def);
    }

    public static int stringToInt(String text, int def) {
        return toInt(text, def);
    }

    public static int stringToInt(String text) {
        return toInt(text, 0);
    }

    public static float parseFloat(String text, float def) {
        return toFloat(text, def);
    }

    public static double parseDouble(String text, double def) {
        return toDouble(text, def);
    }
}
