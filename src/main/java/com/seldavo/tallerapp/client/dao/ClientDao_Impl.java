/*
 * Implements ClientDao on top of a RoomDatabase. Each write method runs one insert adapter, update
 * adapter or shared delete statement inside a transaction and returns a row id or a count of
 * affected rows. The read methods bind a pooled RoomSQLiteQuery, walk the cursor and build one
 * model object per row. getClients and checkDuplicatePin return LiveData that reruns its query on
 * the database's query executor whenever Room's invalidation tracker reports a change to the
 * joined tables. getUnSycClients and getMeasurement run once, on the caller's thread.
 */
package com.seldavo.tallerapp.client.dao;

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

import com.seldavo.tallerapp.client.model.BusinessClientModel;
import com.seldavo.tallerapp.client.model.ClientEntity;
import com.seldavo.tallerapp.client.model.RegisterClientEntity;
import com.seldavo.tallerapp.model.model.MeasurmentEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class ClientDao_Impl implements ClientDao {
  /**
   * Every adapter and statement below is built against this database, and it also supplies the
   * transactions, the query executor and the invalidation tracker used by the read methods.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter for tb_client whose compiled statement is reused across calls, so bind must set
   * all eight parameters each time or a stale value from an earlier call would remain.
   */
  private final EntityInsertionAdapter __insertionAdapterOfClientEntity;

  private final EntityInsertionAdapter __insertionAdapterOfRegisterClientEntity;

  /**
   * Rewrites a whole tb_client row found by its clientId; handle reports how many rows it changed.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfClientEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMeasurmentEntity;

  /**
   * One shared statement reused by every deleteClient call; each acquire must be paired with a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteClient;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserRegModel;

  /**
   * Only builds the adapter and statement objects; each SQL text is compiled later, when its
   * statement is first acquired.
   */
  public ClientDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClientEntity = new EntityInsertionAdapter<ClientEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation stops this statement and surfaces as an exception,
        // which addClient lets escape so its transaction is rolled back.
        return "INSERT OR ABORT INTO `tb_client`(`clientId`,`clientName`,`clientFatherName`,`clientAge`,`clientMobileNO`,`clientAddress`,`clientPin`,`syncStatus`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClientEntity value) {
        // Each string column binds NULL explicitly because bindString does not accept null;
        // parameter numbers follow the column list in the query above.
        if (value.getClientId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getClientId());
        }
        if (value.getClientName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClientName());
        }
        if (value.getClientFatherName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClientFatherName());
        }
        // Age, pin and syncStatus are primitive ints, so they are bound as longs and have no null
        // case.
        stmt.bindLong(4, value.getClientAge());
        if (value.getClientMobileNO() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getClientMobileNO());
        }
        if (value.getClientAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getClientAddress());
        }
        stmt.bindLong(7, value.getClientPin());
        stmt.bindLong(8, value.getSyncStatus());
      }
    };
    this.__insertionAdapterOfRegisterClientEntity = new EntityInsertionAdapter<RegisterClientEntity>(__db) {
      @Override
      public String createQuery() {
        // A row that links one clientId to one businessId under its own regClientId; getClients
        // and checkDuplicatePin join through it.
        return "INSERT OR ABORT INTO `tb_register_user`(`regClientId`,`businessId`,`clientId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RegisterClientEntity value) {
        if (value.getRegClientId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRegClientId());
        }
        if (value.getBusinessId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBusinessId());
        }
        if (value.getClientId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClientId());
        }
      }
    };
    this.__updateAdapterOfClientEntity = new EntityDeletionOrUpdateAdapter<ClientEntity>(__db) {
      @Override
      public String createQuery() {
        // SET and WHERE both take getClientId, so the key itself cannot be changed here; an entity
        // with id "c1" only ever rewrites the row already keyed "c1".
        return "UPDATE OR ABORT `tb_client` SET `clientId` = ?,`clientName` = ?,`clientFatherName` = ?,`clientAge` = ?,`clientMobileNO` = ?,`clientAddress` = ?,`clientPin` = ?,`syncStatus` = ? WHERE `clientId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClientEntity value) {
        if (value.getClientId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getClientId());
        }
        if (value.getClientName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClientName());
        }
        if (value.getClientFatherName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClientFatherName());
        }
        stmt.bindLong(4, value.getClientAge());
        if (value.getClientMobileNO() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getClientMobileNO());
        }
        if (value.getClientAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getClientAddress());
        }
        stmt.bindLong(7, value.getClientPin());
        stmt.bindLong(8, value.getSyncStatus());
        // Parameter 9 feeds the WHERE clause; a null id binds NULL, and `clientId` = NULL is never
        // true in SQL, so handle then returns 0.
        if (value.getClientId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getClientId());
        }
      }
    };
    this.__updateAdapterOfMeasurmentEntity = new EntityDeletionOrUpdateAdapter<MeasurmentEntity>(__db) {
      @Override
      public String createQuery() {
        // Same pattern as the client update: all nine columns are rewritten and the row is found
        // by measurmentId, bound again as parameter 10.
        return "UPDATE OR ABORT `tb_measurment` SET `measurmentId` = ?,`modelDetailId` = ?,`userRegModelId` = ?,`nameUser` = ?,`views` = ?,`description` = ?,`measurment` = ?,`unit` = ?,`dateTime` = ? WHERE `measurmentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MeasurmentEntity value) {
        if (value.getMeasurmentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMeasurmentId());
        }
        if (value.getModelDetailId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModelDetailId());
        }
        if (value.getUserRegModelId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserRegModelId());
        }
        if (value.getNameUser() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNameUser());
        }
        if (value.getViews() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getViews());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        // The measurement value is a primitive double, so it has no null branch.
        stmt.bindDouble(7, value.getMeasurment());
        if (value.getUnit() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUnit());
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDateTime());
        }
        // The WHERE key, which repeats parameter 1.
        if (value.getMeasurmentId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMeasurmentId());
        }
      }
    };
    this.__preparedStmtOfDeleteClient = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from tb_client where clientId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserRegModel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Targets tb_user_reg_model, a table that no other method here reads or writes.
        String _query = "delete from tb_user_reg_model where userRegModelId=?";
        return _query;
      }
    };
  }

  @Override
  public long addClient(ClientEntity clientEntity) {
    // Begin, insert, mark successful, end in finally. If the insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      // Returns SQLite's rowid for the new row, a number, not the clientId string the caller
      // supplied.
      long _result = __insertionAdapterOfClientEntity.insertAndReturnId(clientEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long addRegClientId(RegisterClientEntity registerClientEntity) {
    __db.beginTransaction();
    try {
      // Same transaction pattern as addClient, applied to one tb_register_user row.
      long _result = __insertionAdapterOfRegisterClientEntity.insertAndReturnId(registerClientEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateClient(ClientEntity clientEntity) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns 1 when a row with this clientId exists and 0 when none does; _total starts
      // at 0, so the result is never negative.
      _total += __updateAdapterOfClientEntity.handle(clientEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateMeasurement(MeasurmentEntity measurmentEntity) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // Returns 0 when no tb_measurment row has this entity's measurmentId, so callers can tell an
      // update from a miss.
      _total += __updateAdapterOfMeasurmentEntity.handle(measurmentEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteClient(String id) {
    // The statement is acquired before the transaction and released after endTransaction in the
    // finally block, so it goes back for reuse even when executeUpdateDelete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClient.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id binds NULL, and clientId=NULL matches no row, so nothing is deleted and 0 is
      // returned.
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // Counts deleted rows, for example 1 for an existing id and 0 for an unknown one.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteClient.release(_stmt);
    }
  }

  @Override
  public int deleteUserRegModel(String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserRegModel.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // Same acquire, bind, execute and release order as deleteClient, against tb_user_reg_model.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserRegModel.release(_stmt);
    }
  }

  @Override
  public LiveData<List<BusinessClientModel>> getClients(String businessId) {
    // An inner join over three tables: a client appears only if it has a tb_register_user row for
    // businessId and at least one tb_image row whose fkModelBusinessUser equals its clientId. A
    // client with two such images yields two items.
    final String _sql = "select tb_client.clientId,tb_client.clientName,tb_client.clientAddress,tb_client.syncStatus, tb_client.clientFatherName,tb_client.clientAge,tb_client.clientMobileNO,tb_client.clientPin,tb_image.imageId,tb_image.imageName,tb_image.imagePath,tb_image.fkModelBusinessUser ,tb_register_user.businessId,tb_register_user.regClientId from tb_client,tb_register_user,tb_image where tb_client.clientId=tb_register_user.clientId  and tb_image.fkModelBusinessUser=tb_client.clientId and tb_register_user.businessId=?";
    // A pooled query sized for one argument. It is bound once here and reused by every compute, so
    // it is not released until finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    // ComputableLiveData runs compute on the query executor when the LiveData becomes active and
    // again after each invalidate, delivering each new list to observers.
    return new ComputableLiveData<List<BusinessClientModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer observer;

      @Override
      protected List<BusinessClientModel> compute() {
        // The observer is created on the first compute only and watches all three joined tables;
        // later runs reuse it.
        if (observer == null) {
          observer = new InvalidationTracker.Observer("tb_client","tb_register_user","tb_image") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Schedules another compute, so any write to tb_client, tb_register_user or tb_image
              // pushes a fresh list.
              invalidate();
            }
          };
          // The tracker holds the observer only weakly; the observer field keeps it alive for as
          // long as this ComputableLiveData is reachable.
          __db.getInvalidationTracker().addWeakObserver(observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow throws when a name is missing from the cursor, so renaming a
          // column in the SELECT without changing these lookups fails at runtime, not at build
          // time.
          final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
          final int _cursorIndexOfClientName = _cursor.getColumnIndexOrThrow("clientName");
          final int _cursorIndexOfClientAddress = _cursor.getColumnIndexOrThrow("clientAddress");
          final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("syncStatus");
          final int _cursorIndexOfClientFatherName = _cursor.getColumnIndexOrThrow("clientFatherName");
          final int _cursorIndexOfClientAge = _cursor.getColumnIndexOrThrow("clientAge");
          final int _cursorIndexOfClientMobileNO = _cursor.getColumnIndexOrThrow("clientMobileNO");
          final int _cursorIndexOfClientPin = _cursor.getColumnIndexOrThrow("clientPin");
          final int _cursorIndexOfImageId = _cursor.getColumnIndexOrThrow("imageId");
          final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("imageName");
          final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("imagePath");
          final int _cursorIndexOfFkModelBusinessUser = _cursor.getColumnIndexOrThrow("fkModelBusinessUser");
          final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("businessId");
          final int _cursorIndexOfRegClientId = _cursor.getColumnIndexOrThrow("regClientId");
          // Sized from the row count, so a query with no matches yields an empty list, never null.
          final List<BusinessClientModel> _result = new ArrayList<BusinessClientModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BusinessClientModel _item;
            final String _tmpClientId;
            _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
            final String _tmpClientName;
            _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
            final String _tmpClientAddress;
            _tmpClientAddress = _cursor.getString(_cursorIndexOfClientAddress);
            final int _tmpSyncStatus;
            _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
            final String _tmpClientFatherName;
            _tmpClientFatherName = _cursor.getString(_cursorIndexOfClientFatherName);
            final int _tmpClientAge;
            _tmpClientAge = _cursor.getInt(_cursorIndexOfClientAge);
            final String _tmpClientMobileNO;
            _tmpClientMobileNO = _cursor.getString(_cursorIndexOfClientMobileNO);
            final int _tmpClientPin;
            _tmpClientPin = _cursor.getInt(_cursorIndexOfClientPin);
            final String _tmpImageId;
            _tmpImageId = _cursor.getString(_cursorIndexOfImageId);
            final String _tmpImageName;
            _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
            final String _tmpImagePath;
            _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            final String _tmpFkModelBusinessUser;
            _tmpFkModelBusinessUser = _cursor.getString(_cursorIndexOfFkModelBusinessUser);
            final String _tmpBusinessId;
            _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
            final String _tmpRegClientId;
            _tmpRegClientId = _cursor.getString(_cursorIndexOfRegClientId);
            // The constructor's order differs from the column order: fkModelBusinessUser comes
            // sixth, then imagePath, imageName and imageId, and syncStatus comes last. Any change
            // must keep both sides in step.
            _item = new BusinessClientModel(_tmpClientId,_tmpClientName,_tmpClientFatherName,_tmpClientAge,_tmpClientMobileNO,_tmpFkModelBusinessUser,_tmpImagePath,_tmpImageName,_tmpImageId,_tmpClientAddress,_tmpClientPin,_tmpBusinessId,_tmpRegClientId,_tmpSyncStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when this wrapper is garbage-collected, since every
        // recompute needs the bound statement.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<BusinessClientModel> getUnSycClients(String businessId, int syncstaus) {
    // The same three-table join as getClients, further filtered by syncStatus, and it selects
    // every column of each table.
    final String _sql = "Select tb_client.*,tb_register_user.*,tb_image.* from tb_client,tb_register_user,tb_image where tb_client.clientId=tb_image.fkModelBusinessUser and tb_client.clientId=tb_register_user.clientId and tb_register_user.businessId=? and tb_client.syncStatus=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    _argIndex = 2;
    // syncstaus is compared as an integer; passing 0 returns only rows whose tb_client.syncStatus
    // is 0.
    _statement.bindLong(_argIndex, syncstaus);
    // Runs at once on the calling thread, with no LiveData and no invalidation tracking.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfClientName = _cursor.getColumnIndexOrThrow("clientName");
      final int _cursorIndexOfClientFatherName = _cursor.getColumnIndexOrThrow("clientFatherName");
      final int _cursorIndexOfClientAge = _cursor.getColumnIndexOrThrow("clientAge");
      final int _cursorIndexOfClientMobileNO = _cursor.getColumnIndexOrThrow("clientMobileNO");
      final int _cursorIndexOfClientAddress = _cursor.getColumnIndexOrThrow("clientAddress");
      final int _cursorIndexOfClientPin = _cursor.getColumnIndexOrThrow("clientPin");
      final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("syncStatus");
      final int _cursorIndexOfRegClientId = _cursor.getColumnIndexOrThrow("regClientId");
      final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("businessId");
      final int _cursorIndexOfClientId1 = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfImageId = _cursor.getColumnIndexOrThrow("imageId");
      final int _cursorIndexOfFkModelBusinessUser = _cursor.getColumnIndexOrThrow("fkModelBusinessUser");
      final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("imageName");
      final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("imagePath");
      final List<BusinessClientModel> _result = new ArrayList<BusinessClientModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BusinessClientModel _item;
        final String _tmpClientId;
        _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
        final String _tmpClientName;
        _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
        final String _tmpClientFatherName;
        _tmpClientFatherName = _cursor.getString(_cursorIndexOfClientFatherName);
        final int _tmpClientAge;
        _tmpClientAge = _cursor.getInt(_cursorIndexOfClientAge);
        final String _tmpClientMobileNO;
        _tmpClientMobileNO = _cursor.getString(_cursorIndexOfClientMobileNO);
        final String _tmpClientAddress;
        _tmpClientAddress = _cursor.getString(_cursorIndexOfClientAddress);
        final int _tmpClientPin;
        _tmpClientPin = _cursor.getInt(_cursorIndexOfClientPin);
        final int _tmpSyncStatus;
        _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        final String _tmpRegClientId;
        _tmpRegClientId = _cursor.getString(_cursorIndexOfRegClientId);
        final String _tmpBusinessId;
        _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
        final String _tmpClientId1;
        _tmpClientId1 = _cursor.getString(_cursorIndexOfClientId1);
        final String _tmpImageId;
        _tmpImageId = _cursor.getString(_cursorIndexOfImageId);
        final String _tmpFkModelBusinessUser;
        _tmpFkModelBusinessUser = _cursor.getString(_cursorIndexOfFkModelBusinessUser);
        final String _tmpImageName;
        _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
        final String _tmpImagePath;
        _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        // Built in the same argument order as in getClients, so both lists hold identically shaped
        // items.
        _item = new BusinessClientModel(_tmpClientId,_tmpClientName,_tmpClientFatherName,_tmpClientAge,_tmpClientMobileNO,_tmpFkModelBusinessUser,_tmpImagePath,_tmpImageName,_tmpImageId,_tmpClientAddress,_tmpClientPin,_tmpBusinessId,_tmpRegClientId,_tmpSyncStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is used once, so it goes back to the pool here, right after the cursor is
      // closed.
      _statement.release();
    }
  }

  @Override
  public List<MeasurmentEntity> getMeasurement(String userRegModelId) {
    // Lists the measurements of one userRegModelId; a null id binds NULL, matches nothing and
    // yields an empty list.
    final String _sql = "select * from tb_measurment where userRegModelId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userRegModelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userRegModelId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMeasurmentId = _cursor.getColumnIndexOrThrow("measurmentId");
      final int _cursorIndexOfModelDetailId = _cursor.getColumnIndexOrThrow("modelDetailId");
      final int _cursorIndexOfUserRegModelId = _cursor.getColumnIndexOrThrow("userRegModelId");
      final int _cursorIndexOfNameUser = _cursor.getColumnIndexOrThrow("nameUser");
      final int _cursorIndexOfViews = _cursor.getColumnIndexOrThrow("views");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfMeasurment = _cursor.getColumnIndexOrThrow("measurment");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfDateTime = _cursor.getColumnIndexOrThrow("dateTime");
      final List<MeasurmentEntity> _result = new ArrayList<MeasurmentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MeasurmentEntity _item;
        final String _tmpMeasurmentId;
        _tmpMeasurmentId = _cursor.getString(_cursorIndexOfMeasurmentId);
        final String _tmpModelDetailId;
        _tmpModelDetailId = _cursor.getString(_cursorIndexOfModelDetailId);
        final String _tmpUserRegModelId;
        _tmpUserRegModelId = _cursor.getString(_cursorIndexOfUserRegModelId);
        final String _tmpNameUser;
        _tmpNameUser = _cursor.getString(_cursorIndexOfNameUser);
        final String _tmpViews;
        _tmpViews = _cursor.getString(_cursorIndexOfViews);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final double _tmpMeasurment;
        // The measurement is read as a double, the same type updateMeasurement binds.
        _tmpMeasurment = _cursor.getDouble(_cursorIndexOfMeasurment);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        final String _tmpDateTime;
        _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        // Arguments follow the table's column order, the order the update adapter binds.
        _item = new MeasurmentEntity(_tmpMeasurmentId,_tmpModelDetailId,_tmpUserRegModelId,_tmpNameUser,_tmpViews,_tmpDescription,_tmpMeasurment,_tmpUnit,_tmpDateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ClientEntity>> checkDuplicatePin(String businessId, int clientPin) {
    // Lists clients of businessId whose clientPin equals the given pin; an empty list means no
    // client linked to that business has that pin yet.
    final String _sql = "select * from tb_client,tb_register_user where tb_client.clientId=tb_register_user.clientId and tb_register_user.businessId=? and tb_client.clientPin=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    _argIndex = 2;
    // The pin is bound as an integer, matching how tb_client stores it.
    _statement.bindLong(_argIndex, clientPin);
    return new ComputableLiveData<List<ClientEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer observer;

      @Override
      protected List<ClientEntity> compute() {
        if (observer == null) {
          // Watches only tb_client and tb_register_user, the two tables this join reads; image
          // changes do not rerun it.
          observer = new InvalidationTracker.Observer("tb_client","tb_register_user") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
          final int _cursorIndexOfClientName = _cursor.getColumnIndexOrThrow("clientName");
          final int _cursorIndexOfClientFatherName = _cursor.getColumnIndexOrThrow("clientFatherName");
          final int _cursorIndexOfClientAge = _cursor.getColumnIndexOrThrow("clientAge");
          final int _cursorIndexOfClientMobileNO = _cursor.getColumnIndexOrThrow("clientMobileNO");
          final int _cursorIndexOfClientAddress = _cursor.getColumnIndexOrThrow("clientAddress");
          final int _cursorIndexOfClientPin = _cursor.getColumnIndexOrThrow("clientPin");
          final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("syncStatus");
          final int _cursorIndexOfClientId1 = _cursor.getColumnIndexOrThrow("clientId");
          final List<ClientEntity> _result = new ArrayList<ClientEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ClientEntity _item;
            final String _tmpClientId;
            _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
            final String _tmpClientName;
            _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
            final String _tmpClientFatherName;
            _tmpClientFatherName = _cursor.getString(_cursorIndexOfClientFatherName);
            final int _tmpClientAge;
            _tmpClientAge = _cursor.getInt(_cursorIndexOfClientAge);
            final String _tmpClientMobileNO;
            _tmpClientMobileNO = _cursor.getString(_cursorIndexOfClientMobileNO);
            final String _tmpClientAddress;
            _tmpClientAddress = _cursor.getString(_cursorIndexOfClientAddress);
            final int _tmpClientPin;
            _tmpClientPin = _cursor.getInt(_cursorIndexOfClientPin);
            final int _tmpSyncStatus;
            _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
            final String _tmpClientId1;
            _tmpClientId1 = _cursor.getString(_cursorIndexOfClientId1);
            // Only tb_client columns go into the entity; the tb_register_user columns in the
            // joined row are not copied.
            _item = new ClientEntity(_tmpClientId,_tmpClientName,_tmpClientFatherName,_tmpClientAge,_tmpClientMobileNO,_tmpClientAddress,_tmpClientPin,_tmpSyncStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As in getClients, the query returns to the pool only when this wrapper is collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
