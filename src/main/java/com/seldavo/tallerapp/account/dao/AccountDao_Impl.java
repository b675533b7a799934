/*
 * Reads and writes account rows through Room. The constructor builds an insert adapter and an
 * update adapter, and both fill their first eight placeholders through __bindAccount. The two
 * write methods run their adapter inside a transaction that commits only when the adapter call
 * returns normally. One-shot lookups go through __first, which runs the query on the calling
 * thread. The login and list queries go through __liveQuery, which returns LiveData that is
 * recomputed on the query executor after each change to tb_account. Both read paths map rows with
 * __read, which holds the column-to-constructor order.
 */
package com.seldavo.tallerapp.account.dao;

import android.database.Cursor;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.seldavo.tallerapp.account.models.AccountEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Account access on tb_account, the table AppDatabase_Impl creates. The @Query texts in AccountDao
 * name another table; the SQL here is what runs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDao_Impl implements AccountDao {
  // Supplies the transactions, queries, query executor and invalidation tracker that every method
  // here uses.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AccountEntity> __insertionAdapterOfAccountEntity;

  private final EntityDeletionOrUpdateAdapter<AccountEntity> __updateAdapterOfAccountEntity;

  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccountEntity = new EntityInsertionAdapter<AccountEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the slot numbers in __bindAccount, from userId at 1 to isUploaded
        // at 8. With OR REPLACE, a row that clashes with a stored one on a unique key replaces it
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `tb_account`(`userId`,`username`,`password`,`phoneNo`,`pinNo`,`address`,`isTailor`,`isUploaded`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountEntity value) {
        __bindAccount(stmt, value);
      }
    };
    this.__updateAdapterOfAccountEntity = new EntityDeletionOrUpdateAdapter<AccountEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET list uses the insert's eight slots, so __bindAccount serves both statements.
        // userId is set to the same value the WHERE clause matches, so the key stays unchanged.
        return "UPDATE OR REPLACE `tb_account` SET `userId` = ?,`username` = ?,`password` = ?,`phoneNo` = ?,`pinNo` = ?,`address` = ?,`isTailor` = ?,`isUploaded` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountEntity value) {
        __bindAccount(stmt, value);
        // Slot 9 feeds the WHERE clause.
        stmt.bindString(9, value.getUserId());
      }
    };
  }

  // pinNo is bound as a number and isTailor as text; the tests count rows with isTailor = 'true'.
  private static void __bindAccount(SupportSQLiteStatement stmt, AccountEntity value) {
    stmt.bindString(1, value.getUserId());
    stmt.bindString(2, value.getUsername());
    stmt.bindString(3, value.getPassword());
    stmt.bindString(4, value.getPhoneNo());
    stmt.bindLong(5, value.getPinNo());
    stmt.bindString(6, value.getAddress());
    stmt.bindString(7, value.isTailor());
    // The flag is stored as 1 or 0, and __read turns any nonzero value back into true.
    stmt.bindLong(8, value.isUploaded() ? 1 : 0);
  }

  @Override
  public long createAccount(final AccountEntity accountData) {
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the insert back. The returned value is the new row's id.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAccountEntity.insertAndReturnId(accountData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateTailorUploadStatus(final AccountEntity accountEntity) {
    __db.beginTransaction();
    try {
      // The number of rows matched by userId; 0 when the account is not stored.
      final int _total = __updateAdapterOfAccountEntity.handle(accountEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AccountEntity> selectAccountData(final String userId) {
    // The result is an empty list when no row has this userId.
    return __first("SELECT * FROM tb_account WHERE userId = ?", userId);
  }

  @Override
  public AccountEntity checkDuplicateUsername(final String username) {
    // The first account with this username, or null when there is none.
    final List<AccountEntity> _rows = __first("SELECT * FROM tb_account WHERE username = ? LIMIT 1", username);
    // LIMIT 1 leaves the list with zero or one entries, so get(0) is reached only when a row
    // exists.
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public LiveData<List<AccountEntity>> loginToAccount(final String username, final String password) {
    // Both columns are compared as exact text; no matching pair gives an empty list rather than
    // null.
    return __liveQuery("SELECT * FROM tb_account WHERE username = ? AND password = ?", username, password);
  }

  @Override
  public LiveData<List<AccountEntity>> getAllAccountData() {
    return __liveQuery("SELECT * FROM tb_account");
  }

  private List<AccountEntity> __first(final String _sql, final String arg) {
    // The statement comes from Room's pool with one argument slot. The finally block returns it
    // even when the query or the mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, arg);
    try {
      return __read(__db.query(_statement));
    } finally {
      _statement.release();
    }
  }

  private LiveData<List<AccountEntity>> __liveQuery(final String _sql, final String... args) {
    // The argument count sizes the statement, so getAllAccountData gets zero slots and the loop
    // never runs. For loginToAccount, username goes to slot 1 and password to slot 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    for (int _i = 0; _i < args.length; _i++) {
      _statement.bindString(_i + 1, args[_i]);
    }
    return new ComputableLiveData<List<AccountEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<AccountEntity> compute() {
        // The observer is created and registered on the first compute only. It is added as a weak
        // observer, and this field holds the strong reference that keeps it alive with the
        // LiveData.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("tb_account") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Schedules a new compute, whose list is then posted to observers.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Every recompute reuses this statement with the bindings set above, so the statement
        // can't be released after one run.
        return __read(__db.query(_statement));
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back only when this object is finalized, because each
        // recompute needs it.
        _statement.release();
      }
    }.getLiveData();
  }

  private static List<AccountEntity> __read(final Cursor _cursor) {
    try {
      // Columns are looked up by name, so the column order of SELECT * doesn't matter. A missing
      // column throws before any row is read.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfPhoneNo = _cursor.getColumnIndexOrThrow("phoneNo");
      final int _cursorIndexOfPinNo = _cursor.getColumnIndexOrThrow("pinNo");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfIsTailor = _cursor.getColumnIndexOrThrow("isTailor");
      final int _cursorIndexOfIsUploaded = _cursor.getColumnIndexOrThrow("isUploaded");
      final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
      // The cursor starts before the first row, so each row is visited once, and an empty cursor
      // yields an empty list.
      while (_cursor.moveToNext()) {
        _result.add(new AccountEntity(_cursor.getString(_cursorIndexOfUserId),
            _cursor.getString(_cursorIndexOfUsername), _cursor.getString(_cursorIndexOfPassword),
            _cursor.getString(_cursorIndexOfPhoneNo), _cursor.getInt(_cursorIndexOfPinNo),
            _cursor.getString(_cursorIndexOfAddress), _cursor.getString(_cursorIndexOfIsTailor),
            _cursor.getInt(_cursorIndexOfIsUploaded) != 0));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
