/*
 * Stores, deletes and loads AccountSubscriptionTaxonomy rows, each an id, an account subscription
 * id, a text value and a creation timestamp, in the account_subscription_taxonomy table.
 * saveAccounts inserts through insertionAdapter and storeUser deletes one subscription's rows
 * through the shared deleteAdapter. loadAccounts reads one subscription's rows back into entities,
 * and syncAccountsNamed runs the superclass's syncAccountsNamed inside one withTransaction block.
 * Timestamps pass through dateConverter as epoch millis in both directions.
 */
package app.profile.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.calendar.AccountSubscriptionTaxonomy;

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

/**
 * Writes run between database.assertNotSuspendingTransaction()/beginTransaction() and a finally that calls endTransaction(). Reads always close their
 * cursor.
 */
public final class AccountSubscriptionTaxonomyDao extends AccountSyncSource {
  final public RoomDatabase database;

  /**
   * Uses INSERT OR REPLACE, so a taxonomy whose id is already stored overwrites that row instead
   * of failing the batch.
   */
  final public EntityInsertionAdapter<AccountSubscriptionTaxonomy> insertionAdapter;

  final public Converters dateConverter = new Converters();

  final public SharedSQLiteStatement deleteAdapter;

  public AccountSubscriptionTaxonomyDao(RoomDatabase database) {
    super();

    this.database = database;

    this.insertionAdapter = new EntityInsertionAdapter<AccountSubscriptionTaxonomy>(database) {
      @Override
      public String createQuery(
          ) {
        // The column order fixes bind indices 1 to 4 in bind below, and must change together with
        // the cursor mapping in loadAccounts.
        return "INSERT OR REPLACE INTO `account_subscription_taxonomy` (`id`,`account_subscription_id`,`value`,`room_creation_date`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AccountSubscriptionTaxonomy entity) {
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
        if (entity.getValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getValue());
        }
        // The timestamp is stored as epoch millis, and bound as NULL when the converter returns
        // null.
        final Long _tmp = dateConverter.toEpochMillis(entity.getTimestamp());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
      }
    };

    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery(
          ) {
        // The single placeholder is bound in storeUser each time the statement is acquired.
        String _query = "DELETE FROM account_subscription_taxonomy WHERE account_subscription_id = ?";
        return _query;
      }
    };
  }

  /*
   * Runs the sync of the given taxonomies inside a single database transaction.
   */
  @Override
  public Object syncAccountsNamed(List<AccountSubscriptionTaxonomy> taxonomies, String accountSubscriptionId,
      Continuation<? super Unit> continuation) {
    // The transaction's own continuation goes to the superclass call so its suspended work resumes
    // inside the transaction; an exception from it rolls back every write made within it.
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> transactionContinuation) {
        return AccountSubscriptionTaxonomyDao.super.syncAccountsNamed(taxonomies, accountSubscriptionId, transactionContinuation);
      }
    }, continuation);
  }

  @Override
  public Object saveAccounts(List<AccountSubscriptionTaxonomy> taxonomies,
      Continuation<? super Unit> continuation) {
    // The true argument marks the call as transaction-bound for Room, and the Callable then opens
    // the transaction itself on its worker thread.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call(
          ) throws Exception {
        RoomDatabase database = AccountSubscriptionTaxonomyDao.this.database;
        Unit return_value;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // The finally block runs whether or not insertion throws; setTransactionSuccessful() is reached only when every
        // taxonomy was inserted.
        try {
          // One failing taxonomy rolls back the whole list; an empty list commits with no rows
          // written.
          insertionAdapter.insert(taxonomies);
          database.setTransactionSuccessful();
          return_value = Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
        return return_value;
      }
    }, continuation);
  }

  /*
   * Removes all taxonomies associated with the given account subscription.
   */
  @Override
  public Object storeUser(String accountSubscriptionId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call(
          ) throws Exception {
        // The statement is acquired and bound before the transaction opens, and is always released
        // in the finally block.
        SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        // A null id binds NULL, and account_subscription_id = NULL matches no rows in SQL, so
        // nothing is deleted.
        if (accountSubscriptionId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, accountSubscriptionId);
        }
        RoomDatabase database = AccountSubscriptionTaxonomyDao.this.database;
        Unit return_value;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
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

  /*
   * Retrieves all taxonomies currently associated with the given account subscription.
   */
  @Override
  public Object loadAccounts(String accountSubscriptionId,
      Continuation<? super List<AccountSubscriptionTaxonomy>> continuation) {
    // The query is acquired and bound on the calling thread; a null id matches no rows and the
    // result is an empty list.
    final String _sql = "SELECT * FROM account_subscription_taxonomy WHERE account_subscription_id = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (accountSubscriptionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountSubscriptionId);
    }
    CancellationSignal _cancellationSignal = new CancellationSignal();
    // The read runs outside a transaction, and the CancellationSignal lets a cancelled coroutine
    // stop the query.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<AccountSubscriptionTaxonomy>>() {
      @Override
      public List<AccountSubscriptionTaxonomy> call(
          ) throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are located by name, so their order in SELECT * is irrelevant; a missing
          // column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscription_id");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "room_creation_date");
          final List<AccountSubscriptionTaxonomy> _result = new ArrayList<AccountSubscriptionTaxonomy>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccountSubscriptionTaxonomy _item;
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
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            // The timestamp is not a constructor argument, so it is set on the entity after it is
            // built.
            _item = new AccountSubscriptionTaxonomy(_tmpId,_tmpAccountSubscriptionId,_tmpValue);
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
          // Runs on both success and failure, so the cursor is closed and the pooled query
          // returned either way.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
