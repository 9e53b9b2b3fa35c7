package com.evdanix.qbank.question_bank.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts as text with two decimals ("1200" gives "1200.00"); text that is no number is returned as it is.
 */
public class MoneyUtil {
    public static String format(String money) {
        try {
            return new BigDecimal(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return money;
        }
    }
}
