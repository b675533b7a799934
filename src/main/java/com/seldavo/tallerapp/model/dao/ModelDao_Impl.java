/*
 * Stores and reads models, their links to businesses, their detail rows, user registrations
 * against a model-business link, and the measurements recorded under each registration, all in one
 * Room SQLite database. Each write goes through an adapter or shared statement that the
 * constructor builds once and every later call reuses, and each write runs in its own transaction
 * on the shared database. Reads either run once on the calling thread and return a list, or return
 * LiveData whose query runs again on the database's query executor whenever a table it reads
 * changes. Queries bind arguments by position, so a null argument binds SQL NULL, and because
 * every filter uses "=", that NULL matches no row.
 */
package com.seldavo.tallerapp.model.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.seldavo.tallerapp.model.model.ChildClientModel;
import com.seldavo.tallerapp.model.model.ChildListModel;
import com.seldavo.tallerapp.model.model.MeasurmentEntity;
import com.seldavo.tallerapp.model.model.ModelBusinessEntity;
import com.seldavo.tallerapp.model.model.ModelDetailModel;
import com.seldavo.tallerapp.model.model.ModelDetailsEntity;
import com.seldavo.tallerapp.model.model.ModelEntity;
import com.seldavo.tallerapp.model.model.ModelListModel;
import com.seldavo.tallerapp.model.model.UserRegisterModelEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapter fields are declared with raw types, so calls such as insertAndReturnId and handle
 * would raise unchecked warnings; this annotation silences those and any deprecation warnings in
 * the class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ModelDao_Impl implements ModelDao {
  // Shared by every method. Each adapter and statement below is bound to it, and each write opens
  // and ends its transaction on it.
  private final RoomDatabase db;

  // Writes one ModelEntity per insertModel call. It is built once and reused, so its column list
  // and its bind order must always change together.
  private final EntityInsertionAdapter __insertionAdapterOfModelEntity;

  // Writes the row that links a model to a business. Later joins match its modelBusinessId against
  // tb_user_reg_model and its modelId against tb_model.
  private final EntityInsertionAdapter __insertionAdapterOfModelBusinessEntity;

  // Writes one detail row per call. selectData and getModelDetail read these rows back through
  // their modelId.
  private final EntityInsertionAdapter __insertionAdapterOfModelDetailsEntity;

  // Writes one measurement row per call. The query methods find measurements again only through
  // the userRegModelId column this adapter binds.
  private final EntityInsertionAdapter __insertionAdapterOfMeasurmentEntity;

  // Writes a registration that ties a userId to a modelBusinessId. Measurements point at the
  // registration through userRegModelId.
  private final EntityInsertionAdapter __insertionAdapterOfUserRegisterModelEntity;

  // Used only by updateModel. It rewrites every column of the tb_model row whose modelId matches
  // the entity's own modelId.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfModelEntity;

  // A compiled delete that is kept and reused. deleteModel acquires it, binds the modelId, and
  // must release it when done so the next call can use it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteModel;

  // Same kind of reusable statement as the one above, but it deletes from tb_model_detail by
  // modelId.
  private final SharedSQLiteStatement __preparedStmtOfDeleteModelDetail;

  // Builds every adapter and shared statement once, up front. Each one compiles its SQL from
  // createQuery when it is first used, not here.
  public ModelDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // The column order in createQuery fixes the bind indices: modelId is 1, modelDescription is 2,
    // modelName is 3 and syncStatus is 4. Adding a column means changing both methods the same
    // way.
    this.__insertionAdapterOfModelEntity = new EntityInsertionAdapter<ModelEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, any constraint conflict makes this statement throw and undoes only its
        // own changes. insertModel's transaction then ends without being marked successful.
        return "INSERT OR ABORT INTO `tb_model`(`modelId`,`modelDescription`,`modelName`,`syncStatus`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModelEntity value) {
        // Each String field binds SQL NULL when it is null, because bindString does not accept a
        // null value. Every nullable column therefore needs this check.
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
        // syncStatus is a primitive int, so it is always bound and never NULL. bindLong widens it
        // without any change in value.
        stmt.bindLong(4, value.getSyncStatus());
      }
    };
    // Binds the four tb_model_business columns in createQuery order. All four are Strings, and any
    // of them may be NULL.
    this.__insertionAdapterOfModelBusinessEntity = new EntityInsertionAdapter<ModelBusinessEntity>(__db) {
      @Override
      public String createQuery() {
        // This table's time column is named dataTime, while tb_user_reg_model and tb_measurment
        // use dateTime. The queries below follow each table's own name.
        return "INSERT OR ABORT INTO `tb_model_business`(`modelBusinessId`,`modelId`,`businessId`,`dataTime`) VALUES (?,?,?,?)";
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
    // Binds the four detail columns in createQuery order. modelId at index 2 ties the row to its
    // tb_model row for deleteModelDetail, selectData and getModelDetail.
    this.__insertionAdapterOfModelDetailsEntity = new EntityInsertionAdapter<ModelDetailsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `tb_model_detail`(`modelDetailId`,`modelId`,`unit`,`name`) VALUES (?,?,?,?)";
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
    // Binds nine columns in createQuery order. Only measurment, at index 7, is not a String; the
    // other eight may be NULL.
    this.__insertionAdapterOfMeasurmentEntity = new EntityInsertionAdapter<MeasurmentEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `tb_measurment`(`measurmentId`,`modelDetailId`,`userRegModelId`,`nameUser`,`views`,`description`,`measurment`,`unit`,`dateTime`) VALUES (?,?,?,?,?,?,?,?,?)";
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
        // measurment is a primitive double and is always bound, so a value such as 42.5 is stored
        // as a REAL and never as NULL.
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
    // Binds five columns. userRegModelId at index 1 is the key that measurments later reference,
    // and modelBusinessId at index 3 links to tb_model_business.
    this.__insertionAdapterOfUserRegisterModelEntity = new EntityInsertionAdapter<UserRegisterModelEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `tb_user_reg_model`(`userRegModelId`,`userId`,`modelBusinessId`,`dateTime`,`syncStatus`) VALUES (?,?,?,?,?)";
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
        // syncStatus at index 5 is a primitive int, so every registration row gets a numeric
        // status.
        stmt.bindLong(5, value.getSyncStatus());
      }
    };
    // The update has five placeholders: four for the SET list and a fifth for the WHERE key. That
    // is why bind fills modelId twice.
    this.__updateAdapterOfModelEntity = new EntityDeletionOrUpdateAdapter<ModelEntity>(__db) {
      @Override
      public String createQuery() {
        // The same modelId value fills both SET and WHERE, so this update never changes a row's
        // key. It finds the row by the entity's current modelId and overwrites the other three
        // columns.
        return "UPDATE OR ABORT `tb_model` SET `modelId` = ?,`modelDescription` = ?,`modelName` = ?,`syncStatus` = ? WHERE `modelId` = ?";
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
        // Placeholder 5 is the WHERE key. If modelId is null, it binds NULL, "modelId = NULL"
        // matches nothing, and handle reports 0 rows.
        if (value.getModelId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getModelId());
        }
      }
    };
    // acquire hands out this compiled statement, and release returns it so the next deleteModel
    // call can reuse it without compiling again.
    this.__preparedStmtOfDeleteModel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This statement touches only tb_model. Detail rows with the same modelId are removed
        // through deleteModelDetail.
        final String _query = "Delete from tb_model where modelId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteModelDetail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every detail row of one model, not a single detail. For example, a model with
        // three detail rows gives a count of 3.
        final String _query = "Delete from tb_model_detail where modelId=?";
        return _query;
      }
    };
  }

  @Override
  public long insertModel(ModelEntity modelEntity) {
    // The insert runs in its own transaction. If insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction in the finally block rolls the insert
    // back.
    db.beginTransaction();
    try {
      // insertAndReturnId returns the SQLite rowid of the new row as a long, not the String
      // modelId. A caller that needs the key must keep the modelId it set.
      long _result = __insertionAdapterOfModelEntity.insertAndReturnId(modelEntity);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long insertModelBusiness(ModelBusinessEntity modelBusinessEntity) {
    // Same transaction pattern as insertModel. The link row written here is what
    // getUserRegisterModel and the measurement queries join on through modelBusinessId.
    db.beginTransaction();
    try {
      long _result = __insertionAdapterOfModelBusinessEntity.insertAndReturnId(modelBusinessEntity);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long insertModelDetails(ModelDetailsEntity modelDetailsEntity) {
    // Same transaction pattern as insertModel. It does not check that the referenced model exists;
    // a detail with an unknown modelId is stored, but the joins in getModelDetail drop it.
    db.beginTransaction();
    try {
      long _result = __insertionAdapterOfModelDetailsEntity.insertAndReturnId(modelDetailsEntity);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long insertMeasurment(MeasurmentEntity measurmentEntity) {
    // Same transaction pattern as insertModel. A measurment whose userRegModelId has no
    // registration is still stored, but every join-based read below leaves it out.
    db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMeasurmentEntity.insertAndReturnId(measurmentEntity);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long insertUserRegModel(UserRegisterModelEntity userRegisterModelEntity) {
    // Same transaction pattern as insertModel. The registration's userId is what
    // checkChildClientDuplicate, getChildName and getChildModel filter on.
    db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUserRegisterModelEntity.insertAndReturnId(userRegisterModelEntity);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int updateModel(ModelEntity model) {
    // _total starts at 0 and takes handle's count of tb_model rows whose modelId matched. When no
    // row matched, it stays 0, so callers can tell a missing model from a change.
    int _total = 0;
    db.beginTransaction();
    try {
      _total +=__updateAdapterOfModelEntity.handle(model);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int deleteModel(String modelId) {
    // The statement is acquired before the transaction begins and released in the finally block
    // after endTransaction. It is returned for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteModel.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      if (modelId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, modelId);
      }
      // executeUpdateDelete returns the number of rows removed. It is 0 when no row had that
      // modelId or when modelId was null.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteModel.release(_stmt);
    }
  }

  @Override
  public int deleteModelDetail(String modelId) {
    // Follows deleteModel's order of acquire, begin, bind, execute and release. The only
    // difference is the table the shared statement targets.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteModelDetail.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      if (modelId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, modelId);
      }
      // For example, if three tb_model_detail rows carry this modelId, all three are removed and 3
      // is returned.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteModelDetail.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ModelDetailModel>> selectBusinessModel(String business_id) {
    // Listing the tables with commas forms an inner join. A row appears only when a model is
    // linked to the business and has at least one tb_image row whose fkModelBusinessUser equals
    // its modelId. A model with two such images gives two rows; a model with none is left out.
    final String _sql = "select tb_model.modelId,tb_model.syncStatus,tb_model.modelDescription,tb_model.modelName,tb_model_business.modelBusinessId,tb_model_business.businessId,tb_model_business.dataTime,tb_image.imagePath,tb_image.imageName,tb_image.imageId,tb_image.fkModelBusinessUser from tb_model,tb_image,tb_model_business where tb_model_business.modelId=tb_model.modelId and tb_image.fkModelBusinessUser=tb_model.modelId and tb_model_business.businessId=?";
    // The query object holds one argument and is captured by the LiveData below. It is bound once
    // here and reused on every recompute, so a different business_id needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (business_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, business_id);
    }
    // compute runs on the database's query executor, not on the caller's thread, whenever the
    // LiveData is active and has been marked invalid.
    return new ComputableLiveData<List<ModelDetailModel>>(db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ModelDetailModel> compute() {
        // The observer is created on the first compute and kept in a field because the tracker
        // holds it only weakly. Without the field it could be garbage-collected and updates would
        // stop.
        if (_observer == null) {
          // Names every table the query reads, so a write to any of the three marks the result
          // stale. A table added to the query must be added here too.
          _observer = new InvalidationTracker.Observer("tb_model","tb_image","tb_model_business") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate schedules a new compute, which runs the same bound query again and
              // posts the new list.
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is read on the executor thread and closed in the finally block. The query
        // object stays open because later recomputes still need it.
        final Cursor _cursor = db.query(_statement);
        try {
          // getColumnIndexOrThrow throws if a column is missing from the result, so the select
          // list and these names must match exactly.
          final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("modelId");
          final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("syncStatus");
          final int _cursorIndexOfModelDescription = _cursor.getColumnIndexOrThrow("modelDescription");
          final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("modelName");
          final int _cursorIndexOfModelBusinessId = _cursor.getColumnIndexOrThrow("modelBusinessId");
          final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("businessId");
          final int _cursorIndexOfDataTime = _cursor.getColumnIndexOrThrow("dataTime");
          final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("imagePath");
          final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("imageName");
          final int _cursorIndexOfImageId = _cursor.getColumnIndexOrThrow("imageId");
          final int _cursorIndexOfFkModelBusinessUser = _cursor.getColumnIndexOrThrow("fkModelBusinessUser");
          // getCount sizes the list to the number of rows. A result with no rows gives an empty
          // list, never null.
          final List<ModelDetailModel> _result = new ArrayList<ModelDetailModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpModelId;
            _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
            final int _tmpSyncStatus;
            _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
            final String _tmpModelDescription;
            _tmpModelDescription = _cursor.getString(_cursorIndexOfModelDescription);
            final String _tmpModelName;
            _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
            final String _tmpModelBusinessId;
            _tmpModelBusinessId = _cursor.getString(_cursorIndexOfModelBusinessId);
            final String _tmpBusinessId;
            _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
            final String _tmpDataTime;
            _tmpDataTime = _cursor.getString(_cursorIndexOfDataTime);
            final String _tmpImagePath;
            _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            final String _tmpImageName;
            _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
            final String _tmpImageId;
            _tmpImageId = _cursor.getString(_cursorIndexOfImageId);
            final String _tmpFkModelBusinessUser;
            _tmpFkModelBusinessUser = _cursor.getString(_cursorIndexOfFkModelBusinessUser);
            // The constructor's argument order differs from the read order: fkModelBusinessUser is
            // fourth and syncStatus is last. Arguments must follow ModelDetailModel's constructor,
            // not the select list.
            _result.add(new ModelDetailModel(_tmpModelId,_tmpModelName,_tmpModelDescription,_tmpFkModelBusinessUser,_tmpImageName,_tmpImagePath,_tmpImageId,_tmpModelBusinessId,_tmpBusinessId,_tmpDataTime,_tmpSyncStatus));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // finalize returns the captured query object to its pool only when this LiveData source is
      // garbage-collected. That is why compute never releases it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<ModelDetailsEntity> selectData(String id) {
    // Runs once on the calling thread and is not observed for changes. A null id binds NULL and
    // returns an empty list.
    final String _sql = "select * from tb_model_detail where modelId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The query runs right away. Rows come back in whatever order SQLite gives, because the SQL
    // has no ORDER BY.
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfModelDetailId = _cursor.getColumnIndexOrThrow("modelDetailId");
      final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("modelId");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final List<ModelDetailsEntity> _result = new ArrayList<ModelDetailsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpModelDetailId;
        _tmpModelDetailId = _cursor.getString(_cursorIndexOfModelDetailId);
        final String _tmpModelId;
        _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        // The constructor takes modelDetailId, modelId, unit and name, the same order in which
        // insertModelDetails binds them.
        _result.add(new ModelDetailsEntity(_tmpModelDetailId,_tmpModelId,_tmpUnit,_tmpName));
      }
      return _result;
    } finally {
      // Both the cursor and the query object are released here because, unlike the LiveData
      // queries, nothing keeps this query for a later run.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ModelListModel> selectModels(String id) {
    // A two-table join that gives one row per link between a model and the business. Unlike
    // selectBusinessModel, it does not require an image, so a model with no image still appears.
    final String _sql = "Select tb_model.modelId,tb_model.modelName,tb_model.modelDescription,tb_model_business.modelBusinessId from tb_model,tb_model_business where tb_model_business.modelId=tb_model.modelId and tb_model_business.businessId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("modelId");
      final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("modelName");
      final int _cursorIndexOfModelDescription = _cursor.getColumnIndexOrThrow("modelDescription");
      final int _cursorIndexOfModelBusinessId = _cursor.getColumnIndexOrThrow("modelBusinessId");
      // A business with no linked models gives an empty list, because the join drops unmatched
      // rows.
      final List<ModelListModel> _result = new ArrayList<ModelListModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpModelId;
        _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
        final String _tmpModelName;
        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        final String _tmpModelDescription;
        _tmpModelDescription = _cursor.getString(_cursorIndexOfModelDescription);
        final String _tmpModelBusinessId;
        _tmpModelBusinessId = _cursor.getString(_cursorIndexOfModelBusinessId);
        // ModelListModel takes the description before the name, the reverse of the select list, so
        // arguments follow the constructor.
        _result.add(new ModelListModel(_tmpModelId,_tmpModelDescription,_tmpModelName,_tmpModelBusinessId));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<MeasurmentEntity>> checkChildClientDuplicate(String nameUser, String user_id) {
    // Selects only tb_measurment columns, but the join with tb_user_reg_model limits them to
    // registrations of one userId. A non-empty list means that nameUser already has measurements
    // under that user.
    final String _sql = "Select tb_measurment.* from tb_user_reg_model,tb_measurment where tb_user_reg_model.userRegModelId=tb_measurment.userRegModelId and tb_measurment.nameUser=? and tb_user_reg_model.userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (nameUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nameUser);
    }
    // The second placeholder is the userId. Arguments are bound in the order their placeholders
    // appear in the SQL.
    _argIndex = 2;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    return new ComputableLiveData<List<MeasurmentEntity>>(db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<MeasurmentEntity> compute() {
        if (_observer == null) {
          // Only the two joined tables are watched, because the query reads no other table.
          _observer = new InvalidationTracker.Observer("tb_user_reg_model","tb_measurment") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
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
            // measurment is read as a double, matching the bindDouble used when the row was
            // inserted.
            _tmpMeasurment = _cursor.getDouble(_cursorIndexOfMeasurment);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            final String _tmpDateTime;
            _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
            // The constructor takes the nine columns in the same order the insertion adapter binds
            // them, so a row read here can be written back unchanged.
            _result.add(new MeasurmentEntity(_tmpMeasurmentId,_tmpModelDetailId,_tmpUserRegModelId,_tmpNameUser,_tmpViews,_tmpDescription,_tmpMeasurment,_tmpUnit,_tmpDateTime));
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
  public LiveData<List<ChildListModel>> getChildName(String user_id) {
    // Returns one row per measurement in the user's registrations, not one per distinct nameUser.
    // A name with five measurements appears five times.
    final String _sql = "Select tb_measurment.nameUser, tb_measurment.measurmentId,tb_measurment.userRegModelId,tb_measurment.measurment,tb_measurment.description,tb_measurment.dateTime,tb_measurment.unit,tb_measurment.modelDetailId,tb_measurment.views,tb_user_reg_model.userId from tb_user_reg_model,tb_measurment where tb_user_reg_model.userRegModelId=tb_measurment.userRegModelId and tb_user_reg_model.userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    // Each observer of the returned LiveData shares this one bound query. It recomputes when
    // tb_user_reg_model or tb_measurment changes.
    return new ComputableLiveData<List<ChildListModel>>(db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ChildListModel> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("tb_user_reg_model","tb_measurment") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfNameUser = _cursor.getColumnIndexOrThrow("nameUser");
          final int _cursorIndexOfMeasurmentId = _cursor.getColumnIndexOrThrow("measurmentId");
          final int _cursorIndexOfUserRegModelId = _cursor.getColumnIndexOrThrow("userRegModelId");
          final int _cursorIndexOfMeasurment = _cursor.getColumnIndexOrThrow("measurment");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfDateTime = _cursor.getColumnIndexOrThrow("dateTime");
          final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
          final int _cursorIndexOfModelDetailId = _cursor.getColumnIndexOrThrow("modelDetailId");
          final int _cursorIndexOfViews = _cursor.getColumnIndexOrThrow("views");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final List<ChildListModel> _result = new ArrayList<ChildListModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpNameUser;
            _tmpNameUser = _cursor.getString(_cursorIndexOfNameUser);
            final String _tmpMeasurmentId;
            _tmpMeasurmentId = _cursor.getString(_cursorIndexOfMeasurmentId);
            final String _tmpUserRegModelId;
            _tmpUserRegModelId = _cursor.getString(_cursorIndexOfUserRegModelId);
            final int _tmpMeasurment;
            _tmpMeasurment = _cursor.getInt(_cursorIndexOfMeasurment);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpDateTime;
            _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            final String _tmpModelDetailId;
            _tmpModelDetailId = _cursor.getString(_cursorIndexOfModelDetailId);
            final String _tmpViews;
            _tmpViews = _cursor.getString(_cursorIndexOfViews);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            // ChildListModel takes userId last. userId is the only column here read from
            // tb_user_reg_model; every other column comes from tb_measurment.
            _result.add(new ChildListModel(_tmpMeasurmentId,_tmpModelDetailId,_tmpUserRegModelId,_tmpNameUser,_tmpViews,_tmpDescription,_tmpMeasurment,_tmpUnit,_tmpDateTime,_tmpUserId));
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
  public LiveData<List<ChildClientModel>> getChildClientModel(String name) {
    // A five-table inner join filtered only by nameUser, across every user. Each measurement row
    // is combined with its registration's userId and syncStatus, its model name and link id, and
    // every image of that model, so a model with two images doubles the rows.
    final String _sql = "Select tb_user_reg_model.userId,tb_user_reg_model.syncStatus, tb_model.modelName,tb_measurment.*,tb_image.imageName,tb_image.imagePath, tb_model_business.modelBusinessId from tb_measurment,tb_model_business,tb_model,tb_user_reg_model,tb_image where tb_image.fkModelBusinessUser=tb_model.modelId and tb_measurment.userRegModelId=tb_user_reg_model.userRegModelId and tb_user_reg_model.modelBusinessId=tb_model_business.modelBusinessId and tb_model.modelId=tb_model_business.modelId and tb_measurment.nameUser=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    return new ComputableLiveData<List<ChildClientModel>>(db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ChildClientModel> compute() {
        if (_observer == null) {
          // All five joined tables are watched, so a new image or a changed model name also
          // triggers a fresh compute.
          _observer = new InvalidationTracker.Observer("tb_measurment","tb_model_business","tb_model","tb_user_reg_model","tb_image") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          // syncStatus comes from tb_user_reg_model, the only table whose syncStatus column is
          // selected.
          final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("syncStatus");
          final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("modelName");
          // Every column from modelDetailId through dateTime comes from tb_measurment.*, while
          // imageName and imagePath come from the joined tb_image row.
          final int _cursorIndexOfModelDetailId = _cursor.getColumnIndexOrThrow("modelDetailId");
          final int _cursorIndexOfUserRegModelId = _cursor.getColumnIndexOrThrow("userRegModelId");
          final int _cursorIndexOfNameUser = _cursor.getColumnIndexOrThrow("nameUser");
          final int _cursorIndexOfViews = _cursor.getColumnIndexOrThrow("views");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfMeasurment = _cursor.getColumnIndexOrThrow("measurment");
          final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
          final int _cursorIndexOfDateTime = _cursor.getColumnIndexOrThrow("dateTime");
          final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("imageName");
          final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("imagePath");
          final int _cursorIndexOfModelBusinessId = _cursor.getColumnIndexOrThrow("modelBusinessId");
          final List<ChildClientModel> _result = new ArrayList<ChildClientModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpSyncStatus;
            _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
            final String _tmpModelName;
            _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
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
            final int _tmpMeasurment;
            _tmpMeasurment = _cursor.getInt(_cursorIndexOfMeasurment);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            final String _tmpDateTime;
            _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
            final String _tmpImageName;
            _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
            final String _tmpImagePath;
            _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            final String _tmpModelBusinessId;
            _tmpModelBusinessId = _cursor.getString(_cursorIndexOfModelBusinessId);
            // ChildClientModel takes modelName and modelBusinessId first and userId and syncStatus
            // last. This order differs from the column reads above.
            _result.add(new ChildClientModel(_tmpModelName,_tmpModelBusinessId,_tmpModelDetailId,_tmpUserRegModelId,_tmpNameUser,_tmpViews,_tmpDescription,_tmpMeasurment,_tmpUnit,_tmpDateTime,_tmpImagePath,_tmpImageName,_tmpUserId,_tmpSyncStatus));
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
  public LiveData<List<ChildClientModel>> getChildModel(String name, String nameModel) {
    // The same join as getChildClientModel, narrowed to one user. The first argument, name, binds
    // to tb_user_reg_model.userId, and the second, nameModel, binds to tb_measurment.nameUser.
    final String _sql = "Select tb_user_reg_model.userId,tb_user_reg_model.syncStatus, tb_model.modelName,tb_measurment.*,tb_image.imageName,tb_image.imagePath, tb_model_business.modelBusinessId from tb_measurment,tb_model_business,tb_model,tb_user_reg_model,tb_image where tb_image.fkModelBusinessUser=tb_model.modelId and tb_measurment.userRegModelId=tb_user_reg_model.userRegModelId and tb_user_reg_model.modelBusinessId=tb_model_business.modelBusinessId and tb_model.modelId=tb_model_business.modelId and tb_user_reg_model.userId=? and tb_measurment.nameUser=?";
    // Two arguments are bound once here. Changing either the user or the nameUser needs a new call
    // and a new LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (nameModel == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nameModel);
    }
    return new ComputableLiveData<List<ChildClientModel>>(db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ChildClientModel> compute() {
        if (_observer == null) {
          // Watches the same five tables as getChildClientModel, because both run the same join.
          _observer = new InvalidationTracker.Observer("tb_measurment","tb_model_business","tb_model","tb_user_reg_model","tb_image") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("syncStatus");
          final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("modelName");
          final int _cursorIndexOfModelDetailId = _cursor.getColumnIndexOrThrow("modelDetailId");
          final int _cursorIndexOfUserRegModelId = _cursor.getColumnIndexOrThrow("userRegModelId");
          final int _cursorIndexOfNameUser = _cursor.getColumnIndexOrThrow("nameUser");
          final int _cursorIndexOfViews = _cursor.getColumnIndexOrThrow("views");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfMeasurment = _cursor.getColumnIndexOrThrow("measurment");
          final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
          final int _cursorIndexOfDateTime = _cursor.getColumnIndexOrThrow("dateTime");
          final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("imageName");
          final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("imagePath");
          final int _cursorIndexOfModelBusinessId = _cursor.getColumnIndexOrThrow("modelBusinessId");
          final List<ChildClientModel> _result = new ArrayList<ChildClientModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpSyncStatus;
            _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
            final String _tmpModelName;
            _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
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
            final int _tmpMeasurment;
            _tmpMeasurment = _cursor.getInt(_cursorIndexOfMeasurment);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            final String _tmpDateTime;
            _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
            final String _tmpImageName;
            _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
            final String _tmpImagePath;
            _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            final String _tmpModelBusinessId;
            _tmpModelBusinessId = _cursor.getString(_cursorIndexOfModelBusinessId);
            // Rows are built exactly as in getChildClientModel, so both methods give callers the
            // same ChildClientModel shape.
            _result.add(new ChildClientModel(_tmpModelName,_tmpModelBusinessId,_tmpModelDetailId,_tmpUserRegModelId,_tmpNameUser,_tmpViews,_tmpDescription,_tmpMeasurment,_tmpUnit,_tmpDateTime,_tmpImagePath,_tmpImageName,_tmpUserId,_tmpSyncStatus));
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
  public List<ModelDetailModel> getBusinessModel(String business_id, int sync) {
    // The same join as selectBusinessModel with an extra filter on tb_model.syncStatus. It runs
    // once and is not observed. Models without an image are left out here as well.
    final String _sql = "select tb_model.modelId,tb_model.syncStatus,tb_model.modelDescription,tb_model.modelName,tb_model_business.modelBusinessId,tb_model_business.businessId,tb_model_business.dataTime,tb_image.imagePath,tb_image.imageName,tb_image.imageId,tb_image.fkModelBusinessUser from tb_model,tb_image,tb_model_business where tb_model_business.modelId=tb_model.modelId and tb_image.fkModelBusinessUser=tb_model.modelId and tb_model_business.businessId=? and tb_model.syncStatus=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (business_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, business_id);
    }
    _argIndex = 2;
    // sync is bound as a long and compared with tb_model.syncStatus. For example, passing 0 keeps
    // only models whose stored syncStatus is 0.
    _statement.bindLong(_argIndex, sync);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("modelId");
      final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("syncStatus");
      final int _cursorIndexOfModelDescription = _cursor.getColumnIndexOrThrow("modelDescription");
      final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("modelName");
      final int _cursorIndexOfModelBusinessId = _cursor.getColumnIndexOrThrow("modelBusinessId");
      final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("businessId");
      final int _cursorIndexOfDataTime = _cursor.getColumnIndexOrThrow("dataTime");
      final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("imagePath");
      final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("imageName");
      final int _cursorIndexOfImageId = _cursor.getColumnIndexOrThrow("imageId");
      final int _cursorIndexOfFkModelBusinessUser = _cursor.getColumnIndexOrThrow("fkModelBusinessUser");
      final List<ModelDetailModel> _result = new ArrayList<ModelDetailModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpModelId;
        _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
        final int _tmpSyncStatus;
        _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        final String _tmpModelDescription;
        _tmpModelDescription = _cursor.getString(_cursorIndexOfModelDescription);
        final String _tmpModelName;
        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        final String _tmpModelBusinessId;
        _tmpModelBusinessId = _cursor.getString(_cursorIndexOfModelBusinessId);
        final String _tmpBusinessId;
        _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
        final String _tmpDataTime;
        _tmpDataTime = _cursor.getString(_cursorIndexOfDataTime);
        final String _tmpImagePath;
        _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        final String _tmpImageName;
        _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
        final String _tmpImageId;
        _tmpImageId = _cursor.getString(_cursorIndexOfImageId);
        final String _tmpFkModelBusinessUser;
        _tmpFkModelBusinessUser = _cursor.getString(_cursorIndexOfFkModelBusinessUser);
        _result.add(new ModelDetailModel(_tmpModelId,_tmpModelName,_tmpModelDescription,_tmpFkModelBusinessUser,_tmpImageName,_tmpImagePath,_tmpImageId,_tmpModelBusinessId,_tmpBusinessId,_tmpDataTime,_tmpSyncStatus));
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object is released right after the cursor, since this one-shot read never runs
      // it again.
      _statement.release();
    }
  }

  @Override
  public List<ModelDetailsEntity> getModelDetail(String business_id, int sync) {
    // Returns the detail rows of models that are linked to the business and whose
    // tb_model.syncStatus equals sync. A model linked to the same business through two
    // tb_model_business rows returns each detail twice.
    final String _sql = "select tb_model_detail.* from tb_model_detail,tb_model,tb_model_business where tb_model.modelId=tb_model_detail.modelId and tb_model.modelId=tb_model_business.modelId and tb_model_business.businessId=? and tb_model.syncStatus=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (business_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, business_id);
    }
    _argIndex = 2;
    // The sync filter applies to the model's status, not to any status on the detail rows, which
    // have no such column.
    _statement.bindLong(_argIndex, sync);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfModelDetailId = _cursor.getColumnIndexOrThrow("modelDetailId");
      final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("modelId");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final List<ModelDetailsEntity> _result = new ArrayList<ModelDetailsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpModelDetailId;
        _tmpModelDetailId = _cursor.getString(_cursorIndexOfModelDetailId);
        final String _tmpModelId;
        _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.add(new ModelDetailsEntity(_tmpModelDetailId,_tmpModelId,_tmpUnit,_tmpName));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserRegisterModelEntity> getUserRegisterModel(String business_id) {
    // select * returns columns from both tables. dateTime and syncStatus can come only from
    // tb_user_reg_model, since tb_model_business's columns are modelBusinessId, modelId,
    // businessId and dataTime.
    final String _sql = "select * from tb_user_reg_model,tb_model_business where tb_user_reg_model.modelBusinessId=tb_model_business.modelBusinessId and tb_model_business.businessId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (business_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, business_id);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfUserRegModelId = _cursor.getColumnIndexOrThrow("userRegModelId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      // Both tables have a modelBusinessId column, and the join condition makes them equal, so the
      // value read is the same whichever column the index points to.
      final int _cursorIndexOfModelBusinessId = _cursor.getColumnIndexOrThrow("modelBusinessId");
      final int _cursorIndexOfDateTime = _cursor.getColumnIndexOrThrow("dateTime");
      final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("syncStatus");
      final int _cursorIndexOfModelBusinessId_1 = _cursor.getColumnIndexOrThrow("modelBusinessId");
      final List<UserRegisterModelEntity> _result = new ArrayList<UserRegisterModelEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpUserRegModelId;
        _tmpUserRegModelId = _cursor.getString(_cursorIndexOfUserRegModelId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpModelBusinessId;
        _tmpModelBusinessId = _cursor.getString(_cursorIndexOfModelBusinessId);
        final String _tmpDateTime;
        _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        final int _tmpSyncStatus;
        _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        final String _tmpModelBusinessId_1;
        _tmpModelBusinessId_1 = _cursor.getString(_cursorIndexOfModelBusinessId_1);
        // Each UserRegisterModelEntity is built from the registration's own five columns. The
        // linked business row only filters the results and adds nothing to the result.
        _result.add(new UserRegisterModelEntity(_tmpUserRegModelId,_tmpUserId,_tmpModelBusinessId,_tmpDateTime,_tmpSyncStatus));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MeasurmentEntity> getMeasurementDetail(String business_id) {
    // Follows the chain from measurement to registration to model-business link, filtered by
    // businessId. A measurement whose registration or link is missing is not returned.
    final String _sql = "select tb_measurment.* from tb_measurment,tb_user_reg_model,tb_model_business where tb_measurment.userRegModelId=tb_user_reg_model.userRegModelId and tb_user_reg_model.modelBusinessId=tb_model_business.modelBusinessId and tb_model_business.businessId=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (business_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, business_id);
    }
    // Runs once on the calling thread. A business whose registrations have no measurements gives
    // an empty list.
    final Cursor _cursor = db.query(_statement);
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
        // measurment is read as a double, as in checkChildClientDuplicate, so the stored REAL
        // value comes back unrounded.
        _tmpMeasurment = _cursor.getDouble(_cursorIndexOfMeasurment);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        final String _tmpDateTime;
        _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        _result.add(new MeasurmentEntity(_tmpMeasurmentId,_tmpModelDetailId,_tmpUserRegModelId,_tmpNameUser,_tmpViews,_tmpDescription,_tmpMeasurment,_tmpUnit,_tmpDateTime));
      }
      return _result;
    } finally {
      // The cursor and then the query object are released in the finally block, so both are freed
      // even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
