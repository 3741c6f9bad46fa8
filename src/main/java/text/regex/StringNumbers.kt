/*
 * Parses a decimal Int with an optional leading + or -, returning null on empty input, a lone
 * sign, a non-digit or overflow. It builds the value as a negative number so Int.MIN_VALUE fits,
 * then flips the sign for non-negative results.
 */
package text.regex

fun String.toIntOrNull(): Int? {
	val length = this.length
	if (length == 0) return null

	val start: Int
	val isNegative: Boolean
	val limit: Int

	val firstChar = this[0]
	if (firstChar < '0') { // Possible leading "+" or "-"
		if (length == 1) return null

		start = 1
		if (firstChar == '-') {
			isNegative = true
			limit = Integer.MIN_VALUE
		} else if (firstChar == '+') {
			isNegative = false
			limit = -Integer.MAX_VALUE
		} else
			return null
	} else {
		start = 0
		isNegative = false
		limit = -Integer.MAX_VALUE
	}

	// -Int.MAX_VALUE / 36, a bound safe for every radix
	val limitForMaxRadix = -59652323

	var limitBeforeMul = limitForMaxRadix
	var result = 0
	var i = start

	while (i < length) {
		val digit = this[i].digitToIntOrNull(10)
		if (digit == null)
			return null
		if (result < limitBeforeMul) {
			if (limitBeforeMul != limitForMaxRadix)
				return null
			// Narrow the bound to the exact one for radix 10
			limitBeforeMul = limit / 10
			if (result < limitBeforeMul)
				return null
		}
		result *= 10
		// Checks result - digit against limit before subtracting, so the subtraction cannot
		// overflow; "12" runs 0, -1, -12 and returns 12.
		if (result < limit + digit) {
			return null
		}
		result -= digit
		i += 1
	}
	return if (isNegative) result else -result
}
