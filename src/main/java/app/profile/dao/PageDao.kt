/*
 * Room DAO for documents and the junction rows that place them under a source and media type in
 * order. saveAll marks the group's documents unsynced, upserts the documents through
 * BaseDao.saveMany, then inserts one junction row per document; findOrdered reads the junction
 * rows by position and returns the matching documents in that order.
 */
package app.profile.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.calendar.Document
import app.calendar.DocumentCategoryJunction
import app.model.media.SortOrder

@Dao
abstract class PageDao : BaseDao<Document>() {

    @Query("UPDATE documents SET synced = 0 WHERE sourceId = :sourceId AND mediaType = :mediaType")
    abstract suspend fun markPending(sourceId: String, mediaType: SortOrder)

    @Query("SELECT * FROM documents WHERE id IN (:ids)")
    abstract suspend fun findAllByIds(ids: List<String>): List<Document>

    @Query( "SELECT * FROM documents WHERE id = :rowId" )
    abstract suspend fun findById(rowId: String): Document

    @Query( "select * from document_category_junction where documentId in (:ids)" )
    abstract suspend fun findRefsById(ids: String): List<DocumentCategoryJunction>

    @Query( "select * from document_category_junction where sourceId = :sourceId and mediaType = :mediaType order by position asc" )
    abstract suspend fun findRefs(sourceId: String, mediaType: SortOrder): List<DocumentCategoryJunction>

    @Query( "UPDATE SOURCE SET synced = :synced WHERE id = :rowId" )
    abstract suspend fun setSynced(rowId: String, synced: Boolean)

    open suspend fun findOrdered(sourceId: String, mediaType: SortOrder): List<Document> {
        // Documents come back from the IN query in no set order, so they are mapped by id and
        // re-read in junction order; refs [b, a] give [b, a], and a ref with no stored document is
        // dropped.
        val refs = findRefs(sourceId, mediaType)
        val documents = findAllByIds(refs.map { it.documentId })
        val byId = documents.associateBy { it.id }

        return refs.mapNotNull { ref -> byId[ref.documentId] }
    }

    open suspend fun findByKey(key: String): List<Document> {
        val refs = findRefsById(key)
        return loadByIds(refs.map { it.documentId })
    }

    @Query( "SELECT * FROM documents WHERE id IN (:ids)" )
    abstract suspend fun loadByIds(ids: List<String>): List<Document>

    @Insert( onConflict = OnConflictStrategy.ABORT )
    abstract suspend fun insertRefs(refs: List<DocumentCategoryJunction>)

    open suspend fun saveAll(
        documents: List<Document>,
        sourceId: String,
        mediaType: SortOrder
    ) {
        markPending(sourceId, mediaType)

        saveMany(documents)

        // Order is the 1-based list position, so [d1, d2] get 1 and 2; with ABORT a clashing
        // junction row fails the whole insert.
        insertRefs(documents.mapIndexed { index, document ->
            DocumentCategoryJunction(
                documentId = document.id,
                categoryId = sourceId,
                tag = mediaType,
                order = index + 1,
            )
        })
    }
}
