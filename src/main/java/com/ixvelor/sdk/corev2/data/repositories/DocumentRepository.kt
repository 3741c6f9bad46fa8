/*
 * Serves document lists and single documents, choosing between the local store and the remote
 * service. When the cache flag is false, each read tries the local store first, filters
 * timestamped entries with an age check of 60, and falls back to the remote service when nothing
 * usable is left. Every remote load maps the service output to documents, drops any the mapper
 * rejects, and saves the rest locally under the main tag and sort order used for the request.
 * Viewing a document marks it synced locally before reporting the view remotely.
 */
package com.ixvelor.sdk.corev2.data.repositories

import app.api.model.DocumentOutput
import app.api.model.DocumentViewInput
import com.ixvelor.sdk.corev2.data.remote.services.DocumentService
import app.profile.dao.PageDao
import app.calendar.Document
import app.calendar.Timestamped
import app.mapper.MediaItemMapper
import app.model.media.SortOrder
import data.repository.AuthTokenStore
import data.repository.CalendarPreferencesRepository
import data.repository.PlayerRepository
import app.ui.util.checkServiceResponseWithEmptyBody
import app.ui.util.emptyListIf
import app.ui.util.nullIf
import app.ui.util.serviceResponseWithBaseExceptions

/**
 * Reads are keyed by the value from the session repository's getTimeZone(false).
 */
class DocumentRepository internal constructor(
    private val remoteDataSource: PageDao,
    private val documentService: DocumentService,
    private val documentMapper: MediaItemMapper,
    private val userRepository: AuthTokenStore,
    private val sessionRepository: CalendarPreferencesRepository
) : Resettable(), PlayerRepository {

    override suspend fun fetchPlayers(cache: Boolean): List<Document> {
        // A null value throws IllegalStateException before any store or service is touched.
        val currentEvent = checkNotNull(sessionRepository.getTimeZone(false))

        return if (cache) {
            loadImportantDocumentsFromRemote(currentEvent)
        } else {
            // A true cache flag goes straight to the remote service and skips the local store.
            var docs = remoteDataSource.findByKey(currentEvent)

            // Cached timestamped documents are only used while still fresh
            val timestampedDocs = docs.filterIsInstance<Timestamped>()
            if (timestampedDocs.isNotEmpty()) {
                // Once any timestamped entry exists, docs becomes only the filtered timestamped
                // entries, so entries that are not timestamped are dropped.
                docs = timestampedDocs.emptyListIf(60).filterIsInstance<Document>()
            }

            // An empty local result, whether missing or filtered out, triggers a remote load,
            // which also refills the store.
            docs.ifEmpty {
                loadImportantDocumentsFromRemote(currentEvent)
            }
        }
    }

    override suspend fun searchPlayers(
        query: String,
        tag: SortOrder,
        limit: Int?,
        sortMode: SortMode,
        cache: Boolean
    ): List<Document> {
        // This guard makes the limit!! calls in loadTaggedDocumentsFromRemote safe; only
        // SortOrder.NONE may have a null limit, and it then returns every match.
        require(!(limit == null && tag != SortOrder.NONE)) { "count null is not allowed if tag is not DocumentTag.NONE" }

        val docs = if (cache) {
            loadTaggedDocumentsFromRemote(query, tag, limit)
        } else {
            // Local rows are looked up by the query and tag pair that convertAndSaveDocuments
            // stored them under.
            var dbDocs = remoteDataSource.findOrdered(query, tag)

            val timestampedDocs = dbDocs.filterIsInstance<Timestamped>()
            if (timestampedDocs.isNotEmpty()) {
                dbDocs = timestampedDocs.emptyListIf(60).filterIsInstance<Document>()
            }

            if (dbDocs.isEmpty()) {
                dbDocs = loadTaggedDocumentsFromRemote(query, tag, limit)
            }

            dbDocs
        }.let {
            // VIEWS reorders with DescendingComparator; ORDER keeps the order from the store or
            // service.
            if (sortMode == SortMode.VIEWS)
                it.sortedWith(DescendingComparator())
            else
                it
        }

        // The limit is applied after sorting, so with limit 5 and VIEWS the five top-ranked of the
        // sorted list are kept.
        return if (limit != null) {
            docs.take(limit)
        } else {
            docs
        }
    }

    override suspend fun fetchPlayerDetail(playerId: String, cache: Boolean): Document {
        // A list type cannot be fetched through the single document lookup
        check(!Document::class.java.isAssignableFrom(List::class.java)) { "Use getList() for List types" }

        return if (cache) {
            loadDocumentFromRemote(playerId)
        } else {
            // A timestamped hit may become null through nullIf(60); a null result loads and saves
            // the remote copy.
            remoteDataSource.findById(playerId)
                .let { if (it is Timestamped) it.nullIf(60) else it } ?: loadDocumentFromRemote(playerId)
        }
    }

    override suspend fun joinTeam(conventionId: String, name: String?) {
        // The local synced flag is set before the request and is not reverted here if the request
        // fails.
        remoteDataSource.setSynced(conventionId, true)

        checkServiceResponseWithEmptyBody {
            val userId = userRepository.getUserId()

            documentService.registerViewOnDocument(
                DocumentViewInput().apply {
                    documentId = conventionId
                    this.userId = userId
                }
            )
        }
    }

    private suspend fun loadImportantDocumentsFromRemote(mainTag: String): List<Document> {
        return serviceResponseWithBaseExceptions {
            documentService.fetchImportantDocumentsOfMainCategory(mainTag)
        }.documents.convertAndSaveDocuments(mainTag, SortOrder.NONE)
    }

    private suspend fun loadTaggedDocumentsFromRemote(
        mainTag: String,
        tag: SortOrder,
        limit: Int?
    ): List<Document> {
        return serviceResponseWithBaseExceptions {
            // The when covers all four SortOrder values; every branch except NONE sends the limit.
            when (tag) {
                SortOrder.MOST_VIEWED -> documentService.fetchMostViewedDocumentsOfCategory(
                    mainTag,
                    limit!!
                )

                SortOrder.LAST_ADDED -> documentService.fetchLastAddedDocumentsOfCategory(
                    mainTag,
                    limit!!
                )

                SortOrder.LAST_VIEWED -> {
                    val userId = userRepository.getUserId()

                    // The last-viewed list is per user, so a blank id throws before the request is
                    // sent.
                    check(userId.isNotBlank()) {
                        "Current user id is blank"
                    }

                    documentService.fetchLastViewedDocumentsOfCategory(mainTag, limit!!, userId)
                }

                SortOrder.NONE -> {
                    documentService.fetchDocumentsOfCategory(mainTag)
                }
            }
        }.documents.convertAndSaveDocuments(mainTag, tag)
    }

    private suspend fun loadDocumentFromRemote(documentId: String): Document {
        return serviceResponseWithBaseExceptions { documentService.fetchDocument(documentId) }
            .let {
                // The mapper returns null for unsupported mime types, which throws here instead of
                // saving.
                checkNotNull(documentMapper.toItem(it)) {
                    "Document from remote has unsupported mime type : ${it.fileMimeType}"
                }.also {
                    remoteDataSource.saveOne(it)
                }
            }
    }

    private suspend fun Set<DocumentOutput>.convertAndSaveDocuments(
        mainTag: String,
        tag: SortOrder
    ): List<Document> {
        // Outputs the mapper cannot convert are dropped; the returned list follows the set's
        // iteration order.
        return mapNotNull { document ->
            documentMapper.toItem(document)
        }.also { newDocuments ->
            remoteDataSource.saveAll(newDocuments, mainTag, tag)
        }
    }

    /**
     * Chooses the ordering applied by searchPlayers.
     */
    enum class SortMode {
        ORDER,
        VIEWS
    }
}
