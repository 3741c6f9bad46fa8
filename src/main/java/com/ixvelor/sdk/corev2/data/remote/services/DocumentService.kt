/*
 * Declares document calls: listing by category, fetching one document, renewing a document's link
 * and recording a view. Every path here is relative, so all of them resolve under the base URL's
 * path.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import app.api.model.DocumentOutput
import app.api.model.DocumentViewInput
import app.api.model.DocumentsOutput
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface DocumentService {
    @GET("documents/document/category/{categoryId}")
    suspend fun fetchDocumentsOfCategory(@Path("categoryId") categoryId: String):
            Response<DocumentsOutput>

    /**
     * count is always sent; a null user is left out of the query, and categoryId must be non-null
     * since Retrofit rejects null path values.
     */
    @GET("documents/document/last/viewed/category/{categoryId}")
    suspend fun fetchLastViewedDocumentsOfCategory(
        @Path("categoryId") categoryId: String?,
        @Query("count") nbrDocuments: Int,
        @Query("user") idUser: String?
    ): Response<DocumentsOutput>

    /**
     * The caller's userAgent overrides OkHttp's default User-Agent; when it is null the header is
     * omitted and the default applies.
     */
    @GET("documents/document/link/renew/{documentId}")
    suspend fun renewLinkOfDocument(@Path("documentId") documentId: String?,
                                    @Header("User-Agent") userAgent: String?
    ): Response<Any>

    @GET("documents/document/{documentId}")
    suspend fun fetchDocument(@Path("documentId") documentId: String): Response<DocumentOutput>


    @GET("documents/document/important/main/{mainCategoryId}")
    suspend fun fetchImportantDocumentsOfMainCategory(
        @Path("mainCategoryId") mainCategoryId: String?
    ): Response<DocumentsOutput>

    @GET("documents/document/last/added/category/{categoryId}")
    suspend fun fetchLastAddedDocumentsOfCategory(
        @Path("categoryId") categoryId: String?,
        @Query("count") nbrDocuments: Int
    ): Response<DocumentsOutput>

    @POST("documents/document/view")
    suspend fun registerViewOnDocument(@Body viewData: DocumentViewInput?): Response<Void>

    /**
     * Like the last-viewed and last-added lists, this takes count as a query value and returns the
     * same DocumentsOutput wrapper.
     */
    @GET("documents/document/most/viewed/category/{categoryId}")
    suspend fun fetchMostViewedDocumentsOfCategory(
        @Path("categoryId") categoryId: String?,
        @Query("count") nbrDocuments: Int
    ): Response<DocumentsOutput>

    companion object : SingletonServiceBuilder<DocumentService>()
}
