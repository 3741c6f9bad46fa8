/*
 * Enumerates sort orders by view count, last view or addition, plus NONE.
 */
package app.model.media

enum class SortOrder {
  MOST_VIEWED,
  LAST_VIEWED,
  LAST_ADDED,
  NONE
}
