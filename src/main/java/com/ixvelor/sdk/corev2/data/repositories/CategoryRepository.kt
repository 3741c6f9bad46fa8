/*
 * Serves a category by id from a local tree cache, and loads it from the remote service when the
 * caller forces a refresh, the cache has no entry, or a timestamped entry has expired. A remote
 * load needs the user's time zone, fetches the main category, maps it into a tree and replaces the
 * whole cache with that tree before it picks the requested node.
 */
package com.ixvelor.sdk.corev2.data.repositories

import com.ixvelor.sdk.corev2.data.remote.services.CategoryService
import app.profile.dao.CategoryDao
import app.mapper.TreeNodeMapper
import app.calendar.Category
import app.calendar.Timestamped
import data.repository.CalendarPreferencesRepository
import data.repository.ProfileRepository
import app.ui.util.nullIf
import app.ui.util.serviceResponseWithBaseExceptions

internal class CategoryRepository(
    private val categoryCache: CategoryDao,
    private val categoryService: CategoryService,
    private val categoryMapper: TreeNodeMapper,
    private val userPreferences: CalendarPreferencesRepository,
) : BaseRepository(), ProfileRepository {

    override suspend fun getProfile(
        id: String,
        forceRefresh: Boolean,
    ): Category {
        check(!Category::class.java.isAssignableFrom(List::class.java)) { "Use getList() for List types" }

        if (forceRefresh)
            return loadCategoryFromRemote(categoryId = id)

        var categoryFromCache = categoryCache.getTree(id)
        // A timestamped cache entry older than 60 minutes counts as missing
        if (categoryFromCache is Timestamped)
            categoryFromCache = categoryFromCache.nullIf(60) as Category?

        if (categoryFromCache != null)
            return categoryFromCache

        return loadCategoryFromRemote(categoryId = id)
    }


    // Nothing is held in memory: the tree lives in the category cache.
    override fun clear() = Unit

    private suspend fun loadCategoryFromRemote(
        categoryId: String,
    ): Category {
        // If getTimeZone(false) returns null, the remote load stops with an IllegalStateException
        // before any network call.
        val timezone = userPreferences.getTimeZone(false)
            ?: error("Required value was null.")

        val rootCategory = serviceResponseWithBaseExceptions {
            categoryService.fetchMainCategory(categoryId = timezone)
        }.let {
            categoryMapper.toTreeNode(
                it,
                it.placeholderImageUrl
            )
        }
        // The cache is replaced before the lookup below, so the fresh tree stays stored even when
        // the lookup throws.
        categoryCache.replace(rootCategory)

        // Only the root and its direct subcategories are searched, and an id found in neither
        // makes first() throw NoSuchElementException.
        return if (rootCategory.id == categoryId)
            rootCategory
        else
            rootCategory.subCategories.first { it.id == categoryId }
    }
}
