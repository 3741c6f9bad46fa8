/*
 * Caches fencer profiles in the pratiquant_profile_escrime table of a Room database and reads them
 * back by user id, as Kotlin suspend functions returning Object. cacheProfile binds each
 * FencerProfile field through the insertion adapter, turning nested objects, sets and lists into
 * JSON or encoded strings, dates into Longs and two enums into their names. getCachedProfile
 * reverses each of those steps on the first matching row. The static enum helpers serve both
 * directions, so the text stored for bestContactOption and gender must be exactly the names they
 * recognise. Writes run in a transaction, while the read does not.
 */
package app.profile.dao;

import app.api.model.PlayerTeam;
import com.google.gson.reflect.TypeToken;
import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.api.model.FencingData;
import app.api.model.Gender;
import app.api.model.NotificationChannel2;
import app.api.model.PlayerInfo;
import app.calendar.FencerProfile;
import app.converters.Converters;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements LocalCacheDao with one write, cacheProfile, and one lookup, getCachedProfile.
 */
public final class PratiquantProfileDao implements LocalCacheDao {
    /**
     * Database that the insertion adapter and both operations run against.
     */
    public final RoomDatabase database;

    /**
     * Holds the encoders for dates, sets, lists and player info, and exposes the gson field that
     * is used directly for the ffescrimeData and playerInfos JSON.
     */
    public final Converters converters = new Converters();

    /**
     * Binds a FencerProfile into the 23-placeholder INSERT OR REPLACE; cacheProfile is its only
     * user in this class.
     */
    public final EntityInsertionAdapter<FencerProfile> insertionAdapter;

    /**
     * Only builds the insertion adapter; nothing touches the database until an operation runs.
     */
    public PratiquantProfileDao(final RoomDatabase database) {
        this.database = database;
        // Flags allocated but never stored
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.insertionAdapter = new EntityInsertionAdapter<FencerProfile>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that conflicts on a primary or unique key is replaced, so
                // caching the same profile twice leaves a single row holding the newest values.
                return "INSERT OR REPLACE INTO `pratiquant_profile_escrime` (`userId`,`playerId`,`firstName`,`lastName`,`imageUrl`,`playerInfos`,`address`,`zipCode`,`email`,`citizenship`,`mobileTel`,`landlineTel`,`city`,`teams`,`height`,`weight`,`birthDate`,`birthPlace`,`bestContactOption`,`gender`,`licenceNumbers`,`ffescrimeData`,`room_creation_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the 23 slots in the column order of the INSERT text, from userId at 1 to
            // room_creation_date at 23. Plain strings bind NULL when absent, and derived values
            // bind NULL whenever their encoder returns null.
            @Override
            public void bind(SupportSQLiteStatement statement, FencerProfile entity) {
                if (entity.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUserId());
                }
                if (entity.getPlayerId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getPlayerId());
                }
                if (entity.getFirstName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFirstName());
                }
                if (entity.getLastName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLastName());
                }
                if (entity.getImageUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getImageUrl());
                }
                final String _tmp;
                // playerInfos is encoded by converters.encodeKey on the way in but decoded with
                // gson and Converters.PlayerInfoType on the way out, so a change to either side
                // has to keep the stored text readable by the other.
                _tmp = converters.encodeKey(entity.getPlayerInfos());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                if (entity.getAddress() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getAddress());
                }
                if (entity.getZipCode() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getZipCode());
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getEmail());
                }
                if (entity.getCitizenship() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getCitizenship());
                }
                if (entity.getMobileTel() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getMobileTel());
                }
                if (entity.getLandlineTel() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getLandlineTel());
                }
                if (entity.getCity() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getCity());
                }
                final String _tmp_1;
                // teams is written by encodeSet and read back by gson as a Set of PlayerTeam.
                _tmp_1 = converters.encodeSet(entity.getTeams());
                if (_tmp_1 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_1);
                }
                // Height and weight are nullable Integers; bindLong widens them, and the read side
                // narrows them back with getInt.
                if (entity.getHeight() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, entity.getHeight());
                }
                if (entity.getWeight() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, entity.getWeight());
                }
                final Long _tmp_2;
                // The birth date goes through the same Calendar-to-Long converter as the timestamp
                // at slot 23.
                _tmp_2 = converters.toEpochMillis(entity.getBirthDate());
                if (_tmp_2 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, _tmp_2);
                }
                if (entity.getBirthPlace() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getBirthPlace());
                }
                final String _tmp_3;
                // The contact option is stored as its enum name, for example
                // NotificationChannel2.SMS as "SMS"; a null option binds NULL.
                _tmp_3 = __NotificationChannel2_enumToString(PratiquantProfileDao.this, entity.getBestContactOption());
                if (_tmp_3 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_3);
                }
                final String _tmp_4;
                // Gender is stored the same way, FEMALE as "FEMALE"; getCachedProfile parses these
                // names back with __Gender_stringToEnum.
                _tmp_4 = __Gender_enumToString(PratiquantProfileDao.this, entity.getGender());
                if (_tmp_4 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, _tmp_4);
                }
                final String _tmp_5;
                // Licence numbers are encoded by encodeList here and decoded by readStringList in
                // getCachedProfile.
                _tmp_5 = converters.encodeList(entity.getLicenceNumbers());
                if (_tmp_5 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp_5);
                }
                final String _tmp_6;
                // ffescrimeData is serialised with gson directly rather than through a converter
                // method; a null object skips gson and binds NULL.
                final FencingData _tmpFfescrimeData = entity.getFfescrimeData();
                if (_tmpFfescrimeData == null) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = ((Gson) converters.gson).toJson(_tmpFfescrimeData);
                }
                if (_tmp_6 == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, _tmp_6);
                }
                final Long _tmp_7;
                // The entity's timestamp is written into room_creation_date; when the row is read,
                // it is restored through setTimestamp after the profile is constructed.
                _tmp_7 = converters.toEpochMillis(entity.getTimestamp());
                if (_tmp_7 == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, _tmp_7);
                }
            }
        };
    }

    /**
     * Parses a stored contact-option name back to the enum. Matching uses equals, so it is
     * case-sensitive: "EMAIL" gives EMAIL, null gives null, and "email" or any other text throws
     * IllegalArgumentException, which aborts the whole read.
     */
    public static NotificationChannel2 __NotificationChannel2_stringToEnum(
            final PratiquantProfileDao dao, final String _value) {
        final NotificationChannel2 _result;
        if (_value == null) {
            _result = null;
        } else if (_value.equals("SMS")) {
            _result = NotificationChannel2.SMS;
        } else if (_value.equals("EMAIL")) {
            _result = NotificationChannel2.EMAIL;
        } else {
            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
        return _result;
    }

    /**
     * Inverse of __NotificationChannel2_stringToEnum, used by the insertion adapter; a null
     * channel gives null, so the column is bound as NULL.
     */
    public static String __NotificationChannel2_enumToString(
            final PratiquantProfileDao dao, final NotificationChannel2 _value) {
        final String _result;
        if (_value == null) {
            _result = null;
        } else {
            switch (_value) {
                case SMS:
                    _result = "SMS";
                    break;
                case EMAIL:
                    _result = "EMAIL";
                    break;
                // Any constant other than SMS and EMAIL ends up here and throws, so a constant
                // added to NotificationChannel2 without a case here makes saving a profile that
                // uses it fail.
                default:
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
        }
        return _result;
    }

    /**
     * Parses a stored gender name: only the exact texts MALE and FEMALE are accepted, null maps to
     * null, and anything else throws IllegalArgumentException.
     */
    public static Gender __Gender_stringToEnum(final PratiquantProfileDao dao, final String _value) {
        final Gender _result;
        if (_value == null) {
            _result = null;
        } else if (_value.equals("MALE")) {
            _result = Gender.MALE;
        } else if (_value.equals("FEMALE")) {
            _result = Gender.FEMALE;
        } else {
            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
        return _result;
    }

    /**
     * Writes a Gender as its name for slot 20; null stays null.
     */
    public static String __Gender_enumToString(final PratiquantProfileDao dao, final Gender _value) {
        final String _result;
        if (_value == null) {
            _result = null;
        } else {
            switch (_value) {
                case MALE:
                    _result = "MALE";
                    break;
                case FEMALE:
                    _result = "FEMALE";
                    break;
                // A Gender constant without a case here throws, which fails the insert for that
                // profile.
                default:
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
        }
        return _result;
    }

    /**
     * Saves or overwrites one profile. The callable brackets the insert with begin and end
     * transaction; if binding or inserting throws, setTransactionSuccessful is skipped and
     * endTransaction rolls back.
     */
    @Override
    public Object cacheProfile(final FencerProfile profile,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Room's check that this blocking transaction is not being opened from within a
                // suspending transaction.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    insertionAdapter.insert(profile);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Finds the cached profile for a user id and completes with it, or with null when none is
     * stored. A null userId binds NULL, which matches no row under =, so the result is then null.
     */
    @Override
    public Object getCachedProfile(final String userId,
            Continuation<? super FencerProfile> continuation) {
        final String _sql = "SELECT * FROM pratiquant_profile_escrime WHERE userId = ?";
        // Pooled query with one argument slot, bound here before execute and released in the
        // callable's finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // Handed to CoroutinesRoom.execute, which cancels the signal if the calling coroutine is
        // cancelled; the false flag keeps the read outside a transaction.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<FencerProfile>() {
            @Override
            public FencerProfile call() throws Exception {
                // The false argument asks DBUtil not to copy the cursor, and the finally block
                // closes the cursor before releasing the pooled query.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Each of the 23 columns is located by name; if any is missing,
                    // getColumnIndexOrThrow throws IllegalArgumentException before any row is
                    // mapped.
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerId");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfPlayerInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "playerInfos");
                    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfCitizenship = CursorUtil.getColumnIndexOrThrow(_cursor, "citizenship");
                    final int _cursorIndexOfMobileTel = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileTel");
                    final int _cursorIndexOfLandlineTel = CursorUtil.getColumnIndexOrThrow(_cursor, "landlineTel");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfTeams = CursorUtil.getColumnIndexOrThrow(_cursor, "teams");
                    final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                    final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
                    final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
                    final int _cursorIndexOfBirthPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "birthPlace");
                    final int _cursorIndexOfBestContactOption = CursorUtil.getColumnIndexOrThrow(_cursor, "bestContactOption");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfLicenceNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "licenceNumbers");
                    final int _cursorIndexOfFfescrimeData = CursorUtil.getColumnIndexOrThrow(_cursor, "ffescrimeData");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "room_creation_date");
                    final FencerProfile _result;
                    // Only the first row is mapped; an empty result makes the call complete with
                    // null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        final String _tmpPlayerId;
                        if (_cursor.isNull(_cursorIndexOfPlayerId)) {
                            _tmpPlayerId = null;
                        } else {
                            _tmpPlayerId = _cursor.getString(_cursorIndexOfPlayerId);
                        }
                        final String _tmpFirstName;
                        if (_cursor.isNull(_cursorIndexOfFirstName)) {
                            _tmpFirstName = null;
                        } else {
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                        }
                        final String _tmpLastName;
                        if (_cursor.isNull(_cursorIndexOfLastName)) {
                            _tmpLastName = null;
                        } else {
                            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final PlayerInfo _tmpPlayerInfos;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfPlayerInfos)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfPlayerInfos);
                        }
                        // The playerInfos JSON is decoded by gson into a PlayerInfo using the type
                        // from Converters.PlayerInfoType; a NULL column stays null without calling
                        // gson.
                        _tmpPlayerInfos = _tmp == null ? null : (PlayerInfo) ((Gson) converters.gson).fromJson(_tmp, new Converters.PlayerInfoType().getType());
                        final String _tmpAddress;
                        if (_cursor.isNull(_cursorIndexOfAddress)) {
                            _tmpAddress = null;
                        } else {
                            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        }
                        final String _tmpZipCode;
                        if (_cursor.isNull(_cursorIndexOfZipCode)) {
                            _tmpZipCode = null;
                        } else {
                            _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
                        }
                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        final String _tmpCitizenship;
                        if (_cursor.isNull(_cursorIndexOfCitizenship)) {
                            _tmpCitizenship = null;
                        } else {
                            _tmpCitizenship = _cursor.getString(_cursorIndexOfCitizenship);
                        }
                        final String _tmpMobileTel;
                        if (_cursor.isNull(_cursorIndexOfMobileTel)) {
                            _tmpMobileTel = null;
                        } else {
                            _tmpMobileTel = _cursor.getString(_cursorIndexOfMobileTel);
                        }
                        final String _tmpLandlineTel;
                        if (_cursor.isNull(_cursorIndexOfLandlineTel)) {
                            _tmpLandlineTel = null;
                        } else {
                            _tmpLandlineTel = _cursor.getString(_cursorIndexOfLandlineTel);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final Set _tmpTeams;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTeams)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTeams);
                        }
                        if (_tmp_1 == null) {
                            _tmpTeams = null;
                        } else {
                            // The anonymous TypeToken subclass keeps the generic Set<PlayerTeam>
                            // type at runtime, so gson builds PlayerTeam elements rather than
                            // generic maps.
                            _tmpTeams = (Set) ((Gson) converters.gson).fromJson(_tmp_1, new TypeToken<Set<PlayerTeam>>() {}.getType());
                        }
                        // isNull is checked first so that a NULL height stays null instead of
                        // being read as an int.
                        final Integer _tmpHeight;
                        if (_cursor.isNull(_cursorIndexOfHeight)) {
                            _tmpHeight = null;
                        } else {
                            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                        }
                        final Integer _tmpWeight;
                        if (_cursor.isNull(_cursorIndexOfWeight)) {
                            _tmpWeight = null;
                        } else {
                            _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                        }
                        final Calendar _tmpBirthDate;
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfBirthDate)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfBirthDate);
                        }
                        // The birth-date Long, or null, is turned back into a Calendar by the same
                        // converter that wrote it.
                        _tmpBirthDate = converters.toCalendar(_tmp_2);
                        final String _tmpBirthPlace;
                        if (_cursor.isNull(_cursorIndexOfBirthPlace)) {
                            _tmpBirthPlace = null;
                        } else {
                            _tmpBirthPlace = _cursor.getString(_cursorIndexOfBirthPlace);
                        }
                        final NotificationChannel2 _tmpBestContactOption;
                        final String _tmp_3;
                        // Unlike the other text columns, this one is read without an isNull check
                        // and passed straight to the parser, which maps a null string to null and
                        // throws on any text other than SMS or EMAIL.
                        _tmp_3 = _cursor.getString(_cursorIndexOfBestContactOption);
                        _tmpBestContactOption = __NotificationChannel2_stringToEnum(PratiquantProfileDao.this, _tmp_3);
                        final Gender _tmpGender;
                        final String _tmp_4;
                        // Gender follows the same pattern: an unrecognised stored value makes the
                        // whole lookup throw rather than return a partial profile.
                        _tmp_4 = _cursor.getString(_cursorIndexOfGender);
                        _tmpGender = __Gender_stringToEnum(PratiquantProfileDao.this, _tmp_4);
                        final List<String> _tmpLicenceNumbers;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfLicenceNumbers)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfLicenceNumbers);
                        }
                        _tmpLicenceNumbers = converters.readStringList(_tmp_5);
                        final FencingData _tmpFfescrimeData;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfFfescrimeData)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfFfescrimeData);
                        }
                        // ffescrimeData is parsed with gson and Converters.FencingDataType,
                        // mirroring the direct toJson in the adapter; a NULL column stays null.
                        _tmpFfescrimeData = _tmp_6 == null ? null : (FencingData) ((Gson) converters.gson).fromJson(_tmp_6, new Converters.FencingDataType().getType());
                        // The constructor takes 22 values in the table's column order, leaving out
                        // room_creation_date, which setTimestamp applies next.
                        _result = new FencerProfile(_tmpUserId,_tmpPlayerId,_tmpFirstName,_tmpLastName,_tmpImageUrl,_tmpPlayerInfos,_tmpAddress,_tmpZipCode,_tmpEmail,_tmpCitizenship,_tmpMobileTel,_tmpLandlineTel,_tmpCity,_tmpTeams,_tmpHeight,_tmpWeight,_tmpBirthDate,_tmpBirthPlace,_tmpBestContactOption,_tmpGender,_tmpLicenceNumbers,_tmpFfescrimeData);
                        final Long _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getLong(_cursorIndexOfTimestamp);
                        }
                        _result.setTimestamp(converters.toCalendar(_tmp_7));
                    } else {
                        // With no matching row, the suspend call completes with null rather than
                        // throwing.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled query returned even when mapping throws,
                    // for example on an unknown enum name.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
