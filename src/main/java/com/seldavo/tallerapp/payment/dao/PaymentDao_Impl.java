/*
 * Maps payment-related rows in a SQLite database to Java objects through Room. It inserts
 * payment-history and business-account rows, deletes a payment, and rewrites an order's amount. It
 * also reads payments or joined client order details back. Each write method runs one statement
 * inside a transaction it opens and closes itself, and the delete and update methods borrow a
 * reusable compiled statement that they hand back in the same finally block. The plain list
 * readers query at once on the caller's thread, while the two LiveData readers run their query on
 * the database's query executor and rerun it whenever a watched table changes.
 */
package com.seldavo.tallerapp.payment.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.seldavo.tallerapp.payment.model.BusinessAccountEntity;
import com.seldavo.tallerapp.payment.model.PayDetailModel;
import com.seldavo.tallerapp.payment.model.PaymentEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements PaymentDao over the single RoomDatabase passed to the constructor; apart from that
 * handle, the object holds only the reusable insert adapters and shared statements built once
 * below.
 */
@SuppressWarnings("ALL")
public final class PaymentDao_Impl implements PaymentDao {
  /**
   * Shared by every method: it supplies transactions, cursors, the query executor and the
   * invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Turns one PaymentEntity into the seven-column insert into tb_pay_history; it is built once and
   * reused for every insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPaymentEntity;

  /**
   * Turns one BusinessAccountEntity into the three-column insert into tb_business_account.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBusinessAccountEntity;

  /**
   * A SharedSQLiteStatement compiles its SQL once and lends out the statement; each caller must
   * acquire it, bind, execute and release it, and must not keep it between calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfPayDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRemainAmount;

  public PaymentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaymentEntity = new EntityInsertionAdapter<PaymentEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order must match the bind indexes below: 1 payId, 2 businessId, 3
        // paidAmount, 4 userId, 5 orderId, 6 date, 7 syncsStatus. OR ABORT makes a constraint
        // conflict fail the statement with an exception instead of replacing the existing row.
        return "INSERT OR ABORT INTO `tb_pay_history`(`payId`,`businessId`,`paidAmount`,`userId`,`orderId`,`date`,`syncsStatus`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaymentEntity value) {
        // Each String column is bound as SQL NULL when absent, because bindString rejects null.
        if (value.getPayId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPayId());
        }
        if (value.getBusinessId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBusinessId());
        }
        // paidAmount, like syncsStatus at index 7, goes through bindLong with no null branch and
        // is stored as an integer.
        stmt.bindLong(3, value.getPaidAmount());
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOrderId());
        }
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
        stmt.bindLong(7, value.getSyncsStatus());
      }
    };
    this.__insertionAdapterOfBusinessAccountEntity = new EntityInsertionAdapter<BusinessAccountEntity>(__db) {
      @Override
      public String createQuery() {
        // Index 1 is businessAccountId, 2 totalAmount and 3 regClientId; totalAmount is bound as
        // text, not as a number.
        return "INSERT OR ABORT INTO `tb_business_account`(`businessAccountId`,`totalAmount`,`regClientId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BusinessAccountEntity value) {
        if (value.getBusinessAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBusinessAccountId());
        }
        if (value.getTotalAmount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTotalAmount());
        }
        if (value.getRegClientId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRegClientId());
        }
      }
    };
    this.__preparedStmtOfPayDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null payId never equals anything under SQL comparison, so binding null deletes no
        // rows.
        final String _query = "delete from tb_pay_history where payId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRemainAmount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Index 1 is the new totalAmountOrder, bound as a String; index 2 is the orderId filter.
        final String _query = "update tb_order set totalAmountOrder=? where orderId=?";
        return _query;
      }
    };
  }

  @Override
  public long insertPayHistory(PaymentEntity order) {
    // If insertAndReturnId throws, setTransactionSuccessful is skipped, endTransaction in the
    // finally block rolls the insert back, and the exception still reaches the caller.
    __db.beginTransaction();
    try {
      // The returned value is the SQLite rowid of the new row.
      long _result = __insertionAdapterOfPaymentEntity.insertAndReturnId(order);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertPayAccount(BusinessAccountEntity order) {
    // Same transaction pattern as insertPayHistory: a failed insert is rolled back and rethrown.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfBusinessAccountEntity.insertAndReturnId(order);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int payDelete(String payId) {
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so the shared statement goes back even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfPayDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (payId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, payId);
      }
      // Returns the number of rows deleted: 0 when no row has this payId, including when payId is
      // null.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfPayDelete.release(_stmt);
    }
  }

  @Override
  public int updateRemainAmount(String remainAmount, String orderId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRemainAmount.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null remainAmount writes NULL into totalAmountOrder, while a null orderId matches no
      // row, so the method returns 0.
      if (remainAmount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, remainAmount);
      }
      _argIndex = 2;
      if (orderId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, orderId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRemainAmount.release(_stmt);
    }
  }

  @Override
  public LiveData<List<PayDetailModel>> getPaymentClient(String businessId) {
    // The comma joins plus WHERE act as inner joins: an order appears only if it has a client,
    // register_user, user_order and image row. With one order, two user orders and one client
    // image the result has 2 rows; a second image doubles it to 4.
    final String _sql = "select tb_client.clientName,tb_image.imageName,tb_image.imagePath, tb_client.clientAddress,tb_client.clientMobileNO,tb_order.orderId,tb_order.totalAmountOrder,tb_user_order.qunatity,tb_user_order.completed,tb_user_order.userRegModelId,tb_user_order.userId,tb_user_order.userOrderId,tb_register_user.regClientId from tb_order,tb_user_order,tb_client,tb_register_user,tb_image where  tb_order.userId=tb_client.clientId and tb_client.clientId=tb_register_user.clientId and tb_order.orderId=tb_user_order.orderId and tb_client.clientId=tb_image.fkModelBusinessUser and  tb_register_user.businessId=?";
    // Pooled query with one argument slot. It stays bound for the whole life of the LiveData and
    // is released in finalize, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    // The method returns at once; ComputableLiveData runs compute on the query executor, so the
    // list arrives later and never on the caller's thread.
    return new ComputableLiveData<List<PayDetailModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<PayDetailModel> compute() {
        // The observer is created on the first compute only. Its invalidate() schedules a fresh
        // compute, so a change to any of the five joined tables pushes a new list.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("tb_order","tb_user_order","tb_client","tb_register_user","tb_image") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds the observer weakly; the _observer field keeps it alive only while
          // this computable object is reachable.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each compute reruns the same bound statement, so a later recompute sees current rows for
        // the same businessId.
        final Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow throws if the SELECT no longer returns a column by this name, so
          // a renamed column in the SQL must be renamed here too.
          final int _cursorIndexOfClientName = _cursor.getColumnIndexOrThrow("clientName");
          final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("imageName");
          final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("imagePath");
          final int _cursorIndexOfClientAddress = _cursor.getColumnIndexOrThrow("clientAddress");
          final int _cursorIndexOfClientMobileNO = _cursor.getColumnIndexOrThrow("clientMobileNO");
          final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
          final int _cursorIndexOfTotalAmountOrder = _cursor.getColumnIndexOrThrow("totalAmountOrder");
          final int _cursorIndexOfQunatity = _cursor.getColumnIndexOrThrow("qunatity");
          final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
          final int _cursorIndexOfUserRegModelId = _cursor.getColumnIndexOrThrow("userRegModelId");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfUserOrderId = _cursor.getColumnIndexOrThrow("userOrderId");
          final int _cursorIndexOfRegClientId = _cursor.getColumnIndexOrThrow("regClientId");
          // Sized from the row count; no matching rows gives an empty list, never null.
          final List<PayDetailModel> _result = new ArrayList<PayDetailModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PayDetailModel _item;
            final String _tmpClientName;
            _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
            final String _tmpImageName;
            _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
            final String _tmpImagePath;
            _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            final String _tmpClientAddress;
            _tmpClientAddress = _cursor.getString(_cursorIndexOfClientAddress);
            final String _tmpClientMobileNO;
            _tmpClientMobileNO = _cursor.getString(_cursorIndexOfClientMobileNO);
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            final int _tmpTotalAmountOrder;
            // Read with getInt; a text value written by updateRemainAmount is converted by SQLite,
            // so "150" reads as 150.
            _tmpTotalAmountOrder = _cursor.getInt(_cursorIndexOfTotalAmountOrder);
            final int _tmpQunatity;
            _tmpQunatity = _cursor.getInt(_cursorIndexOfQunatity);
            final String _tmpCompleted;
            _tmpCompleted = _cursor.getString(_cursorIndexOfCompleted);
            final String _tmpUserRegModelId;
            _tmpUserRegModelId = _cursor.getString(_cursorIndexOfUserRegModelId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpUserOrderId;
            _tmpUserOrderId = _cursor.getString(_cursorIndexOfUserOrderId);
            final String _tmpRegClientId;
            _tmpRegClientId = _cursor.getString(_cursorIndexOfRegClientId);
            // The argument order differs from the column order (userOrderId first, regClientId
            // last) and must follow PayDetailModel's constructor.
            _item = new PayDetailModel(_tmpUserOrderId,_tmpUserRegModelId,_tmpUserId,_tmpQunatity,_tmpTotalAmountOrder,_tmpCompleted,_tmpOrderId,_tmpClientName,_tmpClientMobileNO,_tmpClientAddress,_tmpImageName,_tmpImagePath,_tmpRegClientId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only when the computable is garbage collected, because compute
      // may run it any number of times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<PaymentEntity> getPaymentHistory(String payOrderId) {
    final String _sql = "Select * from tb_pay_history where orderId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (payOrderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, payOrderId);
    }
    // Runs on the calling thread and blocks until every row is read; an order with no payments
    // yields an empty list.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPayId = _cursor.getColumnIndexOrThrow("payId");
      final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("businessId");
      final int _cursorIndexOfPaidAmount = _cursor.getColumnIndexOrThrow("paidAmount");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfSyncsStatus = _cursor.getColumnIndexOrThrow("syncsStatus");
      final List<PaymentEntity> _result = new ArrayList<PaymentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PaymentEntity _item;
        final String _tmpPayId;
        _tmpPayId = _cursor.getString(_cursorIndexOfPayId);
        final String _tmpBusinessId;
        _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
        final int _tmpPaidAmount;
        _tmpPaidAmount = _cursor.getInt(_cursorIndexOfPaidAmount);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final int _tmpSyncsStatus;
        _tmpSyncsStatus = _cursor.getInt(_cursorIndexOfSyncsStatus);
        _item = new PaymentEntity(_tmpPayId,_tmpBusinessId,_tmpPaidAmount,_tmpUserId,_tmpOrderId,_tmpDate,_tmpSyncsStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after the single read, unlike the LiveData readers, which keep their query.
      _statement.release();
    }
  }

  @Override
  public List<PaymentEntity> getPayHistory(String businessId, int statusSync) {
    final String _sql = "select * from tb_pay_history where  businessId=? and tb_pay_history.syncsStatus=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    _argIndex = 2;
    // statusSync is compared as an integer with syncsStatus: businessId "b1" with statusSync 0
    // returns only b1's rows whose syncsStatus is 0.
    _statement.bindLong(_argIndex, statusSync);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPayId = _cursor.getColumnIndexOrThrow("payId");
      final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("businessId");
      final int _cursorIndexOfPaidAmount = _cursor.getColumnIndexOrThrow("paidAmount");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfSyncsStatus = _cursor.getColumnIndexOrThrow("syncsStatus");
      final List<PaymentEntity> _result = new ArrayList<PaymentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PaymentEntity _item;
        final String _tmpPayId;
        _tmpPayId = _cursor.getString(_cursorIndexOfPayId);
        final String _tmpBusinessId;
        _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
        final int _tmpPaidAmount;
        _tmpPaidAmount = _cursor.getInt(_cursorIndexOfPaidAmount);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final int _tmpSyncsStatus;
        _tmpSyncsStatus = _cursor.getInt(_cursorIndexOfSyncsStatus);
        _item = new PaymentEntity(_tmpPayId,_tmpBusinessId,_tmpPaidAmount,_tmpUserId,_tmpOrderId,_tmpDate,_tmpSyncsStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<PaymentEntity>> businessIncome(String businessId) {
    // Returns every payment of the business, whatever its syncsStatus.
    final String _sql = "select * from tb_pay_history where businessId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    return new ComputableLiveData<List<PaymentEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<PaymentEntity> compute() {
        if (_observer == null) {
          // Watches only tb_pay_history, so insertPayHistory and payDelete trigger a new list, but
          // updateRemainAmount, which writes tb_order, does not.
          _observer = new InvalidationTracker.Observer("tb_pay_history") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfPayId = _cursor.getColumnIndexOrThrow("payId");
          final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("businessId");
          final int _cursorIndexOfPaidAmount = _cursor.getColumnIndexOrThrow("paidAmount");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfSyncsStatus = _cursor.getColumnIndexOrThrow("syncsStatus");
          final List<PaymentEntity> _result = new ArrayList<PaymentEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PaymentEntity _item;
            final String _tmpPayId;
            _tmpPayId = _cursor.getString(_cursorIndexOfPayId);
            final String _tmpBusinessId;
            _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
            final int _tmpPaidAmount;
            _tmpPaidAmount = _cursor.getInt(_cursorIndexOfPaidAmount);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final int _tmpSyncsStatus;
            _tmpSyncsStatus = _cursor.getInt(_cursorIndexOfSyncsStatus);
            _item = new PaymentEntity(_tmpPayId,_tmpBusinessId,_tmpPaidAmount,_tmpUserId,_tmpOrderId,_tmpDate,_tmpSyncsStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same deferred release as in getPaymentClient: the query must outlive every recompute.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
