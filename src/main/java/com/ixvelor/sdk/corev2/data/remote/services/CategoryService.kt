/*
 * Fetches one main document category by its id from documents/category/main, relative to the base
 * URL's path.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import app.api.model.DocumentCategory
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface CategoryService {

    @GET("documents/category/main/{mainCategoryId}")
    suspend fun fetchMainCategory(@Path("mainCategoryId") categoryId: String) :
            Response<DocumentCategory>

    companion object : SingletonServiceBuilder<CategoryService>()

}
