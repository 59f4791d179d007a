/*
 * Converts a non-negative int of up to five digits into Chinese numerals. It splits off the
 * leading digit with its unit character, then recurses on the remainder, inserting "零" when the
 * remainder has fewer digits than the unit implies.
 */
package mivolia.ui.util;

public class NumberToChineseUtil {
    /**
     * 把int转换为中文，支持一万位以内的转换
     */
    public static String toChinese(int value) {
        String resultBuffer = "";
        String digits = String.valueOf(value);
        // A single digit maps through digitToChinese, so 0 yields an empty string; this is what
        // makes trailing zeros vanish, e.g. 20 gives 二十.
        if (digits.length() == 1) {
            resultBuffer += digitToChinese(value);
            return resultBuffer;
        } else if (digits.length() == 2) {
            // Teens drop the leading one: 15 gives 十五, not 一十五.
            if (digits.substring(0, 1).equals("1")) {
                resultBuffer += "十";
            } else {
                resultBuffer += digitToChinese(value / 10) + "十";
            }
            resultBuffer += toChinese(value % 10);
        } else if (digits.length() == 3) {
            resultBuffer += digitToChinese(value / 100) + "百";

            int remainder = value % 100;
            // A remainder shorter than two digits means the tens place was skipped: 105 has
            // remainder 5, giving 一百零五. A zero remainder adds nothing, so 100 gives 一百.
            if (remainder != 0 && String.valueOf(remainder).length() < 2) {
                resultBuffer += "零";
            }
            resultBuffer += toChinese(remainder);
        } else if (digits.length() == 4) {
            resultBuffer += digitToChinese(value / 1000) + "千";
            int remainder = value % 1000;
            if (remainder != 0 && String.valueOf(remainder).length() < 3) {
                resultBuffer += "零";
            }
            resultBuffer += toChinese(remainder);
        } else if (digits.length() == 5) {
            resultBuffer += digitToChinese(value / 10000) + "萬";
            int remainder = value % 10000;
            if (remainder != 0 && String.valueOf(remainder).length() < 4) {
                resultBuffer += "零";
            }
            resultBuffer += toChinese(remainder);
        }

        // Numbers of six or more digits match no branch and return an empty string.
        return resultBuffer;
    }


    /**
     * Maps 1 to 9 to their characters; any other value, including 0, returns an empty string.
     */
    private static String digitToChinese(int value) {
        String resultString = "";
        switch (value) {
            case 1:
                resultString = "一";
                break;
            case 2:
                resultString = "二";
                break;
            case 3:
                resultString = "三";
                break;
            case 4:
                resultString = "四";
                break;
            case 5:
                resultString = "五";
                break;
            case 6:
                resultString = "六";
                break;
            case 7:
                resultString = "七";
                break;
            case 8:
                resultString = "八";
                break;
            case 9:
                resultString = "九";
                break;
        }
        return resultString;

    }

}
