/*
 * Persists player-monitoring events and their monitoring types in the player_monitoring and
 * player_monitoring_type tables of a Room database. Saves go through insertion adapters that
 * upsert rows. Deletes reuse cached shared statements. Loads map cursor rows back to objects, with
 * null columns kept as null. An event's players list is stored as one JSON text column using the
 * Gson instance held by Converters, and both the date and the timestamp columns pass through
 * Converters as epoch milliseconds. Each method returns a coroutine result; syncTypes runs the
 * parent class's syncTypes inside one suspending transaction, so every write it makes commits or
 * rolls back together.
 */
package app.profile.dao;

import com.google.gson.reflect.TypeToken;
import android.database.Cursor;
import android.os.CancellationSignal;

import app.calendar.PlayerMonitoring;
import app.calendar.PlayerMonitoringType;
import app.converters.Converters;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

public final class PlayerMonitoringDaoImpl extends PlayerMonitoringDao {
    public final RoomDatabase database;
    /**
     * Upsert for player_monitoring, used by saveEvent; its bind fills twelve placeholders, one per
     * column.
     */
    public final EntityInsertionAdapter<PlayerMonitoring> playerMonitoringInsertionAdapter;
    /**
     * Upsert for player_monitoring_type, used by saveTypes to write a whole list in one
     * transaction.
     */
    public final EntityInsertionAdapter<PlayerMonitoringType> playerMonitoringTypeInsertionAdapter;
    /**
     * Shared statements like this one are compiled once and handed out by acquire; the methods
     * below release them after each use so the next caller can take them again.
     */
    public final SharedSQLiteStatement recurrentEventDeleteStatement;
    public final SharedSQLiteStatement idDeleteStatement;
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteAllTypesStatement;
    /**
     * Holds the epoch-millisecond conversions for both tables and the Gson instance used for the
     * players column.
     */
    public final Converters converters = new Converters();

    public PlayerMonitoringDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.playerMonitoringInsertionAdapter = new EntityInsertionAdapter<PlayerMonitoring>(roomDatabase) {
            @Override
            public String createQuery() {
                // Twelve columns, twelve placeholders; the bind below must fill them in this exact
                // order. A row that conflicts on a key is replaced, not rejected.
                return "INSERT OR REPLACE INTO `player_monitoring` (`id`,`createdBy`,`type`,`date`,`duration`,`questionnaireId`,`title`,`description`,`recurrentEventId`,`teamId`,`players`,`room_creation_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each nullable property binds SQL NULL when absent; the date and the timestamp go
            // through the converter first.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, PlayerMonitoring item) {
                PlayerMonitoring playerMonitoring = item;
                String id = playerMonitoring.getId();
                if (id == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, id);
                }
                String createdBy = playerMonitoring.getCreatedBy();
                if (createdBy == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, createdBy);
                }
                String type = playerMonitoring.getType();
                if (type == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, type);
                }
                Long date = PlayerMonitoringDaoImpl.this.converters.toEpochMillis(playerMonitoring.getDate());
                if (date == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, date.longValue());
                }
                // Duration is bound without a null check, unlike every other column here, and is
                // widened to long.
                supportSQLiteStatement.bindLong(5, (long) playerMonitoring.getDuration());
                String questionnaireId = playerMonitoring.getQuestionnaireId();
                if (questionnaireId == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, questionnaireId);
                }
                String title = playerMonitoring.getTitle();
                if (title == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, title);
                }
                String description = playerMonitoring.getDescription();
                if (description == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, description);
                }
                String recurrentEventId = playerMonitoring.getRecurrentEventId();
                if (recurrentEventId == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, recurrentEventId);
                }
                String teamId = playerMonitoring.getTeamId();
                if (teamId == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, teamId);
                }
                // The players list becomes one JSON string, for example a list of two players
                // becomes a JSON array of two objects; a null list skips Gson and stores NULL.
                Converters converter = PlayerMonitoringDaoImpl.this.converters;
                List<PlayerMonitoring.Player> list = playerMonitoring.getPlayerInfos();
                String json = list == null ? null : ((Gson) converter.gson).toJson(list);
                if (json == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, json);
                }
                // room_creation_date gets the converted timestamp; a null conversion stores NULL.
                Long timestamp = PlayerMonitoringDaoImpl.this.converters.toEpochMillis(playerMonitoring.getTimestamp());
                if (timestamp == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindLong(12, timestamp.longValue());
                }
            }
        };
        this.playerMonitoringTypeInsertionAdapter = new EntityInsertionAdapter<PlayerMonitoringType>(roomDatabase) {
            @Override
            public String createQuery() {
                // Upsert for types: writing a type whose key already exists replaces the stored
                // label, svg and timestamp.
                return "INSERT OR REPLACE INTO `player_monitoring_type` (`id`,`label`,`svg`,`room_creation_date`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, PlayerMonitoringType item) {
                PlayerMonitoringType playerMonitoringType = item;
                String id = playerMonitoringType.getId();
                if (id == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, id);
                }
                String label = playerMonitoringType.getLabel();
                if (label == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, label);
                }
                String svg = playerMonitoringType.getSvg();
                if (svg == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, svg);
                }
                Long timestamp = PlayerMonitoringDaoImpl.this.converters.toEpochMillis(playerMonitoringType.getTimestamp());
                if (timestamp == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, timestamp.longValue());
                }
            }
        };
        // Removes every event that shares one recurrentEventId; used by deleteRecurrentEvents.
        this.recurrentEventDeleteStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM player_monitoring WHERE recurrentEventId = ?";
            }
        };
        // Removes at most the rows whose id equals the bound value; used by deleteEvent.
        this.idDeleteStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM player_monitoring WHERE id = ?";
            }
        };
        // Unconditional delete of all events; used by clearEvents.
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM player_monitoring";
            }
        };
        // Unconditional delete of all types; used by clearTypes.
        this.deleteAllTypesStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM player_monitoring_type";
            }
        };
    }

    /**
     * Empties player_monitoring only; player_monitoring_type is left as it is.
     */
    @Override
    public Object clearEvents(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is acquired before the transaction opens. It is released only
                // after endTransaction() has run, on both the success and the failure path.
                SupportSQLiteStatement statement = PlayerMonitoringDaoImpl.this.deleteAllStatement.acquire();
                PlayerMonitoringDaoImpl.this.database.assertNotSuspendingTransaction();
                PlayerMonitoringDaoImpl.this.database.beginTransaction();
                try {
                    // The returned count of deleted rows is discarded; an empty table simply
                    // deletes zero rows.
                    statement.executeUpdateDelete();
                    PlayerMonitoringDaoImpl.this.database.setTransactionSuccessful();
                } catch (Throwable throwable) {
                    // Ending without setTransactionSuccessful rolls the delete back before the
                    // failure is rethrown to the caller.
                    PlayerMonitoringDaoImpl.this.database.endTransaction();
                    PlayerMonitoringDaoImpl.this.deleteAllStatement.release(statement);
                    throw throwable;
                }
                PlayerMonitoringDaoImpl.this.database.endTransaction();
                // Unlock the shared statement so it can be acquired again
                SharedSQLiteStatement deleteStatement = PlayerMonitoringDaoImpl.this.deleteAllStatement;
                deleteStatement.release(statement);
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    /**
     * Deletes every event in one recurring series within a single transaction.
     */
    @Override
    public Object deleteRecurrentEvents(String recurrentEventId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The id is bound before the transaction opens. A null id binds NULL, and since "=
                // NULL" never matches in SQL, nothing is deleted.
                SupportSQLiteStatement statement = PlayerMonitoringDaoImpl.this.recurrentEventDeleteStatement.acquire();
                if (recurrentEventId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, recurrentEventId);
                }
                PlayerMonitoringDaoImpl.this.database.assertNotSuspendingTransaction();
                PlayerMonitoringDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    PlayerMonitoringDaoImpl.this.database.setTransactionSuccessful();
                } catch (Throwable throwable) {
                    PlayerMonitoringDaoImpl.this.database.endTransaction();
                    PlayerMonitoringDaoImpl.this.recurrentEventDeleteStatement.release(statement);
                    throw throwable;
                }
                PlayerMonitoringDaoImpl.this.database.endTransaction();
                // Unlock the shared statement so it can be acquired again
                SharedSQLiteStatement deleteStatement = PlayerMonitoringDaoImpl.this.recurrentEventDeleteStatement;
                deleteStatement.release(statement);
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    /**
     * Empties player_monitoring_type, leaving the events table untouched.
     */
    @Override
    public Object clearTypes(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = PlayerMonitoringDaoImpl.this.deleteAllTypesStatement.acquire();
                PlayerMonitoringDaoImpl.this.database.assertNotSuspendingTransaction();
                PlayerMonitoringDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    PlayerMonitoringDaoImpl.this.database.setTransactionSuccessful();
                } catch (Throwable throwable) {
                    // Rolls back the delete, then frees the statement before rethrowing, so a
                    // failure never leaves it held.
                    PlayerMonitoringDaoImpl.this.database.endTransaction();
                    PlayerMonitoringDaoImpl.this.deleteAllTypesStatement.release(statement);
                    throw throwable;
                }
                PlayerMonitoringDaoImpl.this.database.endTransaction();
                // Unlock the shared statement so it can be acquired again
                SharedSQLiteStatement deleteStatement = PlayerMonitoringDaoImpl.this.deleteAllTypesStatement;
                deleteStatement.release(statement);
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    /**
     * Deletes the single event with this id, inside its own write transaction.
     */
    @Override
    public Object deleteEvent(String id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // A null id binds NULL and matches no row, so the call then completes without
                // deleting anything.
                SupportSQLiteStatement statement = PlayerMonitoringDaoImpl.this.idDeleteStatement.acquire();
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                PlayerMonitoringDaoImpl.this.database.assertNotSuspendingTransaction();
                PlayerMonitoringDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    PlayerMonitoringDaoImpl.this.database.setTransactionSuccessful();
                } catch (Throwable throwable) {
                    PlayerMonitoringDaoImpl.this.database.endTransaction();
                    PlayerMonitoringDaoImpl.this.idDeleteStatement.release(statement);
                    throw throwable;
                }
                PlayerMonitoringDaoImpl.this.database.endTransaction();
                // Unlock the shared statement so it can be acquired again
                SharedSQLiteStatement deleteStatement = PlayerMonitoringDaoImpl.this.idDeleteStatement;
                deleteStatement.release(statement);
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    /**
     * Reads every stored type in table order, with no filter and no bound arguments.
     */
    @Override
    public Object loadTypes(Continuation<? super List<PlayerMonitoringType>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM player_monitoring_type", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<List<PlayerMonitoringType>>() {
            @Override
            public List<PlayerMonitoringType> call() {
                Cursor cursor = DBUtil.query(PlayerMonitoringDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
                    int svgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "svg");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "room_creation_date");
                    // The list is presized to the row count; an empty table yields an empty list,
                    // never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String label = cursor.isNull(labelIndex) ? null : cursor.getString(labelIndex);
                        String svg = cursor.isNull(svgIndex) ? null : cursor.getString(svgIndex);
                        PlayerMonitoringType playerMonitoringType = new PlayerMonitoringType(id, label, svg);
                        Long timestamp = cursor.isNull(timestampIndex) ? null : Long.valueOf(cursor.getLong(timestampIndex));
                        // The timestamp is not a constructor argument, so it is applied after the
                        // type is built.
                        playerMonitoringType.setTimestamp(PlayerMonitoringDaoImpl.this.converters.toCalendar(timestamp));
                        arrayList.add(playerMonitoringType);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Looks up one event by id; a missing column throws during index lookup, even when no row
     * matches.
     */
    @Override
    public Object loadEvent(String id, Continuation<? super PlayerMonitoring> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM player_monitoring where id = ?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<PlayerMonitoring>() {
            @Override
            public PlayerMonitoring call() {
                PlayerMonitoring playerMonitoring = null;
                Cursor cursor = DBUtil.query(PlayerMonitoringDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int createdByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdBy");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int questionnaireIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "questionnaireId");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int recurrentEventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recurrentEventId");
                    int teamIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "teamId");
                    int playersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "players");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "room_creation_date");
                    // Only the first matching row is read; with no match playerMonitoring stays
                    // null and null is returned.
                    if (cursor.moveToFirst()) {
                        String monitoringId = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String createdBy = cursor.isNull(createdByIndex) ? null : cursor.getString(createdByIndex);
                        String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                        Long date = cursor.isNull(dateIndex) ? null : Long.valueOf(cursor.getLong(dateIndex));
                        Calendar calendar = PlayerMonitoringDaoImpl.this.converters.toCalendar(date);
                        int duration = cursor.getInt(durationIndex);
                        String questionnaireId = cursor.isNull(questionnaireIdIndex) ? null : cursor.getString(questionnaireIdIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String recurrentEventId = cursor.isNull(recurrentEventIdIndex) ? null : cursor.getString(recurrentEventIdIndex);
                        String teamId = cursor.isNull(teamIdIndex) ? null : cursor.getString(teamIdIndex);
                        String playersJson = cursor.isNull(playersIndex) ? null : cursor.getString(playersIndex);
                        Converters converter = PlayerMonitoringDaoImpl.this.converters;
                        // The TypeToken carries the generic element type, so Gson builds Player
                        // objects rather than generic maps. A NULL column stays a null list.
                        List<PlayerMonitoring.Player> list = playersJson == null ? null : (List) ((Gson) converter.gson).fromJson(playersJson, new TypeToken<List<PlayerMonitoring.Player>>() {}.getType());
                        // Constructor arguments follow the column order of the insert, with date
                        // converted to a Calendar beforehand.
                        playerMonitoring = new PlayerMonitoring(monitoringId, createdBy, type, calendar, duration, questionnaireId, title, description, recurrentEventId, teamId, list);
                        Long timestamp = cursor.isNull(timestampIndex) ? null : Long.valueOf(cursor.getLong(timestampIndex));
                        playerMonitoring.setTimestamp(PlayerMonitoringDaoImpl.this.converters.toCalendar(timestamp));
                    }
                    return playerMonitoring;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * withTransaction opens one suspending transaction around the inherited syncTypes, so the
     * deletes and inserts it issues succeed or roll back as one unit.
     */
    @Override
    public Object syncTypes(final List<PlayerMonitoringType> list, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> continuation) {
                // Delegates to the parent class's implementation; calling this.syncTypes here
                // would recurse back into the transaction wrapper.
                return PlayerMonitoringDaoImpl.super.syncTypes(list, continuation);
            }
        }, continuation);
    }

    /**
     * Upserts the whole list in one transaction; a failure partway rolls back every row already
     * inserted by this call.
     */
    @Override
    public Object saveTypes(final List<PlayerMonitoringType> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                PlayerMonitoringDaoImpl.this.database.assertNotSuspendingTransaction();
                PlayerMonitoringDaoImpl.this.database.beginTransaction();
                try {
                    // Inserts each element in turn on the shared prepared statement; an empty list
                    // commits without writing.
                    PlayerMonitoringDaoImpl.this.playerMonitoringTypeInsertionAdapter.insert(list);
                    PlayerMonitoringDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PlayerMonitoringDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Upserts a single event, overwriting any stored row whose key matches.
     */
    @Override
    public Object saveEvent(final PlayerMonitoring playerMonitoring, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                PlayerMonitoringDaoImpl.this.database.assertNotSuspendingTransaction();
                PlayerMonitoringDaoImpl.this.database.beginTransaction();
                try {
                    // Commits only when insert returns normally; any exception skips
                    // setTransactionSuccessful, so endTransaction rolls back.
                    PlayerMonitoringDaoImpl.this.playerMonitoringInsertionAdapter.insert(playerMonitoring);
                    PlayerMonitoringDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PlayerMonitoringDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
