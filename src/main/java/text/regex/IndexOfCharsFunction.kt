/*
 * Finds the first of chars at or after index and returns it as a length-1 match, in the shape
 * RegexFindSequence expects.
 */
package text.regex

class IndexOfCharsFunction(
	val chars: CharArray,
	private val ignoreCase: Boolean
) :
	(CharSequence, Int) -> Pair<Int, Int>? {
	override fun invoke(input: CharSequence, index: Int): Pair<Int, Int>? {
		val indexOfAny = input.indexOfAny(chars, index, ignoreCase = ignoreCase)
		return if (indexOfAny < 0) null else Pair(indexOfAny, 1)
	}
}
