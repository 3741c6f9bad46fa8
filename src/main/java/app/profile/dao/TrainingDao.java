/*
 * Stores and reads trainings, their player convocations and their ratings in a Room-managed SQLite
 * database, implementing the suspend and Flow operations that ItemDao declares. Writes use insert,
 * update and delete statements that the constructor builds once and that later calls reuse. The
 * batch inserts, batch updates and deletes shown here each open their own transaction, so an
 * exception anywhere in a batch rolls back the whole batch. Reads acquire a pooled one-argument
 * RoomSQLiteQuery and bind the id, or NULL when the id is null. They then map the first matching
 * cursor row, or every row for convocations, back into objects through the shared Converters
 * instance and the private RequestStatus text mapping. One-shot reads release their query in a
 * finally block, while the two observe methods keep theirs for every Flow emission and release it
 * in finalize.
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
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.calendar.Training;
import app.calendar.TrainingConvocation;
import app.calendar.TrainingRating;
import com.google.gson.Gson;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.converters.Converters;
import app.model.LinkedBookingOutput;
import app.model.RequestStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Room data-access object for the training_v2, training_convocation and training_rating tables.
 * Every adapter and shared statement below is bound to the same RoomDatabase and reused across
 * calls. The only per-call state is the pooled queries, which each method acquires and releases
 * itself.
 */
public final class TrainingDao extends ItemDao {

    /**
     * Database handle used by every adapter, shared statement, transaction and query in this
     * class; the inner callables reach it through TrainingDao.this rather than holding their own
     * reference.
     */
    public final RoomDatabase database;

    /**
     * Writes TrainingConvocation rows for insertItems. Its REPLACE conflict policy means a
     * convocation that collides with an existing row on a unique or primary key overwrites that
     * row instead of failing.
     */
    public final EntityInsertionAdapter<TrainingConvocation> convocationInsertAdapter;

    /**
     * Writes a single TrainingRating for insertRecord, also with REPLACE, so saving a rating again
     * under the same key overwrites the stored one.
     */
    public final EntityInsertionAdapter<TrainingRating> ratingInsertAdapter;

    /**
     * Writes Training rows for insertRows with IGNORE, so a training whose key already exists is
     * skipped and the stored row is left unchanged; changing an existing training goes through
     * trainingUpdateAdapter instead.
     */
    public final EntityInsertionAdapter<Training> trainingInsertAdapter;

    /**
     * Rewrites every column of an existing training_v2 row matched by id, for updateRows. An
     * entity whose id matches no row changes nothing, and no row is inserted for it.
     */
    public final EntityDeletionOrUpdateAdapter<Training> trainingUpdateAdapter;

    /**
     * Reused DELETE by training id for markDeleted, which binds the id, executes it and releases
     * it in finally so the cached statement can be handed out again.
     */
    public final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Unconditional DELETE of every training_v2 row, used by deleteAll; it has no placeholders, so
     * nothing is bound before it runs.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * DELETE that removes every training sharing one recurrentEventId. deleteByKey binds its key
     * argument here, so the key passed to that method is compared with recurrentEventId, not with
     * the training id.
     */
    public final SharedSQLiteStatement deleteByRecurrentEventStatement;

    /**
     * Converters for dates, JSON-backed columns and tag sets. One instance serves both the bind
     * methods and the cursor readers, so a value is written and read back through the same object.
     */
    public final Converters converters = new Converters();

    /**
     * Builds every adapter and shared statement up front. Their SQL comes from createQuery, which
     * Room calls when a statement is first acquired, so the constructor itself runs no query.
     */
    public TrainingDao(RoomDatabase database) {
        this.database = database;
        this.convocationInsertAdapter = new EntityInsertionAdapter<TrainingConvocation>(database) {
            @Override
            public String createQuery() {
                // Placeholder positions follow the column list: 1 training_id, 2 player_id, 3
                // invitationStatus. The bind method below must fill them in that order.
                return "INSERT OR REPLACE INTO `training_convocation` (`training_id`,`player_id`,`invitationStatus`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TrainingConvocation entity) {
                // Each nullable column binds NULL explicitly for a null value, because bindString
                // does not accept a null String.
                if (entity.getTrainingId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTrainingId());
                }
                if (entity.getPlayerId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getPlayerId());
                }
                // The status is stored as the constant's name text, so CONFIRMED is written as
                // "CONFIRMED". A null status binds NULL, and a constant outside the handled cases
                // throws IllegalArgumentException, which leaves the surrounding transaction
                // unmarked so it rolls back.
                String _tmp = TrainingDao.this.__RequestStatus_enumToString(entity.getInvitationStatus());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
            }
        };

        this.ratingInsertAdapter = new EntityInsertionAdapter<TrainingRating>(database) {
            @Override
            public String createQuery() {
                // Two placeholders: 1 training_id and 2 rating.
                return "INSERT OR REPLACE INTO `training_rating` (`training_id`,`rating`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TrainingRating entity) {
                if (entity.getTrainingId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTrainingId());
                }
                // The Double is unboxed only after the null check, so a missing rating is stored
                // as NULL instead of throwing; a rating of 4.5 is bound as the REAL 4.5.
                if (entity.getRating() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindDouble(2, entity.getRating());
                }
            }
        };

        this.trainingInsertAdapter = new EntityInsertionAdapter<Training>(database) {
            @Override
            public String createQuery() {
                // Twenty-one placeholders in column-list order; the bind method fills positions 1
                // to 21 in exactly this order, so adding or moving a column means changing the SQL
                // and both bind methods together. The entity's timestamp is stored in
                // room_creation_date.
                return "INSERT OR IGNORE INTO `training_v2` (`id`,`title`,`date`,`duration`,`location`,`teamId`,`rpePre`,`rpePost`,`commentCoach`,`commentPlayer`,`questionnaireId`,`defaultQuestionnaireId`,`booking`,`exercises`,`players`,`tagIds`,`recurrentEventId`,`mainThemeId`,`typeId`,`invitePlayers`,`room_creation_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Training entity) {
                // A null id binds NULL; whether SQLite accepts such a row depends on the table's
                // constraints, which this adapter does not check.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                // The Calendar date becomes a Long through toEpochMillis and is stored as an
                // integer; a null result binds NULL.
                Long _tmp = TrainingDao.this.converters.toEpochMillis(entity.getDate());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp);
                }
                // Duration is a primitive int, so it is bound with no null branch, and every
                // inserted training writes a number here.
                statement.bindLong(4, entity.getDuration());
                if (entity.getLocation() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLocation());
                }
                if (entity.getTeamId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTeamId());
                }
                // RPE values are nullable Doubles, bound as REAL when present and as NULL
                // otherwise.
                if (entity.getRpePre() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, entity.getRpePre());
                }
                if (entity.getRpePost() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, entity.getRpePost());
                }
                if (entity.getCommentCoach() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getCommentCoach());
                }
                if (entity.getCommentPlayer() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getCommentPlayer());
                }
                if (entity.getQuestionnaireId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getQuestionnaireId());
                }
                if (entity.getDefaultQuestionnaireId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getDefaultQuestionnaireId());
                }
                // Booking, exercises and players are serialized to JSON text with the converters'
                // Gson instance; a null object binds NULL without calling Gson. The matching
                // readers in Converters must accept this JSON form for the row to load again.
                String _tmp_1 = entity.getBooking() == null ? null
                        : ((Gson) TrainingDao.this.converters.gson).toJson(entity.getBooking());
                if (_tmp_1 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp_1);
                }
                String _tmp_2 = entity.getExercises() == null ? null
                        : ((Gson) TrainingDao.this.converters.gson).toJson(entity.getExercises());
                if (_tmp_2 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_2);
                }
                String _tmp_3 = entity.getPlayers() == null ? null
                        : ((Gson) TrainingDao.this.converters.gson).toJson(entity.getPlayers());
                if (_tmp_3 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_3);
                }
                // Tag ids go through encodeStringSet rather than Gson, and the cursor readers
                // decode them with readStringSet, so those two converter methods must stay paired.
                String _tmp_4 = TrainingDao.this.converters.encodeStringSet(entity.getTagIds());
                if (_tmp_4 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_4);
                }
                if (entity.getRecurrentEventId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getRecurrentEventId());
                }
                if (entity.getMainThemeId() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getMainThemeId());
                }
                if (entity.getTypeId() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getTypeId());
                }
                // SQLite has no boolean type, so invitePlayers is stored as 1 for true and 0 for
                // false; the readers treat any non-zero value as true.
                statement.bindLong(20, (long) (entity.getInvitePlayers() ? 1 : 0));
                // getTimestamp is stored under the room_creation_date column, the same name the
                // cursor readers look up when they restore it with setTimestamp.
                Long _tmp_5 = TrainingDao.this.converters.toEpochMillis(entity.getTimestamp());
                if (_tmp_5 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, _tmp_5);
                }
            }
        };

        this.trainingUpdateAdapter = new EntityDeletionOrUpdateAdapter<Training>(database) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 21 set every column, id included, and placeholder 22 is the
                // WHERE id. ABORT makes a constraint violation fail the statement with an
                // exception, so the open transaction in updateRows is never marked successful and
                // rolls back.
                return "UPDATE OR ABORT `training_v2` SET `id` = ?,`title` = ?,`date` = ?,`duration` = ?,`location` = ?,`teamId` = ?,`rpePre` = ?,`rpePost` = ?,`commentCoach` = ?,`commentPlayer` = ?,`questionnaireId` = ?,`defaultQuestionnaireId` = ?,`booking` = ?,`exercises` = ?,`players` = ?,`tagIds` = ?,`recurrentEventId` = ?,`mainThemeId` = ?,`typeId` = ?,`invitePlayers` = ?,`room_creation_date` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Training entity) {
                // Positions 1 to 21 are bound exactly as in trainingInsertAdapter, column for
                // column; keep both bind methods in step whenever a column changes.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                Long _tmp = TrainingDao.this.converters.toEpochMillis(entity.getDate());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp);
                }
                statement.bindLong(4, entity.getDuration());
                if (entity.getLocation() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLocation());
                }
                if (entity.getTeamId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTeamId());
                }
                if (entity.getRpePre() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, entity.getRpePre());
                }
                if (entity.getRpePost() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, entity.getRpePost());
                }
                if (entity.getCommentCoach() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getCommentCoach());
                }
                if (entity.getCommentPlayer() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getCommentPlayer());
                }
                if (entity.getQuestionnaireId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getQuestionnaireId());
                }
                if (entity.getDefaultQuestionnaireId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getDefaultQuestionnaireId());
                }
                String _tmp_1 = entity.getBooking() == null ? null
                        : ((Gson) TrainingDao.this.converters.gson).toJson(entity.getBooking());
                if (_tmp_1 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp_1);
                }
                String _tmp_2 = entity.getExercises() == null ? null
                        : ((Gson) TrainingDao.this.converters.gson).toJson(entity.getExercises());
                if (_tmp_2 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_2);
                }
                String _tmp_3 = entity.getPlayers() == null ? null
                        : ((Gson) TrainingDao.this.converters.gson).toJson(entity.getPlayers());
                if (_tmp_3 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_3);
                }
                String _tmp_4 = TrainingDao.this.converters.encodeStringSet(entity.getTagIds());
                if (_tmp_4 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_4);
                }
                if (entity.getRecurrentEventId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getRecurrentEventId());
                }
                if (entity.getMainThemeId() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getMainThemeId());
                }
                if (entity.getTypeId() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getTypeId());
                }
                statement.bindLong(20, (long) (entity.getInvitePlayers() ? 1 : 0));
                Long _tmp_5 = TrainingDao.this.converters.toEpochMillis(entity.getTimestamp());
                if (_tmp_5 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, _tmp_5);
                }
                // The same id is bound again for the WHERE clause, so the row is matched by the
                // entity's own id and its id column is rewritten with the value it already holds.
                // For an entity with id "t1", positions 1 and 22 both receive "t1". A null id
                // binds NULL here, and id = NULL matches no row, so nothing is updated.
                if (entity.getId() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getId());
                }
            }
        };

        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // One placeholder, the training id; markDeleted runs it, and the row is removed
                // rather than flagged.
                return "DELETE FROM training_v2 WHERE id = ?";
            }
        };

        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM training_v2";
            }
        };

        this.deleteByRecurrentEventStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM training_v2 WHERE recurrentEventId = ?";
            }
        };
    }

    /**
     * Maps a RequestStatus to the text stored in invitationStatus; the text equals the constant's
     * name, DENINED spelling included. This switch and __RequestStatus_stringToEnum must list the
     * same names for stored rows to read back.
     */
    private String __RequestStatus_enumToString(RequestStatus _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case PENDING:
                return "PENDING";
            case CONFIRMED:
                return "CONFIRMED";
            case DENINED:
                return "DENINED";
            default:
                // Reached only by a RequestStatus constant that has no case above; it throws
                // rather than writing text the reader could not map back.
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Reverses __RequestStatus_enumToString: null text yields a null status, and each of the three
     * stored names maps back to its constant.
     */
    private RequestStatus __RequestStatus_stringToEnum(String _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case "DENINED":
                return RequestStatus.DENINED;
            case "PENDING":
                return RequestStatus.PENDING;
            case "CONFIRMED":
                return RequestStatus.CONFIRMED;
            // The string switch is case-sensitive, so text such as "pending" matches no case and
            // throws IllegalArgumentException, which fails the whole read in FindItemsCallable.
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    @Override
    public Object insertRow(Training item, Continuation $completion) {
        Training training = (Training) item;
        // Runs InsertOneForIdTask through CoroutinesRoom.execute with the transaction flag set,
        // suspending the caller until the task returns its result.
        return CoroutinesRoom.execute(this.database, true,
                new InsertOneForIdTask(this, training), $completion);
    }

    @Override
    public Object insertRows(final List<? extends Training> items,
                             final Continuation<? super List<Long>> $completion) {
        // Inserts the whole list inside one transaction on Room's transaction executor and returns
        // one row id per input item, in list order.
        return CoroutinesRoom.execute(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                // assertNotSuspendingTransaction() and beginTransaction() run before the try, so if either throws, the finally block is not
                // reached.
                RoomDatabase _db = TrainingDao.this.database;
                _db.assertNotSuspendingTransaction();
                _db.beginTransaction();
                // setTransactionSuccessful() is reached only when the work succeeds, while endTransaction() in finally runs on every
                // path. Keep new work between the two, and before setTransactionSuccessful().
                try {
                    // With IGNORE, SQLite inserts nothing for an item whose key already exists and
                    // reports -1 for it, so a result of [5, -1] for two items means only the first
                    // was new.
                    List<Long> _result = TrainingDao.this.trainingInsertAdapter.insertAndReturnIdsList(items);
                    TrainingDao.this.database.setTransactionSuccessful();
                    return _result;
                } finally {
                    TrainingDao.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateRow(Training item, Continuation $completion) {
        Training training = (Training) item;
        // Hands the single training to UpdateTrainingTask with the same transaction flag as
        // updateRows.
        return CoroutinesRoom.execute(this.database, true,
                new UpdateTrainingTask(this, training), $completion);
    }

    @Override
    public Object updateRows(final List<? extends Training> items,
                             final Continuation<? super Unit> $completion) {
        // Updates every item in one transaction, so either all matching rows are rewritten or, if
        // any statement throws, none of them is.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                RoomDatabase _db = TrainingDao.this.database;
                _db.assertNotSuspendingTransaction();
                _db.beginTransaction();
                try {
                    // handleMultiple returns the number of rows changed, but the count is
                    // discarded here, so a caller cannot tell an item with no matching id from one
                    // that was updated.
                    TrainingDao.this.trainingUpdateAdapter.handleMultiple(items);
                    TrainingDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TrainingDao.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    // Runs the save inside a suspending Room transaction.
    /** The base class's saveOne, for the transaction body that runs outside this class. */
    Object saveOneInTransaction(Training row, Continuation continuation) {
        // Calling saveOne here would dispatch to the override below and open another
        // withTransaction, so this goes straight to the base implementation.
        return super.saveOne(row, continuation);
    }

    @Override
    public Object saveOne(Training item, Continuation $completion) {
        Training training = (Training) item;
        // Wraps the save in RoomDatabaseKt.withTransaction with a TrainingDelegateCallFunction
        // built from this DAO and the training. Every database step made inside that block commits
        // or rolls back together.
        return RoomDatabaseKt.withTransaction(database, new TrainingDelegateCallFunction(this, training), $completion);
    }

    @Override
    public Object deleteByKey(final String key, final Continuation<? super Unit> $completion) {
        // Deletes every training whose recurrentEventId equals the key, so a single call can
        // remove several rows at once.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The shared statement is acquired and bound before the try, and it is handed back
                // in finally after endTransaction(), so it is returned even when execution throws.
                final SupportSQLiteStatement _stmt = TrainingDao.this.deleteByRecurrentEventStatement.acquire();
                int _argIndex = 1;
                // A null key binds NULL, and recurrentEventId = NULL is never true in SQL, so a
                // null key deletes nothing; it does not remove the trainings that have no
                // recurrent event.
                if (key == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, key);
                }
                RoomDatabase _db = TrainingDao.this.database;
                _db.assertNotSuspendingTransaction();
                _db.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of deleted rows, which is ignored, so
                    // deleting a key that matches nothing completes normally.
                    _stmt.executeUpdateDelete();
                    TrainingDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TrainingDao.this.database.endTransaction();
                    TrainingDao.this.deleteByRecurrentEventStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        // Empties training_v2 in one transaction, reusing the shared statement, which needs no
        // binding.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = TrainingDao.this.deleteAllStatement.acquire();
                RoomDatabase _db = TrainingDao.this.database;
                _db.assertNotSuspendingTransaction();
                _db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    TrainingDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TrainingDao.this.database.endTransaction();
                    TrainingDao.this.deleteAllStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object markDeleted(final String key, final Continuation<? super Unit> $completion) {
        // Removes the training row with this id through deleteByIdStatement. No flag column is
        // written, so the row is gone from training_v2 afterwards and a running observeById query
        // for that id next emits null.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = TrainingDao.this.deleteByIdStatement.acquire();
                int _argIndex = 1;
                // A null id matches no row, so the call deletes nothing.
                if (key == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, key);
                }
                RoomDatabase _db = TrainingDao.this.database;
                _db.assertNotSuspendingTransaction();
                _db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    TrainingDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TrainingDao.this.database.endTransaction();
                    TrainingDao.this.deleteByIdStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object findById(final String trainingId, final Continuation<? super Training> $completion) {
        // Acquires a pooled query with one argument slot, binds the id, and runs
        // CallableFindById1TrainingV2 off the calling thread with the transaction flag cleared.
        // The callable releases the query, so the query must not be touched after this call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM training_v2 WHERE id = ?", 1);
        int _argIndex = 1;
        if (trainingId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, trainingId);
        }
        // The signal is passed to CoroutinesRoom.execute together with the callable, tying the
        // read to the calling coroutine's cancellation.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new CallableFindById1TrainingV2(_statement), $completion);
    }

    @Override
    public Object findItemsFor(final String trainingId, final Continuation<? super List<TrainingConvocation>> $completion) {
        // Returns every convocation for the training id in the order SQLite yields them, since the
        // query has no ORDER BY; an id with no convocations, or a null id, yields an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM training_convocation WHERE training_id = ?", 1);
        int _argIndex = 1;
        if (trainingId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, trainingId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new FindItemsCallable(_statement), $completion);
    }

    @Override
    public Object findByKey(final String trainingId, final Continuation<? super TrainingRating> $completion) {
        // Looks up the rating for a training id; the callable reads at most the first row, so only
        // one rating comes back even if several rows share that training_id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM training_rating WHERE training_id = ?", 1);
        int _argIndex = 1;
        if (trainingId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, trainingId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<TrainingRating>() {
            @Override
            public TrainingRating call() {
                final Cursor _cursor = DBUtil.query(TrainingDao.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfTrainingId = CursorUtil.getColumnIndexOrThrow(_cursor, "training_id");
                    final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
                    final TrainingRating _result;
                    // An empty result moves to no row and yields null rather than throwing, so
                    // callers must handle a missing rating.
                    if (_cursor.moveToFirst()) {
                        final String _tmpTrainingId;
                        if (_cursor.isNull(_cursorIndexOfTrainingId)) {
                            _tmpTrainingId = null;
                        } else {
                            _tmpTrainingId = _cursor.getString(_cursorIndexOfTrainingId);
                        }
                        final Double _tmpRating;
                        if (_cursor.isNull(_cursorIndexOfRating)) {
                            _tmpRating = null;
                        } else {
                            _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
                        }
                        // Either field may be null, because a stored NULL rating comes back as a
                        // null Double rather than 0.0.
                        _result = new TrainingRating(_tmpTrainingId, _tmpRating);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Both the cursor and the pooled query are freed here because this read runs
                    // once, unlike observeByKey, which keeps its query across emissions.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Flow<Training> observeById(final String trainingId) {
        // Returns a Flow that runs CallableObserveByIdTrainingV2 when collected and again each
        // time Room reports that training_v2 has changed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM training_v2 WHERE id = ?", 1);
        int _argIndex = 1;
        if (trainingId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, trainingId);
        }
        // The table list names only training_v2, so any write to that table re-runs the query,
        // even a write for a different id, while changes in other tables trigger nothing. Each run
        // emits the current row, or null when none exists.
        return CoroutinesRoom.createFlow(this.database, false,
                new String[] {"training_v2"}, new CallableObserveByIdTrainingV2(_statement));
    }

    @Override
    public Flow<TrainingRating> observeByKey(final String trainingId) {
        // Follows the same pattern as observeById, but for ratings: the anonymous callable keeps
        // the bound query and re-runs it whenever training_rating changes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM training_rating WHERE training_id = ?", 1);
        int _argIndex = 1;
        if (trainingId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, trainingId);
        }
        return CoroutinesRoom.createFlow(this.database, false,
                new String[] {"training_rating"}, new Callable<TrainingRating>() {
                    @Override
                    public TrainingRating call() {
                        final Cursor _cursor = DBUtil.query(TrainingDao.this.database, _statement, false, null);
                        try {
                            final int _cursorIndexOfTrainingId = CursorUtil.getColumnIndexOrThrow(_cursor, "training_id");
                            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
                            final TrainingRating _result;
                            // Each run reads only the first matching row and yields null when none
                            // exists, so a later insertRecord for the same training turns the next
                            // emission from null into a rating.
                            if (_cursor.moveToFirst()) {
                                final String _tmpTrainingId;
                                if (_cursor.isNull(_cursorIndexOfTrainingId)) {
                                    _tmpTrainingId = null;
                                } else {
                                    _tmpTrainingId = _cursor.getString(_cursorIndexOfTrainingId);
                                }
                                final Double _tmpRating;
                                if (_cursor.isNull(_cursorIndexOfRating)) {
                                    _tmpRating = null;
                                } else {
                                    _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
                                }
                                _result = new TrainingRating(_tmpTrainingId, _tmpRating);
                            } else {
                                _result = null;
                            }
                            return _result;
                        } finally {
                            // Only the cursor is closed on each run; the bound statement stays
                            // acquired for the next run.
                            _cursor.close();
                        }
                    }

                    // The query is reused on every emission, so it is only released once the callable is collected.
                    @Override
                    public void finalize() {
                        _statement.release();
                    }
                });
    }

    @Override
    public Object insertItems(final List<TrainingConvocation> items,
                              final Continuation<? super Unit> $completion) {
        // Inserts all convocations in one transaction. Because of REPLACE, sending a convocation
        // again under the same key overwrites its status instead of failing, and an exception on
        // any item rolls back the whole list.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                RoomDatabase _db = TrainingDao.this.database;
                _db.assertNotSuspendingTransaction();
                _db.beginTransaction();
                try {
                    // insert runs the REPLACE statement once per item; an unknown RequestStatus
                    // thrown from bind stops the loop before setTransactionSuccessful is reached.
                    TrainingDao.this.convocationInsertAdapter.insert(items);
                    TrainingDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TrainingDao.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertRecord(final TrainingRating record,
                               final Continuation<? super Unit> $completion) {
        // Stores one rating in its own transaction; with REPLACE, a second rating under the same
        // key replaces the first.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                RoomDatabase _db = TrainingDao.this.database;
                _db.assertNotSuspendingTransaction();
                _db.beginTransaction();
                try {
                    TrainingDao.this.ratingInsertAdapter.insert(record);
                    TrainingDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TrainingDao.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * One-shot mapper for findById: it runs the bound query once, builds a Training from the first
     * row or returns null, and releases the pooled query when done.
     */
    final class CallableFindById1TrainingV2 implements Callable<Training> {

        final RoomSQLiteQuery statement;

        CallableFindById1TrainingV2(RoomSQLiteQuery statement) {
            this.statement = statement;
        }

        @Override
        public Training call() {
            final Cursor _cursor = DBUtil.query(TrainingDao.this.database, statement, false, null);
            try {
                // Column positions are looked up by name once, before any row is read.
                // getColumnIndexOrThrow throws IllegalArgumentException when the result lacks a
                // column, so a renamed column fails here instead of reading the wrong field.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
                final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
                final int _cursorIndexOfRpePre = CursorUtil.getColumnIndexOrThrow(_cursor, "rpePre");
                final int _cursorIndexOfRpePost = CursorUtil.getColumnIndexOrThrow(_cursor, "rpePost");
                final int _cursorIndexOfCommentCoach = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCoach");
                final int _cursorIndexOfCommentPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "commentPlayer");
                final int _cursorIndexOfQuestionnaireId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireId");
                final int _cursorIndexOfDefaultQuestionnaireId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultQuestionnaireId");
                final int _cursorIndexOfBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "booking");
                final int _cursorIndexOfExercises = CursorUtil.getColumnIndexOrThrow(_cursor, "exercises");
                final int _cursorIndexOfPlayers = CursorUtil.getColumnIndexOrThrow(_cursor, "players");
                final int _cursorIndexOfTagIds = CursorUtil.getColumnIndexOrThrow(_cursor, "tagIds");
                final int _cursorIndexOfRecurrentEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrentEventId");
                final int _cursorIndexOfMainThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "mainThemeId");
                final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
                final int _cursorIndexOfInvitePlayers = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePlayers");
                final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "room_creation_date");
                final Training _result;
                // Only the first row is read; an id with no row leaves the cursor unmoved and the
                // callable returns null.
                if (_cursor.moveToFirst()) {
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final Long _tmp;
                    if (_cursor.isNull(_cursorIndexOfDate)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getLong(_cursorIndexOfDate);
                    }
                    // The stored epoch value goes back through toCalendar, which receives a null
                    // Long when the date column is NULL.
                    final Calendar _tmpDate = TrainingDao.this.converters.toCalendar(_tmp);
                    final int _tmpDuration;
                    // Duration is read without a NULL check because the model holds a primitive
                    // int.
                    _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                    final String _tmpLocation;
                    if (_cursor.isNull(_cursorIndexOfLocation)) {
                        _tmpLocation = null;
                    } else {
                        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                    }
                    final String _tmpTeamId;
                    if (_cursor.isNull(_cursorIndexOfTeamId)) {
                        _tmpTeamId = null;
                    } else {
                        _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
                    }
                    final Double _tmpRpePre;
                    if (_cursor.isNull(_cursorIndexOfRpePre)) {
                        _tmpRpePre = null;
                    } else {
                        _tmpRpePre = _cursor.getDouble(_cursorIndexOfRpePre);
                    }
                    final Double _tmpRpePost;
                    if (_cursor.isNull(_cursorIndexOfRpePost)) {
                        _tmpRpePost = null;
                    } else {
                        _tmpRpePost = _cursor.getDouble(_cursorIndexOfRpePost);
                    }
                    final String _tmpCommentCoach;
                    if (_cursor.isNull(_cursorIndexOfCommentCoach)) {
                        _tmpCommentCoach = null;
                    } else {
                        _tmpCommentCoach = _cursor.getString(_cursorIndexOfCommentCoach);
                    }
                    final String _tmpCommentPlayer;
                    if (_cursor.isNull(_cursorIndexOfCommentPlayer)) {
                        _tmpCommentPlayer = null;
                    } else {
                        _tmpCommentPlayer = _cursor.getString(_cursorIndexOfCommentPlayer);
                    }
                    final String _tmpQuestionnaireId;
                    if (_cursor.isNull(_cursorIndexOfQuestionnaireId)) {
                        _tmpQuestionnaireId = null;
                    } else {
                        _tmpQuestionnaireId = _cursor.getString(_cursorIndexOfQuestionnaireId);
                    }
                    final String _tmpDefaultQuestionnaireId;
                    if (_cursor.isNull(_cursorIndexOfDefaultQuestionnaireId)) {
                        _tmpDefaultQuestionnaireId = null;
                    } else {
                        _tmpDefaultQuestionnaireId = _cursor.getString(_cursorIndexOfDefaultQuestionnaireId);
                    }
                    final LinkedBookingOutput _tmpBooking;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfBooking)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfBooking);
                    }
                    // Booking, exercises and players are stored as text and decoded by their own
                    // Converters readers, each of which receives null when its column is NULL.
                    _tmpBooking = TrainingDao.this.converters.readGroupInfo(_tmp_1);
                    final List<Training.Exercise> _tmpExercises;
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfExercises)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfExercises);
                    }
                    _tmpExercises = TrainingDao.this.converters.readTrainingExercises(_tmp_2);
                    final List<Training.Player> _tmpPlayers;
                    final String _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfPlayers)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfPlayers);
                    }
                    _tmpPlayers = TrainingDao.this.converters.readTrainingPlayers(_tmp_3);
                    final Set<String> _tmpTagIds;
                    final String _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfTagIds)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getString(_cursorIndexOfTagIds);
                    }
                    // Tags decode through readStringSet, the counterpart of the encodeStringSet
                    // call in the bind methods.
                    _tmpTagIds = TrainingDao.this.converters.readStringSet(_tmp_4);
                    final String _tmpRecurrentEventId;
                    if (_cursor.isNull(_cursorIndexOfRecurrentEventId)) {
                        _tmpRecurrentEventId = null;
                    } else {
                        _tmpRecurrentEventId = _cursor.getString(_cursorIndexOfRecurrentEventId);
                    }
                    final String _tmpMainThemeId;
                    if (_cursor.isNull(_cursorIndexOfMainThemeId)) {
                        _tmpMainThemeId = null;
                    } else {
                        _tmpMainThemeId = _cursor.getString(_cursorIndexOfMainThemeId);
                    }
                    final String _tmpTypeId;
                    if (_cursor.isNull(_cursorIndexOfTypeId)) {
                        _tmpTypeId = null;
                    } else {
                        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
                    }
                    final boolean _tmpInvitePlayers;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfInvitePlayers);
                    // Any non-zero integer counts as true, so a stored 1 gives true and a stored 0
                    // gives false.
                    _tmpInvitePlayers = _tmp_5 != 0;
                    // The constructor takes twenty fields and the creation timestamp is not among
                    // them, so it has to be applied with setTimestamp after construction or the
                    // stored value would be lost.
                    _result = new Training(_tmpId, _tmpTitle, _tmpDate, _tmpDuration, _tmpLocation, _tmpTeamId, _tmpRpePre, _tmpRpePost, _tmpCommentCoach, _tmpCommentPlayer, _tmpQuestionnaireId, _tmpDefaultQuestionnaireId, _tmpBooking, _tmpExercises, _tmpPlayers, _tmpTagIds, _tmpRecurrentEventId, _tmpMainThemeId, _tmpTypeId, _tmpInvitePlayers);
                    final Long _tmp_6;
                    if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _cursor.getLong(_cursorIndexOfTimestamp);
                    }
                    // room_creation_date is converted back to a Calendar and set on the result,
                    // restoring the value the insert adapter took from getTimestamp.
                    _result.setTimestamp(TrainingDao.this.converters.toCalendar(_tmp_6));
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _cursor.close();
                // The pooled query is released after the single read, so this callable can run
                // only once.
                statement.release();
            }
        }
    }

    /**
     * Mapper for observeById that builds a Training exactly as CallableFindById1TrainingV2 does,
     * field for field. It differs only in keeping its query across calls, because the Flow calls
     * call() again each time training_v2 changes. Keep the two mappings identical when a column
     * changes.
     */
    final class CallableObserveByIdTrainingV2 implements Callable<Training> {

        final RoomSQLiteQuery statement;

        CallableObserveByIdTrainingV2(RoomSQLiteQuery statement) {
            this.statement = statement;
        }

        @Override
        public Training call() {
            // Each call opens a fresh cursor on the same bound query, so every emission reflects
            // the table as it stands at that moment.
            final Cursor _cursor = DBUtil.query(TrainingDao.this.database, statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
                final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
                final int _cursorIndexOfRpePre = CursorUtil.getColumnIndexOrThrow(_cursor, "rpePre");
                final int _cursorIndexOfRpePost = CursorUtil.getColumnIndexOrThrow(_cursor, "rpePost");
                final int _cursorIndexOfCommentCoach = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCoach");
                final int _cursorIndexOfCommentPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "commentPlayer");
                final int _cursorIndexOfQuestionnaireId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireId");
                final int _cursorIndexOfDefaultQuestionnaireId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultQuestionnaireId");
                final int _cursorIndexOfBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "booking");
                final int _cursorIndexOfExercises = CursorUtil.getColumnIndexOrThrow(_cursor, "exercises");
                final int _cursorIndexOfPlayers = CursorUtil.getColumnIndexOrThrow(_cursor, "players");
                final int _cursorIndexOfTagIds = CursorUtil.getColumnIndexOrThrow(_cursor, "tagIds");
                final int _cursorIndexOfRecurrentEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrentEventId");
                final int _cursorIndexOfMainThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "mainThemeId");
                final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
                final int _cursorIndexOfInvitePlayers = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePlayers");
                final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "room_creation_date");
                final Training _result;
                // When the row is missing, for instance after markDeleted has removed it, this
                // emission is null and the Flow keeps running.
                if (_cursor.moveToFirst()) {
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final Long _tmp;
                    if (_cursor.isNull(_cursorIndexOfDate)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getLong(_cursorIndexOfDate);
                    }
                    final Calendar _tmpDate = TrainingDao.this.converters.toCalendar(_tmp);
                    final int _tmpDuration;
                    _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                    final String _tmpLocation;
                    if (_cursor.isNull(_cursorIndexOfLocation)) {
                        _tmpLocation = null;
                    } else {
                        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                    }
                    final String _tmpTeamId;
                    if (_cursor.isNull(_cursorIndexOfTeamId)) {
                        _tmpTeamId = null;
                    } else {
                        _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
                    }
                    final Double _tmpRpePre;
                    if (_cursor.isNull(_cursorIndexOfRpePre)) {
                        _tmpRpePre = null;
                    } else {
                        _tmpRpePre = _cursor.getDouble(_cursorIndexOfRpePre);
                    }
                    final Double _tmpRpePost;
                    if (_cursor.isNull(_cursorIndexOfRpePost)) {
                        _tmpRpePost = null;
                    } else {
                        _tmpRpePost = _cursor.getDouble(_cursorIndexOfRpePost);
                    }
                    final String _tmpCommentCoach;
                    if (_cursor.isNull(_cursorIndexOfCommentCoach)) {
                        _tmpCommentCoach = null;
                    } else {
                        _tmpCommentCoach = _cursor.getString(_cursorIndexOfCommentCoach);
                    }
                    final String _tmpCommentPlayer;
                    if (_cursor.isNull(_cursorIndexOfCommentPlayer)) {
                        _tmpCommentPlayer = null;
                    } else {
                        _tmpCommentPlayer = _cursor.getString(_cursorIndexOfCommentPlayer);
                    }
                    final String _tmpQuestionnaireId;
                    if (_cursor.isNull(_cursorIndexOfQuestionnaireId)) {
                        _tmpQuestionnaireId = null;
                    } else {
                        _tmpQuestionnaireId = _cursor.getString(_cursorIndexOfQuestionnaireId);
                    }
                    final String _tmpDefaultQuestionnaireId;
                    if (_cursor.isNull(_cursorIndexOfDefaultQuestionnaireId)) {
                        _tmpDefaultQuestionnaireId = null;
                    } else {
                        _tmpDefaultQuestionnaireId = _cursor.getString(_cursorIndexOfDefaultQuestionnaireId);
                    }
                    final LinkedBookingOutput _tmpBooking;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfBooking)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfBooking);
                    }
                    _tmpBooking = TrainingDao.this.converters.readGroupInfo(_tmp_1);
                    final List<Training.Exercise> _tmpExercises;
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfExercises)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfExercises);
                    }
                    _tmpExercises = TrainingDao.this.converters.readTrainingExercises(_tmp_2);
                    final List<Training.Player> _tmpPlayers;
                    final String _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfPlayers)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfPlayers);
                    }
                    _tmpPlayers = TrainingDao.this.converters.readTrainingPlayers(_tmp_3);
                    final Set<String> _tmpTagIds;
                    final String _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfTagIds)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getString(_cursorIndexOfTagIds);
                    }
                    _tmpTagIds = TrainingDao.this.converters.readStringSet(_tmp_4);
                    final String _tmpRecurrentEventId;
                    if (_cursor.isNull(_cursorIndexOfRecurrentEventId)) {
                        _tmpRecurrentEventId = null;
                    } else {
                        _tmpRecurrentEventId = _cursor.getString(_cursorIndexOfRecurrentEventId);
                    }
                    final String _tmpMainThemeId;
                    if (_cursor.isNull(_cursorIndexOfMainThemeId)) {
                        _tmpMainThemeId = null;
                    } else {
                        _tmpMainThemeId = _cursor.getString(_cursorIndexOfMainThemeId);
                    }
                    final String _tmpTypeId;
                    if (_cursor.isNull(_cursorIndexOfTypeId)) {
                        _tmpTypeId = null;
                    } else {
                        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
                    }
                    final boolean _tmpInvitePlayers;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfInvitePlayers);
                    _tmpInvitePlayers = _tmp_5 != 0;
                    _result = new Training(_tmpId, _tmpTitle, _tmpDate, _tmpDuration, _tmpLocation, _tmpTeamId, _tmpRpePre, _tmpRpePost, _tmpCommentCoach, _tmpCommentPlayer, _tmpQuestionnaireId, _tmpDefaultQuestionnaireId, _tmpBooking, _tmpExercises, _tmpPlayers, _tmpTagIds, _tmpRecurrentEventId, _tmpMainThemeId, _tmpTypeId, _tmpInvitePlayers);
                    final Long _tmp_6;
                    if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _cursor.getLong(_cursorIndexOfTimestamp);
                    }
                    _result.setTimestamp(TrainingDao.this.converters.toCalendar(_tmp_6));
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                // Only the cursor is closed; the statement stays acquired for the next emission.
                _cursor.close();
            }
        }

        // The query is reused on every emission, so it is only released once the callable is collected.
        @Override
        public void finalize() {
            statement.release();
        }
    }

    /**
     * Mapper for findItemsFor that turns every matching convocation row into a
     * TrainingConvocation, converts the stored status text back to RequestStatus, and releases the
     * query after one pass.
     */
    final class FindItemsCallable implements Callable<List<TrainingConvocation>> {

        final RoomSQLiteQuery statement;

        FindItemsCallable(RoomSQLiteQuery statement) {
            this.statement = statement;
        }

        @Override
        public List<TrainingConvocation> call() {
            final Cursor _cursor = DBUtil.query(TrainingDao.this.database, statement, false, null);
            try {
                final int _cursorIndexOfTrainingId = CursorUtil.getColumnIndexOrThrow(_cursor, "training_id");
                final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
                final int _cursorIndexOfInvitationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "invitationStatus");
                // The list is presized to the cursor's row count, so three rows allocate capacity
                // three, and zero rows give an empty list rather than null.
                final List<TrainingConvocation> _result = new ArrayList<>(_cursor.getCount());
                // The cursor starts before the first row, so moveToNext visits each row once and
                // goes straight to the return when there are no rows.
                while (_cursor.moveToNext()) {
                    final String _tmpTrainingId;
                    if (_cursor.isNull(_cursorIndexOfTrainingId)) {
                        _tmpTrainingId = null;
                    } else {
                        _tmpTrainingId = _cursor.getString(_cursorIndexOfTrainingId);
                    }
                    final String _tmpPlayerId;
                    if (_cursor.isNull(_cursorIndexOfPlayerId)) {
                        _tmpPlayerId = null;
                    } else {
                        _tmpPlayerId = _cursor.getString(_cursorIndexOfPlayerId);
                    }
                    final RequestStatus _tmpInvitationStatus;
                    final String _tmp;
                    // The status text is passed straight to __RequestStatus_stringToEnum, which
                    // maps null to null and throws for any text other than the three stored names.
                    _tmp = _cursor.getString(_cursorIndexOfInvitationStatus);
                    _tmpInvitationStatus = TrainingDao.this.__RequestStatus_stringToEnum(_tmp);
                    final TrainingConvocation _item = new TrainingConvocation(_tmpTrainingId, _tmpPlayerId, _tmpInvitationStatus);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _cursor.close();
                // Released after the loop, so this callable is single-use like the one behind
                // findById.
                statement.release();
            }
        }
    }
}
