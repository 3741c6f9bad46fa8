/*
 * This junction record links a document to a category, with a sort tag and a position.
 */
package app.calendar

import app.model.media.SortOrder

data class DocumentCategoryJunction(
    val documentId: String,
    val categoryId: String,
    val tag: SortOrder,
    val order: Int
)
