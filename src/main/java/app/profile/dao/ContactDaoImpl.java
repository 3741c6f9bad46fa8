/*
 * Stores Contact records in the `contacts` table and reads all of them back, with each database
 * call run through Room's coroutine executor. The constructor builds one insert adapter whose bind
 * step puts each Contact field into one of 13 statement slots. It encodes the userTypes and teams
 * lists as JSON through the shared Converters' Gson instance and the timestamp as epoch millis.
 * saveContacts runs that adapter over a list inside one write transaction. loadContacts runs a
 * plain SELECT and rebuilds each Contact using the reverse conversions, so the column names and
 * encodings on both sides must stay in step.
 */
package app.profile.dao;

import com.google.gson.reflect.TypeToken;
import android.database.Cursor;
import android.os.CancellationSignal;

import app.calendar.Contact;
import app.converters.Converters;
import app.model.enums.UserRole;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ContactDaoImpl implements ItemStore {
    /**
     * Database handle used by the insert adapter and by both coroutine methods; every read and
     * write goes through it.
     */
    public final RoomDatabase __db;

    /**
     * Built once in the constructor and reused on every save; each insert call binds fresh values
     * into its statement.
     */
    public final EntityInsertionAdapter<Contact> __insertionAdapterOfContact;

    /**
     * Supplies the Gson instance for the two list columns and the Calendar/epoch-millis
     * conversions. bind() and loadContacts share it, so JSON written on save is parsed by the same
     * Gson setup on load.
     */
    public final Converters __contactConverters = new Converters();

    public ContactDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a row that breaks a uniqueness constraint replace the
                // conflicting row instead of failing, so saving the same contact twice leaves one
                // row. The 13 placeholders are numbered 1 to 13 in column order and must match the
                // indexes used in bind().
                return "INSERT OR REPLACE INTO `contacts` (`userId`,`userTypes`,`role`,`firstName`,`lastName`,`imageUrl`,`mail`,`landlinePhone`,`mobilePhone`,`hasMessengerAcl`,`isInTeamOfCurrentSeason`,`teams`,`room_creation_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Contact value) {
                // Each nullable string binds SQL NULL explicitly because bindString takes no null
                // value.
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                final String _tmp;
                // The role list is stored as a single JSON text column. A null list stays NULL,
                // while an empty list is written as "[]" and reads back as an empty list.
                if (value.getUserTypes() == null) {
                    _tmp = null;
                } else {
                    _tmp = ((Gson) __contactConverters.gson).toJson(value.getUserTypes());
                }
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                if (value.getRole() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRole());
                }
                if (value.getFirstName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFirstName());
                }
                if (value.getLastName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLastName());
                }
                if (value.getImageUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getImageUrl());
                }
                if (value.getMail() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getMail());
                }
                if (value.getLandlinePhone() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getLandlinePhone());
                }
                if (value.getMobilePhone() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getMobilePhone());
                }
                // SQLite has no boolean type, so flags are stored as 1 or 0; loadContacts treats
                // any non-zero value as true.
                final int _tmp_1 = value.getHasMessengerAcl() ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                final int _tmp_2 = value.isInTeamOfCurrentSeason() ? 1 : 0;
                stmt.bindLong(11, _tmp_2);
                final String _tmp_3;
                // Teams use the same JSON encoding as userTypes and are read back with a TypeToken
                // for List<Contact.Team>.
                if (value.getTeams() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = ((Gson) __contactConverters.gson).toJson(value.getTeams());
                }
                if (_tmp_3 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_3);
                }
                // The converter's result is checked rather than the timestamp itself; whatever it
                // returns as null is bound as NULL.
                final Long _tmp_4 = __contactConverters.toEpochMillis(value.getTimestamp());
                if (_tmp_4 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, _tmp_4);
                }
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Writes the whole batch in one call. If the adapter call throws, setTransactionSuccessful() is skipped, endTransaction() still
     * runs in the finally block, and the exception reaches the caller.
     */
    @Override
    public Object saveContacts(final List<Contact> items,
            final Continuation<? super Unit> $completion) {
        // The true flag makes Room run the callable on its transaction executor instead of the
        // caller's thread; the result is delivered through $completion.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Fails fast if this blocking access is made from a coroutine context inherited
                // from a suspending transaction.
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    // insert(items) binds and executes the statement once per element. An empty
                    // list writes nothing but still commits an empty transaction.
                    __insertionAdapterOfContact.insert(items);
                    // If this line is not reached, endTransaction in the finally block rolls back,
                    // so a failure partway through keeps none of the batch.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns every stored contact, or an empty list when the table has no rows; it never returns
     * null.
     */
    @Override
    public Object loadContacts(final Continuation<? super List<Contact>> $completion) {
        // With no WHERE or ORDER BY, rows come back in whatever order SQLite yields them.
        final String _sql = "SELECT * FROM contacts";
        // Takes a pooled statement with zero bind arguments; the finally block releases it back to
        // the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Lets cancellation of the calling coroutine interrupt the running query.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Contact>>() {
            @Override
            public List<Contact> call() throws Exception {
                // The false flag leaves the cursor uncopied; it is fully read and closed within
                // this callable.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
                try {
                    // Each column index is looked up by name once before the loop.
                    // getColumnIndexOrThrow throws if a name is missing, which fails the whole
                    // load.
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfUserTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypes");
                    final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfMail = CursorUtil.getColumnIndexOrThrow(_cursor, "mail");
                    final int _cursorIndexOfLandlinePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "landlinePhone");
                    final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilePhone");
                    final int _cursorIndexOfHasMessengerAcl = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMessengerAcl");
                    final int _cursorIndexOfIsInTeamOfCurrentSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "isInTeamOfCurrentSeason");
                    final int _cursorIndexOfTeams = CursorUtil.getColumnIndexOrThrow(_cursor, "teams");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "room_creation_date");
                    // Sized to the row count so the list does not grow while rows are added.
                    final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfUserTypes)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfUserTypes);
                        }
                        final List<UserRole> _tmpUserTypes;
                        if (_tmp == null) {
                            _tmpUserTypes = null;
                        } else {
                            // The TypeToken carries the generic List<UserRole> type, so Gson
                            // builds UserRole elements instead of untyped objects.
                            _tmpUserTypes = (List<UserRole>) ((Gson) __contactConverters.gson).fromJson(_tmp, new TypeToken<List<UserRole>>() {}.getType());
                        }
                        final String _tmpRole;
                        if (_cursor.isNull(_cursorIndexOfRole)) {
                            _tmpRole = null;
                        } else {
                            _tmpRole = _cursor.getString(_cursorIndexOfRole);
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
                        final String _tmpMail;
                        if (_cursor.isNull(_cursorIndexOfMail)) {
                            _tmpMail = null;
                        } else {
                            _tmpMail = _cursor.getString(_cursorIndexOfMail);
                        }
                        final String _tmpLandlinePhone;
                        if (_cursor.isNull(_cursorIndexOfLandlinePhone)) {
                            _tmpLandlinePhone = null;
                        } else {
                            _tmpLandlinePhone = _cursor.getString(_cursorIndexOfLandlinePhone);
                        }
                        final String _tmpMobilePhone;
                        if (_cursor.isNull(_cursorIndexOfMobilePhone)) {
                            _tmpMobilePhone = null;
                        } else {
                            _tmpMobilePhone = _cursor.getString(_cursorIndexOfMobilePhone);
                        }
                        final boolean _tmpHasMessengerAcl;
                        final int _tmp_1;
                        // Any non-zero integer reads as true: 1 gives true and 0 gives false.
                        _tmp_1 = _cursor.getInt(_cursorIndexOfHasMessengerAcl);
                        _tmpHasMessengerAcl = _tmp_1 != 0;
                        final boolean _tmpIsInTeamOfCurrentSeason;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsInTeamOfCurrentSeason);
                        _tmpIsInTeamOfCurrentSeason = _tmp_2 != 0;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfTeams)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfTeams);
                        }
                        final List<Contact.Team> _tmpTeams;
                        if (_tmp_3 == null) {
                            _tmpTeams = null;
                        } else {
                            _tmpTeams = (List<Contact.Team>) ((Gson) __contactConverters.gson).fromJson(_tmp_3, new TypeToken<List<Contact.Team>>() {}.getType());
                        }
                        // The timestamp is not a constructor argument, so it is set on the built
                        // object afterwards from room_creation_date.
                        final Contact _item = new Contact(_tmpUserId,_tmpUserTypes,_tmpRole,_tmpFirstName,_tmpLastName,_tmpImageUrl,_tmpMail,_tmpLandlinePhone,_tmpMobilePhone,_tmpHasMessengerAcl,_tmpIsInTeamOfCurrentSeason,_tmpTeams);
                        final java.lang.Long _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfTimestamp);
                        }
                        // A NULL column reaches toCalendar as a null Long.
                        _item.setTimestamp(__contactConverters.toCalendar(_tmp_4));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Runs on every path, including a Gson parse failure, so the cursor is closed
                    // and the statement released.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
