/*
 * Writes client, model, order, measurement, payment, business and image rows into a Room-managed
 * SQLite database, updates their sync-status columns, and clears rows by business or whole tables.
 * The constructor builds one insertion adapter per entity type and one shared statement per update
 * or delete query, all tied to the same database. Each public method takes one of these helpers,
 * opens a transaction, runs the SQL, marks success and ends the transaction. Inserts use INSERT OR
 * REPLACE, so a row whose key matches a stored row replaces it. Update and delete methods return
 * the count of rows changed and give their shared statement back in a finally block.
 */
package com.seldavo.tallerapp.setting.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.seldavo.tallerapp.client.model.ClientEntity;
import com.seldavo.tallerapp.client.model.RegisterClientEntity;
import com.seldavo.tallerapp.images.model.ImageEntity;
import com.seldavo.tallerapp.model.model.MeasurmentEntity;
import com.seldavo.tallerapp.model.model.ModelBusinessEntity;
import com.seldavo.tallerapp.model.model.ModelDetailsEntity;
import com.seldavo.tallerapp.model.model.ModelEntity;
import com.seldavo.tallerapp.model.model.UserRegisterModelEntity;
import com.seldavo.tallerapp.order.model.ClientOrderEntity;
import com.seldavo.tallerapp.order.model.OrderEntity;
import com.seldavo.tallerapp.payment.model.PaymentEntity;
import com.seldavo.tallerapp.tailor.model.BusinessEntity;

import java.util.List;

/**
 * The only state is the database handle and the helpers in its final fields. The constructor
 * creates all of them once and nothing reassigns them, so every method of one instance works
 * through the same set.
 */
public final class SettingDao_Impl implements SettingDao {
  /**
   * Every adapter and shared statement is created against this database. Each public method also
   * calls its begin, success and end transaction methods.
   */
  private final RoomDatabase __db;

  /**
   * Each insertion adapter pairs one INSERT OR REPLACE query with a bind routine that copies an
   * entity's getters into the query's numbered parameters. The fields use the raw type, and the
   * constructor fixes the entity class each one handles.
   */
  private final EntityInsertionAdapter __insertionAdapterOfClientEntity;

  private final EntityInsertionAdapter __insertionAdapterOfRegisterClientEntity;

  private final EntityInsertionAdapter __insertionAdapterOfModelEntity;

  private final EntityInsertionAdapter __insertionAdapterOfModelBusinessEntity;

  private final EntityInsertionAdapter __insertionAdapterOfModelDetailsEntity;

  private final EntityInsertionAdapter __insertionAdapterOfOrderEntity;

  private final EntityInsertionAdapter __insertionAdapterOfClientOrderEntity;

  private final EntityInsertionAdapter __insertionAdapterOfMeasurmentEntity;

  private final EntityInsertionAdapter __insertionAdapterOfUserRegisterModelEntity;

  private final EntityInsertionAdapter __insertionAdapterOfPaymentEntity;

  private final EntityInsertionAdapter __insertionAdapterOfBusinessEntity;

  private final EntityInsertionAdapter __insertionAdapterOfImageEntity;

  /**
   * Each shared statement holds one fixed update or delete query. acquire hands out the compiled
   * statement and release takes it back, so repeated calls can reuse one compiled query.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateClientStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateModelStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMeasurementStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePayment;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOrderStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBusinessModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteClients;

  private final SharedSQLiteStatement __preparedStmtOfDeletePayHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserRegModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteClient;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrder;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrderDetail;

  private final SharedSQLiteStatement __preparedStmtOfDeleteModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteModelDetail;

  /**
   * Builds the helpers and runs no SQL. Room compiles a helper's query when that helper is first
   * acquired or used to insert, so a query that does not match the schema fails on first use, not
   * here.
   */
  public SettingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Parameters follow the column list, from clientId at 1 to syncStatus at 8. For a client with
    // id "c7" and a null address, parameter 1 gets "c7" and parameter 6 gets NULL, so the stored
    // address is NULL.
    this.__insertionAdapterOfClientEntity = new EntityInsertionAdapter<ClientEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_client`(`clientId`,`clientName`,`clientFatherName`,`clientAge`,`clientMobileNO`,`clientAddress`,`clientPin`,`syncStatus`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClientEntity value) {
        // Object getters are checked first because the platform's bindString rejects null. A null
        // field is bound with bindNull and stored as SQL NULL.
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
        // Age, pin and sync status are bound with bindLong and no null branch, so a value of 0 is
        // stored as 0, not NULL.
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
    // Stores a client-to-business link as three strings. Any null among them is bound as NULL.
    // deleteClients removes these links for one businessId.
    this.__insertionAdapterOfRegisterClientEntity = new EntityInsertionAdapter<RegisterClientEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_register_user`(`regClientId`,`businessId`,`clientId`) VALUES (?,?,?)";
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
    // The integer syncStatus at parameter 4 is the column updateModelStatus later overwrites,
    // matching rows by modelId.
    this.__insertionAdapterOfModelEntity = new EntityInsertionAdapter<ModelEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_model`(`modelId`,`modelDescription`,`modelName`,`syncStatus`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModelEntity value) {
        if (value.getModelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getModelId());
        }
        if (value.getModelDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModelDescription());
        }
        if (value.getModelName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModelName());
        }
        stmt.bindLong(4, value.getSyncStatus());
      }
    };
    // Stores a join row between a model and a business. dataTime is stored exactly as the string
    // given. deleteBusinessModel clears these rows for one business.
    this.__insertionAdapterOfModelBusinessEntity = new EntityInsertionAdapter<ModelBusinessEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_model_business`(`modelBusinessId`,`modelId`,`businessId`,`dataTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModelBusinessEntity value) {
        if (value.getModelBusinessId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getModelBusinessId());
        }
        if (value.getModelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModelId());
        }
        if (value.getBusinessId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBusinessId());
        }
        if (value.getDataTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDataTime());
        }
      }
    };
    // Each detail row points at a model through modelId and carries a unit and a name, all stored
    // as strings. deleteModelDetail empties this whole table.
    this.__insertionAdapterOfModelDetailsEntity = new EntityInsertionAdapter<ModelDetailsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_model_detail`(`modelDetailId`,`modelId`,`unit`,`name`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModelDetailsEntity value) {
        if (value.getModelDetailId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getModelDetailId());
        }
        if (value.getModelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModelId());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUnit());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
      }
    };
    // Eight parameters follow the column list. The sync column here is named syncsStatus, the same
    // name updateOrderStatus writes.
    this.__insertionAdapterOfOrderEntity = new EntityInsertionAdapter<OrderEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_order`(`orderId`,`status`,`orderLastDate`,`orderTakeDate`,`complete`,`userId`,`totalAmountOrder`,`syncsStatus`) VALUES (?,?,?,?,?,?,?,?)";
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
        // SQLite has no boolean column type, so complete is stored as an integer: true is bound as
        // 1 and false as 0.
        final int _tmp;
        _tmp = value.getComplete() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
        // bindLong takes a long, so totalAmountOrder is stored as a whole number.
        stmt.bindLong(7, value.getTotalAmountOrder());
        stmt.bindLong(8, value.getSyncsStatus());
      }
    };
    // Each order line links a registered model and a user to an order through orderId. Quantity
    // and amount are bound as integers. completed is bound as a string, unlike the integer
    // complete flag on tb_order.
    this.__insertionAdapterOfClientOrderEntity = new EntityInsertionAdapter<ClientOrderEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_user_order`(`userOrderId`,`userRegModelId`,`userId`,`qunatity`,`amount`,`completed`,`dateTime`,`orderId`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClientOrderEntity value) {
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
    // Nine parameters follow the column list. Each measurement row refers to a model detail and a
    // registered model by their ids.
    this.__insertionAdapterOfMeasurmentEntity = new EntityInsertionAdapter<MeasurmentEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_measurment`(`measurmentId`,`modelDetailId`,`userRegModelId`,`nameUser`,`views`,`description`,`measurment`,`unit`,`dateTime`) VALUES (?,?,?,?,?,?,?,?,?)";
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
        // The measurement value is the one column in this class bound with bindDouble, so a
        // reading such as 32.5 keeps its fraction.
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
      }
    };
    // The syncStatus at parameter 5 is the column that updateMeasurementStatus later overwrites,
    // matching rows by userRegModelId.
    this.__insertionAdapterOfUserRegisterModelEntity = new EntityInsertionAdapter<UserRegisterModelEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_user_reg_model`(`userRegModelId`,`userId`,`modelBusinessId`,`dateTime`,`syncStatus`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserRegisterModelEntity value) {
        if (value.getUserRegModelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserRegModelId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getModelBusinessId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModelBusinessId());
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateTime());
        }
        stmt.bindLong(5, value.getSyncStatus());
      }
    };
    // paidAmount and syncsStatus are bound as integers. businessId at parameter 2 is the key
    // deletePayHistory uses to remove this table's rows.
    this.__insertionAdapterOfPaymentEntity = new EntityInsertionAdapter<PaymentEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_pay_history`(`payId`,`businessId`,`paidAmount`,`userId`,`orderId`,`date`,`syncsStatus`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaymentEntity value) {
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
    // Seven string columns are bound with a null check each. The eighth, syncStatus, is handled
    // separately below.
    this.__insertionAdapterOfBusinessEntity = new EntityInsertionAdapter<BusinessEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_business`(`businessId`,`businessName`,`businessAddress`,`businessMobileNo`,`businessLogoName`,`businessBannerName`,`accountId`,`syncStatus`) VALUES (?,?,?,?,?,?,?,?)";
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
        // Here the sync status is a boolean, unlike the int sync status of the other entities. It
        // is stored as 1 for true and 0 for false.
        final int _tmp;
        _tmp = value.getSyncStatus() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    // Each image row holds an id, a reference string, a name and a path. All four are strings, and
    // a null one is bound as NULL.
    this.__insertionAdapterOfImageEntity = new EntityInsertionAdapter<ImageEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_image`(`imageId`,`fkModelBusinessUser`,`imageName`,`imagePath`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageEntity value) {
        if (value.getImageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImageId());
        }
        if (value.getFkModelBusinessUser() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFkModelBusinessUser());
        }
        if (value.getImageName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageName());
        }
        if (value.getImagePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImagePath());
        }
      }
    };
    // Each status update binds the new status at parameter 1 and the row key at parameter 2, in
    // the order of the two placeholders.
    this.__preparedStmtOfUpdateClientStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update tb_client set syncStatus=? where clientId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateModelStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update tb_model set syncStatus=? where modelId=?";
        return _query;
      }
    };
    // This statement writes syncStatus on tb_user_reg_model, matching rows by userRegModelId.
    this.__preparedStmtOfUpdateMeasurementStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update tb_user_reg_model set syncStatus=? where userRegModelId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePayment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update tb_pay_history set syncsStatus=? where payId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOrderStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update tb_order set syncsStatus=? where orderId=?";
        return _query;
      }
    };
    // The next three deletes each take one businessId. Binding a null there removes nothing,
    // because businessId=NULL is never true in SQL.
    this.__preparedStmtOfDeleteBusinessModel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from tb_model_business where businessId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteClients = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from tb_register_user where businessId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePayHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from tb_pay_history where businessId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserRegModel = new SharedSQLiteStatement(__db) {
      // From here on the deletes have no WHERE clause. Each one empties its whole table, whatever
      // business the rows belong to.
      @Override
      public String createQuery() {
        String _query = "delete from tb_user_reg_model";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteClient = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from tb_client";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from tb_order";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrderDetail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from tb_user_order";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteModel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from tb_model";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteModelDetail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from tb_model_detail";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction: the adapter binds and runs the insert once per
   * element. setTransactionSuccessful is reached only if every element was inserted. If any insert
   * throws, endTransaction rolls back and no client from this list stays stored. Under an
   * enclosing transaction, the failed inner one makes the outer one roll back too.
   */
  @Override
  public void insertAllClients(List<ClientEntity> list) {
    // beginTransaction sits before try, so the endTransaction in finally only runs for a
    // transaction that was actually opened.
    __db.beginTransaction();
    try {
      __insertionAdapterOfClientEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was called first; otherwise every
      // insert in this call is undone.
      __db.endTransaction();
    }
  }

  /**
   * Rows are written in list order with INSERT OR REPLACE. If two elements have the same key, the
   * later one is the row left stored.
   */
  @Override
  public void insertAllClientsBusiness(List<RegisterClientEntity> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfRegisterClientEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * An empty list runs no insert and commits an empty transaction. Otherwise this follows the same
   * all-or-nothing pattern as insertAllClients.
   */
  @Override
  public void insertAllModels(List<ModelEntity> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfModelEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All model-business links in the list are written together or not at all. A link that repeats a
   * stored key replaces the stored row.
   */
  @Override
  public void insertAllBusinessModel(List<ModelBusinessEntity> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfModelBusinessEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Detail rows are written as given. Nothing here checks that each modelId names a stored model.
   */
  @Override
  public void insertAllModelDetail(List<ModelDetailsEntity> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfModelDetailsEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Order headers are written in one transaction, each with complete stored as 1 or 0.
   */
  @Override
  public void insertAllOrders(List<OrderEntity> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrderEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Order lines are written in one transaction, separate from insertAllOrders. A caller that needs
   * headers and lines saved together has to wrap both calls in its own transaction.
   */
  @Override
  public void insertAllOrderDetail(List<ClientOrderEntity> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfClientOrderEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All measurements in the list commit together, so a failure on one discards the rest of the
   * batch.
   */
  @Override
  public void insertAllMeasurement(List<MeasurmentEntity> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMeasurmentEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Registered-model rows are written with their current syncStatus. updateMeasurementStatus can
   * change that value later, one row at a time.
   */
  @Override
  public void insertAllUserRegModel(List<UserRegisterModelEntity> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserRegisterModelEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Payment rows are written in one transaction. A repeated payId replaces the stored payment.
   */
  @Override
  public void insertAllPayHistory(List<PaymentEntity> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPaymentEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Business rows are written in one transaction, each with its boolean sync flag stored as 1 or
   * 0.
   */
  @Override
  public void insertBusinessData(List<BusinessEntity> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfBusinessEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Despite the singular name, this takes a list and writes every element in one transaction.
   */
  @Override
  public void insertImage(List<ImageEntity> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfImageEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Acquires the shared statement before opening the transaction, binds the status and the id, and
   * returns the number of rows changed. For example, updateClientStatus("c7", 1) sets syncStatus
   * to 1 on each row whose clientId is "c7" and returns how many matched, 0 if none. A null
   * clientId matches nothing and returns 0.
   */
  @Override
  public int updateClientStatus(String clientId, int syncStatus) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClientStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The parameter order matters: swapping the two binds would compare clientId against the
      // status and write the id into syncStatus.
      _stmt.bindLong(_argIndex, syncStatus);
      _argIndex = 2;
      if (clientId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, clientId);
      }
      // executeUpdateDelete returns the count of rows the UPDATE changed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // release runs after endTransaction and sits in finally, so the statement returns to the
      // shared slot even when the update throws. Without the release, later acquire calls would
      // compile a fresh statement each time.
      __preparedStmtOfUpdateClientStatus.release(_stmt);
    }
  }

  /**
   * Same pattern as updateClientStatus, applied to tb_model by modelId. It returns 0 when no model
   * has that id.
   */
  @Override
  public int updateModelStatus(String modelId, int syncStatus) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateModelStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, syncStatus);
      _argIndex = 2;
      if (modelId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, modelId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateModelStatus.release(_stmt);
    }
  }

  /**
   * Writes the status into tb_user_reg_model for the given userRegModelId, using the statement
   * built for this method. It returns the count of matched rows.
   */
  @Override
  public int updateMeasurementStatus(String userRegModelId, int syncStatus) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMeasurementStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, syncStatus);
      _argIndex = 2;
      if (userRegModelId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userRegModelId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMeasurementStatus.release(_stmt);
    }
  }

  /**
   * Sets syncsStatus on the payment with this payId. A null payId binds NULL and changes no rows.
   */
  @Override
  public int updatePayment(String payId, int syncsStatus) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePayment.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, syncsStatus);
      _argIndex = 2;
      if (payId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, payId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePayment.release(_stmt);
    }
  }

  /**
   * Sets syncsStatus on tb_order rows by orderId. It does not touch the order lines in
   * tb_user_order.
   */
  @Override
  public int updateOrderStatus(String orderId, int syncsStatus) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, syncsStatus);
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
      __preparedStmtOfUpdateOrderStatus.release(_stmt);
    }
  }

  /**
   * Removes every model-business link for one business and returns how many were deleted. The
   * models themselves in tb_model stay.
   */
  @Override
  public int deleteBusinessModel(String businessId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBusinessModel.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (businessId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, businessId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBusinessModel.release(_stmt);
    }
  }

  /**
   * Deletes rows from tb_register_user, not tb_client, for the given business. Client records stay
   * unless deleteClient is called.
   */
  @Override
  public int deleteClients(String businessId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClients.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (businessId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, businessId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteClients.release(_stmt);
    }
  }

  /**
   * Deletes every payment row for the business and returns the count. A business with no payments
   * returns 0.
   */
  @Override
  public int deletePayHistory(String businessId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePayHistory.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (businessId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, businessId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePayHistory.release(_stmt);
    }
  }

  /**
   * Runs with nothing to bind, because the query has no placeholder. It empties tb_user_reg_model
   * and returns the number of rows removed.
   */
  @Override
  public int deleteUserRegModel() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserRegModel.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserRegModel.release(_stmt);
    }
  }

  /**
   * Empties tb_client entirely, for every business. It only runs a delete on tb_client, so rows in
   * tb_register_user are cleared only by deleteClients.
   */
  @Override
  public int deleteClient() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClient.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteClient.release(_stmt);
    }
  }

  /**
   * Empties tb_order. It only deletes from tb_order; order lines in tb_user_order are removed only
   * by deleteOrderDetail.
   */
  @Override
  public int deleteOrder() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrder.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrder.release(_stmt);
    }
  }

  /**
   * Empties tb_user_order and returns how many lines were removed. It returns 0 on an already
   * empty table.
   */
  @Override
  public int deleteOrderDetail() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrderDetail.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrderDetail.release(_stmt);
    }
  }

  /**
   * Empties tb_model. This method deletes from tb_model alone; details and business links are
   * cleared by their own delete methods.
   */
  @Override
  public int deleteModel() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteModel.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteModel.release(_stmt);
    }
  }

  /**
   * Empties tb_model_detail in its own transaction and releases the shared statement in finally.
   * Like every delete above, it returns the count of rows removed.
   */
  @Override
  public int deleteModelDetail() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteModelDetail.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteModelDetail.release(_stmt);
    }
  }
}
