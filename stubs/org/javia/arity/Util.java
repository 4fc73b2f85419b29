// Stand-in for the arity expression library (org.javia.arity): number formatting.
package org.javia.arity;

import java.math.BigDecimal;
import java.math.MathContext;

public class Util {
    /**
     * Writes v with roundingDigits fewer significant digits than a double holds (17), without
     * trailing zeros; NaN and infinities as Java writes them. A maxLen above 0 shortens the
     * digits until the text fits.
     */
    public static String doubleToString(double v, int maxLen, int roundingDigits) {
        if (Double.isNaN(v) || Double.isInfinite(v)) {
            return Double.toString(v);
        }
        BigDecimal exact = BigDecimal.valueOf(v);
        String text = "";
        for (int digits = 17 - roundingDigits; digits > 0; digits--) {
            BigDecimal rounded = exact.round(new MathContext(digits)).stripTrailingZeros();
            text = maxLen > 0 ? rounded.toString() : rounded.toPlainString();
            if (maxLen <= 0 || text.length() <= maxLen) {
                break;
            }
        }
        return text;
    }
}
