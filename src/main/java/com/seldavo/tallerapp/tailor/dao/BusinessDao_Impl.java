/*
 * Stores and reads business rows in the tb_business table, and bulk-writes account rows into
 * tb_account, through a RoomDatabase supplied at construction. The constructor builds reusable
 * insert, update and status-update statements once. Each write method wraps its statement in a
 * transaction that commits only after setTransactionSuccessful, so a thrown exception rolls the
 * write back. Two read methods return LiveData that re-runs its query whenever tb_business is
 * invalidated, while getBusinessData runs its query directly on the calling thread. Every read
 * maps the same eight columns onto the BusinessEntity constructor and turns the stored integer
 * syncStatus back into a boolean.
 */
package com.seldavo.tallerapp.tailor.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.seldavo.tallerapp.account.models.AccountEntity;
import com.seldavo.tallerapp.tailor.model.BusinessEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapter fields below are declared with raw types, so calls made through them would otherwise
 * raise unchecked warnings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BusinessDao_Impl implements BusinessDao {
  // Every statement is compiled against this database, and every transaction and query in this
  // class runs on it.
  private final RoomDatabase __db;

  // Uses INSERT OR ABORT, so inserting a row whose key already exists fails instead of overwriting
  // the stored business.
  private final EntityInsertionAdapter __insertionAdapterOfBusinessEntity;

  // Uses INSERT OR REPLACE, so an account whose key already exists replaces the stored row instead
  // of failing.
  private final EntityInsertionAdapter __insertionAdapterOfAccountEntity;

  // Rewrites every column of the one tb_business row whose businessId matches the entity's own
  // businessId.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBusinessEntity;

  // Changes only syncStatus; updatedBusinessStatus acquires it and releases it on each call.
  private final SharedSQLiteStatement __preparedStmtOfUpdatedBusinessStatus;

  // Nothing runs against the database here; each holder only supplies its SQL and the code that
  // binds values for later calls.
  public BusinessDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBusinessEntity = new EntityInsertionAdapter<BusinessEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `tb_business`(`businessId`,`businessName`,`businessAddress`,`businessMobileNo`,`businessLogoName`,`businessBannerName`,`accountId`,`syncStatus`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BusinessEntity value) {
        // Placeholders are numbered from 1 in the order of the column list, and a null field is
        // bound as SQL NULL instead of being passed to bindString.
        if (value.getBusinessId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBusinessId());
        }
        if (value.getBusinessName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBusinessName());
        }
        if (value.getBusinessAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBusinessAddress());
        }
        if (value.getBusinessMobileNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBusinessMobileNo());
        }
        if (value.getBusinessLogoName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBusinessLogoName());
        }
        if (value.getBusinessBannerName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBusinessBannerName());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAccountId());
        }
        final int _tmp;
        // SQLite has no boolean column type, so syncStatus is stored as 1 for true and 0 for
        // false; the readers below map any nonzero value back to true.
        _tmp = value.getSyncStatus() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    this.__insertionAdapterOfAccountEntity = new EntityInsertionAdapter<AccountEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_account`(`userId`,`username`,`password`,`phoneNo`,`pinNo`,`address`,`isTailor`,`isUploaded`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountEntity value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUsername());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPassword());
        }
        if (value.getPhoneNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhoneNo());
        }
        // pinNo is bound as an integer without a null branch, unlike the string columns around it.
        stmt.bindLong(5, value.getPinNo());
        if (value.getAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAddress());
        }
        // isTailor is bound as text, whereas isUploaded below is stored as a 1/0 integer.
        if (value.isTailor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.isTailor());
        }
        final int _tmp;
        // true is stored as 1 and false as 0, the same encoding used for syncStatus.
        _tmp = value.isUploaded() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    this.__updateAdapterOfBusinessEntity = new EntityDeletionOrUpdateAdapter<BusinessEntity>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 8 set the new values and parameter 9 selects the row, so each call
        // changes at most the single row whose key matches.
        return "UPDATE OR ABORT `tb_business` SET `businessId` = ?,`businessName` = ?,`businessAddress` = ?,`businessMobileNo` = ?,`businessLogoName` = ?,`businessBannerName` = ?,`accountId` = ?,`syncStatus` = ? WHERE `businessId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BusinessEntity value) {
        if (value.getBusinessId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBusinessId());
        }
        if (value.getBusinessName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBusinessName());
        }
        if (value.getBusinessAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBusinessAddress());
        }
        if (value.getBusinessMobileNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBusinessMobileNo());
        }
        if (value.getBusinessLogoName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBusinessLogoName());
        }
        if (value.getBusinessBannerName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBusinessBannerName());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAccountId());
        }
        final int _tmp;
        _tmp = value.getSyncStatus() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // The WHERE key is bound from the same businessId as parameter 1. If businessId is null,
        // `businessId = NULL` matches no row and the update reports 0 changes.
        if (value.getBusinessId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBusinessId());
        }
      }
    };
    this.__preparedStmtOfUpdatedBusinessStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 takes the 1/0 status and parameter 2 the businessId of the row to change.
        final String _query = "update tb_business set syncStatus=? where businessId=?";
        return _query;
      }
    };
  }

  @Override
  public long createBusiness(BusinessEntity businessEntity) {
    // Returns the SQLite row id of the new row. On a key conflict the OR ABORT insert throws, so
    // setTransactionSuccessful is skipped and the transaction ends without keeping anything.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfBusinessEntity.insertAndReturnId(businessEntity);
      // Marking success before returning is what makes endTransaction in the finally block commit;
      // without this call the insert would be rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAccountData(List<AccountEntity> accounts) {
    __db.beginTransaction();
    try {
      // All accounts in the list go through one compiled statement inside one transaction, so the
      // batch is committed together or not at all; an empty list commits no rows.
      __insertionAdapterOfAccountEntity.insert(accounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateBusiness(BusinessEntity businessEntity) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 1 when a row with this businessId exists, and 0
      // when none does.
      int _result = __updateAdapterOfBusinessEntity.handle(businessEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updatedBusinessStatus(boolean status, String businessId) {
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it is returned to its holder even when binding or executing throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatedBusinessStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // Encodes the flag the same way the insert does: true is stored as 1 and false as 0.
      _tmp = status ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      if (businessId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, businessId);
      }
      // Returns the count of matching rows. A null businessId is bound as NULL, which `=` never
      // matches, so that case returns 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatedBusinessStatus.release(_stmt);
    }
  }

  @Override
  public LiveData<List<BusinessEntity>> getSelectBusinessData(String businessId) {
    // The query is bound once here, and every later recomputation of the LiveData reuses the same
    // bound statement.
    final String _sql = "Select * from tb_business where businessId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    // compute runs on the database's query executor when the LiveData becomes active, and again
    // after each invalidate.
    return new ComputableLiveData<List<BusinessEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<BusinessEntity> compute() {
        // The observer is created on the first compute and registered only once. The tracker holds
        // it weakly, so this field is what keeps it alive for as long as this LiveData object
        // lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("tb_business") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any write to tb_business, including writes made through this class, marks the
              // result stale and schedules a fresh compute.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name, so the column order of `select *` does not
          // matter; a missing column makes getColumnIndexOrThrow throw.
          final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("businessId");
          final int _cursorIndexOfBusinessName = _cursor.getColumnIndexOrThrow("businessName");
          final int _cursorIndexOfBusinessAddress = _cursor.getColumnIndexOrThrow("businessAddress");
          final int _cursorIndexOfBusinessMobileNo = _cursor.getColumnIndexOrThrow("businessMobileNo");
          final int _cursorIndexOfBusinessLogoName = _cursor.getColumnIndexOrThrow("businessLogoName");
          final int _cursorIndexOfBusinessBannerName = _cursor.getColumnIndexOrThrow("businessBannerName");
          final int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("accountId");
          final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("syncStatus");
          // The list is sized to the row count. When nothing matches, the result is an empty list,
          // not null.
          final List<BusinessEntity> _result = new ArrayList<BusinessEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BusinessEntity _item;
            final String _tmpBusinessId;
            _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
            final String _tmpBusinessName;
            _tmpBusinessName = _cursor.getString(_cursorIndexOfBusinessName);
            final String _tmpBusinessAddress;
            _tmpBusinessAddress = _cursor.getString(_cursorIndexOfBusinessAddress);
            final String _tmpBusinessMobileNo;
            _tmpBusinessMobileNo = _cursor.getString(_cursorIndexOfBusinessMobileNo);
            final String _tmpBusinessLogoName;
            _tmpBusinessLogoName = _cursor.getString(_cursorIndexOfBusinessLogoName);
            final String _tmpBusinessBannerName;
            _tmpBusinessBannerName = _cursor.getString(_cursorIndexOfBusinessBannerName);
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            final boolean _tmpSyncStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSyncStatus);
            // Any nonzero stored value reads as true; for example, 1 gives true and 0 gives false.
            _tmpSyncStatus = _tmp != 0;
            _item = new BusinessEntity(_tmpBusinessId,_tmpBusinessName,_tmpBusinessAddress,_tmpBusinessMobileNo,_tmpBusinessLogoName,_tmpBusinessBannerName,_tmpAccountId,_tmpSyncStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when building an entity throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is given back only when this object is collected, because compute may
        // run again at any time before then.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<BusinessEntity>> getBusinessAccountData(String accountId) {
    // Filters by accountId, so one account can yield several businesses. The observer below
    // watches only tb_business, so a change to tb_account alone does not refresh this result.
    final String _sql = "select * from tb_business where accountId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    return new ComputableLiveData<List<BusinessEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<BusinessEntity> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("tb_business") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("businessId");
          final int _cursorIndexOfBusinessName = _cursor.getColumnIndexOrThrow("businessName");
          final int _cursorIndexOfBusinessAddress = _cursor.getColumnIndexOrThrow("businessAddress");
          final int _cursorIndexOfBusinessMobileNo = _cursor.getColumnIndexOrThrow("businessMobileNo");
          final int _cursorIndexOfBusinessLogoName = _cursor.getColumnIndexOrThrow("businessLogoName");
          final int _cursorIndexOfBusinessBannerName = _cursor.getColumnIndexOrThrow("businessBannerName");
          final int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("accountId");
          final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("syncStatus");
          final List<BusinessEntity> _result = new ArrayList<BusinessEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BusinessEntity _item;
            final String _tmpBusinessId;
            _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
            final String _tmpBusinessName;
            _tmpBusinessName = _cursor.getString(_cursorIndexOfBusinessName);
            final String _tmpBusinessAddress;
            _tmpBusinessAddress = _cursor.getString(_cursorIndexOfBusinessAddress);
            final String _tmpBusinessMobileNo;
            _tmpBusinessMobileNo = _cursor.getString(_cursorIndexOfBusinessMobileNo);
            final String _tmpBusinessLogoName;
            _tmpBusinessLogoName = _cursor.getString(_cursorIndexOfBusinessLogoName);
            final String _tmpBusinessBannerName;
            _tmpBusinessBannerName = _cursor.getString(_cursorIndexOfBusinessBannerName);
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            final boolean _tmpSyncStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSyncStatus);
            _tmpSyncStatus = _tmp != 0;
            _item = new BusinessEntity(_tmpBusinessId,_tmpBusinessName,_tmpBusinessAddress,_tmpBusinessMobileNo,_tmpBusinessLogoName,_tmpBusinessBannerName,_tmpAccountId,_tmpSyncStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<BusinessEntity> getBusinessData(String businessId, boolean status) {
    // Runs once, synchronously, on the caller's thread, and returns rows that match both
    // conditions. For example, status false binds 0 and returns only matching rows whose
    // syncStatus is stored as 0.
    final String _sql = "select * from tb_business where businessId=? and syncStatus=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    _argIndex = 2;
    final int _tmp;
    _tmp = status ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("businessId");
      final int _cursorIndexOfBusinessName = _cursor.getColumnIndexOrThrow("businessName");
      final int _cursorIndexOfBusinessAddress = _cursor.getColumnIndexOrThrow("businessAddress");
      final int _cursorIndexOfBusinessMobileNo = _cursor.getColumnIndexOrThrow("businessMobileNo");
      final int _cursorIndexOfBusinessLogoName = _cursor.getColumnIndexOrThrow("businessLogoName");
      final int _cursorIndexOfBusinessBannerName = _cursor.getColumnIndexOrThrow("businessBannerName");
      final int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("accountId");
      final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("syncStatus");
      final List<BusinessEntity> _result = new ArrayList<BusinessEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BusinessEntity _item;
        final String _tmpBusinessId;
        _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
        final String _tmpBusinessName;
        _tmpBusinessName = _cursor.getString(_cursorIndexOfBusinessName);
        final String _tmpBusinessAddress;
        _tmpBusinessAddress = _cursor.getString(_cursorIndexOfBusinessAddress);
        final String _tmpBusinessMobileNo;
        _tmpBusinessMobileNo = _cursor.getString(_cursorIndexOfBusinessMobileNo);
        final String _tmpBusinessLogoName;
        _tmpBusinessLogoName = _cursor.getString(_cursorIndexOfBusinessLogoName);
        final String _tmpBusinessBannerName;
        _tmpBusinessBannerName = _cursor.getString(_cursorIndexOfBusinessBannerName);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final boolean _tmpSyncStatus;
        // _tmp already holds the bound status in this scope, so the decoded column value needs a
        // separate local.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSyncStatus);
        _tmpSyncStatus = _tmp_1 != 0;
        _item = new BusinessEntity(_tmpBusinessId,_tmpBusinessName,_tmpBusinessAddress,_tmpBusinessMobileNo,_tmpBusinessLogoName,_tmpBusinessBannerName,_tmpAccountId,_tmpSyncStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData queries, this statement serves a single query, so it is released as
      // soon as the cursor is closed.
      _statement.release();
    }
  }
}
