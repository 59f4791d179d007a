/*
 * Reads gender from the second-to-last character of an 18-character number or the last of a
 * 15-character one. Age comes from the birth date stored at offset 6, read after trimming spaces.
 */
package com.library.baseui.utile.other;

import java.util.Calendar;

/**
 * Gender and age from a Chinese ID card number (18 digits; 15-digit numbers too).
 */
public class IdCardUtil {

    /** "男", "女", or "未知" when the number can't tell. */
    public static String getGenderByIdCard(String idCard) {
        if (idCard == null) {
            return "未知";
        }
        String id = idCard.trim();
        char c;
        if (id.length() == 18) {
            c = id.charAt(16);
        } else if (id.length() == 15) {
            c = id.charAt(14);
        } else {
            return "未知";
        }
        if (!Character.isDigit(c)) {
            return "未知";
        }
        // An odd digit means male: '7' gives 7 % 2 == 1.
        return (c - '0') % 2 == 1 ? "男" : "女";
    }

    public static String getSexByIdCard(String idCard) {
        return getGenderByIdCard(idCard);
    }

    /** Age in whole years today; -1 when the number can't tell. */
    public static int getAgeByIdCard(String idCard) {
        if (idCard == null) {
            return -1;
        }
        String id = idCard.trim();
        String birth;
        if (id.length() == 18) {
            birth = id.substring(6, 14);
        } else if (id.length() == 15) {
            // A 15-character number stores the birth date as yyMMdd, which is read here as 19yy.
            birth = "19" + id.substring(6, 12);
        } else {
            return -1;
        }
        try {
            int year = Integer.parseInt(birth.substring(0, 4));
            int month = Integer.parseInt(birth.substring(4, 6));
            int day = Integer.parseInt(birth.substring(6, 8));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - year;
            int m = now.get(Calendar.MONTH) + 1;
            // Calendar.MONTH counts from 0, hence the +1. One year comes off while this year's
            // birthday is still ahead.
            if (m < month || (m == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
                age--;
            }
            return age;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
