/*
 * Turns a whole number of cents into yuan text with two decimals and no grouping separators,
 * keeping the minus sign in front.
 */
package modulebase.utile.other;

/**
 *
 * 金额计算
 */
public class AmountUtils {
    /**
     * 格式化金额
     */
    public static String formatAmount(Long amount) {
        // amount must not be null, since toString is called on it.
        if (!amount.toString().matches("\\-?[0-9]+")) return "0";
        String tmp = amount.toString();
        boolean isNegative = tmp.charAt(0) == '-';
        if (isNegative) {
            tmp = tmp.substring(1);
        }

        StringBuffer sb = new StringBuffer();
        // The digits after the sign are padded by length: 5 gives "0.05" and 42 gives "0.42".
        // 12345 splits into "123" and "45" for "123.45", and -7 gives "-0.07".
        if (tmp.length() == 1) {
            sb.append("0.0");
            sb.append(tmp);
        } else if (tmp.length() == 2) {
            sb.append("0.");
            sb.append(tmp);
        } else {
            String integerPart = tmp.substring(0, tmp.length() - 2);
            String fractionPart = tmp.substring(tmp.length() - 2, tmp.length());

            // Appends the digits of integerPart in reverse, and reverse() restores them, so no
            // separators are added.
            for (int i = 1; i <= integerPart.length(); i++) {
                sb.append(integerPart.substring(integerPart.length() - i, integerPart.length() - i + 1));
            }
            sb.reverse().append(".").append(fractionPart);
        }

        if (isNegative) {
            return "-" + sb.toString();
        }
        return sb.toString();
    }

    /** An amount in cents, as yuan text. */
    public static String format(int amount) {
        return formatAmount((long) amount);
    }
}
