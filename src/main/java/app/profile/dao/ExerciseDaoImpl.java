/*
 * Persists exercise records to the SQLite table exercises_v2 and reads them back as Exercise
 * objects. Each write goes through one insert adapter that binds the entity's fields to 18
 * positional parameters. Enum fields are stored as their constant names, and nested fields are
 * stored as JSON text. Each read rebuilds the entity by looking up every column by name. All four
 * entry points hand a Callable to CoroutinesRoom.execute, so a caller gets the result through a
 * Kotlin continuation rather than as a return value. The same RoomDatabase handle and Converters
 * instance are shared by the writer and both readers.
 */
package app.profile.dao;

import com.google.gson.Gson;
import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.calendar.Exercise;
import app.converters.Converters;
import app.model.AccountType;
import app.model.ExerciseOption;
import app.model.SportType;
import app.model.Visibility;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Data access for exercises: store and storeMany write rows, fetchOne and fetchMany read them.
 * Every enum or JSON column written by the insert adapter must be decoded by the matching reader
 * in fetchOne and fetchMany, so a column change has to be mirrored in all three places.
 */
public final class ExerciseDaoImpl implements RemoteItemSource {
  /**
   * Database handle used for transactions, queries and coroutine dispatch. It is the same instance
   * the insertion adapter is bound to.
   */
  private final RoomDatabase __db;

  /**
   * Reusable insert helper, built once in the constructor. Both store methods delegate to it, so
   * they share one SQL statement and one binding routine.
   */
  private final EntityInsertionAdapter<Exercise> __insertionAdapterOfExercise;

  /**
   * Shared converter that provides the Gson instance for writing JSON columns, the JSON readers,
   * and the conversion between Calendar and epoch milliseconds for the creation-date column.
   */
  private final Converters __converters = new Converters();

  /**
   * Wires the adapter to the given database. The adapter must be created here, after __db is
   * assigned, because it is bound to that database.
   */
  public ExerciseDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExercise = new EntityInsertionAdapter<Exercise>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE means that a conflict on a primary-key or unique constraint makes
        // SQLite delete the clashing row and insert the new one, so storing an exercise a second
        // time overwrites it instead of failing. The order of the column list defines the
        // parameter positions 1 to 18 used in bind.
        return "INSERT OR REPLACE INTO `exercises_v2` (`id`,`title`,`authorId`,`authorName`,`authorImageUrl`,`duration`,`sport`,`visibility`,`source`,`isOfficial`,`taxonomies`,`option`,`visuals`,`isDeleted`,`favoritesCount`,`likesCount`,`usageCount`,`room_creation_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Exercise value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getAuthorId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAuthorId());
        }
        if (value.getAuthorName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAuthorName());
        }
        if (value.getAuthorImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAuthorImageUrl());
        }
        // The duration is a nullable Integer, so a missing duration becomes SQL NULL rather than
        // 0. When set, it is widened to long for bindLong.
        if (value.getDuration() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDuration());
        }
        if (value.getSport() == null) {
          stmt.bindNull(7);
        } else {
          // The enum is turned into its constant name, e.g. SportType.TENNIS is stored as
          // "TENNIS". The readers decode this text with the reverse switch.
          final String _tmp = __SportType_enumToString(value.getSport());
          stmt.bindString(7, _tmp);
        }
        if (value.getVisibility() == null) {
          stmt.bindNull(8);
        } else {
          final String _tmp_1 = __Visibility_enumToString(value.getVisibility());
          stmt.bindString(8, _tmp_1);
        }
        if (value.getSource() == null) {
          stmt.bindNull(9);
        } else {
          final String _tmp_2 = __AccountType_enumToString(value.getSource());
          stmt.bindString(9, _tmp_2);
        }
        final int _tmp_3;
        // Booleans are stored as integers: true binds 1 and false binds 0. The readers treat any
        // non-zero value as true.
        _tmp_3 = value.isOfficial() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        // Complex columns are stored as JSON text
        final String _tmp_4 = value.getTaxonomies() == null ? null : ((Gson) __converters.gson).toJson(value.getTaxonomies());
        // The null check before toJson keeps a missing taxonomy map as SQL NULL instead of JSON
        // text. The reader then receives null from the cursor and passes it to readTaxonomyMap.
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        // The option and visuals fields follow the same rule as taxonomies: JSON text when
        // present, SQL NULL when absent.
        final String _tmp_5 = value.getOption() == null ? null : ((Gson) __converters.gson).toJson(value.getOption());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        final String _tmp_6 = value.getVisuals() == null ? null : ((Gson) __converters.gson).toJson(value.getVisuals());
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_6);
        }
        final int _tmp_7;
        _tmp_7 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(14, _tmp_7);
        // The three counters are primitive ints, so these columns are always written with a number
        // and never with NULL.
        stmt.bindLong(15, value.getFavoritesCount());
        stmt.bindLong(16, value.getLikesCount());
        stmt.bindLong(17, value.getUsageCount());
        // The timestamp is not a constructor field of Exercise. It goes through the converter to
        // epoch milliseconds, and column 18 is NULL whenever the converter returns null.
        final Long _tmp_8 = __converters.toEpochMillis(value.getTimestamp());
        if (_tmp_8 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_8);
        }
      }
    };
  }

  /**
   * Maps each SportType constant to its own name. The default branch throws only for a constant
   * that has no case here. Adding a sport therefore needs a case both here and in
   * __SportType_stringToEnum, or store fails for that value.
   */
  private String __SportType_enumToString(@NonNull final SportType _value) {
    switch (_value) {
      case FOOTBALL: return "FOOTBALL";
      case FIELDHOCKEY: return "FIELDHOCKEY";
      case RUGBY: return "RUGBY";
      case EQUITATION: return "EQUITATION";
      case HANDBALL: return "HANDBALL";
      case BASKETBALL: return "BASKETBALL";
      case TENNIS: return "TENNIS";
      case VOLLEYBALL: return "VOLLEYBALL";
      case OMNISPORTS: return "OMNISPORTS";
      case SURF: return "SURF";
      case FUTSAL: return "FUTSAL";
      case JUDO: return "JUDO";
      case TAEKWONDO: return "TAEKWONDO";
      case CYCLING: return "CYCLING";
      case HEALTHSPORT: return "HEALTHSPORT";
      case SWIMMING: return "SWIMMING";
      case PENTATHLON: return "PENTATHLON";
      case ESCRIME: return "ESCRIME";
      case BASEBALL: return "BASEBALL";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Same name mapping for Visibility. Any constant without a case here makes the insert throw
   * IllegalArgumentException.
   */
  private String __Visibility_enumToString(@NonNull final Visibility _value) {
    switch (_value) {
      case PUBL: return "PUBL";
      case PRIV: return "PRIV";
      case CLUB: return "CLUB";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Same name mapping for AccountType, which is written to the source column. The reverse switch
   * in __AccountType_stringToEnum must list the same names.
   */
  private String __AccountType_enumToString(@NonNull final AccountType _value) {
    switch (_value) {
      case USER: return "USER";
      case EXPERT: return "EXPERT";
      case PREMIUM: return "PREMIUM";
      case ADVISE: return "ADVISE";
      case FFF: return "FFF";
      case UEFA: return "UEFA";
      case PSGACADEMY: return "PSGACADEMY";
      case FFH: return "FFH";
      case FFHB: return "FFHB";
      case FFVB: return "FFVB";
      case FFE: return "FFE";
      case FFSURF: return "FFSURF";
      case FFJDA: return "FFJDA";
      case FFESCRIME: return "FFESCRIME";
      case PEACEANDSPORT: return "PEACEANDSPORT";
      case ZIDANEFIVE: return "ZIDANEFIVE";
      case PAULINEADO: return "PAULINEADO";
      case ACTIVITIPRO: return "ACTIVITIPRO";
      case FFBS: return "FFBS";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Store given item in database
   */
  @Override
  public Object store(final Exercise item, final Continuation<? super Unit> $completion) {
    // The second argument, true, asks Room to run the callable in a transaction context. The
    // returned Object is the coroutine result, or the suspension marker if the call suspends.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // An explicit transaction groups the insert with the success flag. If the insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back.
        __db.beginTransaction();
        try {
          // A single row goes through the shared adapter. A row whose key already exists is
          // replaced, as set by the adapter's query.
          __insertionAdapterOfExercise.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction runs in finally so that the transaction is always closed, committing
          // only when the success flag was set.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Store given items in database
   */
  @Override
  public Object storeMany(final List<Exercise> items, final Continuation<? super Unit> $completion) {
    // All items are written inside one transaction. If any item fails, for example because an enum
    // value has no case, none of the list is committed. An empty list commits without writing any
    // rows.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter runs its single statement once per element. A duplicate key within the
          // list leaves only the last element with that key.
          __insertionAdapterOfExercise.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Fetch given item from database
   */
  @Override
  public Object fetchOne(final String itemId, final Continuation<? super Exercise> $completion) {
    // The row is selected by id only. At most the first matching row becomes the result.
    final String _sql = "SELECT * FROM exercises_v2 WHERE id = ?";
    // A pooled statement with one argument slot is acquired here and returned to the pool by
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL. Because "id = NULL" never matches in SQL, this path always
    // yields a null result.
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false means the read runs without a transaction. The cancellation signal is created here and
    // passed to the coroutine runner.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Exercise>() {
      @Nullable
      @Override
      public Exercise call() throws Exception {
        // The statement is already bound, so the callable only runs it and walks the cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, not by position. A renamed or dropped column makes the read
          // throw here instead of returning misplaced values.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
          final int _cursorIndexOfAuthorImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "authorImageUrl");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
          final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfIsOfficial = CursorUtil.getColumnIndexOrThrow(_cursor, "isOfficial");
          final int _cursorIndexOfTaxonomies = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomies");
          final int _cursorIndexOfOption = CursorUtil.getColumnIndexOrThrow(_cursor, "option");
          final int _cursorIndexOfVisuals = CursorUtil.getColumnIndexOrThrow(_cursor, "visuals");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfFavoritesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "favoritesCount");
          final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likesCount");
          final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usageCount");
          final int _cursorIndexOfTimestampCalendar = CursorUtil.getColumnIndexOrThrow(_cursor, "room_creation_date");
          final Exercise _result;
          // When no row matches, moveToFirst is false and the method yields null instead of
          // throwing.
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
            final String _tmpAuthorId;
            if (_cursor.isNull(_cursorIndexOfAuthorId)) {
              _tmpAuthorId = null;
            } else {
              _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
            }
            final String _tmpAuthorName;
            if (_cursor.isNull(_cursorIndexOfAuthorName)) {
              _tmpAuthorName = null;
            } else {
              _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            }
            final String _tmpAuthorImageUrl;
            if (_cursor.isNull(_cursorIndexOfAuthorImageUrl)) {
              _tmpAuthorImageUrl = null;
            } else {
              _tmpAuthorImageUrl = _cursor.getString(_cursorIndexOfAuthorImageUrl);
            }
            final Integer _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            }
            final SportType _tmpSport;
            final String _tmp;
            // The enum columns are read without an isNull check. The text goes to the
            // string-to-enum helpers, which map null to null and throw on unknown text.
            _tmp = _cursor.getString(_cursorIndexOfSport);
            _tmpSport = __SportType_stringToEnum(_tmp);
            final Visibility _tmpVisibility;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfVisibility);
            _tmpVisibility = __Visibility_stringToEnum(_tmp_1);
            final AccountType _tmpSource;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfSource);
            _tmpSource = __AccountType_stringToEnum(_tmp_2);
            final boolean _tmpIsOfficial;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOfficial);
            // Any non-zero stored integer reads as true, e.g. 1 gives true and 0 gives false.
            _tmpIsOfficial = _tmp_3 != 0;
            final Map<String, List<Exercise.Taxonomy>> _tmpTaxonomies;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTaxonomies)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTaxonomies);
            }
            // JSON columns are decoded by the shared converter, which receives null when the
            // column is NULL.
            _tmpTaxonomies = __converters.readTaxonomyMap(_tmp_4);
            final ExerciseOption _tmpOption;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfOption)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfOption);
            }
            _tmpOption = __converters.readEntry(_tmp_5);
            final List<Exercise.ExerciseVisual> _tmpVisuals;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfVisuals)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfVisuals);
            }
            _tmpVisuals = __converters.readExerciseVisuals(_tmp_6);
            final boolean _tmpIsDeleted;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_7 != 0;
            final int _tmpFavoritesCount;
            _tmpFavoritesCount = _cursor.getInt(_cursorIndexOfFavoritesCount);
            final int _tmpLikesCount;
            _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount);
            final int _tmpUsageCount;
            _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
            // The constructor takes every column except the creation date, so the date has to be
            // applied with a setter afterwards.
            _result = new Exercise(_tmpId,_tmpTitle,_tmpAuthorId,_tmpAuthorName,_tmpAuthorImageUrl,_tmpDuration,_tmpSport,_tmpVisibility,_tmpSource,_tmpIsOfficial,_tmpTaxonomies,_tmpOption,_tmpVisuals,_tmpIsDeleted,_tmpFavoritesCount,_tmpLikesCount,_tmpUsageCount);
            final Long _tmp_8;
            if (_cursor.isNull(_cursorIndexOfTimestampCalendar)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfTimestampCalendar);
            }
            final Calendar _tmpCalendar;
            _tmpCalendar = __converters.toCalendar(_tmp_8);
            // The stored epoch milliseconds go back through the converter, the reverse of
            // toEpochMillis in the adapter, and the result is attached to the entity.
            _result.setTimestamp(_tmpCalendar);
          } else {
            // No matching row gives a null result, hence the @Nullable return.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the statement is released back to the pool, and both
          // happen even when decoding throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Fetch many items from database by ids
   */
  @Override
  public Object fetchMany(final List<String> itemIds,
      final Continuation<? super List<Exercise>> $completion) {
    // The IN clause gets one placeholder per requested id, e.g. three ids give "SELECT * FROM
    // exercises_v2 WHERE id IN (?,?,?)". With an empty list the parentheses stay empty.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM exercises_v2 WHERE id IN (");
    final int _inputSize = itemIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of ids, because the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order to positions 1..n. A null id is bound as NULL, which matches no
    // row under SQL IN semantics.
    for (String _item : itemIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Exercise>>() {
      @Nullable
      @Override
      public List<Exercise> call() throws Exception {
        // This read passes the cancellation signal to the query as well, so cancelling the
        // coroutine can stop the query while it runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
          final int _cursorIndexOfAuthorImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "authorImageUrl");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
          final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfIsOfficial = CursorUtil.getColumnIndexOrThrow(_cursor, "isOfficial");
          final int _cursorIndexOfTaxonomies = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomies");
          final int _cursorIndexOfOption = CursorUtil.getColumnIndexOrThrow(_cursor, "option");
          final int _cursorIndexOfVisuals = CursorUtil.getColumnIndexOrThrow(_cursor, "visuals");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfFavoritesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "favoritesCount");
          final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likesCount");
          final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usageCount");
          final int _cursorIndexOfTimestampCalendar = CursorUtil.getColumnIndexOrThrow(_cursor, "room_creation_date");
          // The list is sized from the cursor's row count. Ids with no row are simply absent from
          // it, and requesting the same id twice still returns that row only once.
          final List<Exercise> _result = new ArrayList<Exercise>(_cursor.getCount());
          // Every returned row is decoded with the same steps as in fetchOne.
          while(_cursor.moveToNext()) {
            final Exercise _item_1;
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
            final String _tmpAuthorId;
            if (_cursor.isNull(_cursorIndexOfAuthorId)) {
              _tmpAuthorId = null;
            } else {
              _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
            }
            final String _tmpAuthorName;
            if (_cursor.isNull(_cursorIndexOfAuthorName)) {
              _tmpAuthorName = null;
            } else {
              _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            }
            final String _tmpAuthorImageUrl;
            if (_cursor.isNull(_cursorIndexOfAuthorImageUrl)) {
              _tmpAuthorImageUrl = null;
            } else {
              _tmpAuthorImageUrl = _cursor.getString(_cursorIndexOfAuthorImageUrl);
            }
            final Integer _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            }
            final SportType _tmpSport;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfSport);
            _tmpSport = __SportType_stringToEnum(_tmp);
            final Visibility _tmpVisibility;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfVisibility);
            _tmpVisibility = __Visibility_stringToEnum(_tmp_1);
            final AccountType _tmpSource;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfSource);
            _tmpSource = __AccountType_stringToEnum(_tmp_2);
            final boolean _tmpIsOfficial;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOfficial);
            _tmpIsOfficial = _tmp_3 != 0;
            final Map<String, List<Exercise.Taxonomy>> _tmpTaxonomies;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTaxonomies)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTaxonomies);
            }
            _tmpTaxonomies = __converters.readTaxonomyMap(_tmp_4);
            final ExerciseOption _tmpOption;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfOption)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfOption);
            }
            _tmpOption = __converters.readEntry(_tmp_5);
            final List<Exercise.ExerciseVisual> _tmpVisuals;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfVisuals)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfVisuals);
            }
            _tmpVisuals = __converters.readExerciseVisuals(_tmp_6);
            final boolean _tmpIsDeleted;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_7 != 0;
            final int _tmpFavoritesCount;
            _tmpFavoritesCount = _cursor.getInt(_cursorIndexOfFavoritesCount);
            final int _tmpLikesCount;
            _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount);
            final int _tmpUsageCount;
            _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
            // The entity is built from the decoded columns, and its creation date is set below
            // before it is added to the list.
            _item_1 = new Exercise(_tmpId,_tmpTitle,_tmpAuthorId,_tmpAuthorName,_tmpAuthorImageUrl,_tmpDuration,_tmpSport,_tmpVisibility,_tmpSource,_tmpIsOfficial,_tmpTaxonomies,_tmpOption,_tmpVisuals,_tmpIsDeleted,_tmpFavoritesCount,_tmpLikesCount,_tmpUsageCount);
            final Long _tmp_8;
            if (_cursor.isNull(_cursorIndexOfTimestampCalendar)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfTimestampCalendar);
            }
            final Calendar _tmpCalendar;
            _tmpCalendar = __converters.toCalendar(_tmp_8);
            _item_1.setTimestamp(_tmpCalendar);
            _result.add(_item_1);
          }
          // The result follows the cursor order, not the order of itemIds. Callers that need the
          // input order must reorder it themselves.
          return _result;
        } finally {
          _cursor.close();
          // The pooled statement is released only after the cursor is closed, even when a row
          // fails to decode.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Reverses the name mapping: null gives null, and each known name gives its constant, e.g.
   * "JUDO" gives SportType.JUDO. Matching is case-sensitive, so "judo" is rejected.
   */
  private SportType __SportType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "FOOTBALL": return SportType.FOOTBALL;
      case "FIELDHOCKEY": return SportType.FIELDHOCKEY;
      case "RUGBY": return SportType.RUGBY;
      case "EQUITATION": return SportType.EQUITATION;
      case "HANDBALL": return SportType.HANDBALL;
      case "BASKETBALL": return SportType.BASKETBALL;
      case "TENNIS": return SportType.TENNIS;
      case "VOLLEYBALL": return SportType.VOLLEYBALL;
      case "OMNISPORTS": return SportType.OMNISPORTS;
      case "SURF": return SportType.SURF;
      case "FUTSAL": return SportType.FUTSAL;
      case "JUDO": return SportType.JUDO;
      case "TAEKWONDO": return SportType.TAEKWONDO;
      case "CYCLING": return SportType.CYCLING;
      case "HEALTHSPORT": return SportType.HEALTHSPORT;
      case "SWIMMING": return SportType.SWIMMING;
      case "PENTATHLON": return SportType.PENTATHLON;
      case "ESCRIME": return SportType.ESCRIME;
      case "BASEBALL": return SportType.BASEBALL;
      // Text with no case aborts the whole fetch, so a single unrecognised row also makes
      // fetchMany fail for every other id.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Null gives null, and "PUBL", "PRIV" and "CLUB" give their constants. Any other text throws and
   * aborts the read.
   */
  private Visibility __Visibility_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "PUBL": return Visibility.PUBL;
      case "PRIV": return Visibility.PRIV;
      case "CLUB": return Visibility.CLUB;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Decodes the source column. Null gives null, and any name not listed here throws
   * IllegalArgumentException, which fails the surrounding fetch.
   */
  private AccountType __AccountType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "USER": return AccountType.USER;
      case "EXPERT": return AccountType.EXPERT;
      case "PREMIUM": return AccountType.PREMIUM;
      case "ADVISE": return AccountType.ADVISE;
      case "FFF": return AccountType.FFF;
      case "UEFA": return AccountType.UEFA;
      case "PSGACADEMY": return AccountType.PSGACADEMY;
      case "FFH": return AccountType.FFH;
      case "FFHB": return AccountType.FFHB;
      case "FFVB": return AccountType.FFVB;
      case "FFE": return AccountType.FFE;
      case "FFSURF": return AccountType.FFSURF;
      case "FFJDA": return AccountType.FFJDA;
      case "FFESCRIME": return AccountType.FFESCRIME;
      case "PEACEANDSPORT": return AccountType.PEACEANDSPORT;
      case "ZIDANEFIVE": return AccountType.ZIDANEFIVE;
      case "PAULINEADO": return AccountType.PAULINEADO;
      case "ACTIVITIPRO": return AccountType.ACTIVITIPRO;
      case "FFBS": return AccountType.FFBS;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
