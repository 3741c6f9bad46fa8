/*
 * Wraps one string in a class with a single read-only property.
 */
package app.mapper

class ValueHolder(
    val value: String,
)
