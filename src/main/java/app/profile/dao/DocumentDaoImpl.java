/*
 * Stores Document rows and their links in document_category_junction through Room, and reads them
 * back as objects; each overridden operation completes through a Kotlin coroutine Continuation.
 * The batch writes and shared statements shown here run inside a database transaction, so a
 * failure rolls back everything the call had written. Reads bind their arguments into a pooled
 * RoomSQLiteQuery, walk the cursor by column index, and close the cursor and release the query in
 * finally. MediaType and the SortOrder tag are stored as their constant names through four switch
 * converters, booleans are stored as 1 or 0, and the creation timestamp is stored as epoch millis
 * through Converters. Several overrides only wrap the base class's version of the same method in
 * withTransaction, so whatever that method issues through this DAO commits or rolls back as one
 * unit.
 */
package app.profile.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.calendar.Document;
import app.calendar.DocumentCategoryJunction;
import app.converters.Converters;
import app.model.media.MediaType;
import app.model.media.SortOrder;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Implements PageDao's operations against the documents and document_category_junction tables. The
 * overrides that call DocumentDaoImpl.super run PageDao's own method bodies, and this class
 * supplies only the transaction around them.
 */
public final class DocumentDaoImpl extends PageDao {
    /**
     * The database every operation runs against. The adapters and statements below are bound to
     * it, and each beginTransaction/endTransaction pair is called on it.
     */
    public final RoomDatabase __db;
    /**
     * Writes link rows with INSERT OR REPLACE. insertRefs uses it.
     */
    public final EntityInsertionAdapter<DocumentCategoryJunction> documentCategoryJunctionInsertionAdapter;
    /**
     * Rewrites whole Document rows, matching them by id. updateRows uses it.
     */
    public final EntityDeletionOrUpdateAdapter<Document> documentUpdateAdapter;
    /**
     * Inserts Document rows with INSERT OR IGNORE. insertRows uses it.
     */
    public final EntityInsertionAdapter<Document> __insertAdapterOfDocument;
    /**
     * Converts a Document's timestamp to and from the epoch-millis value in room_creation_date.
     * Both write adapters and every read path that builds a Document share it.
     */
    public final Converters __calendarConverter = new Converters();
    /**
     * Reusable delete of the link rows for one category and tag. markPending acquires it and
     * releases it after use.
     */
    public final SharedSQLiteStatement deleteJunctionStatement;
    /**
     * Reusable single-column update of seen. setSynced acquires it and releases it after use.
     */
    public final SharedSQLiteStatement updateSeenStatement;

    /**
     * Only attaches SQL text and bind logic to the database. No statement runs until one of the
     * operations below is called.
     */
    public DocumentDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Binds one DocumentCategoryJunction to the four placeholders of its INSERT, in column
        // order.
        this.documentCategoryJunctionInsertionAdapter = new EntityInsertionAdapter<DocumentCategoryJunction>(roomDatabase) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a new link that collides with an existing row on a unique or
                // primary key replaces that row, so re-inserting the same link overwrites its
                // columns instead of throwing.
                return "INSERT OR REPLACE INTO `document_category_junction` (`document_id`,`category_id`,`tag`,`order`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, DocumentCategoryJunction documentCategoryJunction) {
                // Placeholders are bound by position, starting at 1. A null string is bound as SQL
                // NULL because bindString rejects null.
                if (documentCategoryJunction.getDocumentId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, documentCategoryJunction.getDocumentId());
                }
                if (documentCategoryJunction.getCategoryId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, documentCategoryJunction.getCategoryId());
                }
                if (documentCategoryJunction.getTag() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    // The tag is stored as its constant name: LAST_ADDED becomes "LAST_ADDED", and
                    // stringToSortOrder maps that text back when the row is read.
                    supportSQLiteStatement.bindString(3, DocumentDaoImpl.this.sortOrderToString(documentCategoryJunction.getTag()));
                }
                // order is bound with no null branch. findRefs and findRefsById sort their results
                // ascending by this value.
                supportSQLiteStatement.bindLong(4, documentCategoryJunction.getOrder());
            }
        };
        // Binds all fourteen columns of a Document in the same order as the column list of the
        // INSERT below.
        this.__insertAdapterOfDocument = new EntityInsertionAdapter<Document>(roomDatabase) {
            @Override
            public String createQuery() {
                // With OR IGNORE, a row that violates a unique or primary-key constraint is
                // skipped and the stored row stays as it was, so inserting a known document never
                // overwrites its seen flag, progress or timestamp. insertAndReturnIdsList reports
                // skipped rows as -1.
                return "INSERT OR IGNORE INTO `documents` (`id`,`title`,`description`,`contentUrl`,`type`,`isImportant`,`viewsCount`,`author`,`illustrationUrl`,`importantIllustrationUrl`,`durationMs`,`inProgressPositionMs`,`seen`,`room_creation_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Document document) {
                if (document.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, document.getId());
                }
                if (document.getTitle() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, document.getTitle());
                }
                if (document.getDescription() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, document.getDescription());
                }
                if (document.getContentUrl() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, document.getContentUrl());
                }
                if (document.getType() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    // The type column holds the enum constant name, so PDF is stored as "PDF". A
                    // constant missing from documentTypeToString throws there and fails the
                    // insert.
                    supportSQLiteStatement.bindString(5, DocumentDaoImpl.documentTypeToString(DocumentDaoImpl.this, document.getType()));
                }
                // SQLite has no boolean type, so isImportant and seen are stored as 1 or 0.
                // loadByIds depends on this when it filters with isImportant = 1.
                supportSQLiteStatement.bindLong(6, document.isImportant() ? 1L : 0L);
                supportSQLiteStatement.bindLong(7, document.getViewsCount());
                if (document.getAuthor() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, document.getAuthor());
                }
                if (document.getIllustrationUrl() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, document.getIllustrationUrl());
                }
                if (document.getImportantIllustrationUrl() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, document.getImportantIllustrationUrl());
                }
                supportSQLiteStatement.bindLong(11, document.getDurationMs());
                supportSQLiteStatement.bindLong(12, document.getInProgressPositionMs());
                supportSQLiteStatement.bindLong(13, document.getSeen() ? 1L : 0L);
                // The converter turns the timestamp into epoch millis. A null result is stored as
                // NULL, and reads pass it back to toCalendar as null.
                Long fromCalendar = DocumentDaoImpl.this.__calendarConverter.toEpochMillis(document.getTimestamp());
                if (fromCalendar == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindLong(14, fromCalendar.longValue());
                }
            }
        };
        // Uses the same fourteen SET bindings as the insert adapter, then binds the id once more
        // for the WHERE clause.
        this.documentUpdateAdapter = new EntityDeletionOrUpdateAdapter<Document>(roomDatabase) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation throws out of this statement. Inside
                // updateRows that exception skips setTransactionSuccessful, so the whole batch
                // rolls back. A Document whose id matches no row changes nothing and raises no
                // error.
                return "UPDATE OR ABORT `documents` SET `id` = ?,`title` = ?,`description` = ?,`contentUrl` = ?,`type` = ?,`isImportant` = ?,`viewsCount` = ?,`author` = ?,`illustrationUrl` = ?,`importantIllustrationUrl` = ?,`durationMs` = ?,`inProgressPositionMs` = ?,`seen` = ?,`room_creation_date` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Document document) {
                if (document.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, document.getId());
                }
                if (document.getTitle() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, document.getTitle());
                }
                if (document.getDescription() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, document.getDescription());
                }
                if (document.getContentUrl() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, document.getContentUrl());
                }
                if (document.getType() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, DocumentDaoImpl.documentTypeToString(DocumentDaoImpl.this, document.getType()));
                }
                supportSQLiteStatement.bindLong(6, document.isImportant() ? 1L : 0L);
                supportSQLiteStatement.bindLong(7, document.getViewsCount());
                if (document.getAuthor() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, document.getAuthor());
                }
                if (document.getIllustrationUrl() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, document.getIllustrationUrl());
                }
                if (document.getImportantIllustrationUrl() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, document.getImportantIllustrationUrl());
                }
                supportSQLiteStatement.bindLong(11, document.getDurationMs());
                supportSQLiteStatement.bindLong(12, document.getInProgressPositionMs());
                supportSQLiteStatement.bindLong(13, document.getSeen() ? 1L : 0L);
                Long fromCalendar = DocumentDaoImpl.this.__calendarConverter.toEpochMillis(document.getTimestamp());
                if (fromCalendar == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindLong(14, fromCalendar.longValue());
                }
                // Parameter 15 is the WHERE id, and parameter 1 sets id to that same value, so
                // this adapter cannot rename a row. A Document with a null id matches nothing,
                // because id = NULL is never true.
                if (document.getId() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, document.getId());
                }
            }
        };
        // markPending binds category_id and tag on each call. A null for either matches no row,
        // since a comparison with NULL is never true, so nothing is deleted.
        this.deleteJunctionStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM document_category_junction WHERE category_id = ? AND tag = ?";
            }
        };
        // setSynced binds seen as 1 or 0. An id that matches no row leaves the table unchanged.
        this.updateSeenStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE documents SET seen = ? WHERE id = ?";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    /**
     * Inverse of stringToDocumentType. Both switches must list the same names, or a value written
     * here could not be read back. Null passes through as null; VIDEO becomes "VIDEO".
     */
    public static String documentTypeToString(DocumentDaoImpl dao, MediaType mediaType) {
        if (mediaType == null) {
            return null;
        }
        switch (mediaType) {
            case IMAGE:
                return "IMAGE";
            case VIDEO:
                return "VIDEO";
            case STREAMING_HLS:
                return "STREAMING_HLS";
            case PDF:
                return "PDF";
            case EXTERNAL_LINK:
                return "EXTERNAL_LINK";
            case YOUTUBE:
                return "YOUTUBE";
            default:
                // Reached only for a constant the cases above do not list. Thrown during binding,
                // it propagates out of the write and its transaction rolls back.
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + mediaType);
        }
    }

    /**
     * Used both to write junction tags and to bind the tag argument of findRefs and markPending,
     * so queries compare against the same text the rows hold.
     */
    public final String sortOrderToString(SortOrder sortOrder) {
        if (sortOrder == null) {
            return null;
        }
        switch (sortOrder) {
            case MOST_VIEWED:
                return "MOST_VIEWED";
            case LAST_VIEWED:
                return "LAST_VIEWED";
            case LAST_ADDED:
                return "LAST_ADDED";
            case NONE:
                return "NONE";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + sortOrder);
        }
    }

    @Override
    public Object insertRow(Document document, Continuation continuation) {
        Document item = (Document) document;
        // Passes the Document to InsertTwoForIdTask and runs that task through
        // CoroutinesRoom.execute with inTransaction set to true.
        return CoroutinesRoom.execute(this.__db, true, new InsertTwoForIdTask(this, item), continuation);
    }

    @Override
    public Object insertRows(final List<? extends Document> list, Continuation<? super List<Long>> continuation) {
        // Inserts the whole list in one transaction. The returned ids follow the input order, one
        // per document, and an empty input gives an empty list.
        return CoroutinesRoom.execute(this.__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                // Room's check that no suspending withTransaction is open on this thread, since
                // mixing one with the blocking beginTransaction below can deadlock.
                DocumentDaoImpl.this.__db.assertNotSuspendingTransaction();
                DocumentDaoImpl.this.__db.beginTransaction();
                try {
                    // If any document fails to bind or insert, the exception skips the success
                    // mark, so no row of the batch stays written.
                    List<Long> ids = DocumentDaoImpl.this.__insertAdapterOfDocument.insertAndReturnIdsList(list);
                    DocumentDaoImpl.this.__db.setTransactionSuccessful();
                    return ids;
                } finally {
                    // Commits only when setTransactionSuccessful ran; on every other path the
                    // transaction rolls back.
                    DocumentDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateRow(Document document, Continuation continuation) {
        Document item = (Document) document;
        // Passes the Document to UpdateDocumentTask and runs that task through
        // CoroutinesRoom.execute with inTransaction set to true.
        return CoroutinesRoom.execute(this.__db, true, new UpdateDocumentTask(this, item), continuation);
    }

    @Override
    public Object updateRows(final List<? extends Document> list, Continuation<? super Unit> continuation) {
        // Updates every Document in the list by id inside one transaction. An OR ABORT failure on
        // any element also undoes the updates already applied to earlier elements.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                DocumentDaoImpl.this.__db.assertNotSuspendingTransaction();
                DocumentDaoImpl.this.__db.beginTransaction();
                try {
                    // handleMultiple binds and executes the UPDATE once per element of the list.
                    DocumentDaoImpl.this.documentUpdateAdapter.handleMultiple(list);
                    DocumentDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DocumentDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /** The base class's saveOne, for the transaction body that runs outside this class. */
    Object saveOneInTransaction(Document row, Continuation continuation) {
        // super is required here. Calling saveOne would land in the override below and wrap itself
        // in yet another transaction.
        return super.saveOne(row, continuation);
    }

    @Override
    public Object saveOne(Document document, Continuation continuation) {
        Document item = (Document) document;
        // Passes the Document to DelegateCallFunction and runs it inside withTransaction, so every
        // statement issued in that block commits or rolls back together.
        return RoomDatabaseKt.withTransaction(this.__db, new DelegateCallFunction(this, item), continuation);
    }

    @Override
    public Object saveMany(final List<? extends Document> list, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.__db, new Function1() {
            @Override
            public Object invoke(Object transactionContinuation) {
                // DocumentDaoImpl.super runs the base class's saveMany rather than this override.
                // Calling saveMany here would re-enter withTransaction without end.
                return DocumentDaoImpl.super.saveMany(list, (Continuation) transactionContinuation);
            }
        }, continuation);
    }

    @Override
    public Object markPending(final String categoryId, final SortOrder sortOrder, Continuation<? super Unit> continuation) {
        // Deletes every link row whose category_id and tag both match, inside one transaction; the
        // document rows are untouched. ("c1", LAST_VIEWED) binds "c1" and "LAST_VIEWED" and
        // removes only the links with that pair.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is shared between calls. Handing it back through release in the
                // finally lets the next call reuse it.
                SupportSQLiteStatement statement = DocumentDaoImpl.this.deleteJunctionStatement.acquire();
                if (categoryId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, categoryId);
                }
                if (sortOrder == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, DocumentDaoImpl.this.sortOrderToString(sortOrder));
                }
                // The call after executeUpdateDelete() is reached only when it returns normally. The finally runs
                // on both paths, so a throwing delete skips that call but still reaches the
                // finally.
                DocumentDaoImpl.this.__db.assertNotSuspendingTransaction();
                // Arguments are bound before the transaction opens. The transaction then wraps
                // only the delete itself.
                DocumentDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    DocumentDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DocumentDaoImpl.this.__db.endTransaction();
                    // Runs after endTransaction on every path, so the statement goes back even
                    // when the delete throws.
                    DocumentDaoImpl.this.deleteJunctionStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object findById(String id, Continuation<? super Document> continuation) {
        // Looks up a document by id and returns the first matching row as a Document, or null when
        // none matches. A null id always gives null, because id = NULL matches nothing. Arguments
        // are bound here, before the callable runs, and the pooled query is released in the
        // callable's finally.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM documents WHERE id = ?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        // inTransaction is false, so this read runs on Room's query executor and opens no
        // transaction.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<Document>() {
            @Override
            public Document call() {
                Document document;
                Cursor cursor = DBUtil.query(DocumentDaoImpl.this.__db, query, false, null);
                try {
                    // Column indexes are looked up by name once, so the table's physical column
                    // order does not matter. A missing column throws IllegalArgumentException
                    // before any row is read.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int contentUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "contentUrl");
                    int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int isImportantColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isImportant");
                    int viewsCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "viewsCount");
                    int authorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "author");
                    int illustrationUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "illustrationUrl");
                    int importantIllustrationUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "importantIllustrationUrl");
                    int durationMsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "durationMs");
                    int inProgressPositionMsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "inProgressPositionMs");
                    int seenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "seen");
                    int creationDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "room_creation_date");
                    // moveToFirst returns false on an empty result, which leads to the null
                    // branch. If several rows share the id, only the first the cursor yields is
                    // used.
                    if (cursor.moveToFirst()) {
                        String documentId = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
                        String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                        String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                        String contentUrl = cursor.isNull(contentUrlColumn) ? null : cursor.getString(contentUrlColumn);
                        // There is no isNull check here: stringToDocumentType returns null for a
                        // null string and throws for a name it does not list.
                        MediaType type = DocumentDaoImpl.stringToDocumentType(DocumentDaoImpl.this, cursor.getString(typeColumn));
                        // Any non-zero integer reads as true. Rows written by these adapters hold
                        // only 1 or 0.
                        boolean isImportant = cursor.getInt(isImportantColumn) != 0;
                        int viewsCount = cursor.getInt(viewsCountColumn);
                        String author = cursor.isNull(authorColumn) ? null : cursor.getString(authorColumn);
                        String illustrationUrl = cursor.isNull(illustrationUrlColumn) ? null : cursor.getString(illustrationUrlColumn);
                        String importantIllustrationUrl = cursor.isNull(importantIllustrationUrlColumn) ? null : cursor.getString(importantIllustrationUrlColumn);
                        document = new Document(documentId, title, description, contentUrl, type, isImportant, viewsCount, author, illustrationUrl, importantIllustrationUrl, cursor.getLong(durationMsColumn), cursor.getLong(inProgressPositionMsColumn), cursor.getInt(seenColumn) != 0);
                        // The timestamp is not a constructor argument, so it is set afterwards. A
                        // NULL column reaches toCalendar as null.
                        document.setTimestamp(DocumentDaoImpl.this.__calendarConverter.toCalendar(cursor.isNull(creationDateColumn) ? null : Long.valueOf(cursor.getLong(creationDateColumn))));
                    } else {
                        document = null;
                    }
                    return document;
                } finally {
                    cursor.close();
                    // The cursor closes before the query returns to the pool, and both steps run
                    // even when a column lookup or conversion throws.
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Inverse of sortOrderToString. Matching is exact and case-sensitive, so "last_added" throws;
     * null gives null.
     */
    public static SortOrder stringToSortOrder(DocumentDaoImpl dao, String value) {
        if (value == null) {
            return null;
        }
        switch (value) {
            case "MOST_VIEWED":
                return SortOrder.MOST_VIEWED;
            case "LAST_VIEWED":
                return SortOrder.LAST_VIEWED;
            case "LAST_ADDED":
                return SortOrder.LAST_ADDED;
            case "NONE":
                return SortOrder.NONE;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    @Override
    public Object findRefs(final String categoryId, final SortOrder sortOrder, Continuation<? super List<DocumentCategoryJunction>> continuation) {
        // Returns the links for one category and tag, ascending by `order`. A null categoryId or
        // sortOrder binds NULL and yields an empty list. `order` is backquoted because ORDER is an
        // SQL keyword and would not parse as a bare column name.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM document_category_junction WHERE category_id = ? AND tag = ? ORDER BY `order`", 2);
        if (categoryId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, categoryId);
        }
        if (sortOrder == null) {
            query.bindNull(2);
        } else {
            // The tag is compared as the stored constant name, produced by the same converter that
            // writes it.
            query.bindString(2, sortOrderToString(sortOrder));
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<DocumentCategoryJunction>>() {
            @Override
            public List<DocumentCategoryJunction> call() {
                Cursor cursor = DBUtil.query(DocumentDaoImpl.this.__db, query, false, null);
                try {
                    int documentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "document_id");
                    int categoryIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
                    int tagColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
                    int orderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                    // Sizing the list from the row count avoids regrowth while it fills.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each row becomes one link. The tag text goes back through
                        // stringToSortOrder, so one unknown tag aborts the whole read with
                        // IllegalArgumentException.
                        arrayList.add(new DocumentCategoryJunction(cursor.isNull(documentIdColumn) ? null : cursor.getString(documentIdColumn), cursor.isNull(categoryIdColumn) ? null : cursor.getString(categoryIdColumn), DocumentDaoImpl.stringToSortOrder(DocumentDaoImpl.this, cursor.getString(tagColumn)), cursor.getInt(orderColumn)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object findRefsById(final String categoryId, Continuation<? super List<DocumentCategoryJunction>> continuation) {
        // Maps rows the same way as findRefs but filters on category_id alone, so links under
        // every tag of the category come back sorted together by `order`. Rows with equal `order`
        // values come back in no fixed relative order.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM document_category_junction WHERE category_id = ? ORDER BY `order`", 1);
        if (categoryId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, categoryId);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<DocumentCategoryJunction>>() {
            @Override
            public List<DocumentCategoryJunction> call() {
                Cursor cursor = DBUtil.query(DocumentDaoImpl.this.__db, query, false, null);
                try {
                    int documentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "document_id");
                    int categoryIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
                    int tagColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
                    int orderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new DocumentCategoryJunction(cursor.isNull(documentIdColumn) ? null : cursor.getString(documentIdColumn), cursor.isNull(categoryIdColumn) ? null : cursor.getString(categoryIdColumn), DocumentDaoImpl.stringToSortOrder(DocumentDaoImpl.this, cursor.getString(tagColumn)), cursor.getInt(orderColumn)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object findAllByIds(List<String> list, Continuation<? super List<Document>> continuation) {
        // Builds one IN query for all ids: for three ids the SQL ends with "id IN (?,?,?)", and
        // the ids are bound to positions 1, 2 and 3. Results follow the cursor, not the input
        // order, and an id with no row has no entry. A null list throws NullPointerException at
        // size().
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM documents WHERE id IN (");
        int size = list.size();
        // appendPlaceholders writes size question marks separated by commas. With an empty list
        // the clause becomes "IN ()", which SQLite accepts and which matches no row.
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // The argument count must equal the number of placeholders so that every ? gets a binding.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        int index = 1;
        // index starts at 1 because SQLite parameters are one-based. A duplicate id is bound
        // twice, but its row still appears once, since IN only tests membership.
        for (String id : list) {
            if (id == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, id);
            }
            index++;
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<Document>>() {
            @Override
            public List<Document> call() {
                Document document;
                Cursor cursor = DBUtil.query(DocumentDaoImpl.this.__db, query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int contentUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "contentUrl");
                    int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int isImportantColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isImportant");
                    int viewsCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "viewsCount");
                    int authorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "author");
                    int illustrationUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "illustrationUrl");
                    int importantIllustrationUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "importantIllustrationUrl");
                    int durationMsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "durationMs");
                    int inProgressPositionMsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "inProgressPositionMs");
                    int seenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "seen");
                    int creationDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "room_creation_date");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String documentId = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
                        String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                        String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                        String contentUrl = cursor.isNull(contentUrlColumn) ? null : cursor.getString(contentUrlColumn);
                        MediaType type = DocumentDaoImpl.stringToDocumentType(DocumentDaoImpl.this, cursor.getString(typeColumn));
                        boolean isImportant = cursor.getInt(isImportantColumn) != 0;
                        int viewsCount = cursor.getInt(viewsCountColumn);
                        String author = cursor.isNull(authorColumn) ? null : cursor.getString(authorColumn);
                        String illustrationUrl = cursor.isNull(illustrationUrlColumn) ? null : cursor.getString(illustrationUrlColumn);
                        String importantIllustrationUrl = cursor.isNull(importantIllustrationUrlColumn) ? null : cursor.getString(importantIllustrationUrlColumn);
                        document = new Document(documentId, title, description, contentUrl, type, isImportant, viewsCount, author, illustrationUrl, importantIllustrationUrl, cursor.getLong(durationMsColumn), cursor.getLong(inProgressPositionMsColumn), cursor.getInt(seenColumn) != 0);
                        document.setTimestamp(DocumentDaoImpl.this.__calendarConverter.toCalendar(cursor.isNull(creationDateColumn) ? null : Long.valueOf(cursor.getLong(creationDateColumn))));
                        arrayList.add(document);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object findOrdered(final String categoryId, final SortOrder sortOrder, Continuation<? super List<Document>> continuation) {
        // Runs the base class's findOrdered inside withTransaction, so all the reads it makes see
        // one consistent state of both tables.
        return RoomDatabaseKt.withTransaction(this.__db, new Function1() {
            @Override
            public Object invoke(Object transactionContinuation) {
                // DocumentDaoImpl.super runs the base class's body. Calling findOrdered here would
                // re-enter this override again and again.
                return DocumentDaoImpl.super.findOrdered(categoryId, sortOrder, (Continuation) transactionContinuation);
            }
        }, continuation);
    }

    @Override
    public Object findByKey(final String key, Continuation<? super List<Document>> continuation) {
        // Same wrapping for findByKey: the base class's reads run inside one transaction, reached
        // through super so this override does not recurse.
        return RoomDatabaseKt.withTransaction(this.__db, new Function1() {
            @Override
            public Object invoke(Object transactionContinuation) {
                return DocumentDaoImpl.super.findByKey(key, (Continuation) transactionContinuation);
            }
        }, continuation);
    }

    @Override
    public Object loadByIds(List<String> list, Continuation<? super List<Document>> continuation) {
        StringBuilder builder = new StringBuilder();
        // Builds the IN list the same way as findAllByIds, plus a filter: only rows whose
        // isImportant was written as true, stored as 1, come back. An id of a document that is not
        // important is silently left out.
        builder.append("SELECT * FROM documents WHERE isImportant = 1 AND id IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        int index = 1;
        for (String id : list) {
            if (id == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, id);
            }
            index++;
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<Document>>() {
            @Override
            public List<Document> call() {
                Document document;
                Cursor cursor = DBUtil.query(DocumentDaoImpl.this.__db, query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int contentUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "contentUrl");
                    int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int isImportantColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isImportant");
                    int viewsCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "viewsCount");
                    int authorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "author");
                    int illustrationUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "illustrationUrl");
                    int importantIllustrationUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "importantIllustrationUrl");
                    int durationMsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "durationMs");
                    int inProgressPositionMsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "inProgressPositionMs");
                    int seenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "seen");
                    int creationDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "room_creation_date");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String documentId = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
                        String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                        String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                        String contentUrl = cursor.isNull(contentUrlColumn) ? null : cursor.getString(contentUrlColumn);
                        MediaType type = DocumentDaoImpl.stringToDocumentType(DocumentDaoImpl.this, cursor.getString(typeColumn));
                        boolean isImportant = cursor.getInt(isImportantColumn) != 0;
                        int viewsCount = cursor.getInt(viewsCountColumn);
                        String author = cursor.isNull(authorColumn) ? null : cursor.getString(authorColumn);
                        String illustrationUrl = cursor.isNull(illustrationUrlColumn) ? null : cursor.getString(illustrationUrlColumn);
                        String importantIllustrationUrl = cursor.isNull(importantIllustrationUrlColumn) ? null : cursor.getString(importantIllustrationUrlColumn);
                        document = new Document(documentId, title, description, contentUrl, type, isImportant, viewsCount, author, illustrationUrl, importantIllustrationUrl, cursor.getLong(durationMsColumn), cursor.getLong(inProgressPositionMsColumn), cursor.getInt(seenColumn) != 0);
                        document.setTimestamp(DocumentDaoImpl.this.__calendarConverter.toCalendar(cursor.isNull(creationDateColumn) ? null : Long.valueOf(cursor.getLong(creationDateColumn))));
                        arrayList.add(document);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertRefs(final List<DocumentCategoryJunction> list, Continuation<? super Unit> continuation) {
        // Inserts every link in one transaction. OR REPLACE resolves key collisions, and any other
        // failure rolls back the whole list.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                DocumentDaoImpl.this.__db.assertNotSuspendingTransaction();
                DocumentDaoImpl.this.__db.beginTransaction();
                try {
                    // insert runs the adapter once per element and collects no row ids.
                    DocumentDaoImpl.this.documentCategoryJunctionInsertionAdapter.insert(list);
                    DocumentDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DocumentDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object saveAll(final List<Document> list, final String categoryId, final SortOrder sortOrder, Continuation<? super Unit> continuation) {
        // Runs the base class's saveAll for the documents, category and sort order inside
        // withTransaction, so its writes to the documents and link tables succeed or fail
        // together.
        return RoomDatabaseKt.withTransaction(this.__db, new Function1() {
            @Override
            public Object invoke(Object transactionContinuation) {
                // super is needed here. Calling saveAll would re-enter this override.
                return DocumentDaoImpl.super.saveAll(list, categoryId, sortOrder, (Continuation) transactionContinuation);
            }
        }, continuation);
    }

    @Override
    public Object setSynced(final String documentId, final boolean seen, Continuation<? super Unit> continuation) {
        // Sets the seen column of one document to 1 or 0 in its own transaction. A null or unknown
        // id changes no row.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = DocumentDaoImpl.this.updateSeenStatement.acquire();
                // Parameter 1 is seen and parameter 2 is the id, in the order they appear in the
                // SQL text.
                statement.bindLong(1, seen ? 1L : 0L);
                String id = documentId;
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                DocumentDaoImpl.this.__db.assertNotSuspendingTransaction();
                DocumentDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    DocumentDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DocumentDaoImpl.this.__db.endTransaction();
                    // Hands the shared statement back after the transaction ends, on success and
                    // failure alike.
                    DocumentDaoImpl.this.updateSeenStatement.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Maps a stored type name back to its MediaType. The order of the cases has no effect, because
     * each label is an exact string match.
     */
    public static MediaType stringToDocumentType(DocumentDaoImpl dao, String value) {
        if (value == null) {
            return null;
        }
        switch (value) {
            case "EXTERNAL_LINK":
                return MediaType.EXTERNAL_LINK;
            case "STREAMING_HLS":
                return MediaType.STREAMING_HLS;
            case "YOUTUBE":
                return MediaType.YOUTUBE;
            case "PDF":
                return MediaType.PDF;
            case "IMAGE":
                return MediaType.IMAGE;
            case "VIDEO":
                return MediaType.VIDEO;
            // A name not listed above, such as a lowercase "pdf", ends up here. The exception
            // propagates out of the cursor loop, so the caller gets no partial list.
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }
}
