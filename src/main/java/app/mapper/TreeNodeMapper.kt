/*
 * Recursively turns a DocumentCategory and its children into a Category tree. The same placeholder
 * image URL goes to every node, and each level's children are sorted by their order value before
 * they are mapped.
 */
package app.mapper

import app.api.model.DocumentCategory
import app.calendar.Category

internal class TreeNodeMapper {
    fun toTreeNode(
        response: DocumentCategory,
        placeholderImageUrl: String,
    ): Category =
        Category(
            id = response.id,
            label = response.label,
            iconUrl = response.icon,
            imageUrl = response.image,
            placeholderImageUrl = placeholderImageUrl,
            parentId = response.parentId,
            subCategories =
                response.children
                    .sortedWith(OrderComparator())
                    .map { toTreeNode(it, placeholderImageUrl) },
        )

    /**
     * Sorts ascending by order. Because sortedWith is stable, children with equal order keep their
     * response order.
     */
    class OrderComparator : Comparator<DocumentCategory> {
        override fun compare(
            o1: DocumentCategory,
            o2: DocumentCategory,
        ): Int = compareValues(o1.order, o2.order)
    }
}
