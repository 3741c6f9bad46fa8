/*
 * Stores and reads news items, club news, tweets, tweet-news entries and their junction rows in a
 * Room database, using the suspend-style API that `TweetSyncEngine` declares. Writes go through
 * `EntityInsertionAdapter`s that run `INSERT OR REPLACE`, and bulk clears go through shared
 * `DELETE` statements; all of these are built once in the constructor and reused on every call.
 * Reads run a `SELECT`, look up column indices by name and rebuild entity objects row by row.
 * `Calendar` fields travel as epoch-millisecond longs, tweet media lists travel as JSON text, and
 * nested author or attachment objects are flattened into their own columns. Several sync-related
 * overrides do no SQL themselves: they run the inherited implementation inside `withTransaction`,
 * so its database work commits or rolls back as one unit.
 */
package app.profile.dao;

import com.google.gson.reflect.TypeToken;
import android.database.Cursor;
import android.os.CancellationSignal;

import app.calendar.News;
import app.calendar.NewsClub;
import app.calendar.NewsTwitter;
import app.calendar.NewsTwitterAndTweetJunction;
import app.calendar.Tweet;
import app.converters.Converters;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.google.gson.Gson;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each method takes a `Continuation` and returns `Object`, which is how a Kotlin suspend function
 * appears from Java: the caller gets either the result or a suspension marker, and the value
 * arrives through the continuation. Single-statement writes open their own transaction through
 * `CoroutinesRoom.execute` with `inTransaction` set to true. Reads pass false and run without a
 * transaction.
 */
public final class NewsDao extends TweetSyncEngine {

    /**
     * Every adapter, shared statement, query and transaction in this class runs against this one
     * database. Callers must pass the same instance they use elsewhere, or the transactions opened
     * here will not cover their work.
     */
    public final RoomDatabase db;
    /**
     * Used only by `deleteTweets`, which hands it a whole list at once.
     */
    public final EntityInsertionAdapter<News> newsInserter;
    /**
     * One converter instance serves every bind and every read path. `toEpochMillis` and
     * `toCalendar` turn dates into longs and back, and its `gson` field serializes tweet media
     * lists. Changing how it converts changes both directions at once, so rows already stored must
     * still decode.
     */
    public final Converters converters = new Converters();
    /**
     * Used only by `saveMedia`.
     */
    public final EntityInsertionAdapter<NewsClub> clubNewsInserter;
    /**
     * Used only by `saveOriginal`; `loadOriginal` reads its rows back.
     */
    public final EntityInsertionAdapter<Tweet> tweetInserter;
    /**
     * Used only by `fetchTweetDetail`; `fetchTweetsPage` reads its rows back.
     */
    public final EntityInsertionAdapter<NewsTwitter> tweetNewsInserter;
    /**
     * Used only by `saveReply`; `loadReplies` reads its rows back.
     */
    public final EntityInsertionAdapter<NewsTwitterAndTweetJunction> junctionInserter;
    /**
     * Each of these four statements wipes one whole table with no `WHERE` clause. Each call
     * acquires the statement and releases it afterwards, so the compiled SQL is reused.
     */
    public final SharedSQLiteStatement deleteNewsStatement;
    public final SharedSQLiteStatement deleteClubNewsStatement;
    public final SharedSQLiteStatement deleteTweetStatement;
    public final SharedSQLiteStatement deleteTweetNewsStatement;

    /**
     * Only builds the adapters and statements, each tied to `__db` and to its own SQL from
     * `createQuery`. Nothing runs against the database until one of the methods below is called.
     */
    public NewsDao(RoomDatabase __db) {
        super();
        this.db = __db;
        this.newsInserter = new EntityInsertionAdapter<News>(__db) {
            @Override
            public String createQuery() {
                // `INSERT OR REPLACE` makes a row whose key clashes with an existing row replace
                // that row instead of failing. Slot 6 goes through `nullif(?, 0)`, so a bound 0 is
                // stored as NULL while any other value is stored as given. For example, 0 becomes
                // NULL and 42 stays 42.
                return "INSERT OR REPLACE INTO `news` (`title`,`date`,`url`,`image_url`,`content`,`id`,`room_creation_date`) VALUES (?,?,?,?,?,nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, News value) {
                // `bindString` does not accept null, so every nullable string takes the `bindNull`
                // branch. The same pattern repeats for each string column in all five adapters.
                if (value.getTitle() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getTitle());
                }
                // The `Calendar` is turned into a `Long` of epoch milliseconds. When the converter
                // gives back null, the column gets NULL instead of a number.
                Long _tmp = NewsDao.this.converters.toEpochMillis(value.getDate());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                if (value.getUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getUrl());
                }
                if (value.getImageUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getImageUrl());
                }
                if (value.getContent() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getContent());
                }
                // The `viewCount` value fills slot 6, which the SQL writes to the `id` column
                // through `nullif`. `loadTweetIds` reads `id` back into `viewCount`, so the two
                // methods must stay paired.
                statement.bindLong(6, value.getViewCount());
                // The timestamp goes to `room_creation_date`, through the same null-aware
                // conversion as `date`.
                Long _tmp_1 = NewsDao.this.converters.toEpochMillis(value.getTimestamp());
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_1);
                }
            }
        };
        this.clubNewsInserter = new EntityInsertionAdapter<NewsClub>(__db) {
            @Override
            public String createQuery() {
                // Eleven columns: four from the row itself, then four flattened from the author
                // and three from the attachment. The binding order below must match this column
                // list slot for slot.
                return "INSERT OR REPLACE INTO `club_news` (`id`,`date`,`text`,`room_creation_date`,`author_id`,`author_first_name`,`author_last_name`,`author_avatar_url`,`attachment_url`,`attachment_mime_type`,`attachment_filename`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NewsClub value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                Long _tmp = NewsDao.this.converters.toEpochMillis(value.getDate());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                if (value.getText() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getText());
                }
                Long _tmp_1 = NewsDao.this.converters.toEpochMillis(value.getTimestamp());
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp_1);
                }
                // A null author writes NULL to all four author columns. `loadMediaIds` rebuilds
                // the author as null only when all four are NULL, so an author whose four fields
                // are all null also reads back as null.
                if(value.getAuthor() != null) {
                    if (value.getAuthor().getId() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, value.getAuthor().getId());
                    }
                    if (value.getAuthor().getFirstName() == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindString(6, value.getAuthor().getFirstName());
                    }
                    if (value.getAuthor().getLastName() == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, value.getAuthor().getLastName());
                    }
                    if (value.getAuthor().getAvatarUrl() == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, value.getAuthor().getAvatarUrl());
                    }
                } else {
                    statement.bindNull(5);
                    statement.bindNull(6);
                    statement.bindNull(7);
                    statement.bindNull(8);
                }
                // The attachment is flattened the same way into slots 9 to 11. A null attachment
                // leaves all three NULL, which is the condition `loadMediaIds` uses to return a
                // null attachment.
                if (value.getAttachment() != null) {
                    if (value.getAttachment().getUrl() == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindString(9, value.getAttachment().getUrl());
                    }
                    if (value.getAttachment().getMimeType() == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindString(10, value.getAttachment().getMimeType());
                    }
                    if (value.getAttachment().getFilename() == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindString(11, value.getAttachment().getFilename());
                    }
                } else {
                    statement.bindNull(9);
                    statement.bindNull(10);
                    statement.bindNull(11);
                }
            }
        };
        this.tweetInserter = new EntityInsertionAdapter<Tweet>(__db) {
            @Override
            public String createQuery() {
                // The tweet's user is stored in the four `author_*` columns, and `medias` holds
                // JSON text. `loadOriginal` reads these same column names.
                return "INSERT OR REPLACE INTO `tweet` (`id`,`favorite_count`,`retweet_count`,`date`,`text`,`url`,`medias`,`author_name`,`author_account_name`,`author_twitterUrl`,`author_avatar_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Tweet value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                // The two counts are primitives, so they are always bound as numbers and never as
                // NULL.
                statement.bindLong(2, value.getFavoriteCount());
                statement.bindLong(3, value.getRetweetCount());
                Long _tmp = NewsDao.this.converters.toEpochMillis(value.getDate());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp);
                }
                if (value.getText() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getText());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getUrl());
                }
                // Medias are stored as JSON text
                final String _tmp_1 = value.getMedias() == null ? null : ((Gson) NewsDao.this.converters.gson).toJson(value.getMedias());
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_1);
                }
                // As with the club news author, a null user writes NULL to slots 8 to 11.
                // `loadOriginal` turns an all-NULL group back into a null user.
                if (value.getUser() != null) {
                    if (value.getUser().getName() == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, value.getUser().getName());
                    }
                    if (value.getUser().getAccountName() == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindString(9, value.getUser().getAccountName());
                    }
                    if (value.getUser().getTwitterUrl() == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindString(10, value.getUser().getTwitterUrl());
                    }
                    if (value.getUser().getAvatarUrl() == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindString(11, value.getUser().getAvatarUrl());
                    }
                } else {
                    statement.bindNull(8);
                    statement.bindNull(9);
                    statement.bindNull(10);
                    statement.bindNull(11);
                }
            }
        };
        this.tweetNewsInserter = new EntityInsertionAdapter<NewsTwitter>(__db) {
            @Override
            public String createQuery() {
                // Only three columns are stored for a tweet-news entry: its id, the retweet flag
                // and the creation timestamp.
                return "INSERT OR REPLACE INTO `tweet_news` (`id`,`is_retweet`,`room_creation_date`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NewsTwitter value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers
                // treat any non-zero value as true.
                final int _tmp = value.isRetweet() ? 1 : 0;
                statement.bindLong(2, _tmp);
                Long _tmp_1 = NewsDao.this.converters.toEpochMillis(value.getTimestamp());
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp_1);
                }
            }
        };
        this.junctionInserter = new EntityInsertionAdapter<NewsTwitterAndTweetJunction>(__db) {
            @Override
            public String createQuery() {
                // Each junction row links a `lorvoLixId` to a `tweetId` and carries its own
                // retweet flag.
                return "INSERT OR REPLACE INTO `tweet_news_and_tweet_junction` (`lorvoLixId`,`tweetId`,`is_retweet`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NewsTwitterAndTweetJunction value) {
                // The entity's `getTweetId()` value fills the `lorvoLixId` column and `getRefId()`
                // fills `tweetId`. `loadReplies` filters on `lorvoLixId` and rebuilds the entity
                // with the constructor order (`lorvoLixId`, `tweetId`, flag), so any change here
                // must follow that mapping.
                if (value.getTweetId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getTweetId());
                }
                if (value.getRefId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getRefId());
                }
                final int _tmp = value.isRetweet() ? 1 : 0;
                statement.bindLong(3, _tmp);
            }
        };
        // Removes every row of `news`; `clearLocal` runs it.
        this.deleteNewsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM news";
                return _query;
            }
        };
        // Removes every row of `club_news`; `resetLocal` runs it.
        this.deleteClubNewsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM club_news";
                return _query;
            }
        };
        // Removes every row of `tweet`; `finishSync` runs it.
        this.deleteTweetStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tweet";
                return _query;
            }
        };
        // Removes every row of `tweet_news`; `prepareSync` runs it.
        this.deleteTweetNewsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tweet_news";
                return _query;
            }
        };
    }

    /**
     * Empties the `news` table in one write transaction. The result is `Unit` once the delete
     * commits.
     */
    @Override
    public Object clearLocal(final Continuation<? super Unit> arg) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired before the transaction opens and handed back in
                // the `finally` block. Each `acquire` is matched by exactly one `release`, so the
                // next caller can reuse the compiled statement.
                final SupportSQLiteStatement _stmt = deleteNewsStatement.acquire();
                // Room checks that this blocking transaction is not being opened from inside a
                // suspending `withTransaction` in a way it does not allow. If it is, the check
                // throws before any row is touched.
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                // setTransactionSuccessful() is reached only after the delete returns. When the delete throws, the
                // finally block still runs endTransaction().
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    // The release runs after `endTransaction` on both the success path and the
                    // failure path, so a failed delete still returns the statement.
                    deleteNewsStatement.release(_stmt);
                }
            }
        }, arg);
    }

    /**
     * Empties the `club_news` table, using the same acquire, transaction and release steps as
     * `clearLocal`.
     */
    @Override
    public Object resetLocal(final Continuation<? super Unit> arg) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteClubNewsStatement.acquire();
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    deleteClubNewsStatement.release(_stmt);
                }
            }
        }, arg);
    }

    /**
     * Runs the inherited `syncLocal` inside Room's `withTransaction`. Database work that the
     * inherited code does through this DAO commits together, or rolls back if that code throws.
     */
    @Override
    public Object syncLocal(Continuation<? super Unit> arg) {
        // Runs the base implementation inside a database transaction
        return RoomDatabaseKt.withTransaction(db, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> __continuation) {
                return NewsDao.super.syncLocal(__continuation);
            }
        }, arg);
    }

    /**
     * Empties the `tweet_news` table in its own transaction. Junction rows and `tweet` rows are
     * left untouched.
     */
    @Override
    public Object prepareSync(final Continuation<? super Unit> arg) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteTweetNewsStatement.acquire();
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    deleteTweetNewsStatement.release(_stmt);
                }
            }
        }, arg);
    }

    /**
     * Empties the `tweet` table in its own transaction. Rows in `tweet_news` and in the junction
     * table are not touched.
     */
    @Override
    public Object finishSync(final Continuation<? super Unit> arg) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteTweetStatement.acquire();
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    deleteTweetStatement.release(_stmt);
                }
            }
        }, arg);
    }

    /**
     * Returns every `news` row as a `News` object, newest `date` first. An empty table gives an
     * empty list, not null.
     */
    @Override
    public Object loadTweetIds(final Continuation<? super List<News>> arg) {
        final String _sql = "SELECT * FROM news ORDER BY date DESC";
        // The query has no `?` slots, hence 0 arguments. The `RoomSQLiteQuery` is released in the
        // `finally` block after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Passing false means the read runs without a transaction. The `CancellationSignal` lets
        // Room cancel the running query if the calling coroutine is cancelled.
        return CoroutinesRoom.execute(db, false, new CancellationSignal(), new Callable<List<News>>() {
            @Override
            public List<News> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Column positions are looked up once by name, before the row loop.
                    // `getColumnIndexOrThrow` throws if a column is missing, so a renamed column
                    // fails here rather than producing wrong values.
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    // `viewCount` is read from the `id` column, mirroring the insert, which writes
                    // `viewCount` into `id`.
                    final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "room_creation_date");
                    // The list is sized to the cursor's row count, so it never has to grow while
                    // rows are added.
                    final List<News> _result = new ArrayList<News>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final Long _tmp;
                        // A NULL date stays a null `Long`, and `toCalendar` decides what that
                        // becomes.
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }
                        final Calendar _tmpDate = converters.toCalendar(_tmp);
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final String _tmpContent;
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }
                        // The constructor takes only five fields; `viewCount` and `timestamp` are
                        // set on the object afterwards.
                        final News _tmpItem = new News(_tmpTitle,_tmpDate,_tmpUrl,_tmpImageUrl,_tmpContent);
                        _tmpItem.setViewCount(_cursor.getInt(_cursorIndexOfViewCount));
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
                        }
                        final Calendar _tmpTimestamp = converters.toCalendar(_tmp_1);
                        _tmpItem.setTimestamp(_tmpTimestamp);
                        _result.add(_tmpItem);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, arg);
    }

    /**
     * Returns every `club_news` row as a `NewsClub`, newest `date` first, rebuilding the nested
     * author and attachment from their flattened columns.
     */
    @Override
    public Object loadMediaIds(final Continuation<? super List<NewsClub>> arg) {
        final String _sql = "SELECT * FROM club_news ORDER BY date DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.execute(db, false, new CancellationSignal(), new Callable<List<NewsClub>>() {
            @Override
            public List<NewsClub> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "room_creation_date");
                    final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
                    final int _cursorIndexOfAuthorFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_first_name");
                    final int _cursorIndexOfAuthorLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_last_name");
                    final int _cursorIndexOfAuthorAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "author_avatar_url");
                    final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_url");
                    final int _cursorIndexOfAttachmentMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_mime_type");
                    final int _cursorIndexOfAttachmentFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_filename");
                    final List<NewsClub> _result = new ArrayList<NewsClub>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }
                        final Calendar _tmpDate = converters.toCalendar(_tmp);
                        final String _tmpText;
                        if (_cursor.isNull(_cursorIndexOfText)) {
                            _tmpText = null;
                        } else {
                            _tmpText = _cursor.getString(_cursorIndexOfText);
                        }
                        final NewsClub.Author _tmpAuthor;
                        // The author becomes null only when all four author columns are NULL. If
                        // even one holds a value, an `Author` is built with nulls for the rest.
                        // For example, a row with only `author_first_name` set yields
                        // `Author(null, firstName, null, null)`.
                        if (_cursor.isNull(_cursorIndexOfAuthorId) && _cursor.isNull(_cursorIndexOfAuthorFirstName)
                                && _cursor.isNull(_cursorIndexOfAuthorLastName) && _cursor.isNull(_cursorIndexOfAuthorAvatarUrl)
                        ) {
                            _tmpAuthor = null;
                        } else {
                            final String _tmpId_1;
                            if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                                _tmpId_1 = null;
                            } else {
                                _tmpId_1 = _cursor.getString(_cursorIndexOfAuthorId);
                            }
                            final String _tmpFirstName;
                            if (_cursor.isNull(_cursorIndexOfAuthorFirstName)) {
                                _tmpFirstName = null;
                            } else {
                                _tmpFirstName = _cursor.getString(_cursorIndexOfAuthorFirstName);
                            }
                            final String _tmpLastName;
                            if (_cursor.isNull(_cursorIndexOfAuthorLastName)) {
                                _tmpLastName = null;
                            } else {
                                _tmpLastName = _cursor.getString(_cursorIndexOfAuthorLastName);
                            }
                            final String _tmpAvatarUrl;
                            if (_cursor.isNull(_cursorIndexOfAuthorAvatarUrl)) {
                                _tmpAvatarUrl = null;
                            } else {
                                _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAuthorAvatarUrl);
                            }
                            _tmpAuthor = new NewsClub.Author(_tmpId_1,_tmpFirstName,_tmpLastName,_tmpAvatarUrl);
                        }
                        final NewsClub.Attachment _tmpAttachment;
                        // The attachment follows the same all-NULL rule over its three columns. A
                        // row with only `attachment_url` set still gets an `Attachment` object.
                        if (_cursor.isNull(_cursorIndexOfAttachmentUrl) && _cursor.isNull(_cursorIndexOfAttachmentMimeType) && _cursor.isNull(_cursorIndexOfAttachmentFilename)) {
                            _tmpAttachment = null;
                        } else {
                            final String _tmpUrl;
                            if (_cursor.isNull(_cursorIndexOfAttachmentUrl)) {
                                _tmpUrl = null;
                            } else {
                                _tmpUrl = _cursor.getString(_cursorIndexOfAttachmentUrl);
                            }
                            final String _tmpMimeType;
                            if (_cursor.isNull(_cursorIndexOfAttachmentMimeType)) {
                                _tmpMimeType = null;
                            } else {
                                _tmpMimeType = _cursor.getString(_cursorIndexOfAttachmentMimeType);
                            }
                            final String _tmpFilename;
                            if (_cursor.isNull(_cursorIndexOfAttachmentFilename)) {
                                _tmpFilename = null;
                            } else {
                                _tmpFilename = _cursor.getString(_cursorIndexOfAttachmentFilename);
                            }
                            _tmpAttachment = new NewsClub.Attachment(_tmpUrl,_tmpMimeType,_tmpFilename);
                        }
                        // The timestamp is not a constructor argument, so it is read and set after
                        // the object is built.
                        final NewsClub _tmpItem = new NewsClub(_tmpId,_tmpAuthor,_tmpDate,_tmpText,_tmpAttachment);
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
                        }
                        final Calendar _tmpTimestamp = converters.toCalendar(_tmp_1);
                        _tmpItem.setTimestamp(_tmpTimestamp);
                        _result.add(_tmpItem);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, arg);
    }

    /**
     * Runs the inherited `loadTweetsForSync` inside `withTransaction`. The reads it performs
     * through this DAO then see one consistent state of the database.
     */
    @Override
    public Object loadTweetsForSync(Continuation<? super List<NewsTwitter>> arg) {
        return RoomDatabaseKt.withTransaction(db, new Function1<Continuation<? super List<NewsTwitter>>, Object>() {
            @Override
            public Object invoke(Continuation<? super List<NewsTwitter>> __continuation) {
                return NewsDao.super.loadTweetsForSync(__continuation);
            }
        }, arg);
    }

    /**
     * Returns every `tweet_news` row as a `NewsTwitter`. The query has no `ORDER BY` and no
     * `LIMIT`, so it returns all rows in whatever order SQLite yields them.
     */
    @Override
    public Object fetchTweetsPage(Continuation<? super List<NewsTwitter>> arg) {
        final String _sql = "SELECT * FROM tweet_news";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.execute(db, false, new CancellationSignal(), new Callable<List<NewsTwitter>>() {
            @Override
            public List<NewsTwitter> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfIsRetweet = CursorUtil.getColumnIndexOrThrow(_cursor, "is_retweet");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "room_creation_date");
                    final List<NewsTwitter> _result = new ArrayList<NewsTwitter>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final boolean _tmpIsRetweet;
                        final int _tmp;
                        // The flag column is read as an int and mapped to true for any non-zero
                        // value, matching the 1/0 that `tweetNewsInserter` writes.
                        _tmp = _cursor.getInt(_cursorIndexOfIsRetweet);
                        _tmpIsRetweet = _tmp != 0;
                        final NewsTwitter _tmpItem = new NewsTwitter(_tmpId,_tmpIsRetweet);
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
                        }
                        final Calendar _tmpTimestamp = converters.toCalendar(_tmp_1);
                        _tmpItem.setTimestamp(_tmpTimestamp);
                        _result.add(_tmpItem);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, arg);
    }

    /**
     * Returns the junction rows whose `lorvoLixId` equals the argument. No match gives an empty
     * list.
     */
    @Override
    public Object loadReplies(String lorvoLixId, Continuation<? super List<NewsTwitterAndTweetJunction>> arg) {
        final String _sql = "SELECT * FROM tweet_news_and_tweet_junction WHERE lorvoLixId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds NULL. In SQL, `= NULL` is never true, so a null `lorvoLixId`
        // always yields an empty list rather than the rows whose column is NULL.
        if (lorvoLixId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, lorvoLixId);
        }
        return CoroutinesRoom.execute(db, false, new CancellationSignal(), new Callable<List<NewsTwitterAndTweetJunction>>() {
            @Override
            public List<NewsTwitterAndTweetJunction> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfLorvoLixId = CursorUtil.getColumnIndexOrThrow(_cursor, "lorvoLixId");
                    final int _cursorIndexOfTweetId = CursorUtil.getColumnIndexOrThrow(_cursor, "tweetId");
                    final int _cursorIndexOfIsRetweet = CursorUtil.getColumnIndexOrThrow(_cursor, "is_retweet");
                    final List<NewsTwitterAndTweetJunction> _result = new ArrayList<NewsTwitterAndTweetJunction>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpLorvoLixId;
                        if (_cursor.isNull(_cursorIndexOfLorvoLixId)) {
                            _tmpLorvoLixId = null;
                        } else {
                            _tmpLorvoLixId = _cursor.getString(_cursorIndexOfLorvoLixId);
                        }
                        final String _tmpTweetId;
                        if (_cursor.isNull(_cursorIndexOfTweetId)) {
                            _tmpTweetId = null;
                        } else {
                            _tmpTweetId = _cursor.getString(_cursorIndexOfTweetId);
                        }
                        final boolean _tmpIsRetweet;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsRetweet);
                        _tmpIsRetweet = _tmp != 0;
                        final NewsTwitterAndTweetJunction _item = new NewsTwitterAndTweetJunction(_tmpLorvoLixId,_tmpTweetId,_tmpIsRetweet);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, arg);
    }

    /**
     * Looks up one tweet by `id`. The result is null when no row matches.
     */
    @Override
    public Object loadOriginal(String tweetId, Continuation<? super Tweet> arg) {
        final String _sql = "SELECT * FROM tweet WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As in `loadReplies`, a null id binds NULL, and `id = NULL` matches nothing, so the
        // result is null.
        if (tweetId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tweetId);
        }
        return CoroutinesRoom.execute(db, false, new CancellationSignal(), new Callable<Tweet>() {
            @Override
            public Tweet call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_count");
                    final int _cursorIndexOfRetweetCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retweet_count");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfMedias = CursorUtil.getColumnIndexOrThrow(_cursor, "medias");
                    final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
                    final int _cursorIndexOfUserAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_account_name");
                    final int _cursorIndexOfUserTwitterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "author_twitterUrl");
                    final int _cursorIndexOfUserAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "author_avatar_url");
                    final Tweet _result;
                    // Only the first row is read. If several rows shared an id, the rest would be
                    // ignored; an empty cursor gives null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        // The counts are read as plain ints, so a NULL count would come back as
                        // whatever `getInt` gives rather than null.
                        final int _tmpFavoriteCount;
                        _tmpFavoriteCount = _cursor.getInt(_cursorIndexOfFavoriteCount);
                        final int _tmpRetweetCount;
                        _tmpRetweetCount = _cursor.getInt(_cursorIndexOfRetweetCount);
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }
                        final Calendar _tmpDate = converters.toCalendar(_tmp);
                        final String _tmpText;
                        if (_cursor.isNull(_cursorIndexOfText)) {
                            _tmpText = null;
                        } else {
                            _tmpText = _cursor.getString(_cursorIndexOfText);
                        }
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        // The raw JSON string is read first; the existing line below turns it into
                        // `List<Tweet.Media>` through a `TypeToken`, or leaves it null when the
                        // column is NULL.
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfMedias)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfMedias);
                        }
                        final List<Tweet.Media> _tmpMedias;
                        // Medias are stored as JSON text
                        _tmpMedias = _tmp_1 == null ? null : (List<Tweet.Media>) ((Gson) converters.gson).fromJson(_tmp_1, new TypeToken<List<Tweet.Media>>() {}.getType());
                        final Tweet.Author _tmpUser;
                        // The user is null only when all four `author_*` columns are NULL, the
                        // same rule the insert uses when it flattens a null user.
                        if (_cursor.isNull(_cursorIndexOfUserName) && _cursor.isNull(_cursorIndexOfUserAccountName)
                                && _cursor.isNull(_cursorIndexOfUserTwitterUrl) && _cursor.isNull(_cursorIndexOfUserAvatarUrl)
                        ) {
                            _tmpUser = null;
                        } else {
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfUserName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfUserName);
                            }
                            final String _tmpAccountName;
                            if (_cursor.isNull(_cursorIndexOfUserAccountName)) {
                                _tmpAccountName = null;
                            } else {
                                _tmpAccountName = _cursor.getString(_cursorIndexOfUserAccountName);
                            }
                            final String _tmpTwitterUrl;
                            if (_cursor.isNull(_cursorIndexOfUserTwitterUrl)) {
                                _tmpTwitterUrl = null;
                            } else {
                                _tmpTwitterUrl = _cursor.getString(_cursorIndexOfUserTwitterUrl);
                            }
                            final String _tmpAvatarUrl;
                            if (_cursor.isNull(_cursorIndexOfUserAvatarUrl)) {
                                _tmpAvatarUrl = null;
                            } else {
                                _tmpAvatarUrl = _cursor.getString(_cursorIndexOfUserAvatarUrl);
                            }
                            _tmpUser = new Tweet.Author(_tmpName,_tmpAccountName,_tmpTwitterUrl,_tmpAvatarUrl);
                        }
                        // The constructor puts the user before the media list, an order different
                        // from the table's column order. Arguments must follow the constructor,
                        // not the column list.
                        _result = new Tweet(_tmpId,_tmpFavoriteCount, _tmpRetweetCount,_tmpDate,_tmpText,_tmpUrl,_tmpUser,_tmpMedias);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, arg);
    }

    /**
     * Inserts or replaces every `News` in the list within one write transaction. An empty list
     * commits a transaction that writes nothing.
     */
    @Override
    public Object deleteTweets(final List<News> news, Continuation<? super Unit> arg) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    // The whole list goes through one adapter call. If any row throws, setTransactionSuccessful() is
                    // skipped and endTransaction() still runs in the finally block.
                    newsInserter.insert(news);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, arg);
    }

    /**
     * Inserts or replaces every `NewsClub` in the list within one write transaction, flattening
     * each author and attachment into columns.
     */
    @Override
    public Object saveMedia(final List<NewsClub> clubNews, Continuation<? super Unit> arg) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    clubNewsInserter.insert(clubNews);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, arg);
    }

    /**
     * Runs the inherited `saveTweetsBatch` for the whole list inside `withTransaction`. A failure
     * anywhere in that work rolls back every write it made through this DAO.
     */
    @Override
    public Object saveTweetsBatch(final List<NewsTwitter> tweetNewsList, Continuation<? super Unit> arg) {
        return RoomDatabaseKt.withTransaction(db, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> __continuation) {
                return NewsDao.super.saveTweetsBatch(tweetNewsList, __continuation);
            }
        }, arg);
    }

    /**
     * Runs the inherited `saveTweet` for one entry inside `withTransaction`, so its writes through
     * this DAO commit together or not at all.
     */
    @Override
    public Object saveTweet(final NewsTwitter tweetNews, Continuation<? super Unit> arg) {
        return RoomDatabaseKt.withTransaction(db, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> __continuation) {
                return NewsDao.super.saveTweet(tweetNews, __continuation);
            }
        }, arg);
    }

    /**
     * Inserts or replaces a single junction row, using the column mapping in `junctionInserter`.
     */
    @Override
    public Object saveReply(final NewsTwitterAndTweetJunction replyWithTweet,
            Continuation<? super Unit> arg) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    // The row is inserted and setTransactionSuccessful() runs only if the insert returns. endTransaction() runs on
                    // every path.
                    junctionInserter.insert(replyWithTweet);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, arg);
    }

    /**
     * Inserts or replaces one `NewsTwitter` into `tweet_news` in its own write transaction.
     * Nothing is fetched; the method only writes.
     */
    @Override
    public Object fetchTweetDetail(final NewsTwitter tweetDetails,
            Continuation<? super Unit> arg) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    tweetNewsInserter.insert(tweetDetails);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, arg);
    }

    /**
     * Inserts or replaces one `Tweet` in its own write transaction. Its media list is stored as
     * JSON and its user in the `author_*` columns, ready for `loadOriginal` to read back.
     */
    @Override
    public Object saveOriginal(final Tweet original, Continuation<? super Unit> arg) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    tweetInserter.insert(original);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, arg);
    }
}
