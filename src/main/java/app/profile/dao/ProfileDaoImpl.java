/*
 * Persists one user profile and the related team, club, season and media-center rows in five
 * SQLite tables through Room, translating between those rows and the Profile types. Writes pass
 * through five insertion adapters whose bind methods flatten the nested user and player objects
 * and encode lists, maps, enums and dates with one shared Converters instance; the loadProfile and
 * observeProfile readers rebuild a Profile column by column, and each list reader rebuilds one
 * entity type. Deletes reuse shared compiled statements and, like every insert, run inside an
 * explicit transaction on Room's transaction dispatcher. Reads borrow pooled RoomSQLiteQuery
 * objects that are released once the cursor closes, except the observed query, which lives as long
 * as its flow. The column lists in each INSERT string, the 1-based bind indices and the column
 * names the readers look up must be changed together.
 */
package app.profile.dao;

import com.google.gson.reflect.TypeToken;
import android.database.Cursor;
import android.os.CancellationSignal;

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

import app.api.model.SessionType;
import app.api.model.SportType;
import app.api.model.UserProfileOutput;
import app.api.model.UserRole;
import app.calendar.Profile;
import app.converters.Converters;
import app.model.enums.PlayerPosition;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access implementation: every suspend method returns the coroutine result object Room's
 * helpers produce, and the abstract ProfileDao supplies the buildProfile and saveProfile bodies
 * that this class wraps in a transaction.
 */
public final class ProfileDaoImpl extends ProfileDao {

    /**
     * Database all statements, queries and transactions go through; it is also the invalidation
     * source that lets observeProfile re-run its query after writes to the profile table.
     */
    public final RoomDatabase database;

    /**
     * Single converter instance shared by every adapter and reader here, so its Gson object and
     * encoding rules are the same on the write and read paths of this DAO.
     */
    public final Converters converters = new Converters();

    /**
     * Writes Profile rows into the profile table; the user and player sub-objects are spread over
     * prefixed columns rather than stored in their own tables.
     */
    public final EntityInsertionAdapter<Profile> userInsertionAdapter;

    /**
     * Writes Profile.Team rows, encoding sport as its enum name and roles as JSON.
     */
    public final EntityInsertionAdapter<Profile.Team> teamInsertionAdapter;

    public final EntityInsertionAdapter<Profile.Club> clubInsertionAdapter;

    /**
     * Writes Profile.Season rows, storing each of the four dates as a Long from the converters.
     */
    public final EntityInsertionAdapter<Profile.Season> seasonInsertionAdapter;

    public final EntityInsertionAdapter<Profile.MediaCenter> mediaCenterInsertionAdapter;

    /**
     * Compiled DELETE statements are created once and reused; acquire hands out the statement and
     * release must return it, which every caller does in a finally block.
     */
    public final SharedSQLiteStatement deleteProfileStatement;

    public final SharedSQLiteStatement deleteTeamStatement;

    public final SharedSQLiteStatement deleteClubStatement;

    public final SharedSQLiteStatement deleteSeasonStatement;

    public final SharedSQLiteStatement deleteMediaCenterStatement;

    /**
     * Builds every adapter and statement up front against the same database; the SQL text inside
     * them is compiled lazily by Room when first acquired, not here.
     */
    public ProfileDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.userInsertionAdapter = new EntityInsertionAdapter<Profile>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a write that collides on a unique or primary key delete
                // the old row and insert this one, so saving the same profile twice leaves one
                // row. The fourteen placeholders are bound by position in exactly this column
                // order.
                return "INSERT OR REPLACE INTO `profile` (`userId`,`accountSubscriptionIds`,`teamAcls`,`seasonsAndTeamsIds`,`room_creation_date`,`user_firstName`,`user_lastName`,`user_locale`,`user_principal`,`user_email`,`user_profilePictureUrl`,`player_id`,`player_primary_position`,`player_secondary_position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Profile value) {
                // Every string column binds NULL for a null value instead of calling bindString,
                // so absent values are stored as SQL NULL and read back as null by the isNull
                // checks in the readers.
                if (value.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUserId());
                }
                // The subscription id list goes through converters.encodeList; whatever string it
                // yields is stored as text, and a null result becomes NULL.
                final String _tmp = converters.encodeList(value.getAccountSubscriptionIds());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                // Team ACLs are serialized with Gson only when the map is present, so a missing
                // map is stored as NULL and never as the JSON text null. Example: a map with key
                // t1 mapped to an empty set is stored as {"t1":[]}.
                final String _tmp_1;
                if (value.getTeamAcls() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = ((Gson) converters.gson).toJson(value.getTeamAcls());
                }
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp_1);
                }
                // The value from getAccountTeamIds lands in the column named seasonsAndTeamsIds;
                // loadProfile reads that same column back into setAccountTeamIds. Example: key s1
                // mapped to the list a, b is stored as {"s1":["a","b"]}.
                final String _tmp_2;
                if (value.getAccountTeamIds() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = ((Gson) converters.gson).toJson(value.getAccountTeamIds());
                }
                if (_tmp_2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp_2);
                }
                // The profile timestamp is stored in the room_creation_date column as the Long
                // returned by converters.toEpochMillis, bound with bindLong so it is kept as an
                // integer rather than text.
                final Long _tmp_3 = converters.toEpochMillis(value.getTimestamp());
                if (_tmp_3 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_3);
                }
                // The embedded user is flattened into six user_ columns; when the whole user
                // object is null the else branch still binds all six positions so no placeholder
                // is left unbound.
                if (value.getUser() != null) {
                    if (value.getUser().firstName == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindString(6, value.getUser().firstName);
                    }
                    if (value.getUser().lastName == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, value.getUser().lastName);
                    }
                    if (value.getUser().locale == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, value.getUser().locale);
                    }
                    if (value.getUser().principal == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindString(9, value.getUser().principal);
                    }
                    if (value.getUser().email == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindString(10, value.getUser().email);
                    }
                    if (value.getUser().profilePictureUrl == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindString(11, value.getUser().profilePictureUrl);
                    }
                } else {
                    // A null user and a user whose six fields are all null produce identical rows,
                    // so both read back as a null user in loadProfile.
                    statement.bindNull(6);
                    statement.bindNull(7);
                    statement.bindNull(8);
                    statement.bindNull(9);
                    statement.bindNull(10);
                    statement.bindNull(11);
                }
                // The player is flattened the same way into three player_ columns, and a null
                // player binds NULL into all three.
                if (value.getPlayer() != null) {
                    if (value.getPlayer().getId() == null) {
                        statement.bindNull(12);
                    } else {
                        statement.bindString(12, value.getPlayer().getId());
                    }
                    final String _tmp_4;
                    if (value.getPlayer().getPrimaryPosition() == null) {
                        _tmp_4 = null;
                    } else {
                        // Positions are stored by their getCode value, not their enum name; the
                        // readers turn that code back into a PlayerPosition through
                        // converters.lookupDescriptor.
                        _tmp_4 = value.getPlayer().getPrimaryPosition().getCode();
                    }
                    if (_tmp_4 == null) {
                        statement.bindNull(13);
                    } else {
                        statement.bindString(13, _tmp_4);
                    }
                    final String _tmp_5;
                    if (value.getPlayer().getSecondaryPosition() == null) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = value.getPlayer().getSecondaryPosition().getCode();
                    }
                    if (_tmp_5 == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindString(14, _tmp_5);
                    }
                } else {
                    // Binding all three player columns to NULL here means the readers see three
                    // NULLs and rebuild the player as null.
                    statement.bindNull(12);
                    statement.bindNull(13);
                    statement.bindNull(14);
                }
            }
        };
        this.teamInsertionAdapter = new EntityInsertionAdapter<Profile.Team>(__db) {
            @Override
            public String createQuery() {
                // Eleven team columns bound by position in this order; the sport, federal and
                // roles columns need conversion, the rest are plain strings or integers.
                return "INSERT OR REPLACE INTO `profile_team` (`id`,`name`,`federal`,`sport`,`gameDuration`,`clubId`,`category`,`level`,`officialTeamId`,`officialClubId`,`roles`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Profile.Team value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                // SQLite has no boolean type, so federal is stored as the integer 1 for true and 0
                // for false; the readers treat any nonzero value as true.
                final int _tmp = value.getFederal() ? 1 : 0;
                statement.bindLong(3, _tmp);
                // The sport enum is stored as its name through __SportType_String, so a null sport
                // becomes NULL and an enum constant missing from that switch throws before the row
                // is written.
                final String _tmp_1 = __SportType_String(value.getSport());
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp_1);
                }
                // gameDuration is a primitive int, so it is always bound and never NULL.
                statement.bindLong(5, value.getGameDuration());
                if (value.getClubId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getClubId());
                }
                if (value.getCategory() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getCategory());
                }
                if (value.getLevel() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getLevel());
                }
                if (value.getOfficialTeamId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getOfficialTeamId());
                }
                if (value.getOfficialClubId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getOfficialClubId());
                }
                // Roles are serialized as a JSON array only when the set exists; an empty set is
                // stored as [] rather than NULL, which getTeams reads back as an empty set.
                final String _tmp_2;
                if (value.getRoles() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = ((Gson) converters.gson).toJson(value.getRoles());
                }
                if (_tmp_2 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_2);
                }
            }
        };
        this.clubInsertionAdapter = new EntityInsertionAdapter<Profile.Club>(__db) {
            @Override
            public String createQuery() {
                // Five club columns in bind order; federal uses the same 1 or 0 encoding as teams.
                return "INSERT OR REPLACE INTO `profile_club` (`id`,`name`,`federal`,`currentSeasonId`,`logoUrl`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Profile.Club value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                final int _tmp = value.getFederal() ? 1 : 0;
                statement.bindLong(3, _tmp);
                if (value.getCurrentSeasonId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getCurrentSeasonId());
                }
                if (value.getLogoUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getLogoUrl());
                }
            }
        };
        this.seasonInsertionAdapter = new EntityInsertionAdapter<Profile.Season>(__db) {
            @Override
            public String createQuery() {
                // Six season columns in bind order; the four date columns hold the Longs produced
                // by converters.toEpochMillis.
                return "INSERT OR REPLACE INTO `profile_season` (`id`,`name`,`startDate`,`endDate`,`extendedStartDate`,`extendedEndDate`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Profile.Season value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                // Each date is converted independently, so any of the four can be NULL without
                // affecting the others.
                final Long _tmp = converters.toEpochMillis(value.getStartDate());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp);
                }
                final Long _tmp_1 = converters.toEpochMillis(value.getEndDate());
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp_1);
                }
                final Long _tmp_2 = converters.toEpochMillis(value.getExtendedStartDate());
                if (_tmp_2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_2);
                }
                final Long _tmp_3 = converters.toEpochMillis(value.getExtendedEndDate());
                if (_tmp_3 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp_3);
                }
            }
        };
        this.mediaCenterInsertionAdapter = new EntityInsertionAdapter<Profile.MediaCenter>(__db) {
            @Override
            public String createQuery() {
                // Media-center rows carry only an id and a name, both bound as text or NULL.
                return "INSERT OR REPLACE INTO `profile_mediacenter` (`id`,`name`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Profile.MediaCenter value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
            }
        };
        // Each DELETE has no WHERE clause, so executing it removes every row of its table.
        this.deleteProfileStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM profile";
                return _query;
            }
        };
        this.deleteTeamStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM profile_team";
                return _query;
            }
        };
        this.deleteClubStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM profile_club";
                return _query;
            }
        };
        this.deleteSeasonStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM profile_season";
                return _query;
            }
        };
        this.deleteMediaCenterStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM profile_mediacenter";
                return _query;
            }
        };
    }

    /**
     * Maps a SportType to the exact text stored in the sport column, which is the constant's own
     * name. The null check must come first because a switch on a null enum throws a
     * NullPointerException.
     */
    private String __SportType_String(final SportType value) {
        if (value == null) {
            return null;
        }
        switch (value) {
            case BASKETBALL:
                return "BASKETBALL";
            case CYCLING:
                return "CYCLING";
            case FIELDHOCKEY:
                return "FIELDHOCKEY";
            case FOOTBALL:
                return "FOOTBALL";
            case HANDBALL:
                return "HANDBALL";
            case RUGBY:
                return "RUGBY";
            case TENNIS:
                return "TENNIS";
            case VOLLEYBALL:
                return "VOLLEYBALL";
            case FUTSAL:
                return "FUTSAL";
            case EQUITATION:
                return "EQUITATION";
            case SURF:
                return "SURF";
            case OMNISPORTS:
                return "OMNISPORTS";
            case JUDO:
                return "JUDO";
            case ESCRIME:
                return "ESCRIME";
            case SWIMMING:
                return "SWIMMING";
            case HEALTHSPORT:
                return "HEALTHSPORT";
            case TAEKWONDO:
                return "TAEKWONDO";
            case PENTATHLON:
                return "PENTATHLON";
            case BASEBALL:
                return "BASEBALL";
            // Reached only for a constant not listed above; it throws IllegalArgumentException,
            // which propagates out of bind and aborts the enclosing insert transaction.
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }

    /**
     * Inverse of __SportType_String used when reading profile_team: null maps to null and each of
     * the nineteen stored names maps to its constant. Adding a SportType constant needs a case in
     * both switches, or stored rows become unreadable.
     */
    public static SportType toSport(ProfileDaoImpl profileDaoImpl, final String name) {
        if (name == null) {
            return null;
        }
        // A switch on a String compares with equals, so matching is case-sensitive: the text
        // Tennis does not match TENNIS.
        switch (name) {
            case "TENNIS":
                return SportType.TENNIS;
            case "FIELDHOCKEY":
                return SportType.FIELDHOCKEY;
            case "PENTATHLON":
                return SportType.PENTATHLON;
            case "BASEBALL":
                return SportType.BASEBALL;
            case "TAEKWONDO":
                return SportType.TAEKWONDO;
            case "ESCRIME":
                return SportType.ESCRIME;
            case "VOLLEYBALL":
                return SportType.VOLLEYBALL;
            case "EQUITATION":
                return SportType.EQUITATION;
            case "JUDO":
                return SportType.JUDO;
            case "SURF":
                return SportType.SURF;
            case "RUGBY":
                return SportType.RUGBY;
            case "HEALTHSPORT":
                return SportType.HEALTHSPORT;
            case "SWIMMING":
                return SportType.SWIMMING;
            case "HANDBALL":
                return SportType.HANDBALL;
            case "FOOTBALL":
                return SportType.FOOTBALL;
            case "BASKETBALL":
                return SportType.BASKETBALL;
            case "OMNISPORTS":
                return SportType.OMNISPORTS;
            case "CYCLING":
                return SportType.CYCLING;
            case "FUTSAL":
                return SportType.FUTSAL;
            // Any unrecognized text, for example SKI, throws IllegalArgumentException, which makes
            // the whole getTeams call fail rather than skip the row.
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + name);
        }
    }

    /**
     * Runs the ProfileDao implementation of buildProfile inside one Room transaction, so the DAO
     * calls it makes commit together or roll back together.
     */
    @Override
    public Object buildProfile(final Profile profile,
            final Continuation<? super Profile> $completion) {
        return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super Profile>, Object>() {
            @Override
            public Object invoke(final Continuation<? super Profile> p1) {
                // Calling the superclass body explicitly is required; calling this.buildProfile
                // here would re-enter this override and open transactions endlessly.
                return ProfileDaoImpl.super.buildProfile(profile, p1);
            }
        }, $completion);
    }

    /**
     * Runs a shared DELETE statement through CoroutinesRoom.execute with inTransaction true, which
     * dispatches the work onto Room's transaction executor and resumes the caller with Unit.
     */
    @Override
    public Object clearAllRecords(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The acquired statement is held until the outer finally; releasing it there hands
                // it back for reuse even when the delete throws.
                final SupportSQLiteStatement _stmt = deleteClubStatement.acquire();
                try {
                    // If an outer transaction is already open, as inside withTransaction, this
                    // begin nests in it, and failing before setTransactionSuccessful marks the
                    // outer transaction for rollback too.
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        // Must run before endTransaction in the finally block; without it
                        // endTransaction rolls back the delete. The return value is handed out
                        // only after the finally commits.
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteClubStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Removes every row of profile_mediacenter in its own transaction; other tables are untouched.
     */
    @Override
    public Object clearMediaCenters(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteMediaCenterStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteMediaCenterStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Removes every row of the profile table only; teams, clubs, seasons and media-center rows
     * stay until their own clear methods run.
     */
    @Override
    public Object clearAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteProfileStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteProfileStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Removes every row of profile_team using the same acquire, transaction and release order as
     * the other clear methods.
     */
    @Override
    public Object clearTeams(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteTeamStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteTeamStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object clearClubs(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteTeamStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteTeamStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Reads every club row into a new list; an empty table yields an empty list, never null.
     */
    @Override
    public Object getClubs(final Continuation<? super List<Profile.Club>> $completion) {
        final String _sql = "SELECT * FROM profile_club";
        // Borrows a pooled query with zero bind arguments; it must be released after use, which
        // the finally block below does once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The signal lets Room cancel the running SQLite query when the calling coroutine is
        // cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Profile.Club>>() {
            @Override
            public List<Profile.Club> call() throws Exception {
                // inTransaction is false here, so the read runs on Room's query executor without
                // opening a transaction.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once before the loop; a renamed or
                    // missing column throws at this point instead of silently reading the wrong
                    // field.
                    final int _cursorIndexOfClubId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfClubName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfFederal = CursorUtil.getColumnIndexOrThrow(_cursor, "federal");
                    final int _cursorIndexOfCurrentSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentSeasonId");
                    final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
                    // The cursor's row count sizes the list up front, so it does not grow while
                    // rows are appended.
                    final List<Profile.Club> _result = new ArrayList<Profile.Club>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Profile.Club _item;
                        final String _tmpClubId;
                        if (_cursor.isNull(_cursorIndexOfClubId)) {
                            _tmpClubId = null;
                        } else {
                            _tmpClubId = _cursor.getString(_cursorIndexOfClubId);
                        }
                        final String _tmpClubName;
                        if (_cursor.isNull(_cursorIndexOfClubName)) {
                            _tmpClubName = null;
                        } else {
                            _tmpClubName = _cursor.getString(_cursorIndexOfClubName);
                        }
                        final boolean _tmpFederal;
                        // Any nonzero integer reads as true, matching the 1 or 0 written by
                        // clubInsertionAdapter; a NULL reads as 0 through getInt and so becomes
                        // false.
                        _tmpFederal = _cursor.getInt(_cursorIndexOfFederal) != 0;
                        final String _tmpCurrentSeasonId;
                        if (_cursor.isNull(_cursorIndexOfCurrentSeasonId)) {
                            _tmpCurrentSeasonId = null;
                        } else {
                            _tmpCurrentSeasonId = _cursor.getString(_cursorIndexOfCurrentSeasonId);
                        }
                        final String _tmpLogoUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                            _tmpLogoUrl = null;
                        } else {
                            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
                        }
                        // Constructor argument order must match Profile.Club's constructor, which
                        // is why each field is read into a temporary first.
                        _item = new Profile.Club(_tmpClubId,_tmpClubName,_tmpFederal,_tmpCurrentSeasonId,_tmpLogoUrl);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor before releasing the query returns both resources even
                    // when a row fails to convert.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Reads every row of profile_mediacenter and returns them as Profile.MediaCenter objects, in
     * the same pattern as getClubs.
     */
    @Override
    public Object getSeasonEntries(final Continuation<? super List<Profile.MediaCenter>> $completion) {
        final String _sql = "SELECT * FROM profile_mediacenter";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Profile.MediaCenter>>() {
            @Override
            public List<Profile.MediaCenter> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfMediaCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfMediaCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final List<Profile.MediaCenter> _result = new ArrayList<Profile.MediaCenter>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Profile.MediaCenter _item;
                        final String _tmpMediaCenterId;
                        if (_cursor.isNull(_cursorIndexOfMediaCenterId)) {
                            _tmpMediaCenterId = null;
                        } else {
                            _tmpMediaCenterId = _cursor.getString(_cursorIndexOfMediaCenterId);
                        }
                        final String _tmpMediaCenterName;
                        if (_cursor.isNull(_cursorIndexOfMediaCenterName)) {
                            _tmpMediaCenterName = null;
                        } else {
                            _tmpMediaCenterName = _cursor.getString(_cursorIndexOfMediaCenterName);
                        }
                        _item = new Profile.MediaCenter(_tmpMediaCenterId,_tmpMediaCenterName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Reads every season row; each date column is read as a Long or null and handed to
     * converters.toCalendar.
     */
    @Override
    public Object getSeasons(final Continuation<? super List<Profile.Season>> $completion) {
        final String _sql = "SELECT * FROM profile_season";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Profile.Season>>() {
            @Override
            public List<Profile.Season> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSeasonName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
                    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                    final int _cursorIndexOfExtendedStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "extendedStartDate");
                    final int _cursorIndexOfExtendedEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "extendedEndDate");
                    final List<Profile.Season> _result = new ArrayList<Profile.Season>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Profile.Season _item;
                        final String _tmpSeasonId;
                        if (_cursor.isNull(_cursorIndexOfSeasonId)) {
                            _tmpSeasonId = null;
                        } else {
                            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
                        }
                        final String _tmpSeasonName;
                        if (_cursor.isNull(_cursorIndexOfSeasonName)) {
                            _tmpSeasonName = null;
                        } else {
                            _tmpSeasonName = _cursor.getString(_cursorIndexOfSeasonName);
                        }
                        final Calendar _tmpStartDate;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfStartDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfStartDate);
                        }
                        // A NULL column is passed to toCalendar as a null Long rather than read
                        // with getLong, which would turn NULL into 0.
                        _tmpStartDate = converters.toCalendar(_tmp);
                        final Calendar _tmpEndDate;
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfEndDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
                        }
                        _tmpEndDate = converters.toCalendar(_tmp_1);
                        final Calendar _tmpExtendedStartDate;
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfExtendedStartDate)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfExtendedStartDate);
                        }
                        _tmpExtendedStartDate = converters.toCalendar(_tmp_2);
                        final Calendar _tmpExtendedEndDate;
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfExtendedEndDate)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfExtendedEndDate);
                        }
                        _tmpExtendedEndDate = converters.toCalendar(_tmp_3);
                        _item = new Profile.Season(_tmpSeasonId,_tmpSeasonName,_tmpStartDate,_tmpEndDate,_tmpExtendedStartDate,_tmpExtendedEndDate);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Reads every team row, converting federal, sport and roles back from their stored forms.
     */
    @Override
    public Object getTeams(final Continuation<? super List<Profile.Team>> $completion) {
        final String _sql = "SELECT * FROM profile_team";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Profile.Team>>() {
            @Override
            public List<Profile.Team> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfFederal = CursorUtil.getColumnIndexOrThrow(_cursor, "federal");
                    final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
                    final int _cursorIndexOfGameDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "gameDuration");
                    final int _cursorIndexOfClubId = CursorUtil.getColumnIndexOrThrow(_cursor, "clubId");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
                    final int _cursorIndexOfOfficialTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "officialTeamId");
                    final int _cursorIndexOfOfficialClubId = CursorUtil.getColumnIndexOrThrow(_cursor, "officialClubId");
                    final int _cursorIndexOfRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "roles");
                    final List<Profile.Team> _result = new ArrayList<Profile.Team>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Profile.Team _item;
                        final String _tmpTeamId;
                        if (_cursor.isNull(_cursorIndexOfTeamId)) {
                            _tmpTeamId = null;
                        } else {
                            _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
                        }
                        final String _tmpTeamName;
                        if (_cursor.isNull(_cursorIndexOfTeamName)) {
                            _tmpTeamName = null;
                        } else {
                            _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
                        }
                        final boolean _tmpFederal;
                        _tmpFederal = _cursor.getInt(_cursorIndexOfFederal) != 0;
                        final SportType _tmpSport;
                        // Sport is read without an isNull check; a NULL column yields null from
                        // getString, which toSport maps to null, while unknown text throws.
                        _tmpSport = toSport(ProfileDaoImpl.this, _cursor.getString(_cursorIndexOfSport));
                        final int _tmpGameDuration;
                        // gameDuration is read as an int, so a NULL column comes back as 0.
                        _tmpGameDuration = _cursor.getInt(_cursorIndexOfGameDuration);
                        final String _tmpClubId;
                        if (_cursor.isNull(_cursorIndexOfClubId)) {
                            _tmpClubId = null;
                        } else {
                            _tmpClubId = _cursor.getString(_cursorIndexOfClubId);
                        }
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        final String _tmpLevel;
                        if (_cursor.isNull(_cursorIndexOfLevel)) {
                            _tmpLevel = null;
                        } else {
                            _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                        }
                        final String _tmpOfficialTeamId;
                        if (_cursor.isNull(_cursorIndexOfOfficialTeamId)) {
                            _tmpOfficialTeamId = null;
                        } else {
                            _tmpOfficialTeamId = _cursor.getString(_cursorIndexOfOfficialTeamId);
                        }
                        final String _tmpOfficialClubId;
                        if (_cursor.isNull(_cursorIndexOfOfficialClubId)) {
                            _tmpOfficialClubId = null;
                        } else {
                            _tmpOfficialClubId = _cursor.getString(_cursorIndexOfOfficialClubId);
                        }
                        final Set<UserRole> _tmpRoles;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfRoles)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfRoles);
                        }
                        if (_tmp_1 == null) {
                            _tmpRoles = null;
                        } else {
                            // The anonymous TypeToken subclass captures the full generic type, so
                            // Gson builds a Set of UserRole values instead of a raw collection.
                            _tmpRoles = ((Gson) converters.gson).fromJson(_tmp_1, new TypeToken<Set<UserRole>>() {}.getType());
                        }
                        _item = new Profile.Team(_tmpTeamId,_tmpTeamName,_tmpFederal,_tmpSport,_tmpGameDuration,_tmpClubId,_tmpCategory,_tmpLevel,_tmpOfficialTeamId,_tmpOfficialClubId,_tmpRoles);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns the first profile row or null when the table is empty; any further rows are ignored.
     */
    @Override
    public Object loadProfile(final Continuation<? super Profile> $completion) {
        final String _sql = "SELECT * FROM profile";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Profile>() {
            @Override
            public Profile call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfAccountSubscriptionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "accountSubscriptionIds");
                    final int _cursorIndexOfTeamAcls = CursorUtil.getColumnIndexOrThrow(_cursor, "teamAcls");
                    // Timestamp and account team ids are resolved here but applied through setters
                    // after the Profile is constructed, because the constructor takes only five
                    // values.
                    final int _cursorIndexOfAccountTeamIds = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonsAndTeamsIds");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "room_creation_date");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_firstName");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_lastName");
                    final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "user_locale");
                    final int _cursorIndexOfPrincipal = CursorUtil.getColumnIndexOrThrow(_cursor, "user_principal");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email");
                    final int _cursorIndexOfProfilePictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_profilePictureUrl");
                    final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
                    final int _cursorIndexOfPrimaryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "player_primary_position");
                    final int _cursorIndexOfSecondaryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "player_secondary_position");
                    final Profile _result;
                    // moveToFirst returns false on an empty result, which leads to the null result
                    // in the else branch below.
                    if (_cursor.moveToFirst()) {
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        final List<String> _tmpAccountSubscriptionIds;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfAccountSubscriptionIds)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfAccountSubscriptionIds);
                        }
                        // Unlike the write path, which used encodeList and Gson, the list and the
                        // ACL map are decoded through converters helpers; both are given null when
                        // their column is NULL.
                        _tmpAccountSubscriptionIds = converters.readStringList(_tmp);
                        final Map<String, Set<SessionType>> _tmpTeamAcls;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTeamAcls)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTeamAcls);
                        }
                        _tmpTeamAcls = converters.readSessionTypeMap(_tmp_1);
                        final UserProfileOutput _tmpUser;
                        // The user object is created only if at least one of its six columns is
                        // non-null. Example: all six NULL gives a null user, while only user_email
                        // set gives a user with five null fields and that email.
                        if ((((((_cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName)) && _cursor.isNull(_cursorIndexOfLocale)) && _cursor.isNull(_cursorIndexOfPrincipal)) && _cursor.isNull(_cursorIndexOfEmail)) && _cursor.isNull(_cursorIndexOfProfilePictureUrl))) {
                            _tmpUser = null;
                        } else {
                            _tmpUser = new UserProfileOutput();
                            if (_cursor.isNull(_cursorIndexOfFirstName)) {
                                _tmpUser.firstName = null;
                            } else {
                                _tmpUser.firstName = _cursor.getString(_cursorIndexOfFirstName);
                            }
                            if (_cursor.isNull(_cursorIndexOfLastName)) {
                                _tmpUser.lastName = null;
                            } else {
                                _tmpUser.lastName = _cursor.getString(_cursorIndexOfLastName);
                            }
                            if (_cursor.isNull(_cursorIndexOfLocale)) {
                                _tmpUser.locale = null;
                            } else {
                                _tmpUser.locale = _cursor.getString(_cursorIndexOfLocale);
                            }
                            if (_cursor.isNull(_cursorIndexOfPrincipal)) {
                                _tmpUser.principal = null;
                            } else {
                                _tmpUser.principal = _cursor.getString(_cursorIndexOfPrincipal);
                            }
                            if (_cursor.isNull(_cursorIndexOfEmail)) {
                                _tmpUser.email = null;
                            } else {
                                _tmpUser.email = _cursor.getString(_cursorIndexOfEmail);
                            }
                            if (_cursor.isNull(_cursorIndexOfProfilePictureUrl)) {
                                _tmpUser.profilePictureUrl = null;
                            } else {
                                _tmpUser.profilePictureUrl = _cursor.getString(_cursorIndexOfProfilePictureUrl);
                            }
                        }
                        final Profile.Player _tmpPlayer;
                        // The player is rebuilt only when at least one of its three columns is
                        // non-null; a row with only a primary position gives a player whose id and
                        // secondary position are null.
                        if ((_cursor.isNull(_cursorIndexOfPlayerId) && _cursor.isNull(_cursorIndexOfPrimaryPosition)) && _cursor.isNull(_cursorIndexOfSecondaryPosition)) {
                            _tmpPlayer = null;
                        } else {
                            final String _tmpPlayerId;
                            if (_cursor.isNull(_cursorIndexOfPlayerId)) {
                                _tmpPlayerId = null;
                            } else {
                                _tmpPlayerId = _cursor.getString(_cursorIndexOfPlayerId);
                            }
                            final PlayerPosition _tmpPrimaryPosition;
                            final String _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfPrimaryPosition)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getString(_cursorIndexOfPrimaryPosition);
                            }
                            // Stored position codes are turned back into PlayerPosition values by
                            // converters.lookupDescriptor, null column included.
                            _tmpPrimaryPosition = converters.lookupDescriptor(_tmp_2);
                            final PlayerPosition _tmpSecondaryPosition;
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfSecondaryPosition)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfSecondaryPosition);
                            }
                            _tmpSecondaryPosition = converters.lookupDescriptor(_tmp_3);
                            _tmpPlayer = new Profile.Player(_tmpPlayerId,_tmpPrimaryPosition,_tmpSecondaryPosition);
                        }
                        // The Profile is created from the five constructor values first; the two
                        // remaining fields are filled in by the setters that follow.
                        _result = new Profile(_tmpUserId,_tmpUser,_tmpPlayer,_tmpAccountSubscriptionIds,_tmpTeamAcls);
                        final Map<String, List<String>> _tmpAccountTeamIds;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfAccountTeamIds)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfAccountTeamIds);
                        }
                        // The seasonsAndTeamsIds text goes through converters.readStringListMap
                        // before reaching setAccountTeamIds.
                        _tmpAccountTeamIds = converters.readStringListMap(_tmp_4);
                        _result.setAccountTeamIds(_tmpAccountTeamIds);
                        final Calendar _tmpTimestamp;
                        final Long _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfTimestamp);
                        }
                        _tmpTimestamp = converters.toCalendar(_tmp_5);
                        _result.setTimestamp(_tmpTimestamp);
                    } else {
                        // An empty profile table gives null, so callers must treat null as no
                        // saved profile.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns a flow of the first profile row, or null when the table is empty, re-running the
     * same query whenever the profile table changes.
     */
    @Override
    public Flow<Profile> observeProfile() {
        final String _sql = "SELECT * FROM profile";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only the profile table is observed, so writes to profile_team or the other tables do not
        // make this flow emit again.
        return CoroutinesRoom.createFlow(database, false, new String[]{"profile"}, new Callable<Profile>() {
            @Override
            public Profile call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfAccountSubscriptionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "accountSubscriptionIds");
                    final int _cursorIndexOfTeamAcls = CursorUtil.getColumnIndexOrThrow(_cursor, "teamAcls");
                    final int _cursorIndexOfAccountTeamIds = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonsAndTeamsIds");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "room_creation_date");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_firstName");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_lastName");
                    final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "user_locale");
                    final int _cursorIndexOfPrincipal = CursorUtil.getColumnIndexOrThrow(_cursor, "user_principal");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email");
                    final int _cursorIndexOfProfilePictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_profilePictureUrl");
                    final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
                    final int _cursorIndexOfPrimaryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "player_primary_position");
                    final int _cursorIndexOfSecondaryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "player_secondary_position");
                    final Profile _result;
                    // Row decoding below mirrors loadProfile field for field; a change to one
                    // reader needs the same change in the other.
                    if (_cursor.moveToFirst()) {
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        final List<String> _tmpAccountSubscriptionIds;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfAccountSubscriptionIds)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfAccountSubscriptionIds);
                        }
                        _tmpAccountSubscriptionIds = converters.readStringList(_tmp);
                        final Map<String, Set<SessionType>> _tmpTeamAcls;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTeamAcls)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTeamAcls);
                        }
                        _tmpTeamAcls = converters.readSessionTypeMap(_tmp_1);
                        final UserProfileOutput _tmpUser;
                        // Same rule as loadProfile: the user is null only when all six user_
                        // columns are NULL.
                        if ((((((_cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName)) && _cursor.isNull(_cursorIndexOfLocale)) && _cursor.isNull(_cursorIndexOfPrincipal)) && _cursor.isNull(_cursorIndexOfEmail)) && _cursor.isNull(_cursorIndexOfProfilePictureUrl))) {
                            _tmpUser = null;
                        } else {
                            _tmpUser = new UserProfileOutput();
                            if (_cursor.isNull(_cursorIndexOfFirstName)) {
                                _tmpUser.firstName = null;
                            } else {
                                _tmpUser.firstName = _cursor.getString(_cursorIndexOfFirstName);
                            }
                            if (_cursor.isNull(_cursorIndexOfLastName)) {
                                _tmpUser.lastName = null;
                            } else {
                                _tmpUser.lastName = _cursor.getString(_cursorIndexOfLastName);
                            }
                            if (_cursor.isNull(_cursorIndexOfLocale)) {
                                _tmpUser.locale = null;
                            } else {
                                _tmpUser.locale = _cursor.getString(_cursorIndexOfLocale);
                            }
                            if (_cursor.isNull(_cursorIndexOfPrincipal)) {
                                _tmpUser.principal = null;
                            } else {
                                _tmpUser.principal = _cursor.getString(_cursorIndexOfPrincipal);
                            }
                            if (_cursor.isNull(_cursorIndexOfEmail)) {
                                _tmpUser.email = null;
                            } else {
                                _tmpUser.email = _cursor.getString(_cursorIndexOfEmail);
                            }
                            if (_cursor.isNull(_cursorIndexOfProfilePictureUrl)) {
                                _tmpUser.profilePictureUrl = null;
                            } else {
                                _tmpUser.profilePictureUrl = _cursor.getString(_cursorIndexOfProfilePictureUrl);
                            }
                        }
                        final Profile.Player _tmpPlayer;
                        if ((_cursor.isNull(_cursorIndexOfPlayerId) && _cursor.isNull(_cursorIndexOfPrimaryPosition)) && _cursor.isNull(_cursorIndexOfSecondaryPosition)) {
                            _tmpPlayer = null;
                        } else {
                            final String _tmpPlayerId;
                            if (_cursor.isNull(_cursorIndexOfPlayerId)) {
                                _tmpPlayerId = null;
                            } else {
                                _tmpPlayerId = _cursor.getString(_cursorIndexOfPlayerId);
                            }
                            final PlayerPosition _tmpPrimaryPosition;
                            final String _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfPrimaryPosition)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getString(_cursorIndexOfPrimaryPosition);
                            }
                            _tmpPrimaryPosition = converters.lookupDescriptor(_tmp_2);
                            final PlayerPosition _tmpSecondaryPosition;
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfSecondaryPosition)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfSecondaryPosition);
                            }
                            _tmpSecondaryPosition = converters.lookupDescriptor(_tmp_3);
                            _tmpPlayer = new Profile.Player(_tmpPlayerId,_tmpPrimaryPosition,_tmpSecondaryPosition);
                        }
                        // Constructor first, then setAccountTeamIds and setTimestamp, exactly as
                        // in loadProfile.
                        _result = new Profile(_tmpUserId,_tmpUser,_tmpPlayer,_tmpAccountSubscriptionIds,_tmpTeamAcls);
                        final Map<String, List<String>> _tmpAccountTeamIds;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfAccountTeamIds)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfAccountTeamIds);
                        }
                        _tmpAccountTeamIds = converters.readStringListMap(_tmp_4);
                        _result.setAccountTeamIds(_tmpAccountTeamIds);
                        final Calendar _tmpTimestamp;
                        final Long _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfTimestamp);
                        }
                        _tmpTimestamp = converters.toCalendar(_tmp_5);
                        _result.setTimestamp(_tmpTimestamp);
                    } else {
                        _result = null;
                    }
                    // Each emission is a new Profile object built from the current row, or null
                    // after the table is emptied.
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the query object is kept because the flow
                    // reuses it for every re-run.
                    _cursor.close();
                }
            }

            // The pooled query is released only when this callable is finalized, since the flow
            // may execute it any number of times before then.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Inserts or replaces every club in the list in one transaction, so a failure on any item
     * leaves none of them written; an empty list commits with no rows changed.
     */
    @Override
    public Object insertClubs(final List<Profile.Club> clubs,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The explicit transaction makes the per-item inserts of the adapter one commit
                // instead of one commit per row.
                database.beginTransaction();
                try {
                    clubInsertionAdapter.insert(clubs);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Inserts or replaces the given MediaCenter objects into profile_mediacenter in one
     * transaction, using mediaCenterInsertionAdapter.
     */
    @Override
    public Object insertSeasonEntries(final List<Profile.MediaCenter> mediaCenters,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    mediaCenterInsertionAdapter.insert(mediaCenters);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Runs the ProfileDao implementation of saveProfile inside one Room transaction, calling the
     * superclass body so this override is not re-entered.
     */
    @Override
    public Object saveProfile(final Profile profile,
            final Continuation<? super Unit> $completion) {
        return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(final Continuation<? super Unit> p1) {
                return ProfileDaoImpl.super.saveProfile(profile, p1);
            }
        }, $completion);
    }

    /**
     * Writes the single profile through INSERT OR REPLACE, so it either adds the row or replaces
     * the existing row with the same key.
     */
    @Override
    public Object updateProfile(final Profile user,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // Binding may throw, for example from the converters; the exception skips
                    // setTransactionSuccessful and the finally then rolls back.
                    userInsertionAdapter.insert(user);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Inserts or replaces all given seasons in one transaction; each season's dates go through
     * converters.toEpochMillis in the adapter.
     */
    @Override
    public Object insertSeasons(final List<Profile.Season> seasons,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    seasonInsertionAdapter.insert(seasons);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Inserts or replaces all given teams in one transaction; a sport value the adapter's switch
     * cannot name throws and rolls back the whole list.
     */
    @Override
    public Object insertTeams(final List<Profile.Team> teams,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    teamInsertionAdapter.insert(teams);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }
}
