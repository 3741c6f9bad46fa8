/*
 * Stores, deletes and loads AccountSubscriptionQuestionnaire rows in the
 * account_subscription_questionnaire table. Each method hands its work to CoroutinesRoom.execute
 * so callers use it as a suspending call. Inserts go through insertionAdapter's INSERT OR REPLACE,
 * deletes by account subscription id go through the shared deleteAdapter statement, and loadTweets
 * maps each matching row back into an entity. The three enum fields are stored as their constant
 * names through the private enumToString methods and parsed back by the stringToEnum methods.
 * Booleans are stored as 1 or 0, and the timestamp is stored as epoch millis through
 * dateConverter. syncWithName runs the superclass's syncWithName inside one withTransaction block.
 */
package app.profile.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.api.model.ImportMode;
import app.api.model.RecipientType;
import app.api.model.SessionType2;

import app.calendar.AccountSubscriptionQuestionnaire;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AccountSubscriptionQuestionnaireDao extends TweetSyncSource {
  /**
   * Shared by both adapters and by every query below, so all of them use the same connection pool
   * and transaction state.
   */
  final public RoomDatabase database;

  /**
   * Built once in the constructor. Because its SQL is INSERT OR REPLACE, a row whose id collides
   * with a stored row replaces that row instead of failing the batch.
   */
  final public EntityInsertionAdapter<AccountSubscriptionQuestionnaire> insertionAdapter;

  /**
   * Turns the entity timestamp into epoch millis for column 11 on write, and turns the stored
   * millis back into a value through toCalendar on read.
   */
  final public Converters dateConverter = new Converters();

  /**
   * Holds one compiled DELETE statement that is reused across calls; every acquire() must be
   * paired with a release().
   */
  final public SharedSQLiteStatement deleteAdapter;

  public AccountSubscriptionQuestionnaireDao(RoomDatabase database) {
    super();

    this.database = database;

    this.insertionAdapter = new EntityInsertionAdapter<AccountSubscriptionQuestionnaire>(database) {
      @Override
      public String createQuery(
          ) {
        // The column order here fixes the bind indices 1 to 11 used in bind below. Adding a column
        // means changing this SQL, bind and the cursor mapping in loadTweets together.
        return "INSERT OR REPLACE INTO `account_subscription_questionnaire` (`id`,`account_subscription_id`,`name`,`context`,`type`,`audience`,`team_id`,`is_used`,`is_default`,`is_enabled`,`room_creation_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AccountSubscriptionQuestionnaire entity) {
        // Each nullable string is bound as SQL NULL when absent, because bindString does not
        // accept null.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getAccountSubscriptionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAccountSubscriptionId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        // A null enum is bound as NULL; otherwise the constant's name is stored, for example
        // SessionType2.MEDICAL becomes the text MEDICAL in the context column.
        if (entity.getContext() == null) {
          statement.bindNull(4);
        } else {
          String _tmp;
          _tmp = AccountSubscriptionQuestionnaireDao.this.__SessionType2_enumToString(entity.getContext());
          if (_tmp == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, _tmp);
          }
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          String _tmp_1;
          _tmp_1 = AccountSubscriptionQuestionnaireDao.this.__ImportMode_enumToString(entity.getType());
          if (_tmp_1 == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _tmp_1);
          }
        }
        if (entity.getAudience() == null) {
          statement.bindNull(6);
        } else {
          String _tmp_2;
          _tmp_2 = AccountSubscriptionQuestionnaireDao.this.__RecipientType_enumToString(entity.getAudience());
          if (_tmp_2 == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _tmp_2);
          }
        }
        if (entity.getTeamId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTeamId());
        }
        // Booleans are stored as integers, for example isUsed true binds 1 and false binds 0;
        // loadTweets reads any nonzero value back as true.
        final int _tmp_3;
        _tmp_3 = entity.isUsed() ? 1 : 0;
        statement.bindLong(8, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.isDefault() ? 1 : 0;
        statement.bindLong(9, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.isEnabled() ? 1 : 0;
        statement.bindLong(10, _tmp_5);
        // The timestamp is converted first and bound as NULL when the converter returns null.
        final Long _tmp_6 = dateConverter.toEpochMillis(entity.getTimestamp());
        if (_tmp_6 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_6);
        }
      }
    };

    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery(
          ) {
        // The single placeholder is bound in storeAccount each time the statement is acquired.
        String _query = "DELETE FROM account_subscription_questionnaire WHERE account_subscription_id = ?";
        return _query;
      }
    };
  }

  // Runs the sync inside a single database transaction.
  @Override
  public Object syncWithName(List<AccountSubscriptionQuestionnaire> questionnaires, String accountSubscriptionId,
      Continuation<? super Unit> continuation) {
    // The lambda passes transactionContinuation, not the caller's continuation, to the superclass
    // call so its suspended work resumes inside the transaction. If anything it runs throws,
    // withTransaction rolls back every write made within it.
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> transactionContinuation) {
        return AccountSubscriptionQuestionnaireDao.super.syncWithName(questionnaires, accountSubscriptionId, transactionContinuation);
      }
    }, continuation);
  }

  @Override
  public Object saveTweets(List<AccountSubscriptionQuestionnaire> questionnaires,
      Continuation<? super Unit> continuation) {
    // The true argument marks this as a transaction-bound call for Room; the explicit begin and
    // end below then open the transaction on the thread that runs the Callable.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call(
          ) throws Exception {
        RoomDatabase database = AccountSubscriptionQuestionnaireDao.this.database;
        Unit return_value;
        // Room's guard, run before opening a blocking transaction, that fails fast instead of
        // nesting it inside a suspending one.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // The finally block runs on both paths; setTransactionSuccessful() is reached only when every questionnaire was
        // inserted.
        try {
          // The whole list is written in one transaction, so one failing row rolls back the rows
          // inserted before it; an empty list commits without writing anything.
          insertionAdapter.insert(questionnaires);
          database.setTransactionSuccessful();
          return_value = Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
        return return_value;
      }
    }, continuation);
  }

  // Deletes all questionnaires of the given account subscription.
  @Override
  public Object storeAccount(String accountSubscriptionId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call(
          ) throws Exception {
        // The statement is acquired and bound before the transaction opens; the finally block
        // releases it even when the delete throws.
        SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        // A null id binds NULL, and account_subscription_id = NULL is never true in SQL, so that
        // call deletes no rows.
        if (accountSubscriptionId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, accountSubscriptionId);
        }
        RoomDatabase database = AccountSubscriptionQuestionnaireDao.this.database;
        Unit return_value;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
          // The number of deleted rows that this returns is not used, so deleting zero rows still
          // completes normally.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return_value = Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Frees the shared statement for reuse.
          deleteAdapter.release(_stmt);
        }
        return return_value;
      }
    }, continuation);
  }

  @Override
  public Object loadTweets(String accountSubscriptionId, Continuation<? super List<AccountSubscriptionQuestionnaire>> continuation) {
    // The query is acquired and bound on the calling thread before execution. A null id matches no
    // rows and yields an empty list.
    final String _sql = "SELECT * FROM account_subscription_questionnaire WHERE account_subscription_id = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (accountSubscriptionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountSubscriptionId);
    }
    CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false argument means the read is not wrapped in a transaction, and the
    // CancellationSignal lets a cancelled coroutine abort the running query.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<AccountSubscriptionQuestionnaire>>() {
      @Override
      public List<AccountSubscriptionQuestionnaire> call(
          ) throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, so the order of columns
          // returned by SELECT * does not matter; a missing column throws here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscription_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "context");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAudience = CursorUtil.getColumnIndexOrThrow(_cursor, "audience");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
          final int _cursorIndexOfIsUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_used");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enabled");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "room_creation_date");
          // The list is presized to the cursor's row count to avoid growing it while rows are
          // read.
          final List<AccountSubscriptionQuestionnaire> _result = new ArrayList<AccountSubscriptionQuestionnaire>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccountSubscriptionQuestionnaire _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpAccountSubscriptionId;
            if (_cursor.isNull(_cursorIndexOfAccountSubscriptionId)) {
              _tmpAccountSubscriptionId = null;
            } else {
              _tmpAccountSubscriptionId = _cursor.getString(_cursorIndexOfAccountSubscriptionId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final SessionType2 _tmpContext;
            final String _tmp_3;
            // The enum text is passed straight to the parser, which returns null for null and
            // throws IllegalArgumentException for unknown text; that exception leaves the load
            // after the finally block has closed the cursor.
            _tmp_3 = _cursor.getString(_cursorIndexOfContext);
            _tmpContext = __SessionType2_stringToEnum(AccountSubscriptionQuestionnaireDao.this, _tmp_3);
            final ImportMode _tmpType;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfType);
            _tmpType = __ImportMode_stringToEnum(AccountSubscriptionQuestionnaireDao.this, _tmp_5);
            final RecipientType _tmpAudience;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfAudience);
            _tmpAudience = __RecipientType_stringToEnum(_tmp_7);
            final String _tmpTeamId;
            if (_cursor.isNull(_cursorIndexOfTeamId)) {
              _tmpTeamId = null;
            } else {
              _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
            }
            final boolean _tmpIsUsed;
            final int _tmp_9;
            // Any nonzero integer reads as true, for example a stored 1 gives true and a stored 0
            // gives false.
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsUsed);
            _tmpIsUsed = _tmp_9 != 0;
            final boolean _tmpIsDefault;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp_10 != 0;
            final boolean _tmpIsEnabled;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsEnabled);
            _tmpIsEnabled = _tmp_11 != 0;
            // The timestamp is not a constructor argument, so it is read and applied through
            // setTimestamp after the entity is built.
            _item = new AccountSubscriptionQuestionnaire(_tmpId,_tmpAccountSubscriptionId,_tmpName,_tmpContext,_tmpType,_tmpAudience,_tmpTeamId,_tmpIsUsed,_tmpIsDefault,_tmpIsEnabled);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _item.setTimestamp(dateConverter.toCalendar(_tmp));
            _result.add(_item);
          }
          return _result;
        } finally {
          // This runs on success and on failure, returning the cursor and the pooled query so
          // neither stays open.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Each constant maps to its own name, which is the text written to the context column. A
   * constant without a case throws, so a new SessionType2 value needs a case here and in
   * __SessionType2_stringToEnum.
   */
  private String __SessionType2_enumToString(SessionType2 _value) {
    switch(_value) {
      case GAME: return "GAME";
      case TRAINING: return "TRAINING";
      case ADMINISTRATIVE: return "ADMINISTRATIVE";
      case INDIVIDUAL_INTERVIEW: return "INDIVIDUAL_INTERVIEW";
      case MEDICAL: return "MEDICAL";
      case MENTAL_PREPARATION: return "MENTAL_PREPARATION";
      case MONITORING: return "MONITORING";
      case NUTRITION: return "NUTRITION";
      case OTHER: return "OTHER";
      case PARAMEDICAL: return "PARAMEDICAL";
      case PSYCHOLOGY: return "PSYCHOLOGY";
      case WELLNESS: return "WELLNESS";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Maps ImportMode to the text stored in the type column, for example SINGLEPAGE becomes
   * SINGLEPAGE; a constant without a case throws.
   */
  private String __ImportMode_enumToString(ImportMode _value) {
    switch(_value) {
      case ONEBYONE: return "ONEBYONE";
      case SINGLEPAGE: return "SINGLEPAGE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Maps RecipientType to the text stored in the audience column; a constant without a case
   * throws.
   */
  private String __RecipientType_enumToString(RecipientType _value) {
    switch(_value) {
      case ALL: return "ALL";
      case COACH: return "COACH";
      case PLAYER: return "PLAYER";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * The match is exact and case-sensitive, so GAME parses but game throws; a null value returns
   * null rather than throwing.
   */
  public static SessionType2 __SessionType2_stringToEnum(AccountSubscriptionQuestionnaireDao dao,
      String _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {
      case "GAME": return SessionType2.GAME;
      case "TRAINING": return SessionType2.TRAINING;
      case "ADMINISTRATIVE": return SessionType2.ADMINISTRATIVE;
      case "INDIVIDUAL_INTERVIEW": return SessionType2.INDIVIDUAL_INTERVIEW;
      case "MEDICAL": return SessionType2.MEDICAL;
      case "MENTAL_PREPARATION": return SessionType2.MENTAL_PREPARATION;
      case "MONITORING": return SessionType2.MONITORING;
      case "NUTRITION": return SessionType2.NUTRITION;
      case "OTHER": return SessionType2.OTHER;
      case "PARAMEDICAL": return SessionType2.PARAMEDICAL;
      case "PSYCHOLOGY": return SessionType2.PSYCHOLOGY;
      case "WELLNESS": return SessionType2.WELLNESS;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * The match is exact, so only ONEBYONE and SINGLEPAGE parse; null returns null and any other
   * text throws.
   */
  public static ImportMode __ImportMode_stringToEnum(AccountSubscriptionQuestionnaireDao dao,
      String _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {
      case "ONEBYONE": return ImportMode.ONEBYONE;
      case "SINGLEPAGE": return ImportMode.SINGLEPAGE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * The match is exact, so only ALL, COACH and PLAYER parse; null returns null and any other text
   * throws.
   */
  private RecipientType __RecipientType_stringToEnum(String _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {
      case "ALL": return RecipientType.ALL;
      case "COACH": return RecipientType.COACH;
      case "PLAYER": return RecipientType.PLAYER;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
