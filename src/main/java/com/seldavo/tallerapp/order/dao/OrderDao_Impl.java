/*
 * Implements order storage on a Room database: it writes rows of tb_order and tb_user_order, and
 * deletes rows of those tables and tb_pay_history by orderId. Reads join orders with client,
 * registration, model, image and measurement tables. Each write runs in its own transaction, which
 * commits only if its statement returns without throwing. Inserts and updates use entity adapters
 * that bind an entity's getters to placeholders. Amount updates and deletes use shared
 * one-statement queries keyed by orderId. Reads either run once on the calling thread and return a
 * list, or return LiveData whose query reruns on the database's query executor when a joined table
 * changes.
 */
package com.seldavo.tallerapp.order.dao;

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

import com.seldavo.tallerapp.order.model.ClientOrderEntity;
import com.seldavo.tallerapp.order.model.ClientOrderModel;
import com.seldavo.tallerapp.order.model.OrderEntity;
import com.seldavo.tallerapp.order.model.OrderModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class OrderDao_Impl implements OrderDao {
  /**
   * Every statement, transaction and query of this DAO runs against this database, which also
   * supplies the query executor and invalidation tracker used by the LiveData reads.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT for one tb_user_order row from a ClientOrderEntity;
   * insertUserOrder uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfClientOrderEntity;

  private final EntityInsertionAdapter __insertionAdapterOfOrderEntity;

  /**
   * Builds and binds the UPDATE that rewrites a tb_order row found by its orderId; updateOrder
   * uses it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfOrderEntity;

  /**
   * Each shared statement keeps one compiled query for reuse; acquire hands it out and release
   * must follow, so the next call can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfPayAmount;

  private final SharedSQLiteStatement __preparedStmtOfOrderDelete;

  private final SharedSQLiteStatement __preparedStmtOfOrderDetailDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrderPayHistory;

  /**
   * Builds every adapter and shared statement once against the given database; no SQL runs here,
   * only query text and binding rules are fixed.
   */
  public OrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClientOrderEntity = new EntityInsertionAdapter<ClientOrderEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint conflict throw, and existing rows stay as they were
        // instead of being replaced.
        return "INSERT OR ABORT INTO `tb_user_order`(`userOrderId`,`userRegModelId`,`userId`,`qunatity`,`amount`,`completed`,`dateTime`,`orderId`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClientOrderEntity value) {
        // Placeholders are bound by position, in the column order of the INSERT above. A null
        // string is bound as SQL NULL explicitly rather than passed to bindString.
        if (value.getUserOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserOrderId());
        }
        if (value.getUserRegModelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserRegModelId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        // Quantity and amount come from primitive ints, so they need no null check and widen to
        // long when bound.
        stmt.bindLong(4, value.getQunatity());
        stmt.bindLong(5, value.getAmount());
        if (value.getCompleted() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCompleted());
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDateTime());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOrderId());
        }
      }
    };
    this.__insertionAdapterOfOrderEntity = new EntityInsertionAdapter<OrderEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `tb_order`(`orderId`,`status`,`orderLastDate`,`orderTakeDate`,`complete`,`userId`,`totalAmountOrder`,`syncsStatus`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderEntity value) {
        if (value.getOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStatus());
        }
        if (value.getOrderLastDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrderLastDate());
        }
        if (value.getOrderTakeDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrderTakeDate());
        }
        final int _tmp;
        // The boolean complete is stored as integer 1 or 0. The reads below map any nonzero value
        // back to true.
        _tmp = value.getComplete() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
        stmt.bindLong(7, value.getTotalAmountOrder());
        stmt.bindLong(8, value.getSyncsStatus());
      }
    };
    this.__updateAdapterOfOrderEntity = new EntityDeletionOrUpdateAdapter<OrderEntity>(__db) {
      @Override
      public String createQuery() {
        // All eight columns are overwritten, including orderId itself, in the row whose current
        // orderId equals placeholder 9.
        return "UPDATE OR ABORT `tb_order` SET `orderId` = ?,`status` = ?,`orderLastDate` = ?,`orderTakeDate` = ?,`complete` = ?,`userId` = ?,`totalAmountOrder` = ?,`syncsStatus` = ? WHERE `orderId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderEntity value) {
        if (value.getOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStatus());
        }
        if (value.getOrderLastDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrderLastDate());
        }
        if (value.getOrderTakeDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrderTakeDate());
        }
        final int _tmp;
        _tmp = value.getComplete() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
        stmt.bindLong(7, value.getTotalAmountOrder());
        stmt.bindLong(8, value.getSyncsStatus());
        // Placeholder 9 repeats the orderId for the WHERE clause, so the row is found by the same
        // id that is written into it. A null id gives WHERE orderId = NULL, which matches no row,
        // and the update changes 0 rows.
        if (value.getOrderId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOrderId());
        }
      }
    };
    this.__preparedStmtOfPayAmount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the total to the given value rather than adding to it. For example, payAmount(500,
        // "A1") leaves totalAmountOrder at 500 whatever it held before.
        final String _query = "Update tb_order set totalAmountOrder=? where orderId=?";
        return _query;
      }
    };
    this.__preparedStmtOfOrderDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes rows only from tb_order. The item rows and payment-history rows with the same id
        // are removed by the two statements below, each through its own method and transaction.
        final String _query = "Delete from tb_order where orderId=?";
        return _query;
      }
    };
    this.__preparedStmtOfOrderDetailDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every tb_user_order item row that carries the given orderId.
        final String _query = "Delete from tb_user_order where orderId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrderPayHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every tb_pay_history row that carries the given orderId.
        final String _query = "Delete from tb_pay_history where orderId=?";
        return _query;
      }
    };
  }

  @Override
  public long insertUserOrder(ClientOrderEntity order) {
    // insertUserOrder returns the SQLite row id of the new tb_user_order row.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfClientOrderEntity.insertAndReturnId(order);
      // The transaction is marked successful only after the insert returns. If the insert throws,
      // endTransaction in the finally rolls it back and the exception reaches the caller.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrder(OrderEntity order) {
    // insertOrder uses the same transaction pattern for one tb_order row and returns that row's
    // id.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfOrderEntity.insertAndReturnId(order);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateOrder(OrderEntity order) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows the UPDATE changed, so the result is 0 when no tb_order
      // row has the entity's orderId.
      _total += __updateAdapterOfOrderEntity.handle(order);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int payAmount(int totalAmountOrder, String orderId) {
    // The statement is taken before the transaction starts. It is released in the finally, after
    // endTransaction, so it goes back for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfPayAmount.acquire();
    __db.beginTransaction();
    try {
      // Placeholders follow the SQL text: the new total is bound first and the orderId second.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, totalAmountOrder);
      _argIndex = 2;
      if (orderId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, orderId);
      }
      // executeUpdateDelete returns the count of changed rows. An unknown or null orderId yields 0
      // and is not an error.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfPayAmount.release(_stmt);
    }
  }

  @Override
  public int orderDelete(String orderId) {
    // orderDelete uses the same acquire, bind, execute and release steps as payAmount, with only
    // the orderId bound. It returns the number of tb_order rows removed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfOrderDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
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
      __preparedStmtOfOrderDelete.release(_stmt);
    }
  }

  @Override
  public int orderDetailDelete(String orderId) {
    // orderDetailDelete uses the same steps and returns how many tb_user_order rows were removed.
    // An order with three items returns 3.
    final SupportSQLiteStatement _stmt = __preparedStmtOfOrderDetailDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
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
      __preparedStmtOfOrderDetailDelete.release(_stmt);
    }
  }

  @Override
  public int deleteOrderPayHistory(String orderId) {
    // deleteOrderPayHistory uses the same steps and returns how many tb_pay_history rows were
    // removed. It is 0 if the order has no payment history.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrderPayHistory.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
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
      __preparedStmtOfDeleteOrderPayHistory.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ClientOrderModel>> getOrderClient(String businessId) {
    // Each order is joined to its client by tb_order.userId = clientId and kept only when a
    // tb_register_user row links that client to the given business. An order appears once for each
    // such linking row.
    final String _sql = "select tb_client.clientName,tb_client.clientAddress,tb_client.clientMobileNO,tb_order.* from tb_order,tb_client,tb_register_user where tb_order.userId=tb_client.clientId and tb_register_user.clientId=tb_client.clientId and tb_register_user.businessId=?";
    // acquire takes a pooled query with one argument slot. The slot is bound here, once, so the
    // returned LiveData always queries for this businessId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    // ComputableLiveData runs compute on the database's query executor while it has active
    // observers, and again after each invalidation. The result is delivered through getLiveData.
    return new ComputableLiveData<List<ClientOrderModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ClientOrderModel> compute() {
        // The observer is created and registered on the first compute only. It is added as a weak
        // observer, so the tracker does not keep it alive; holding it in a field keeps it
        // reachable as long as this object lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("tb_order","tb_client","tb_register_user") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change to tb_order, tb_client or tb_register_user marks the data stale. The
              // next compute reruns the query and emits a fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is closed in the finally even if a column lookup or the mapping throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
          // throws IllegalArgumentException if the query result lacks a column.
          final int _cursorIndexOfClientName = _cursor.getColumnIndexOrThrow("clientName");
          final int _cursorIndexOfClientAddress = _cursor.getColumnIndexOrThrow("clientAddress");
          final int _cursorIndexOfClientMobileNO = _cursor.getColumnIndexOrThrow("clientMobileNO");
          final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfOrderLastDate = _cursor.getColumnIndexOrThrow("orderLastDate");
          final int _cursorIndexOfOrderTakeDate = _cursor.getColumnIndexOrThrow("orderTakeDate");
          final int _cursorIndexOfComplete = _cursor.getColumnIndexOrThrow("complete");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfTotalAmountOrder = _cursor.getColumnIndexOrThrow("totalAmountOrder");
          final int _cursorIndexOfSyncsStatus = _cursor.getColumnIndexOrThrow("syncsStatus");
          // The list is presized to the row count. No matching rows gives an empty list, not null.
          final List<ClientOrderModel> _result = new ArrayList<ClientOrderModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ClientOrderModel _item;
            final String _tmpClientName;
            _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
            final String _tmpClientAddress;
            _tmpClientAddress = _cursor.getString(_cursorIndexOfClientAddress);
            final String _tmpClientMobileNO;
            _tmpClientMobileNO = _cursor.getString(_cursorIndexOfClientMobileNO);
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpOrderLastDate;
            _tmpOrderLastDate = _cursor.getString(_cursorIndexOfOrderLastDate);
            final String _tmpOrderTakeDate;
            _tmpOrderTakeDate = _cursor.getString(_cursorIndexOfOrderTakeDate);
            final boolean _tmpComplete;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfComplete);
            // Any nonzero stored value reads as complete.
            _tmpComplete = _tmp != 0;
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpTotalAmountOrder;
            _tmpTotalAmountOrder = _cursor.getInt(_cursorIndexOfTotalAmountOrder);
            final int _tmpSyncsStatus;
            _tmpSyncsStatus = _cursor.getInt(_cursorIndexOfSyncsStatus);
            // The constructor takes the order fields first and the client name, mobile number and
            // address after userId, which is not the SELECT column order.
            _item = new ClientOrderModel(_tmpOrderId,_tmpStatus,_tmpOrderLastDate,_tmpOrderTakeDate,_tmpComplete,_tmpUserId,_tmpClientName,_tmpClientMobileNO,_tmpClientAddress,_tmpTotalAmountOrder,_tmpSyncsStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query is reused by every compute. It goes back to the pool only when this object
      // is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<OrderModel>> getSelectOrder(String orderId) {
    // Selects an order's item rows, each joined through userRegModelId to its registration,
    // business model, model, image and measurement rows, then limited to tb_order rows with the
    // given id. An item whose model has two images yields two rows.
    final String _sql = "select * from tb_user_order,tb_image,tb_model,tb_model_business,tb_user_reg_model,tb_measurment,tb_order where tb_image.fkModelBusinessUser=tb_model.modelId and tb_user_order.userRegModelId=tb_user_reg_model.userRegModelId and tb_user_reg_model.modelBusinessId=tb_model_business.modelBusinessId and tb_model_business.modelId=tb_model.modelId and tb_measurment.userRegModelId=tb_user_reg_model.userRegModelId and tb_order.orderId=tb_user_order.orderId and tb_order.orderId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    return new ComputableLiveData<List<OrderModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<OrderModel> compute() {
        if (_observer == null) {
          // The observer lists all seven joined tables, so an edit to any of them, such as a new
          // image row, reruns the query.
          _observer = new InvalidationTracker.Observer("tb_user_order","tb_image","tb_model","tb_model_business","tb_user_reg_model","tb_measurment","tb_order") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // select * over seven tables repeats names such as userRegModelId, userId, dateTime and
          // orderId. Lookups are by name, so every lookup of one name gets the single index the
          // cursor reports for it.
          final int _cursorIndexOfUserOrderId = _cursor.getColumnIndexOrThrow("userOrderId");
          final int _cursorIndexOfUserRegModelId = _cursor.getColumnIndexOrThrow("userRegModelId");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfQunatity = _cursor.getColumnIndexOrThrow("qunatity");
          final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
          final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
          final int _cursorIndexOfDateTime = _cursor.getColumnIndexOrThrow("dateTime");
          final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
          final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("imageName");
          final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("imagePath");
          final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("modelName");
          final int _cursorIndexOfModelBusinessId = _cursor.getColumnIndexOrThrow("modelBusinessId");
          final int _cursorIndexOfUserRegModelId_1 = _cursor.getColumnIndexOrThrow("userRegModelId");
          final int _cursorIndexOfUserId_1 = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfModelBusinessId_1 = _cursor.getColumnIndexOrThrow("modelBusinessId");
          final int _cursorIndexOfDateTime_1 = _cursor.getColumnIndexOrThrow("dateTime");
          final int _cursorIndexOfUserRegModelId_2 = _cursor.getColumnIndexOrThrow("userRegModelId");
          final int _cursorIndexOfNameUser = _cursor.getColumnIndexOrThrow("nameUser");
          final int _cursorIndexOfDateTime_2 = _cursor.getColumnIndexOrThrow("dateTime");
          final int _cursorIndexOfOrderId_1 = _cursor.getColumnIndexOrThrow("orderId");
          final int _cursorIndexOfUserId_2 = _cursor.getColumnIndexOrThrow("userId");
          // One OrderModel is built per joined row, so one order item can appear several times
          // when it matches several image or measurement rows.
          final List<OrderModel> _result = new ArrayList<OrderModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OrderModel _item;
            final String _tmpUserOrderId;
            _tmpUserOrderId = _cursor.getString(_cursorIndexOfUserOrderId);
            final String _tmpUserRegModelId;
            _tmpUserRegModelId = _cursor.getString(_cursorIndexOfUserRegModelId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpQunatity;
            _tmpQunatity = _cursor.getInt(_cursorIndexOfQunatity);
            final int _tmpAmount;
            _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
            final String _tmpCompleted;
            _tmpCompleted = _cursor.getString(_cursorIndexOfCompleted);
            final String _tmpDateTime;
            _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            final String _tmpImageName;
            _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
            final String _tmpImagePath;
            _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            final String _tmpModelName;
            _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
            final String _tmpModelBusinessId;
            _tmpModelBusinessId = _cursor.getString(_cursorIndexOfModelBusinessId);
            final String _tmpUserRegModelId_1;
            _tmpUserRegModelId_1 = _cursor.getString(_cursorIndexOfUserRegModelId_1);
            final String _tmpUserId_1;
            _tmpUserId_1 = _cursor.getString(_cursorIndexOfUserId_1);
            final String _tmpModelBusinessId_1;
            _tmpModelBusinessId_1 = _cursor.getString(_cursorIndexOfModelBusinessId_1);
            final String _tmpDateTime_1;
            _tmpDateTime_1 = _cursor.getString(_cursorIndexOfDateTime_1);
            final String _tmpUserRegModelId_2;
            _tmpUserRegModelId_2 = _cursor.getString(_cursorIndexOfUserRegModelId_2);
            final String _tmpNameUser;
            _tmpNameUser = _cursor.getString(_cursorIndexOfNameUser);
            final String _tmpDateTime_2;
            _tmpDateTime_2 = _cursor.getString(_cursorIndexOfDateTime_2);
            final String _tmpOrderId_1;
            _tmpOrderId_1 = _cursor.getString(_cursorIndexOfOrderId_1);
            final String _tmpUserId_2;
            _tmpUserId_2 = _cursor.getString(_cursorIndexOfUserId_2);
            // The constructor takes orderId first and the item id, registration id and amounts
            // after it, which differs from the order in which the values were read.
            _item = new OrderModel(_tmpOrderId,_tmpUserOrderId,_tmpUserRegModelId,_tmpQunatity,_tmpAmount,_tmpNameUser,_tmpModelName,_tmpModelBusinessId,_tmpImageName,_tmpImagePath,_tmpCompleted,_tmpDateTime,_tmpUserId);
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
  public List<OrderEntity> getBusinessOrderClient(String businessId, int status) {
    // The int status is compared to tb_order.syncsStatus, not to the text status column. The
    // filter works like getOrderClient's but also requires that sync value.
    final String _sql = "select * from tb_order,tb_client,tb_register_user where tb_order.userId=tb_client.clientId and tb_register_user.clientId=tb_client.clientId and tb_register_user.businessId=? and tb_order.syncsStatus=?";
    // Two argument slots: the businessId goes to slot 1 and the syncsStatus value to slot 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    // The query runs right away on the calling thread. No LiveData holds it, so the statement is
    // released in the finally as soon as the cursor is closed.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Only the eight tb_order columns are mapped. The client and registration columns that
      // select * also returns are not read.
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfOrderLastDate = _cursor.getColumnIndexOrThrow("orderLastDate");
      final int _cursorIndexOfOrderTakeDate = _cursor.getColumnIndexOrThrow("orderTakeDate");
      final int _cursorIndexOfComplete = _cursor.getColumnIndexOrThrow("complete");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfTotalAmountOrder = _cursor.getColumnIndexOrThrow("totalAmountOrder");
      final int _cursorIndexOfSyncsStatus = _cursor.getColumnIndexOrThrow("syncsStatus");
      final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderEntity _item;
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final String _tmpOrderLastDate;
        _tmpOrderLastDate = _cursor.getString(_cursorIndexOfOrderLastDate);
        final String _tmpOrderTakeDate;
        _tmpOrderTakeDate = _cursor.getString(_cursorIndexOfOrderTakeDate);
        final boolean _tmpComplete;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfComplete);
        _tmpComplete = _tmp != 0;
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final int _tmpTotalAmountOrder;
        _tmpTotalAmountOrder = _cursor.getInt(_cursorIndexOfTotalAmountOrder);
        final int _tmpSyncsStatus;
        _tmpSyncsStatus = _cursor.getInt(_cursorIndexOfSyncsStatus);
        // The constructor arguments follow the tb_order column order used by the insert adapter.
        _item = new OrderEntity(_tmpOrderId,_tmpStatus,_tmpOrderLastDate,_tmpOrderTakeDate,_tmpComplete,_tmpUserId,_tmpTotalAmountOrder,_tmpSyncsStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ClientOrderEntity> getOrderDetail(String businessId, int status) {
    // Returns only tb_user_order columns, for orders whose tb_order.syncsStatus equals the given
    // status, with businessId in slot 1.
    final String _sql = "select tb_user_order.* from tb_user_order,tb_order,tb_register_user,tb_business where tb_user_order.orderId=tb_order.orderId and tb_register_user.businessId=tb_business.businessId and tb_register_user.businessId=? and tb_order.syncsStatus=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserOrderId = _cursor.getColumnIndexOrThrow("userOrderId");
      final int _cursorIndexOfUserRegModelId = _cursor.getColumnIndexOrThrow("userRegModelId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfQunatity = _cursor.getColumnIndexOrThrow("qunatity");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
      final int _cursorIndexOfDateTime = _cursor.getColumnIndexOrThrow("dateTime");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
      // An empty result gives an empty list. Each row becomes one ClientOrderEntity.
      final List<ClientOrderEntity> _result = new ArrayList<ClientOrderEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ClientOrderEntity _item;
        final String _tmpUserOrderId;
        _tmpUserOrderId = _cursor.getString(_cursorIndexOfUserOrderId);
        final String _tmpUserRegModelId;
        _tmpUserRegModelId = _cursor.getString(_cursorIndexOfUserRegModelId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final int _tmpQunatity;
        _tmpQunatity = _cursor.getInt(_cursorIndexOfQunatity);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        final String _tmpCompleted;
        _tmpCompleted = _cursor.getString(_cursorIndexOfCompleted);
        final String _tmpDateTime;
        _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        // The constructor arguments follow the tb_user_order column order used by the insert
        // adapter.
        _item = new ClientOrderEntity(_tmpUserOrderId,_tmpUserRegModelId,_tmpUserId,_tmpQunatity,_tmpAmount,_tmpCompleted,_tmpDateTime,_tmpOrderId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches on both orderId and syncsStatus. For example, checkOrderStatus("A1", 1) is nonzero
   * when row A1 has syncsStatus 1, and 0 when A1 has another value or does not exist.
   */
  @Override
  public long checkOrderStatus(String orderId, int status) {
    final String _sql = "select * from tb_order where orderId=? and syncsStatus=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // The number of matching rows: 0 when no tb_order row has this orderId with this
      // syncsStatus. The first column is the text orderId, so it is not read as the count.
      _result = _cursor.getCount();
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, as in the other one-shot
      // reads.
      _cursor.close();
      _statement.release();
    }
  }
}
