/*
 * Stores and reads Category rows in the `category` table of a Room database, and every operation
 * is a suspending call that takes a Continuation and returns either its result or the coroutine
 * suspension marker. Writes use two statement adapters built once in the constructor: an insert
 * adapter that skips a row whose insert would break a constraint, and an update adapter keyed on
 * id. Single writes hand a Callable object to CoroutinesRoom.execute, and batch writes wrap the
 * whole list in one transaction. Reads build a RoomSQLiteQuery and map each cursor row back into a
 * Category, with keywords and timestamp passing through the shared Converters instance in both
 * directions.
 */
package app.profile.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.calendar.Category;
import app.converters.Converters;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Extends CategoryDao, from which performGetTree and performReplace are inherited, and runs every
 * statement against the database passed to the constructor.
 */
public final class CategoryDaoImpl extends CategoryDao {
    /**
     * Read directly by InsertCategoryCallable and UpdateCategoryCallable, together with the two
     * adapters below.
     */
    public final RoomDatabase database;

    /**
     * Holds the compiled INSERT OR IGNORE statement. A row whose insert would break a constraint
     * is skipped rather than failing the call, for example a repeated id if id is unique.
     */
    public final EntityInsertionAdapter<Category> insertionAdapter;

    /**
     * Rewrites all eight columns of the row whose id equals the entity's id.
     */
    public final EntityDeletionOrUpdateAdapter<Category> updateAdapter;

    /**
     * One instance serves both adapters and both readers, so keywords and timestamps are encoded
     * and decoded the same way on every path.
     */
    public final Converters converters = new Converters();

    public CategoryDaoImpl(RoomDatabase database) {
        super();
        this.database = database;
        // Binding positions 1 to 8 must follow the column list in createQuery() exactly. If a binding is
        // reordered, the field is written into the wrong column without any error.
        this.insertionAdapter = new EntityInsertionAdapter<Category>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Category entity) {
                // A null id is bound with bindNull instead of bindString, and the same
                // null-or-value pattern repeats for each String column below.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getLabel() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getLabel());
                }
                if (entity.getIconUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getIconUrl());
                }
                if (entity.getImageUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getImageUrl());
                }
                if (entity.getPlaceholderImageUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPlaceholderImageUrl());
                }
                if (entity.getParentId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getParentId());
                }
                // The keywords list goes into the `subCategoriesIds` column as the single string
                // encodeList returns, and a null result binds NULL.
                String _tmp = converters.encodeList(entity.getKeywords());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp);
                }
                // The timestamp goes into `room_creation_date` as the Long from toEpochMillis and
                // is bound with bindLong, and a null result binds NULL.
                Long _tmp_1 = converters.toEpochMillis(entity.getTimestamp());
                if (_tmp_1 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp_1);
                }
            }

            @Override
            public String createQuery() {
                // With OR IGNORE a conflicting row raises no exception, and insertAndReturnId then
                // yields -1 instead of a rowid.
                return "INSERT OR IGNORE INTO `category` (`id`,`label`,`iconUrl`,`imageUrl`,`placeholderImageUrl`,`parentId`,`subCategoriesIds`,`room_creation_date`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Category>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Category entity) {
                // Positions 1 to 8 bind the same values in the same order as the insert adapter
                // and must keep matching the SET list in this adapter's createQuery().
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getLabel() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getLabel());
                }
                if (entity.getIconUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getIconUrl());
                }
                if (entity.getImageUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getImageUrl());
                }
                if (entity.getPlaceholderImageUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPlaceholderImageUrl());
                }
                if (entity.getParentId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getParentId());
                }
                String _tmp = converters.encodeList(entity.getKeywords());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp);
                }
                Long _tmp_1 = converters.toEpochMillis(entity.getTimestamp());
                if (_tmp_1 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp_1);
                }
                // Parameter 9 repeats entity.getId(), so this update never changes a row's id; it only
                // rewrites the row with that id. A null id binds NULL, and `id = NULL` matches no
                // row, so nothing is updated.
                if (entity.getId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getId());
                }
            }

            @Override
            public String createQuery() {
                // With OR ABORT a constraint violation throws out of handle(), so the caller's
                // finally block ends the transaction without marking it successful and the change
                // is rolled back.
                return "UPDATE OR ABORT `category` SET `id` = ?,`label` = ?,`iconUrl` = ?,`imageUrl` = ?,`placeholderImageUrl` = ?,`parentId` = ?,`subCategoriesIds` = ?,`room_creation_date` = ? WHERE `id` = ?";
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Resolves to the new rowid as a Long, or -1 when the insert was ignored. The true argument
     * makes CoroutinesRoom run the callable on Room's transaction dispatcher, or on the current
     * one if this coroutine is already inside a transaction.
     */
    @Override
    public Object insert(final Category category,
            final Continuation<? super Long> arg1) {
        return CoroutinesRoom.execute(database, true, new InsertCategoryCallable(this, category), arg1);
    }

    /**
     * Resolves to one rowid per element in list order, with -1 for each element that was skipped.
     * For example, if id is unique and the list holds two categories with id "x", the second gets
     * -1. An empty list yields an empty list.
     */
    @Override
    public Object insertAll(final List<Category> categories,
            final Continuation<? super List<Long>> arg1) {
        // All elements go through one callable. setTransactionSuccessful() is reached only if no element threw, and endTransaction()
        // runs in every case.
        return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // This is Room's check against opening a blocking transaction from a coroutine
                // context that carries a suspending transaction it is not actually inside.
                database.assertNotSuspendingTransaction();
                // beginTransaction is called before the try block, so endTransaction in finally
                // runs only once a transaction really exists.
                database.beginTransaction();
                try {
                    List<Long> _result = insertionAdapter.insertAndReturnIdsList(categories);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, arg1);
    }

    /**
     * Rewrites the row whose id equals the category's id. If no row has that id, nothing changes
     * and no error is raised, because UpdateCategoryCallable drops the count that handle()
     * returns.
     */
    @Override
    public Object update(final Category category, final Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(database, true, new UpdateCategoryCallable(this, category), arg1);
    }

    /**
     * Updates the elements in list order inside one transaction, so either all the updates commit
     * or, if any of them throws, none do. Elements whose id matches no row are skipped without
     * error.
     */
    @Override
    public Object updateAll(final List<Category> categories,
            final Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // Same pattern as insertAll: setTransactionSuccessful() is reached only after every element is
                    // handled without throwing.
                    updateAdapter.handleMultiple(categories);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, arg1);
    }

    /**
     * Runs ProfileAction with this DAO and the category inside a suspending Room transaction, so
     * the statements it issues commit or roll back together.
     */
    @Override
    public Object upsert(final Category category, final Continuation<? super Unit> arg1) {
        return RoomDatabaseKt.withTransaction(database, new ProfileAction(this, category), arg1);
    }

    @Override
    public Object getByIds(final List<String> ids,
            final Continuation<? super List<app.calendar.Category>> arg1) {
        // The IN list is built at call time with one placeholder per id. For ids "a", "b", "c" the
        // SQL becomes SELECT * FROM category WHERE id IN (?,?,?), with arguments 1 to 3 bound to
        // "a", "b", "c". An empty list gives "IN ()" with nothing bound.
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM category WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count and the placeholder count both come from _inputSize, so the loop
        // below fills exactly positions 1 to n. The statement is taken from Room's pool and is
        // returned by release() in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
        int _argIndex = 1;
        for (String _item : ids) {
            // A null element binds NULL, and `id IN (NULL)` never matches, so that element
            // contributes no row.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The false argument means a plain read that CoroutinesRoom does not wrap in a
        // transaction.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<app.calendar.Category>>() {
            @Override
            public List<app.calendar.Category> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once per query. getColumnIndexOrThrow
                    // throws if the table lacks any of these columns, which fails the whole call.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfPlaceholderImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "placeholderImageUrl");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    final int _cursorIndexOfSubCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategoriesIds");
                    final int _cursorIndexOfRoomCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "room_creation_date");
                    // Rows come back in the order SQLite yields them, not in the order of ids, and
                    // an id listed twice still yields its row only once.
                    final List<app.calendar.Category> _result = new ArrayList<app.calendar.Category>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final app.calendar.Category _item_1;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpLabel;
                        if (_cursor.isNull(_cursorIndexOfLabel)) {
                            _tmpLabel = null;
                        } else {
                            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                        }
                        final String _tmpIconUrl;
                        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                            _tmpIconUrl = null;
                        } else {
                            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final String _tmpPlaceholderImageUrl;
                        if (_cursor.isNull(_cursorIndexOfPlaceholderImageUrl)) {
                            _tmpPlaceholderImageUrl = null;
                        } else {
                            _tmpPlaceholderImageUrl = _cursor.getString(_cursorIndexOfPlaceholderImageUrl);
                        }
                        final String _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                        }
                        // The constructor takes only the six plain columns, so keywords and
                        // timestamp are set afterwards through setters.
                        _item_1 = new app.calendar.Category(_tmpId,_tmpLabel,_tmpIconUrl,_tmpImageUrl,_tmpPlaceholderImageUrl,_tmpParentId);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfSubCategoriesIds)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfSubCategoriesIds);
                        }
                        // readStringList turns the stored string written by encodeList back into
                        // the keywords list, and a NULL column passes null to it.
                        _item_1.setKeywords(converters.readStringList(_tmp));
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfRoomCreationDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfRoomCreationDate);
                        }
                        // A NULL `room_creation_date` becomes a null Long, which is handed to
                        // toCalendar unchanged.
                        _item_1.setTimestamp(converters.toCalendar(_tmp_1));
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the statement goes back to the pool, and the
                    // statement must not be touched after release().
                    _cursor.close();
                    _statement.release();
                }
            }
        }, arg1);
    }

    /**
     * Calls performGetTree inside one suspending Room transaction, so all the queries it issues
     * belong to that single transaction.
     */
    @Override
    public Object getTree(final String rootId,
            final Continuation<? super app.calendar.Category> arg1) {
        return RoomDatabaseKt.withTransaction(database, new kotlin.jvm.functions.Function1<Continuation<? super app.calendar.Category>, Object>() {
            @Override
            public Object invoke(
                    final Continuation<? super app.calendar.Category> arg1) {
                return performGetTree(rootId, arg1);
            }
        }, arg1);
    }

    /**
     * Resolves to the matching Category, or null when no row matches. A null id binds NULL, and
     * `id = NULL` is never true, so that case also resolves to null.
     */
    @Override
    public Object getById(final String id, final Continuation<? super app.calendar.Category> arg1) {
        final String _sql = "SELECT * FROM category WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<app.calendar.Category>() {
            @Override
            public app.calendar.Category call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfPlaceholderImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "placeholderImageUrl");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    final int _cursorIndexOfSubCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategoriesIds");
                    final int _cursorIndexOfRoomCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "room_creation_date");
                    final app.calendar.Category _result;
                    // Only the first row is read, and any further rows with the same id are
                    // ignored.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpLabel;
                        if (_cursor.isNull(_cursorIndexOfLabel)) {
                            _tmpLabel = null;
                        } else {
                            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                        }
                        final String _tmpIconUrl;
                        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                            _tmpIconUrl = null;
                        } else {
                            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final String _tmpPlaceholderImageUrl;
                        if (_cursor.isNull(_cursorIndexOfPlaceholderImageUrl)) {
                            _tmpPlaceholderImageUrl = null;
                        } else {
                            _tmpPlaceholderImageUrl = _cursor.getString(_cursorIndexOfPlaceholderImageUrl);
                        }
                        final String _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                        }
                        _result = new app.calendar.Category(_tmpId,_tmpLabel,_tmpIconUrl,_tmpImageUrl,_tmpPlaceholderImageUrl,_tmpParentId);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfSubCategoriesIds)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfSubCategoriesIds);
                        }
                        _result.setKeywords(converters.readStringList(_tmp));
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfRoomCreationDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfRoomCreationDate);
                        }
                        _result.setTimestamp(converters.toCalendar(_tmp_1));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, arg1);
    }

    /**
     * Runs performReplace inside one suspending transaction and resolves to Unit once it finishes.
     */
    @Override
    public Object replace(final app.calendar.Category category,
            final Continuation<? super Unit> arg1) {
        return RoomDatabaseKt.withTransaction(database, new kotlin.jvm.functions.Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(final Continuation<? super Unit> arg1) {
                final Object _result = performReplace(category, arg1);
                // If performReplace suspended, the COROUTINE_SUSPENDED marker has to be passed up
                // unchanged so the coroutine can be resumed later. Any other value means it
                // finished at once, and that value is replaced by Unit.INSTANCE.
                return _result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : _result;
            }
        }, arg1);
    }
}
