/*
 * Validation first checks length and digits, then the weighted check character for the 18-digit
 * form, and for both forms a real birth date that is not in the future, read by birthDate. isMale
 * and getAgeEntity do not validate the number themselves; isMale on a number that is not 15 long
 * and shorter than 17 characters throws.
 */
package com.selsatra.common.utils;

import java.util.Calendar;

/**
 * Mainland resident ID numbers: validity (18 digits with the ISO 7064 check character, or the old 15-digit
 * form), the holder's sex and age from the birth date the number carries.
 */
public class IDCardUtil {

    /**
     * The weight of each of the first 17 digits, matched by position.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum modulo 11, so a remainder of 2 gives X.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** An age and its unit: 0 years, 1 months, 2 days. */
    public static class AgeEntity {
        public int age;
        public int unit;

        public AgeEntity(int age, int unit) {
            this.age = age;
            this.unit = unit;
        }
    }

    public static boolean isValidIdCard(String id) {
        if (id == null) {
            return false;
        }
        id = id.trim();
        if (id.length() == 15) {
            return id.matches("\\d{15}") && birthDate(id) != null;
        }
        if (id.length() != 18 || !id.substring(0, 17).matches("\\d{17}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // For a weighted sum of 167, 167 % 11 = 2, so the last character must be X; a lower-case x
        // also passes because of toUpperCase.
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES[sum % 11] && birthDate(id) != null;
    }

    public static boolean isMale(String id) {
        id = id.trim();
        // The digit that gives the sex sits at index 14 in the 15-digit form and at index 16 in
        // the 18-digit form. An odd digit means male.
        char c = id.length() == 15 ? id.charAt(14) : id.charAt(16);
        return (c - '0') % 2 == 1;
    }

    /** The age today, in years, else months, else days; null when the number holds no past birth date. */
    public static AgeEntity getAgeEntity(String id) {
        Calendar birth = birthDate(id.trim());
        if (birth == null) {
            return null;
        }
        Calendar now = Calendar.getInstance();
        // Born 2010-05-20 and today 2011-05-10: months = 12 + (4 - 4) = 12. Day 10 is before day
        // 20, so it drops to 11, giving 11 in unit 1.
        int months = (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        if (months >= 12) {
            return new AgeEntity(months / 12, 0);
        }
        if (months >= 1) {
            return new AgeEntity(months, 1);
        }
        // Under one month the age is the count of whole 24-hour spans between birth midnight and
        // now.
        long days = (now.getTimeInMillis() - birth.getTimeInMillis()) / (24L * 60 * 60 * 1000);
        return new AgeEntity((int) days, 2);
    }

    private static Calendar birthDate(String id) {
        // The 15-digit form holds a two-digit year at indexes 6 to 11, read as 19xx. The 18-digit
        // form holds yyyyMMdd at indexes 6 to 13.
        String date = id.length() == 15 ? "19" + id.substring(6, 12) : id.length() == 18 ? id.substring(6, 14) : null;
        if (date == null || !date.matches("\\d{8}")) {
            return null;
        }
        int y = Integer.parseInt(date.substring(0, 4));
        int m = Integer.parseInt(date.substring(4, 6));
        int d = Integer.parseInt(date.substring(6, 8));
        Calendar c = Calendar.getInstance();
        c.clear();
        // Non-lenient mode makes getTimeInMillis throw on dates such as February 30 instead of
        // rolling them into the next month.
        c.setLenient(false);
        c.set(y, m - 1, d);
        try {
            c.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return null;
        }
        // A birth date later than now counts as no date at all.
        return c.after(Calendar.getInstance()) ? null : c;
    }
}
