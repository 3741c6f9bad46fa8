package app.profile.dao

import app.calendar.Category

/**
 * Categories (table category) are stored one row each; a row keeps its sub-categories' ids in
 * keywords, and getTree/replace read and write a whole tree from its root.
 */
abstract class CategoryDao {
    abstract suspend fun insert(category: Category): Long
    abstract suspend fun insertAll(categories: List<Category>): List<Long>
    abstract suspend fun update(category: Category)
    abstract suspend fun updateAll(categories: List<Category>)
    abstract suspend fun getByIds(ids: List<String>): List<Category>
    abstract suspend fun getById(id: String): Category?

    open suspend fun upsert(category: Category) = performUpsert(category)

    open suspend fun getTree(rootId: String): Category? = performGetTree(rootId)

    open suspend fun replace(category: Category) = performReplace(category)

    suspend fun performUpsert(category: Category) {
        // -1 means the row already exists
        if (insert(category) == -1L) update(category)
    }

    suspend fun performGetTree(rootId: String): Category? {
        val root = getById(rootId) ?: return null
        // In the order of keywords: the order the tree was stored in.
        val children = root.keywords.mapNotNull { performGetTree(it) }
        return root.copy(subCategories = children).also {
            it.keywords = root.keywords
            it.timestamp = root.timestamp
        }
    }

    suspend fun performReplace(category: Category) {
        category.keywords = category.subCategories.map { it.id }
        performUpsert(category)
        category.subCategories.forEach { performReplace(it) }
    }
}
