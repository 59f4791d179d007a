/*
 * Input filter for an amount field. It rejects any input that is not made only of digits and dots.
 * It also rejects a dot typed into an empty field, digits typed after a lone "0", a single dot
 * typed when a dot is already present, an edit that ends more than four characters past the dot,
 * and values above Integer.MAX_VALUE. Returning "" rejects the input, returning the replaced dest
 * text leaves the field unchanged, and returning the source accepts it.
 */
package mivolia.ui.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AmountInputFilter implements InputFilter {

    private Pattern pattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sValue = source.toString();
        String dForward = dest.toString();
        if (TextUtils.isEmpty(sValue)) {
            return "";
        }
        Matcher matcher = pattern.matcher(source);
        if (dForward.contains(".")) {
            if (!matcher.matches()) {
                return "";
            }

            if (".".equals(source.toString())) {
                return "";
            }


            int index = dForward.indexOf(".");
            // This is the distance from the dot to the end of the replaced range. With "1.2345"
            // and the cursor at the end, index 1 and dend 6 give 5, so the edit is dropped.
            int length = dend - index;
            if (length > 4) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!matcher.matches()) {//判断输入是否合法
                return "";
            }//输入的d字符不合法

            if (".".equals(source.toString()) && TextUtils.isEmpty(dForward)) {
                return "";
            }

            if (!".".equals(source.toString())) {
                if ("0".equals(dForward)) {
                    return "";
                }
            }

        }


        //合法情况部分
        //存在特殊情况就是整数大于4字节，超出范围也是需要过滤掉，返回剩余值
        double result;
        try {
            // The input is appended to the whole current text regardless of cursor position, so
            // "12" plus "3" parses as 123.0.
            result = Double.parseDouble(dForward + sValue);
        } catch (NumberFormatException e) {
            return "";
        }
        if (result > Integer.MAX_VALUE) {
            dForward = dest.subSequence(dstart, dend).toString();
            return dForward;
        }
        // Valid input is returned as typed, so it replaces the selected text.

        dForward = sValue;
        return dForward;
    }
}
