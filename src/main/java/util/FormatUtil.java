package util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FormatUtil {

	/**
	 * Cuts the value to the given number of decimals, without rounding: 0.6667 with 3 gives 0.666.
	 * NaN and infinities come back unchanged.
	 */
	public static double cutDecimal(double value, int digits) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return value;
		return BigDecimal.valueOf(value).setScale(digits, RoundingMode.DOWN).doubleValue();
	}
}
