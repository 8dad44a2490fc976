/*
 * Formats and rounds doubles for display. DecimalFormat patterns fix the number of decimals, and
 * some methods turn that string back into a rounded double. killling then drops a trailing zero.
 * Methods that parse the text back use US symbols so the decimal point is '.', while the others
 * follow the default locale.
 */
package com.zaltatia.libs.baselib.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 数字工具类
 *
 */

public class NumberUtils {

    /**
     * double转成字符串，精确到百分位
     */
    public static String doubleString(double d) {
        // Always prints two decimals, e.g. 3 gives "3.00"; the separator follows the default
        // locale.
        return new DecimalFormat("#####################0.00").format(d);
    }

    public static String doubleSpString(int amount) {
        // US grouping, e.g. 1234567 gives "1,234,567".
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        return numberFormat.format(amount);
    }

    /**
     * double转成字符串，精确到百分位
     */
    public static String doubleString(Double amount) {
        return new DecimalFormat("#####################0.00").format(amount);
    }

    /**
     * double转成字符串，精确到个位
     */
    public static String doubleZeroString(Double amount) {
        return new DecimalFormat("#####################0").format(amount);
    }

    /**
     * double转成double，精确到百分位
     */
    public static double doubleToDouble(double d) {
        // Rounding is DecimalFormat's default HALF_EVEN, so 1.125 gives 1.12; US symbols keep the
        // text parseable by parseDouble.
        return Double.parseDouble((new DecimalFormat("#####################0.00", DecimalFormatSymbols.getInstance(Locale.US))).format(d));
    }

    /**
     * 数字字符串转成double，不是数字时为0
     */
    public static double StringToDouble(String s) {
        try {
            // A null string throws NullPointerException at trim and yields 0, just like
            // unparseable text.
            return Double.parseDouble(s.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    public static double doubleToFour(double d) {
        BigDecimal bigDecimal = new BigDecimal(d);
        return Double.parseDouble((new DecimalFormat("#####################0.0000", DecimalFormatSymbols.getInstance(Locale.US))).format(d));
    }

    /**
     * double转成double，精确到百分十
     */
    public static double doubleToOne(double d) {
        return Double.parseDouble((new DecimalFormat("#####################0.0", DecimalFormatSymbols.getInstance(Locale.US))).format(d));
    }

    /**
     * 最终处理的double
     */
    public static String finialDouble(double d) {
        // Rounds to two decimals before trimming, e.g. 2.499 becomes 2.5 and prints "2.5", while
        // 4.0 prints "4".
        return killling(doubleToDouble(d));
    }

    /**
     * 最终处理的double
     */
    public static String finialFourDouble(double d) {
        return killling(doubleToFour(d));
    }

    /**
     * 消除小数点后面的0
     */
    public static String killling(double value) {
        // A whole value within int range prints without a decimal point through the int cast, e.g.
        // 7.0 gives "7"; otherwise Double.toString is used, minus one final '0' if present.
        int b = (int) value;
        if (value == b) {
            return String.valueOf(b);
        } else {
            String string = String.valueOf(value);
            if (string.endsWith("0")) {
                return string.substring(0, string.length() - 1);
            } else {
                return String.valueOf(value);
            }
        }
    }

    /**
     * 消除小数点后面的0
     */
    public static String killling(Double valueD) {
        int b = (int) valueD.doubleValue();
        if (valueD.doubleValue() == b) {
            return String.valueOf(b);
        } else {
            String string = String.valueOf(valueD);
            if (string.endsWith("0")) {
                return string.substring(0, string.length() - 1);
            } else {
                return String.valueOf(valueD);
            }
        }
    }


    /**
     * @param object 一个数字
     * @return 保留两位小数的字符串
     */
    public static String formatNumber(double object) {
        return String.format("%.2f",object);
    }


    /**
     * @param object 一个object
     * @param format 需要格式化的格式 以0结尾
     * @return 格式化的 number 对象
     */
    public static String formatNumber(Object object, String format) {
        if (object != null) {
            // DecimalFormat.format(Object) accepts Number instances and throws
            // IllegalArgumentException for other types.
            return new DecimalFormat(format).format(object);
        } else {
            return "";
        }
    }

    /**
     * @param object 一个object
     * @param format 需要格式化的格式 以0结尾
     * @return 格式化的 number 对象
     */
    public static int formatNumberReturnInteger(Object object, String format) {
        if (object != null) {
            // Parses the formatted text, so the pattern must give plain digits with no grouping or
            // decimals; e.g. "0" turns 12.6 into 13.
            return Integer.valueOf(formatNumber(object, format));
        } else {
            return 0;
        }
    }

    /**
     * @param object 一个object
     * @param format 需要格式化的格式 以0结尾
     * @return 格式化的 double 对象
     */
    public static double formatNumberReturnDouble(Object object, String format) {
        if (object != null) {
            DecimalFormat decimalFormat = new DecimalFormat(format, DecimalFormatSymbols.getInstance(Locale.US));
            // HALF_UP replaces the default HALF_EVEN, e.g. 1.125 with pattern "0.00" gives 1.13,
            // not 1.12.
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            return Double.valueOf(decimalFormat.format(object));
        } else {
            return 0;
        }
    }
}
