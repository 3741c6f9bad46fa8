package app.profile.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.calendar.PlayerMonitoring;
import app.calendar.PlayerMonitoringType;
import converter.PlayerListTypeToken;
import h1.CoroutinesRoom;
import h1.EntityInsertionAdapter;
import h1.RoomDatabase;
import h1.RoomDatabaseKt;
import h1.RoomSQLiteQuery;
import h1.SharedSQLiteStatement;
import j1.CursorUtil;
import j1.DBUtil;
import jh.Unit;
import k1.SupportSQLiteStatement;
import app.messaging.MessagingWorker;
import mh.Continuation;
import th.Function1;
import zb.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for the player_monitoring and player_monitoring_type tables. Calendar fields go
 * through converters as longs and the players list as JSON text. The read paths must therefore
 * undo exactly what the write paths produce.
 */
public final class PlayerMonitoringDaoImpl extends PlayerMonitoringDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<PlayerMonitoring> playerMonitoringInsertionAdapter;
    public final EntityInsertionAdapter<PlayerMonitoringType> playerMonitoringTypeInsertionAdapter;
    public final SharedSQLiteStatement recurrentEventDeleteStatement;
    public final SharedSQLiteStatement idDeleteStatement;
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteAllTypesStatement;
    /**
     * Both the players write and the players read cast target to Gson, so this object must carry a
     * Gson there. It also provides the fromCalendar and toCalendar pair used for every date
     * column.
     */
    public final MessagingWorker converters = new MessagingWorker(27);

    public PlayerMonitoringDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.playerMonitoringInsertionAdapter = new EntityInsertionAdapter<PlayerMonitoring>(roomDatabase) {
            @Override
            public String c() {
                // INSERT OR REPLACE means a row that clashes with an existing one on a unique or
                // primary key replaces it instead of failing. Placeholder numbers below are
                // 1-based positions in this column list, so reordering the columns without
                // renumbering shifts values into the wrong columns.
                return "INSERT OR REPLACE INTO `player_monitoring` (`id`,`createdBy`,`type`,`date`,`duration`,`questionnaireId`,`title`,`description`,`recurrentEventId`,`teamId`,`players`,`room_creation_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(SupportSQLiteStatement supportSQLiteStatement, PlayerMonitoring item) {
                PlayerMonitoring playerMonitoring = item;
                String id = playerMonitoring.id;
                if (id == null) {
                    supportSQLiteStatement.D(1);
                } else {
                    supportSQLiteStatement.v(1, id);
                }
                String createdBy = playerMonitoring.createdBy;
                if (createdBy == null) {
                    supportSQLiteStatement.D(2);
                } else {
                    supportSQLiteStatement.v(2, createdBy);
                }
                String type = playerMonitoring.type;
                if (type == null) {
                    supportSQLiteStatement.D(3);
                } else {
                    supportSQLiteStatement.v(3, type);
                }
                // A null Calendar, or a null result, takes the null branch instead of being
                // unboxed; calling longValue on a null Long would throw.
                Long date = PlayerMonitoringDaoImpl.this.converters.fromCalendar(playerMonitoring.date);
                if (date == null) {
                    supportSQLiteStatement.D(4);
                } else {
                    supportSQLiteStatement.c0(4, date.longValue());
                }
                // duration is a primitive, so it has no null branch and is always written.
                // Widening int to long cannot overflow.
                supportSQLiteStatement.c0(5, (long) playerMonitoring.duration);
                String questionnaireId = playerMonitoring.questionnaireId;
                if (questionnaireId == null) {
                    supportSQLiteStatement.D(6);
                } else {
                    supportSQLiteStatement.v(6, questionnaireId);
                }
                String title = playerMonitoring.title;
                if (title == null) {
                    supportSQLiteStatement.D(7);
                } else {
                    supportSQLiteStatement.v(7, title);
                }
                String description = playerMonitoring.description;
                if (description == null) {
                    supportSQLiteStatement.D(8);
                } else {
                    supportSQLiteStatement.v(8, description);
                }
                String recurrentEventId = playerMonitoring.recurrentEventId;
                if (recurrentEventId == null) {
                    supportSQLiteStatement.D(9);
                } else {
                    supportSQLiteStatement.v(9, recurrentEventId);
                }
                String teamId = playerMonitoring.teamId;
                if (teamId == null) {
                    supportSQLiteStatement.D(10);
                } else {
                    supportSQLiteStatement.v(10, teamId);
                }
                MessagingWorker converter = PlayerMonitoringDaoImpl.this.converters;
                List<PlayerMonitoring.Player> list = playerMonitoring.players;
                // A null list skips Gson entirely. An empty list still becomes the JSON text [],
                // so empty and absent stay distinguishable in the column.
                String json = list == null ? null : ((Gson) converter.target).toJson(list);
                if (json == null) {
                    supportSQLiteStatement.D(11);
                } else {
                    supportSQLiteStatement.v(11, json);
                }
                // The timestamp field is stored in the room_creation_date column, number 12.
                Long timestamp = PlayerMonitoringDaoImpl.this.converters.fromCalendar(playerMonitoring.timestamp);
                if (timestamp == null) {
                    supportSQLiteStatement.D(12);
                } else {
                    supportSQLiteStatement.c0(12, timestamp.longValue());
                }
            }
        };
        this.playerMonitoringTypeInsertionAdapter = new EntityInsertionAdapter<PlayerMonitoringType>(roomDatabase) {
            @Override
            public String c() {
                // Same replace-on-conflict rule as above; timestamp lands in room_creation_date,
                // placeholder 4.
                return "INSERT OR REPLACE INTO `player_monitoring_type` (`id`,`label`,`svg`,`room_creation_date`) VALUES (?,?,?,?)";
            }

            @Override
            public void e(SupportSQLiteStatement supportSQLiteStatement, PlayerMonitoringType item) {
                PlayerMonitoringType playerMonitoringType = item;
                String id = playerMonitoringType.id;
                if (id == null) {
                    supportSQLiteStatement.D(1);
                } else {
                    supportSQLiteStatement.v(1, id);
                }
                String label = playerMonitoringType.label;
                if (label == null) {
                    supportSQLiteStatement.D(2);
                } else {
                    supportSQLiteStatement.v(2, label);
                }
                String svg = playerMonitoringType.svg;
                if (svg == null) {
                    supportSQLiteStatement.D(3);
                } else {
                    supportSQLiteStatement.v(3, svg);
                }
                Long timestamp = PlayerMonitoringDaoImpl.this.converters.fromCalendar(playerMonitoringType.timestamp);
                if (timestamp == null) {
                    supportSQLiteStatement.D(4);
                } else {
                    supportSQLiteStatement.c0(4, timestamp.longValue());
                }
            }
        };
        this.recurrentEventDeleteStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String c() {
                // With a null argument, recurrentEventId = NULL is never true in SQL, so nothing
                // is deleted.
                return "DELETE FROM player_monitoring WHERE recurrentEventId = ?";
            }
        };
        this.idDeleteStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String c() {
                return "DELETE FROM player_monitoring WHERE id = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String c() {
                return "DELETE FROM player_monitoring";
            }
        };
        this.deleteAllTypesStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String c() {
                return "DELETE FROM player_monitoring_type";
            }
        };
    }

    @Override
    public Object clearLists(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.c(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is acquired before the transaction opens. It is released only
                // after i() has run, on both the success and the failure path.
                SupportSQLiteStatement statement = PlayerMonitoringDaoImpl.this.deleteAllStatement.a();
                PlayerMonitoringDaoImpl.this.database.a();
                PlayerMonitoringDaoImpl.this.database.h();
                try {
                    statement.z();
                    PlayerMonitoringDaoImpl.this.database.l();
                } catch (Throwable throwable) {
                    PlayerMonitoringDaoImpl.this.database.i();
                    PlayerMonitoringDaoImpl.this.deleteAllStatement.d(statement);
                    throw throwable;
                }
                PlayerMonitoringDaoImpl.this.database.i();
                // Unlock the shared statement so it can be acquired again
                SharedSQLiteStatement deleteStatement = PlayerMonitoringDaoImpl.this.deleteAllStatement;
                if (statement == deleteStatement.c) {
                    deleteStatement.a.set(false);
                }
                return Unit.a;
            }
        }, continuation);
    }

    @Override
    public Object deleteList(String recurrentEventId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.c(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = PlayerMonitoringDaoImpl.this.recurrentEventDeleteStatement.a();
                if (recurrentEventId == null) {
                    statement.D(1);
                } else {
                    statement.v(1, recurrentEventId);
                }
                PlayerMonitoringDaoImpl.this.database.a();
                PlayerMonitoringDaoImpl.this.database.h();
                try {
                    statement.z();
                    PlayerMonitoringDaoImpl.this.database.l();
                } catch (Throwable throwable) {
                    PlayerMonitoringDaoImpl.this.database.i();
                    PlayerMonitoringDaoImpl.this.recurrentEventDeleteStatement.d(statement);
                    throw throwable;
                }
                PlayerMonitoringDaoImpl.this.database.i();
                // Unlock the shared statement so it can be acquired again
                SharedSQLiteStatement deleteStatement = PlayerMonitoringDaoImpl.this.recurrentEventDeleteStatement;
                if (statement == deleteStatement.c) {
                    deleteStatement.a.set(false);
                }
                return Unit.a;
            }
        }, continuation);
    }

    @Override
    public Object fetchLists(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.c(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = PlayerMonitoringDaoImpl.this.deleteAllTypesStatement.a();
                PlayerMonitoringDaoImpl.this.database.a();
                PlayerMonitoringDaoImpl.this.database.h();
                try {
                    statement.z();
                    PlayerMonitoringDaoImpl.this.database.l();
                } catch (Throwable throwable) {
                    PlayerMonitoringDaoImpl.this.database.i();
                    PlayerMonitoringDaoImpl.this.deleteAllTypesStatement.d(statement);
                    throw throwable;
                }
                PlayerMonitoringDaoImpl.this.database.i();
                // Unlock the shared statement so it can be acquired again
                SharedSQLiteStatement deleteStatement = PlayerMonitoringDaoImpl.this.deleteAllTypesStatement;
                if (statement == deleteStatement.c) {
                    deleteStatement.a.set(false);
                }
                return Unit.a;
            }
        }, continuation);
    }

    @Override
    public Object fetchListMembers(String id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.c(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = PlayerMonitoringDaoImpl.this.idDeleteStatement.a();
                if (id == null) {
                    statement.D(1);
                } else {
                    statement.v(1, id);
                }
                PlayerMonitoringDaoImpl.this.database.a();
                PlayerMonitoringDaoImpl.this.database.h();
                try {
                    statement.z();
                    PlayerMonitoringDaoImpl.this.database.l();
                } catch (Throwable throwable) {
                    PlayerMonitoringDaoImpl.this.database.i();
                    PlayerMonitoringDaoImpl.this.idDeleteStatement.d(statement);
                    throw throwable;
                }
                PlayerMonitoringDaoImpl.this.database.i();
                // Unlock the shared statement so it can be acquired again
                SharedSQLiteStatement deleteStatement = PlayerMonitoringDaoImpl.this.idDeleteStatement;
                if (statement == deleteStatement.c) {
                    deleteStatement.a.set(false);
                }
                return Unit.a;
            }
        }, continuation);
    }

    @Override
    public Object loadListEntries(Continuation<? super List<PlayerMonitoringType>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.g("SELECT * FROM player_monitoring_type", 0);
        return CoroutinesRoom.b(this.database, false, new CancellationSignal(), new Callable<List<PlayerMonitoringType>>() {
            @Override
            public List<PlayerMonitoringType> call() {
                Cursor cursor = DBUtil.a(PlayerMonitoringDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    int idIndex = CursorUtil.a(cursor, "id");
                    int labelIndex = CursorUtil.a(cursor, "label");
                    int svgIndex = CursorUtil.a(cursor, "svg");
                    int timestampIndex = CursorUtil.a(cursor, "room_creation_date");
                    // Presized from the row count, so filling it does not regrow the list.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String label = cursor.isNull(labelIndex) ? null : cursor.getString(labelIndex);
                        String svg = cursor.isNull(svgIndex) ? null : cursor.getString(svgIndex);
                        // timestamp is not a constructor argument, so it is set afterwards. A NULL
                        // column passes null to toCalendar.
                        PlayerMonitoringType playerMonitoringType = new PlayerMonitoringType(id, label, svg);
                        Long timestamp = cursor.isNull(timestampIndex) ? null : Long.valueOf(cursor.getLong(timestampIndex));
                        playerMonitoringType.setTimestamp(PlayerMonitoringDaoImpl.this.converters.toCalendar(timestamp));
                        arrayList.add(playerMonitoringType);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.m();
                }
            }
        }, continuation);
    }

    @Override
    public Object loadList(String id, Continuation<? super PlayerMonitoring> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.g("SELECT * FROM player_monitoring where id = ?", 1);
        if (id == null) {
            query.D(1);
        } else {
            query.v(1, id);
        }
        return CoroutinesRoom.b(this.database, false, new CancellationSignal(), new Callable<PlayerMonitoring>() {
            @Override
            public PlayerMonitoring call() {
                PlayerMonitoring playerMonitoring = null;
                Cursor cursor = DBUtil.a(PlayerMonitoringDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    int idIndex = CursorUtil.a(cursor, "id");
                    int createdByIndex = CursorUtil.a(cursor, "createdBy");
                    int typeIndex = CursorUtil.a(cursor, "type");
                    int dateIndex = CursorUtil.a(cursor, "date");
                    int durationIndex = CursorUtil.a(cursor, "duration");
                    int questionnaireIdIndex = CursorUtil.a(cursor, "questionnaireId");
                    int titleIndex = CursorUtil.a(cursor, "title");
                    int descriptionIndex = CursorUtil.a(cursor, "description");
                    int recurrentEventIdIndex = CursorUtil.a(cursor, "recurrentEventId");
                    int teamIdIndex = CursorUtil.a(cursor, "teamId");
                    int playersIndex = CursorUtil.a(cursor, "players");
                    int timestampIndex = CursorUtil.a(cursor, "room_creation_date");
                    if (cursor.moveToFirst()) {
                        String monitoringId = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String createdBy = cursor.isNull(createdByIndex) ? null : cursor.getString(createdByIndex);
                        String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                        Long date = cursor.isNull(dateIndex) ? null : Long.valueOf(cursor.getLong(dateIndex));
                        Calendar calendar = PlayerMonitoringDaoImpl.this.converters.toCalendar(date);
                        // duration is read without a null check, matching the write side, which
                        // always stores it.
                        int duration = cursor.getInt(durationIndex);
                        String questionnaireId = cursor.isNull(questionnaireIdIndex) ? null : cursor.getString(questionnaireIdIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String recurrentEventId = cursor.isNull(recurrentEventIdIndex) ? null : cursor.getString(recurrentEventIdIndex);
                        String teamId = cursor.isNull(teamIdIndex) ? null : cursor.getString(teamIdIndex);
                        String playersJson = cursor.isNull(playersIndex) ? null : cursor.getString(playersIndex);
                        MessagingWorker converter = PlayerMonitoringDaoImpl.this.converters;
                        // Parsed with the same Gson and the PlayerListTypeToken type, so stored
                        // JSON must keep the shape toJson wrote. A NULL column gives a null list;
                        // [] gives an empty one.
                        List<PlayerMonitoring.Player> list = playersJson == null ? null : (List) ((Gson) converter.target).fromJson(playersJson, new PlayerListTypeToken().b);
                        playerMonitoring = new PlayerMonitoring(monitoringId, createdBy, type, calendar, duration, questionnaireId, title, description, recurrentEventId, teamId, list);
                        Long timestamp = cursor.isNull(timestampIndex) ? null : Long.valueOf(cursor.getLong(timestampIndex));
                        // Set after construction because the constructor takes no timestamp.
                        playerMonitoring.setTimestamp(PlayerMonitoringDaoImpl.this.converters.toCalendar(timestamp));
                    }
                    return playerMonitoring;
                } finally {
                    cursor.close();
                    query.m();
                }
            }
        }, continuation);
    }

    @Override
    public Object syncListEntries(final List<PlayerMonitoringType> list, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.b(this.database, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> continuation) {
                return PlayerMonitoringDao.syncLists(PlayerMonitoringDaoImpl.this, list, continuation);
            }
        }, continuation);
    }

    @Override
    public Object saveListEntries(final List<PlayerMonitoringType> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.c(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                PlayerMonitoringDaoImpl.this.database.a();
                PlayerMonitoringDaoImpl.this.database.h();
                try {
                    PlayerMonitoringDaoImpl.this.playerMonitoringTypeInsertionAdapter.f(list);
                    PlayerMonitoringDaoImpl.this.database.l();
                    return Unit.a;
                } finally {
                    PlayerMonitoringDaoImpl.this.database.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object saveList(final PlayerMonitoring playerMonitoring, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.c(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                PlayerMonitoringDaoImpl.this.database.a();
                PlayerMonitoringDaoImpl.this.database.h();
                try {
                    PlayerMonitoringDaoImpl.this.playerMonitoringInsertionAdapter.g(playerMonitoring);
                    PlayerMonitoringDaoImpl.this.database.l();
                    return Unit.a;
                } finally {
                    PlayerMonitoringDaoImpl.this.database.i();
                }
            }
        }, continuation);
    }
}
