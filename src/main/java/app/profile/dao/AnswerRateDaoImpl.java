/*
 * Stores and reads answers-rate records, one per event, in the answers_rate table of a Room
 * database. saveAccount writes one record through the insertion adapter inside a write
 * transaction, overwriting any row whose key already exists. loadAccount selects by eventId and
 * rebuilds the object, or yields null when nothing matches. Both hand their work to
 * CoroutinesRoom, so callers suspend while it runs on Room's executors. The timestamp goes through
 * Converters to and from epoch milliseconds.
 */
package app.profile.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.calendar.AnswersRate;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.converters.Converters;
import kotlin.coroutines.Continuation;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AnswerRateDaoImpl implements AccountStore {
    public final RoomDatabase database;
    /**
     * Prepared insert that every saveAccount call reuses; its bind step fills the four
     * placeholders from the entity in the same order as the column list.
     */
    public final EntityInsertionAdapter<AnswersRate> answerRateInsertionAdapter;
    /**
     * Turns the Calendar timestamp into the long kept in room_creation_date on write, and turns it
     * back on read.
     */
    public final Converters converters = new Converters();

    public AnswerRateDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.answerRateInsertionAdapter = new EntityInsertionAdapter<AnswersRate>(roomDatabase) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE turns a save into an upsert: a row that conflicts on a key is
                // deleted and the new one inserted, so saving the same record twice leaves one row
                // instead of throwing.
                return "INSERT OR REPLACE INTO `answers_rate` (`eventId`,`pre`,`post`,`room_creation_date`) VALUES (?,?,?,?)";
            }

            // Placeholder indexes start at 1 and must follow the column list above; each property
            // that is absent binds SQL NULL instead of a value.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, AnswersRate item) {
                AnswersRate answersRate = item;
                String eventId = answersRate.getEventId();
                if (eventId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, eventId);
                }
                Integer pre = answersRate.getPre();
                if (pre == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    // A pre of 3 binds as 3L; SQLite stores integers as 64-bit, so widening the
                    // int loses nothing.
                    supportSQLiteStatement.bindLong(2, (long) pre.intValue());
                }
                Integer post = answersRate.getPost();
                if (post == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, (long) post.intValue());
                }
                // The converter's result decides the bind: a null Long becomes NULL, otherwise its
                // epoch milliseconds are stored.
                Long timestamp = AnswerRateDaoImpl.this.converters.toEpochMillis(answersRate.getTimestamp());
                if (timestamp == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, timestamp.longValue());
                }
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Passing true marks this as a write. The explicit begin, set-successful and end sequence
     * commits only when insert returns normally, so a failing insert rolls back and leaves the
     * table unchanged.
     */
    @Override
    public Object saveAccount(final AnswersRate answersRate, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Room's check that this blocking transaction is not being opened in a way that
                // conflicts with a suspending withTransaction.
                AnswerRateDaoImpl.this.database.assertNotSuspendingTransaction();
                AnswerRateDaoImpl.this.database.beginTransaction();
                try {
                    AnswerRateDaoImpl.this.answerRateInsertionAdapter.insert(answersRate);
                    AnswerRateDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AnswerRateDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object loadAccount(String eventId, Continuation<? super AnswersRate> continuation) {
        // The query is taken from Room's pool and bound before the coroutine starts. The finally
        // block below releases it after its single run.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM answers_rate WHERE eventId = ?", 1);
        if (eventId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, eventId);
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<AnswersRate>() {
            @Override
            public AnswersRate call() {
                AnswersRate answersRate = null;
                String string;
                Integer pre;
                Integer post;
                Long timestamp;
                Cursor cursor = DBUtil.query(AnswerRateDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    // Column lookups run before any row is read, so a missing column throws even
                    // when no row matches.
                    int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
                    int preIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pre");
                    int postIndex = CursorUtil.getColumnIndexOrThrow(cursor, "post");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "room_creation_date");
                    // Only the first matching row is read; with no match answersRate stays null
                    // and null is returned.
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(eventIdIndex)) {
                            string = null;
                        } else {
                            string = cursor.getString(eventIdIndex);
                        }
                        if (cursor.isNull(preIndex)) {
                            pre = null;
                        } else {
                            pre = Integer.valueOf(cursor.getInt(preIndex));
                        }
                        if (cursor.isNull(postIndex)) {
                            post = null;
                        } else {
                            post = Integer.valueOf(cursor.getInt(postIndex));
                        }
                        // The timestamp is not a constructor argument, so it is set after the
                        // object is built.
                        answersRate = new AnswersRate(string, pre, post);
                        if (cursor.isNull(timestampIndex)) {
                            timestamp = null;
                        } else {
                            timestamp = Long.valueOf(cursor.getLong(timestampIndex));
                        }
                        answersRate.setTimestamp(AnswerRateDaoImpl.this.converters.toCalendar(timestamp));
                    }
                    return answersRate;
                } finally {
                    // Runs on both the return and the exception path, closing the cursor and
                    // handing the query back to the pool.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
