/*
 * Provides small number helpers: stripping non-digits from text, shortening counts to K or M form,
 * checking that a string is digits only, and rounding a float to a given count of decimals through
 * string formatting.
 */
package app.util

import app.logger.LogManager
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import java.util.regex.Pattern

object NumberUtil {
    fun extractDigits(input: String): String {
        val p = Pattern.compile("[^0-9]")
        val m = p.matcher(input)
        return m.replaceAll("").trim { it <= ' ' }
    }

    fun formatBigNumber(number: String): String {
        if (number.isEmpty()) {
            return "0"
        }
        // On a parse failure the input is returned unchanged
        var result = number
        try {
            val integer = number.toInt()
            if (integer < 1000) {
                result = number
            } else {
                val format = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
                format.applyPattern("0.0")
                // Examples: "1500" gives "1.5K" and "999949" gives "999.9K". From 999950 it
                // switches to M because 999.95 would round to "1000.0K", so "999950" gives "1.0M"
                // and "1234567" gives "1.2M". Values under 1000, negatives included, pass through
                // unchanged.
                result = if (integer < 999950) {
                    "${format.format(1f * integer / 1000)}K"
                } else {
                    "${format.format(1f * integer / 1000000)}M"
                }
            }
        } catch (e: Exception) {
            LogManager.error("NumberUtil", "formatBigNumber failed -> ${e.message}")
        }
        return result
    }

    fun isDigitsOnly(input: String): Boolean {
        // The "*" lets the empty string match, so isDigitsOnly("") is true.
        val p = Pattern.compile("[0-9]*")
        val m = p.matcher(input)
        return m.matches()
    }

    fun roundFloat(input: Float, digits: Int): Float {
        // Locale.ENGLISH keeps '.' as the decimal mark so toFloat can parse it;
        // roundFloat(3.14159f, 2) gives 3.14f.
        val str = String.format(Locale.ENGLISH, "%.${digits}f", input)
        return str.toFloat()
    }
}
