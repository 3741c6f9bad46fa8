package app.profile.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.calendar.AnswersRate;
import h1.CoroutinesRoom;
import h1.EntityInsertionAdapter;
import h1.RoomDatabase;
import h1.RoomSQLiteQuery;
import j1.CursorUtil;
import j1.DBUtil;
import jh.Unit;
import k1.SupportSQLiteStatement;
import app.messaging.MessagingWorker;
import mh.Continuation;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Room data access for answers_rate, looked up by eventId. pre and post are nullable Integers
 * stored as integers, and the creation time goes to room_creation_date through converters.
 */
public final class AnswerRateDaoImpl implements AnswerRateDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<AnswersRate> answerRateInsertionAdapter;
    public final MessagingWorker converters = new MessagingWorker(27);

    public AnswerRateDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.answerRateInsertionAdapter = new EntityInsertionAdapter<AnswersRate>(roomDatabase) {
            @Override
            public String c() {
                // A clash on a unique or primary key replaces the old row instead of failing, so
                // saving again overwrites rather than adding a row.
                return "INSERT OR REPLACE INTO `answers_rate` (`eventId`,`pre`,`post`,`room_creation_date`) VALUES (?,?,?,?)";
            }

            @Override
            public void e(SupportSQLiteStatement supportSQLiteStatement, AnswersRate item) {
                AnswersRate answersRate = item;
                String eventId = answersRate.eventId;
                if (eventId == null) {
                    supportSQLiteStatement.D(1);
                } else {
                    supportSQLiteStatement.v(1, eventId);
                }
                // A null Integer takes its own branch instead of being unboxed, which would throw.
                // This keeps null apart from 0; widening to long cannot overflow.
                Integer pre = answersRate.pre;
                if (pre == null) {
                    supportSQLiteStatement.D(2);
                } else {
                    supportSQLiteStatement.c0(2, (long) pre.intValue());
                }
                Integer post = answersRate.post;
                if (post == null) {
                    supportSQLiteStatement.D(3);
                } else {
                    supportSQLiteStatement.c0(3, (long) post.intValue());
                }
                Long timestamp = AnswerRateDaoImpl.this.converters.fromCalendar(answersRate.timestamp);
                if (timestamp == null) {
                    supportSQLiteStatement.D(4);
                } else {
                    supportSQLiteStatement.c0(4, timestamp.longValue());
                }
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public Object saveAccount(final AnswersRate answersRate, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.c(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                AnswerRateDaoImpl.this.database.a();
                AnswerRateDaoImpl.this.database.h();
                try {
                    AnswerRateDaoImpl.this.answerRateInsertionAdapter.g(answersRate);
                    AnswerRateDaoImpl.this.database.l();
                    return Unit.a;
                } finally {
                    AnswerRateDaoImpl.this.database.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object loadAccount(String eventId, Continuation<? super AnswersRate> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.g("SELECT * FROM answers_rate WHERE eventId = ?", 1);
        if (eventId == null) {
            query.D(1);
        } else {
            query.v(1, eventId);
        }
        return CoroutinesRoom.b(this.database, false, new CancellationSignal(), new Callable<AnswersRate>() {
            @Override
            public AnswersRate call() {
                AnswersRate answersRate = null;
                String string;
                Integer pre;
                Integer post;
                Long timestamp;
                Cursor cursor = DBUtil.a(AnswerRateDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    int eventIdIndex = CursorUtil.a(cursor, "eventId");
                    int preIndex = CursorUtil.a(cursor, "pre");
                    int postIndex = CursorUtil.a(cursor, "post");
                    int timestampIndex = CursorUtil.a(cursor, "room_creation_date");
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(eventIdIndex)) {
                            string = null;
                        } else {
                            string = cursor.getString(eventIdIndex);
                        }
                        // NULL pre or post come back as null rather than 0, mirroring the write
                        // side.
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
                        answersRate = new AnswersRate(string, pre, post);
                        // Set after construction because the constructor takes no timestamp; a
                        // NULL column passes null to toCalendar.
                        if (cursor.isNull(timestampIndex)) {
                            timestamp = null;
                        } else {
                            timestamp = Long.valueOf(cursor.getLong(timestampIndex));
                        }
                        answersRate.setTimestamp(AnswerRateDaoImpl.this.converters.toCalendar(timestamp));
                    }
                    return answersRate;
                } finally {
                    cursor.close();
                    query.m();
                }
            }
        }, continuation);
    }
}
