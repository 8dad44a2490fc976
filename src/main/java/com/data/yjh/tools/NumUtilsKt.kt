/*
 * Formats Double values: thousands grouping with US separators, rounding to a fixed number of
 * decimals through DecimalFormat, and killing, which drops a trailing ".0". The finial functions
 * round first, parse the result back to a Double, then pass it through killing. The plain
 * functions and the NumUtilsKt object only delegate to the extension forms, so Kotlin and Java
 * callers reach the same code.
 */
package com.data.yjh.tools

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

//数字转千位表示
fun Double.doubleSpString()  = NumberFormat.getNumberInstance(Locale.US).format(this)

//保留2位小数
fun Double.doubleToDouble() = DecimalFormat("#####################0.00", DecimalFormatSymbols(Locale.US)).format(this).toDouble()
/**
 * Unlike doubleToDouble, this returns the formatted string without parsing it back.
 */
fun Double.doubleToDoubleStr() = DecimalFormat("#####################0.00").format(this)

//保留1位小数
fun Double.doubleToOneStr() = DecimalFormat("#####################0.0").format(this)

fun doubleToZeroStr(d: Double) = DecimalFormat("#####################0").format(d)

//保留4位小数
fun Double.doubleToFour() = DecimalFormat("#####################0.0000", DecimalFormatSymbols(Locale.US)).format(this).toDouble()
fun doubleToFourStr(d: Double) = DecimalFormat("#####################0.0000").format(d)

/**
 * Example: 2.0 gives "2.00", then 2.0, then "2"; 1.0/3 gives 0.33, then "0.33".
 */
fun Double.finialDouble() = this.doubleToDouble().killing()
fun Double.finialFourDouble() = this.doubleToFour().killing()

/** The same as plain functions, as some callers write them: finialDouble(x). */
@JvmName("finialDoubleOf") fun finialDouble(d: Double) = d.finialDouble()
@JvmName("finialFourDoubleOf") fun finialFourDouble(d: Double) = d.finialFourDouble()
@JvmName("doubleToDoubleStrOf") fun doubleToDoubleStr(d: Double) = d.doubleToDoubleStr()

/** The same under the class name other callers use: NumUtilsKt.finialDouble(x), also from Java. */
object NumUtilsKt {
    // JvmStatic lets Java call these on the class without going through INSTANCE.
    @JvmStatic fun finialDouble(d: Double) = d.finialDouble()
    @JvmStatic fun finialFourDouble(d: Double) = d.finialFourDouble()
    @JvmStatic fun doubleToDoubleStr(d: Double) = d.doubleToDoubleStr()
}

/**
 * A whole value prints without its fraction, e.g. 3.0 gives "3". Otherwise Double.toString is
 * used, dropping one trailing '0' character if present, so 1.25 stays "1.25". Values outside Int
 * range never equal their toInt result, so they take the toString branch.
 */
fun Double.killing(): String{
    val d = this.toInt()
    var str = ""
    if (this == d.toDouble()) {
        str = d.toString()
    } else {
        str = this.toString()
        if (str.endsWith("0")) {
            str = str.substring(0, str.length - 1)
        } else {
            str = this.toString()
        }
    }
    return str
}
