/*
 * Serializable wrapper over a compiled java.util.regex Pattern; matches succeeds only if the whole
 * sequence matches.
 */
package text.regex

import java.io.Serializable
import java.util.regex.Pattern

class Regex(pattern: String) : Serializable {
	private val nativePattern = Pattern.compile(pattern)

	fun matches(sequence: CharSequence): Boolean =
		nativePattern.matcher(sequence).matches()

	override fun toString(): String = nativePattern.toString()
}
