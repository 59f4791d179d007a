/*
 * Builds coloured text by turning parallel arrays of texts and colours into an HTML string of font
 * tags and then into a Spanned. The many Spanned getters all forward to getColorText. Also rounds
 * numbers to two decimals with BigDecimal, colours a clamped character range and matches mainland
 * mobile numbers.
 */
package com.library.baseui.utile.other;

import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.graphics.Color;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Text helpers: coloured texts (texts[i] in colors[i], colours as "#rrggbb"), number formats,
 * phone numbers.
 */
public class StringUtile {
    /**
     * A 1, then a digit from 3 to 9, then exactly nine digits: eleven in all.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** The texts one after another, each in its colour, as HTML. */
    public static String getColorHtmlText(String[] colors, String[] texts) {
        StringBuilder sb = new StringBuilder();
        if (texts == null) {
            return "";
        }
        for (int i = 0; i < texts.length; i++) {
            // Each text is HTML-escaped before its newlines become <br/>, so its own angle
            // brackets or ampersands show as text. A null entry adds nothing.
            String text = texts[i] == null ? "" : TextUtils.htmlEncode(texts[i]).replace("\n", "<br/>");
            // Colours pair with texts by index, and a missing, null or empty colour leaves that
            // text uncoloured. For example, colors {"#ff0000"} and texts {"a<b", "c"} give <font
            // color="#ff0000">a&lt;b</font>c.
            String color = colors != null && i < colors.length ? colors[i] : null;
            if (TextUtils.isEmpty(color)) {
                sb.append(text);
            } else {
                sb.append("<font color=\"").append(color).append("\">").append(text).append("</font>");
            }
        }
        return sb.toString();
    }

    private static Spanned html(String html) {
        // Html.fromHtml(String) is deprecated from Android N, where FROM_HTML_MODE_LEGACY gives
        // the same result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static Spanned getColorText(String[] colors, String[] texts) {
        return html(getColorHtmlText(colors, texts));
    }

    public static Spanned getColorText(String[] colors, String text1, String text2) {
        return getColorText(colors, new String[]{text1, text2});
    }

    public static Spanned getColorHtml(String[] colors, String[] texts) {
        return getColorText(colors, texts);
    }

    public static Spanned getColorSpanned(String[] colors, String[] texts) {
        return getColorText(colors, texts);
    }

    public static Spanned getColorsText(String[] colors, String[] texts) {
        return getColorText(colors, texts);
    }

    public static Spanned buildColorText(String[] colors, String[] texts) {
        return getColorText(colors, texts);
    }

    public static Spanned buildColoredText(String[] colors, String[] texts) {
        return getColorText(colors, texts);
    }

    public static Spanned buildSpanned(String[] colors, String[] texts) {
        return getColorText(colors, texts);
    }

    public static Spanned colorText(String[] colors, String[] texts) {
        return getColorText(colors, texts);
    }

    public static Spanned formatColorText(String[] colors, String[] texts) {
        return getColorText(colors, texts);
    }

    /** The text with the characters start..end in the colour. */
    public static Spanned colorSpan(String color, String text, int start, int end) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // Clamps the range to the text and keeps end at or after start. For "abc", start -1 and
        // end 10 give 0..3, while start 5 and end 1 give an empty 3..3. Color.parseColor throws
        // IllegalArgumentException for colour text it cannot read.
        int s = Math.max(0, Math.min(start, span.length()));
        int e = Math.max(s, Math.min(end, span.length()));
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Two decimals, e.g. 12.5 gives "12.50". */
    public static String formatDouble(double value) {
        // A NaN or infinite value makes the BigDecimal constructor throw NumberFormatException.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String formatFloat(Float value) {
        // Going through String.valueOf keeps the float's short decimal form, so 0.1f becomes 0.1
        // rather than its widened value 0.10000000149.... A null value gives "0.00".
        return formatDouble(value == null ? 0 : Double.parseDouble(String.valueOf(value)));
    }

    public static String formatNumber(float value) {
        return formatFloat(value);
    }

    /** A price (number or numeric text) with two decimals; anything else gives "0.00". */
    public static String formatPrice(Object value) {
        if (value instanceof Number) {
            return formatDouble(Double.parseDouble(String.valueOf(value)));
        }
        return formatDouble(NumberUtile.toDouble(value == null ? null : String.valueOf(value), 0));
    }

    /** A mainland mobile number: 11 digits starting with 13..19. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }
}
