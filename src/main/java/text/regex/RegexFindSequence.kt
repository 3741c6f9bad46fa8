/*
 * Lazily splits input into the ranges between matches, where getNextMatch returns a (start,
 * length) pair or null. The iterator computes one item ahead on hasNext or next and clears it once
 * yielded. For "a,b" with a comma matcher it yields 0..0, then 2..2 as the trailing rest.
 */
package text.regex

class RegexFindSequence(
	private val input: CharSequence,
	private val startIndex: Int,
	private val limit: Int,
	private val getNextMatch: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
	override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
		var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
		var nextItem: IntRange? = null
		var currentStartIndex: Int = startIndex.coerceIn(0, input.length)
		var nextSearchIndex: Int = currentStartIndex
		var counter: Int = 0


		private fun calculateNext() {
			if (nextSearchIndex < 0) {
				nextState = 0
				nextItem = null
			} else {
				// With limit 2, the second call returns the rest without searching, so at most
				// limit ranges appear. An index past the end, left after an empty match, also ends
				// the search.
				if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length) {
					nextItem = IntRange(currentStartIndex, input.lastIndex)
					nextSearchIndex = -1
				} else {
					val match = getNextMatch(input, nextSearchIndex)
					if (match == null) {
						nextItem = IntRange(currentStartIndex, input.lastIndex)
						nextSearchIndex = -1
					} else {
						val (index, length) = match
						nextItem = currentStartIndex until index
						currentStartIndex = index + length
						nextSearchIndex = currentStartIndex
						// Step past an empty match so the search moves on
						if (length == 0)
							nextSearchIndex++
					}
				}
				nextState = 1
			}
		}

		override fun next(): IntRange {
			if (nextState == -1)
				calculateNext()

			if (nextState == 0)
				throw NoSuchElementException()
			val result = nextItem!!

			// Clear the yielded item
			nextItem = null
			nextState = -1
			return result
		}

		override fun hasNext(): Boolean {
			if (nextState == -1)
				calculateNext()
			return nextState == 1
		}
	}
}
