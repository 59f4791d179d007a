package mpat.ui.utile;

import android.text.TextUtils;

import java.nio.charset.Charset;

/**
 * Spells Chinese names by the initials of their pinyin, for the letter index of the patient lists
 * and the pinyin code of prescriptions. A character's initial is found from its place in GB2312,
 * whose first level (the 3755 common characters) is ordered by pinyin; other characters keep
 * themselves.
 */
public class PingYinUtil {

    private static final Charset GB2312 = Charset.forName("GB2312");
    /**
     * GB2312 area-position codes where each initial's run of first-level characters starts.
     */
    private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] INITIALS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * The initial of one character, or the character itself when it is not a first-level Chinese
     * character.
     */
    private static char initial(char c) {
        if (c < 0x80) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length < 2) {
            return c;
        }
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < INITIALS.length; i++) {
            if (code >= STARTS[i] && code < STARTS[i + 1]) {
                return INITIALS[i];
            }
        }
        return c;
    }

    /**
     * Each Chinese character becomes the initial of its pinyin, e.g. "张三" gives "ZS" (upper case)
     * or "zs"; a null text gives "".
     */
    public static String toPingYin(String text, boolean upperCase) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(initial(text.charAt(i)));
        }
        String spell = sb.toString();
        return upperCase ? spell.toUpperCase() : spell.toLowerCase();
    }

    /**
     * The first letter of a spelling, or "" for an empty one.
     */
    public static String getFirstSpell(String spell) {
        if (TextUtils.isEmpty(spell)) {
            return "";
        }
        return spell.substring(0, 1);
    }

    /**
     * The index letter A-Z of a first spelling; anything else is filed under "#".
     */
    public static String toNameLetter(String first) {
        if (TextUtils.isEmpty(first)) {
            return "#";
        }
        char c = Character.toUpperCase(first.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /**
     * Lower-case pinyin initials of the text, e.g. "阿莫西林" gives "amxl".
     */
    public static String getPinYin(String text) {
        return toPingYin(text, false);
    }
}
