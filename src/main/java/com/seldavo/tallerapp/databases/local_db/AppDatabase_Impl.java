/*
 * Builds the app's SQLite database through Room. It creates, drops and validates fourteen tables,
 * registers the same tables with an invalidation tracker, can empty them all on demand, and hands
 * out one cached DAO per feature area. Control enters through createOpenHelper, whose
 * RoomOpenHelper delegate is called back by the SQLite open helper on create, open and upgrade.
 * onOpen stores the live database and installs invalidation tracking before any builder callbacks
 * run. The table list is repeated in createAllTables, dropAllTables, validateMigration,
 * createInvalidationTracker and clearAllTables, so a schema change has to be mirrored in all five.
 * Each DAO getter caches its instance in a volatile field behind a double-checked lock on this
 * object.
 */
package com.seldavo.tallerapp.databases.local_db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.seldavo.tallerapp.account.dao.AccountDao;
import com.seldavo.tallerapp.account.dao.AccountDao_Impl;
import com.seldavo.tallerapp.client.dao.ClientDao;
import com.seldavo.tallerapp.client.dao.ClientDao_Impl;
import com.seldavo.tallerapp.images.dao.ImageDao;
import com.seldavo.tallerapp.images.dao.ImageDao_Impl;
import com.seldavo.tallerapp.model.dao.ModelDao;
import com.seldavo.tallerapp.model.dao.ModelDao_Impl;
import com.seldavo.tallerapp.order.dao.OrderDao;
import com.seldavo.tallerapp.order.dao.OrderDao_Impl;
import com.seldavo.tallerapp.payment.dao.PaymentDao;
import com.seldavo.tallerapp.payment.dao.PaymentDao_Impl;
import com.seldavo.tallerapp.setting.dao.SettingDao;
import com.seldavo.tallerapp.setting.dao.SettingDao_Impl;
import com.seldavo.tallerapp.tailor.dao.BusinessDao;
import com.seldavo.tallerapp.tailor.dao.BusinessDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database behind AppDatabase. The rest of the app reaches storage through the DAO
 * getters at the bottom, and every DAO is constructed with this instance as its only argument.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO instances. This field and the seven below stay null until their getter first runs.
   * They are volatile so that a thread taking the unlocked fast path in a getter sees a fully
   * constructed object, not a half-published one.
   */
  private volatile AccountDao _accountDao;

  private volatile BusinessDao _businessDao;

  private volatile ClientDao _clientDao;

  private volatile ImageDao _imageDao;

  private volatile ModelDao _modelDao;

  private volatile OrderDao _orderDao;

  private volatile PaymentDao _paymentDao;

  private volatile SettingDao _settingDao;

  /**
   * Wires the schema delegate into a RoomOpenHelper callback, wraps it in a helper configuration,
   * and asks the configured factory for the helper. Tables are created, upgraded or validated
   * later, when the returned helper opens the database and calls back into the delegate.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to Delegate is the schema version. RoomOpenHelper compares it with the version
    // stored in the file to choose between creating, upgrading or downgrading, and it calls the
    // methods of this anonymous delegate accordingly.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Called for a brand-new database file, and again after dropAllTables during a destructive
      // reset. IF NOT EXISTS makes a repeated statement a no-op rather than an error.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column here is NOT NULL, and every table is keyed on a single TEXT id, with no
        // foreign keys or indices declared. validateMigration expects exactly these column names,
        // types and nullability, so any edit to a CREATE statement must be mirrored in its
        // matching check there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_account` (`userId` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, `phoneNo` TEXT NOT NULL, `pinNo` INTEGER NOT NULL, `address` TEXT NOT NULL, `isTailor` TEXT NOT NULL, `isUploaded` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_business` (`businessId` TEXT NOT NULL, `businessName` TEXT NOT NULL, `businessAddress` TEXT NOT NULL, `businessMobileNo` TEXT NOT NULL, `businessLogoName` TEXT NOT NULL, `businessBannerName` TEXT NOT NULL, `accountId` TEXT NOT NULL, `syncStatus` INTEGER NOT NULL, PRIMARY KEY(`businessId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_client` (`clientId` TEXT NOT NULL, `clientName` TEXT NOT NULL, `clientFatherName` TEXT NOT NULL, `clientAge` INTEGER NOT NULL, `clientMobileNO` TEXT NOT NULL, `clientAddress` TEXT NOT NULL, `clientPin` INTEGER NOT NULL, `syncStatus` INTEGER NOT NULL, PRIMARY KEY(`clientId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_register_user` (`regClientId` TEXT NOT NULL, `businessId` TEXT NOT NULL, `clientId` TEXT NOT NULL, PRIMARY KEY(`regClientId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_image` (`imageId` TEXT NOT NULL, `fkModelBusinessUser` TEXT NOT NULL, `imageName` TEXT NOT NULL, `imagePath` TEXT NOT NULL, PRIMARY KEY(`imageId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_model` (`modelId` TEXT NOT NULL, `modelDescription` TEXT NOT NULL, `modelName` TEXT NOT NULL, `syncStatus` INTEGER NOT NULL, PRIMARY KEY(`modelId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_model_business` (`modelBusinessId` TEXT NOT NULL, `modelId` TEXT NOT NULL, `businessId` TEXT NOT NULL, `dataTime` TEXT NOT NULL, PRIMARY KEY(`modelBusinessId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_model_detail` (`modelDetailId` TEXT NOT NULL, `modelId` TEXT NOT NULL, `unit` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`modelDetailId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_user_reg_model` (`userRegModelId` TEXT NOT NULL, `userId` TEXT NOT NULL, `modelBusinessId` TEXT NOT NULL, `dateTime` TEXT NOT NULL, `syncStatus` INTEGER NOT NULL, PRIMARY KEY(`userRegModelId`))");
        // measurment is the only REAL column in the schema. Every other numeric column, such as
        // pinNo, clientAge, amount or syncStatus, is INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_measurment` (`measurmentId` TEXT NOT NULL, `modelDetailId` TEXT NOT NULL, `userRegModelId` TEXT NOT NULL, `nameUser` TEXT NOT NULL, `views` TEXT NOT NULL, `description` TEXT NOT NULL, `measurment` REAL NOT NULL, `unit` TEXT NOT NULL, `dateTime` TEXT NOT NULL, PRIMARY KEY(`measurmentId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_user_order` (`userOrderId` TEXT NOT NULL, `userRegModelId` TEXT NOT NULL, `userId` TEXT NOT NULL, `qunatity` INTEGER NOT NULL, `amount` INTEGER NOT NULL, `completed` TEXT NOT NULL, `dateTime` TEXT NOT NULL, `orderId` TEXT NOT NULL, PRIMARY KEY(`userOrderId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_order` (`orderId` TEXT NOT NULL, `status` TEXT NOT NULL, `orderLastDate` TEXT NOT NULL, `orderTakeDate` TEXT NOT NULL, `complete` INTEGER NOT NULL, `userId` TEXT NOT NULL, `totalAmountOrder` INTEGER NOT NULL, `syncsStatus` INTEGER NOT NULL, PRIMARY KEY(`orderId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_pay_history` (`payId` TEXT NOT NULL, `businessId` TEXT NOT NULL, `paidAmount` INTEGER NOT NULL, `userId` TEXT NOT NULL, `orderId` TEXT NOT NULL, `date` TEXT NOT NULL, `syncsStatus` INTEGER NOT NULL, PRIMARY KEY(`payId`))");
        // totalAmount is declared TEXT, unlike the INTEGER amount columns in tb_user_order,
        // tb_order and tb_pay_history, so SQLite compares and sorts its values as text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_business_account` (`businessAccountId` TEXT NOT NULL, `totalAmount` TEXT NOT NULL, `regClientId` TEXT NOT NULL, PRIMARY KEY(`businessAccountId`))");
        // Room's bookkeeping table, created next to the app tables. It holds a single row keyed by
        // id 42 whose identity_hash RoomOpenHelper reads back each time an existing file is
        // opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row. The stored hash must equal one of the two hash
        // strings passed to RoomOpenHelper at the end of the delegate, otherwise opening an
        // existing file fails the identity check with an IllegalStateException.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a34d34ac00c6698fc1b3675b353d90d0\")");
      }

      // Used when the schema is reset destructively. It drops the fourteen app tables but leaves
      // room_master_table in place, and the createAllTables call that follows overwrites its
      // single row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tb_account`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_business`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_client`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_register_user`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_image`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_model`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_model_business`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_model_detail`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_user_reg_model`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_measurment`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_user_order`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_order`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_pay_history`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_business_account`");
      }

      // Runs after the tables exist in a new file. It only forwards to the callbacks registered on
      // the database builder, in list order, and does nothing when none were registered.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The order matters: mDatabase is assigned and invalidation tracking is prepared on this
      // connection before user callbacks run. A callback that touches the database in onOpen
      // therefore finds both already in place.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Prepares the tracker built by createInvalidationTracker against this connection, so
        // later writes to the listed tables can be reported to its observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations and checks, one table at a time, that the schema on disk matches the
      // shape this class creates. It stops at the first mismatch with an IllegalStateException
      // whose message prints both the Expected and the Found shapes. Each check builds an expected
      // TableInfo from a column map and two empty sets, reads the live table with TableInfo.read,
      // and compares the two with equals.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map capacity of 8 matches the eight columns put below. In each Column, true marks
        // the column as NOT NULL, and the last argument is its primary-key position: 1 for the key
        // column and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsTbAccount = new HashMap<String, TableInfo.Column>(8);
        _columnsTbAccount.put("userId", new TableInfo.Column("userId", "TEXT", true, 1));
        _columnsTbAccount.put("username", new TableInfo.Column("username", "TEXT", true, 0));
        _columnsTbAccount.put("password", new TableInfo.Column("password", "TEXT", true, 0));
        _columnsTbAccount.put("phoneNo", new TableInfo.Column("phoneNo", "TEXT", true, 0));
        _columnsTbAccount.put("pinNo", new TableInfo.Column("pinNo", "INTEGER", true, 0));
        _columnsTbAccount.put("address", new TableInfo.Column("address", "TEXT", true, 0));
        _columnsTbAccount.put("isTailor", new TableInfo.Column("isTailor", "TEXT", true, 0));
        _columnsTbAccount.put("isUploaded", new TableInfo.Column("isUploaded", "INTEGER", true, 0));
        // Both sets are empty because the expected shape of this table declares no foreign keys
        // and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbAccount = new TableInfo("tb_account", _columnsTbAccount, _foreignKeysTbAccount, _indicesTbAccount);
        // TableInfo.read queries the live schema of the open database. If the table is missing,
        // the result has no columns, so the equals check below fails for it as well.
        final TableInfo _existingTbAccount = TableInfo.read(_db, "tb_account");
        // A mismatch aborts opening the database, and the message names the table and its entity
        // class. The way forward is a migration that brings this table to the Expected shape.
        if (!_infoTbAccount.equals(_existingTbAccount)) {
          throw new IllegalStateException("Migration didn't properly handle tb_account(com.seldavo.tallerapp.account.models.AccountEntity).\n"
                  + " Expected:\n" + _infoTbAccount + "\n"
                  + " Found:\n" + _existingTbAccount);
        }
        // tb_business is checked the same way. Its eight columns, including accountId and
        // syncStatus, must match the CREATE statement for tb_business exactly.
        final HashMap<String, TableInfo.Column> _columnsTbBusiness = new HashMap<String, TableInfo.Column>(8);
        _columnsTbBusiness.put("businessId", new TableInfo.Column("businessId", "TEXT", true, 1));
        _columnsTbBusiness.put("businessName", new TableInfo.Column("businessName", "TEXT", true, 0));
        _columnsTbBusiness.put("businessAddress", new TableInfo.Column("businessAddress", "TEXT", true, 0));
        _columnsTbBusiness.put("businessMobileNo", new TableInfo.Column("businessMobileNo", "TEXT", true, 0));
        _columnsTbBusiness.put("businessLogoName", new TableInfo.Column("businessLogoName", "TEXT", true, 0));
        _columnsTbBusiness.put("businessBannerName", new TableInfo.Column("businessBannerName", "TEXT", true, 0));
        _columnsTbBusiness.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 0));
        _columnsTbBusiness.put("syncStatus", new TableInfo.Column("syncStatus", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbBusiness = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbBusiness = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbBusiness = new TableInfo("tb_business", _columnsTbBusiness, _foreignKeysTbBusiness, _indicesTbBusiness);
        final TableInfo _existingTbBusiness = TableInfo.read(_db, "tb_business");
        if (!_infoTbBusiness.equals(_existingTbBusiness)) {
          throw new IllegalStateException("Migration didn't properly handle tb_business(com.seldavo.tallerapp.tailor.model.BusinessEntity).\n"
                  + " Expected:\n" + _infoTbBusiness + "\n"
                  + " Found:\n" + _existingTbBusiness);
        }
        // The client table has two INTEGER columns, clientAge and clientPin. Their type strings
        // here have to equal the ones used in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsTbClient = new HashMap<String, TableInfo.Column>(8);
        _columnsTbClient.put("clientId", new TableInfo.Column("clientId", "TEXT", true, 1));
        _columnsTbClient.put("clientName", new TableInfo.Column("clientName", "TEXT", true, 0));
        _columnsTbClient.put("clientFatherName", new TableInfo.Column("clientFatherName", "TEXT", true, 0));
        _columnsTbClient.put("clientAge", new TableInfo.Column("clientAge", "INTEGER", true, 0));
        _columnsTbClient.put("clientMobileNO", new TableInfo.Column("clientMobileNO", "TEXT", true, 0));
        _columnsTbClient.put("clientAddress", new TableInfo.Column("clientAddress", "TEXT", true, 0));
        _columnsTbClient.put("clientPin", new TableInfo.Column("clientPin", "INTEGER", true, 0));
        _columnsTbClient.put("syncStatus", new TableInfo.Column("syncStatus", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbClient = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbClient = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbClient = new TableInfo("tb_client", _columnsTbClient, _foreignKeysTbClient, _indicesTbClient);
        final TableInfo _existingTbClient = TableInfo.read(_db, "tb_client");
        if (!_infoTbClient.equals(_existingTbClient)) {
          throw new IllegalStateException("Migration didn't properly handle tb_client(com.seldavo.tallerapp.client.model.ClientEntity).\n"
                  + " Expected:\n" + _infoTbClient + "\n"
                  + " Found:\n" + _existingTbClient);
        }
        // A three-column table of TEXT ids. No foreign key is declared, so SQLite does not check
        // that the businessId or clientId it holds refers to an existing row.
        final HashMap<String, TableInfo.Column> _columnsTbRegisterUser = new HashMap<String, TableInfo.Column>(3);
        _columnsTbRegisterUser.put("regClientId", new TableInfo.Column("regClientId", "TEXT", true, 1));
        _columnsTbRegisterUser.put("businessId", new TableInfo.Column("businessId", "TEXT", true, 0));
        _columnsTbRegisterUser.put("clientId", new TableInfo.Column("clientId", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbRegisterUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbRegisterUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbRegisterUser = new TableInfo("tb_register_user", _columnsTbRegisterUser, _foreignKeysTbRegisterUser, _indicesTbRegisterUser);
        final TableInfo _existingTbRegisterUser = TableInfo.read(_db, "tb_register_user");
        if (!_infoTbRegisterUser.equals(_existingTbRegisterUser)) {
          throw new IllegalStateException("Migration didn't properly handle tb_register_user(com.seldavo.tallerapp.client.model.RegisterClientEntity).\n"
                  + " Expected:\n" + _infoTbRegisterUser + "\n"
                  + " Found:\n" + _existingTbRegisterUser);
        }
        // tb_image keys on imageId. fkModelBusinessUser is an ordinary TEXT column, and no
        // foreign-key constraint is declared for it.
        final HashMap<String, TableInfo.Column> _columnsTbImage = new HashMap<String, TableInfo.Column>(4);
        _columnsTbImage.put("imageId", new TableInfo.Column("imageId", "TEXT", true, 1));
        _columnsTbImage.put("fkModelBusinessUser", new TableInfo.Column("fkModelBusinessUser", "TEXT", true, 0));
        _columnsTbImage.put("imageName", new TableInfo.Column("imageName", "TEXT", true, 0));
        _columnsTbImage.put("imagePath", new TableInfo.Column("imagePath", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbImage = new TableInfo("tb_image", _columnsTbImage, _foreignKeysTbImage, _indicesTbImage);
        final TableInfo _existingTbImage = TableInfo.read(_db, "tb_image");
        if (!_infoTbImage.equals(_existingTbImage)) {
          throw new IllegalStateException("Migration didn't properly handle tb_image(com.seldavo.tallerapp.images.model.ImageEntity).\n"
                  + " Expected:\n" + _infoTbImage + "\n"
                  + " Found:\n" + _existingTbImage);
        }
        // The capacity of 4 covers the four model columns. syncStatus is the only INTEGER column
        // among them.
        final HashMap<String, TableInfo.Column> _columnsTbModel = new HashMap<String, TableInfo.Column>(4);
        _columnsTbModel.put("modelId", new TableInfo.Column("modelId", "TEXT", true, 1));
        _columnsTbModel.put("modelDescription", new TableInfo.Column("modelDescription", "TEXT", true, 0));
        _columnsTbModel.put("modelName", new TableInfo.Column("modelName", "TEXT", true, 0));
        _columnsTbModel.put("syncStatus", new TableInfo.Column("syncStatus", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbModel = new TableInfo("tb_model", _columnsTbModel, _foreignKeysTbModel, _indicesTbModel);
        final TableInfo _existingTbModel = TableInfo.read(_db, "tb_model");
        if (!_infoTbModel.equals(_existingTbModel)) {
          throw new IllegalStateException("Migration didn't properly handle tb_model(com.seldavo.tallerapp.model.model.ModelEntity).\n"
                  + " Expected:\n" + _infoTbModel + "\n"
                  + " Found:\n" + _existingTbModel);
        }
        // The column is checked under the name dataTime, as created, even though other tables
        // spell it dateTime. Each check must use the exact spelling of its own table.
        final HashMap<String, TableInfo.Column> _columnsTbModelBusiness = new HashMap<String, TableInfo.Column>(4);
        _columnsTbModelBusiness.put("modelBusinessId", new TableInfo.Column("modelBusinessId", "TEXT", true, 1));
        _columnsTbModelBusiness.put("modelId", new TableInfo.Column("modelId", "TEXT", true, 0));
        _columnsTbModelBusiness.put("businessId", new TableInfo.Column("businessId", "TEXT", true, 0));
        _columnsTbModelBusiness.put("dataTime", new TableInfo.Column("dataTime", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbModelBusiness = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbModelBusiness = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbModelBusiness = new TableInfo("tb_model_business", _columnsTbModelBusiness, _foreignKeysTbModelBusiness, _indicesTbModelBusiness);
        final TableInfo _existingTbModelBusiness = TableInfo.read(_db, "tb_model_business");
        if (!_infoTbModelBusiness.equals(_existingTbModelBusiness)) {
          throw new IllegalStateException("Migration didn't properly handle tb_model_business(com.seldavo.tallerapp.model.model.ModelBusinessEntity).\n"
                  + " Expected:\n" + _infoTbModelBusiness + "\n"
                  + " Found:\n" + _existingTbModelBusiness);
        }
        // tb_model_detail is validated with four TEXT columns, keyed on modelDetailId.
        final HashMap<String, TableInfo.Column> _columnsTbModelDetail = new HashMap<String, TableInfo.Column>(4);
        _columnsTbModelDetail.put("modelDetailId", new TableInfo.Column("modelDetailId", "TEXT", true, 1));
        _columnsTbModelDetail.put("modelId", new TableInfo.Column("modelId", "TEXT", true, 0));
        _columnsTbModelDetail.put("unit", new TableInfo.Column("unit", "TEXT", true, 0));
        _columnsTbModelDetail.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbModelDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbModelDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbModelDetail = new TableInfo("tb_model_detail", _columnsTbModelDetail, _foreignKeysTbModelDetail, _indicesTbModelDetail);
        final TableInfo _existingTbModelDetail = TableInfo.read(_db, "tb_model_detail");
        if (!_infoTbModelDetail.equals(_existingTbModelDetail)) {
          throw new IllegalStateException("Migration didn't properly handle tb_model_detail(com.seldavo.tallerapp.model.model.ModelDetailsEntity).\n"
                  + " Expected:\n" + _infoTbModelDetail + "\n"
                  + " Found:\n" + _existingTbModelDetail);
        }
        // tb_user_reg_model is validated with five columns. Its syncStatus is INTEGER like those
        // in tb_business, tb_client and tb_model.
        final HashMap<String, TableInfo.Column> _columnsTbUserRegModel = new HashMap<String, TableInfo.Column>(5);
        _columnsTbUserRegModel.put("userRegModelId", new TableInfo.Column("userRegModelId", "TEXT", true, 1));
        _columnsTbUserRegModel.put("userId", new TableInfo.Column("userId", "TEXT", true, 0));
        _columnsTbUserRegModel.put("modelBusinessId", new TableInfo.Column("modelBusinessId", "TEXT", true, 0));
        _columnsTbUserRegModel.put("dateTime", new TableInfo.Column("dateTime", "TEXT", true, 0));
        _columnsTbUserRegModel.put("syncStatus", new TableInfo.Column("syncStatus", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbUserRegModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbUserRegModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbUserRegModel = new TableInfo("tb_user_reg_model", _columnsTbUserRegModel, _foreignKeysTbUserRegModel, _indicesTbUserRegModel);
        final TableInfo _existingTbUserRegModel = TableInfo.read(_db, "tb_user_reg_model");
        if (!_infoTbUserRegModel.equals(_existingTbUserRegModel)) {
          throw new IllegalStateException("Migration didn't properly handle tb_user_reg_model(com.seldavo.tallerapp.model.model.UserRegisterModelEntity).\n"
                  + " Expected:\n" + _infoTbUserRegModel + "\n"
                  + " Found:\n" + _existingTbUserRegModel);
        }
        // The capacity of 9 matches the nine measurement columns. This check is the only one in
        // which a REAL type is expected.
        final HashMap<String, TableInfo.Column> _columnsTbMeasurment = new HashMap<String, TableInfo.Column>(9);
        _columnsTbMeasurment.put("measurmentId", new TableInfo.Column("measurmentId", "TEXT", true, 1));
        _columnsTbMeasurment.put("modelDetailId", new TableInfo.Column("modelDetailId", "TEXT", true, 0));
        _columnsTbMeasurment.put("userRegModelId", new TableInfo.Column("userRegModelId", "TEXT", true, 0));
        _columnsTbMeasurment.put("nameUser", new TableInfo.Column("nameUser", "TEXT", true, 0));
        _columnsTbMeasurment.put("views", new TableInfo.Column("views", "TEXT", true, 0));
        _columnsTbMeasurment.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsTbMeasurment.put("measurment", new TableInfo.Column("measurment", "REAL", true, 0));
        _columnsTbMeasurment.put("unit", new TableInfo.Column("unit", "TEXT", true, 0));
        _columnsTbMeasurment.put("dateTime", new TableInfo.Column("dateTime", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbMeasurment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbMeasurment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbMeasurment = new TableInfo("tb_measurment", _columnsTbMeasurment, _foreignKeysTbMeasurment, _indicesTbMeasurment);
        final TableInfo _existingTbMeasurment = TableInfo.read(_db, "tb_measurment");
        if (!_infoTbMeasurment.equals(_existingTbMeasurment)) {
          throw new IllegalStateException("Migration didn't properly handle tb_measurment(com.seldavo.tallerapp.model.model.MeasurmentEntity).\n"
                  + " Expected:\n" + _infoTbMeasurment + "\n"
                  + " Found:\n" + _existingTbMeasurment);
        }
        // Map keys and Column names, qunatity among them, are matched against what the live schema
        // reports. They must therefore be spelled exactly as in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsTbUserOrder = new HashMap<String, TableInfo.Column>(8);
        _columnsTbUserOrder.put("userOrderId", new TableInfo.Column("userOrderId", "TEXT", true, 1));
        _columnsTbUserOrder.put("userRegModelId", new TableInfo.Column("userRegModelId", "TEXT", true, 0));
        _columnsTbUserOrder.put("userId", new TableInfo.Column("userId", "TEXT", true, 0));
        _columnsTbUserOrder.put("qunatity", new TableInfo.Column("qunatity", "INTEGER", true, 0));
        _columnsTbUserOrder.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0));
        _columnsTbUserOrder.put("completed", new TableInfo.Column("completed", "TEXT", true, 0));
        _columnsTbUserOrder.put("dateTime", new TableInfo.Column("dateTime", "TEXT", true, 0));
        _columnsTbUserOrder.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbUserOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbUserOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbUserOrder = new TableInfo("tb_user_order", _columnsTbUserOrder, _foreignKeysTbUserOrder, _indicesTbUserOrder);
        final TableInfo _existingTbUserOrder = TableInfo.read(_db, "tb_user_order");
        if (!_infoTbUserOrder.equals(_existingTbUserOrder)) {
          throw new IllegalStateException("Migration didn't properly handle tb_user_order(com.seldavo.tallerapp.order.model.ClientOrderEntity).\n"
                  + " Expected:\n" + _infoTbUserOrder + "\n"
                  + " Found:\n" + _existingTbUserOrder);
        }
        // tb_order uses syncsStatus where several other tables use syncStatus. The expected name
        // has to follow this table's own CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsTbOrder = new HashMap<String, TableInfo.Column>(8);
        _columnsTbOrder.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1));
        _columnsTbOrder.put("status", new TableInfo.Column("status", "TEXT", true, 0));
        _columnsTbOrder.put("orderLastDate", new TableInfo.Column("orderLastDate", "TEXT", true, 0));
        _columnsTbOrder.put("orderTakeDate", new TableInfo.Column("orderTakeDate", "TEXT", true, 0));
        _columnsTbOrder.put("complete", new TableInfo.Column("complete", "INTEGER", true, 0));
        _columnsTbOrder.put("userId", new TableInfo.Column("userId", "TEXT", true, 0));
        _columnsTbOrder.put("totalAmountOrder", new TableInfo.Column("totalAmountOrder", "INTEGER", true, 0));
        _columnsTbOrder.put("syncsStatus", new TableInfo.Column("syncsStatus", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbOrder = new TableInfo("tb_order", _columnsTbOrder, _foreignKeysTbOrder, _indicesTbOrder);
        final TableInfo _existingTbOrder = TableInfo.read(_db, "tb_order");
        if (!_infoTbOrder.equals(_existingTbOrder)) {
          throw new IllegalStateException("Migration didn't properly handle tb_order(com.seldavo.tallerapp.order.model.OrderEntity).\n"
                  + " Expected:\n" + _infoTbOrder + "\n"
                  + " Found:\n" + _existingTbOrder);
        }
        // tb_pay_history has seven columns. paidAmount and syncsStatus are INTEGER, and the rest
        // are TEXT.
        final HashMap<String, TableInfo.Column> _columnsTbPayHistory = new HashMap<String, TableInfo.Column>(7);
        _columnsTbPayHistory.put("payId", new TableInfo.Column("payId", "TEXT", true, 1));
        _columnsTbPayHistory.put("businessId", new TableInfo.Column("businessId", "TEXT", true, 0));
        _columnsTbPayHistory.put("paidAmount", new TableInfo.Column("paidAmount", "INTEGER", true, 0));
        _columnsTbPayHistory.put("userId", new TableInfo.Column("userId", "TEXT", true, 0));
        _columnsTbPayHistory.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 0));
        _columnsTbPayHistory.put("date", new TableInfo.Column("date", "TEXT", true, 0));
        _columnsTbPayHistory.put("syncsStatus", new TableInfo.Column("syncsStatus", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbPayHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbPayHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbPayHistory = new TableInfo("tb_pay_history", _columnsTbPayHistory, _foreignKeysTbPayHistory, _indicesTbPayHistory);
        final TableInfo _existingTbPayHistory = TableInfo.read(_db, "tb_pay_history");
        if (!_infoTbPayHistory.equals(_existingTbPayHistory)) {
          throw new IllegalStateException("Migration didn't properly handle tb_pay_history(com.seldavo.tallerapp.payment.model.PaymentEntity).\n"
                  + " Expected:\n" + _infoTbPayHistory + "\n"
                  + " Found:\n" + _existingTbPayHistory);
        }
        // This is the last table checked. If it passes, validateMigration returns normally and
        // opening the database continues.
        final HashMap<String, TableInfo.Column> _columnsTbBusinessAccount = new HashMap<String, TableInfo.Column>(3);
        _columnsTbBusinessAccount.put("businessAccountId", new TableInfo.Column("businessAccountId", "TEXT", true, 1));
        _columnsTbBusinessAccount.put("totalAmount", new TableInfo.Column("totalAmount", "TEXT", true, 0));
        _columnsTbBusinessAccount.put("regClientId", new TableInfo.Column("regClientId", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbBusinessAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbBusinessAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbBusinessAccount = new TableInfo("tb_business_account", _columnsTbBusinessAccount, _foreignKeysTbBusinessAccount, _indicesTbBusinessAccount);
        final TableInfo _existingTbBusinessAccount = TableInfo.read(_db, "tb_business_account");
        if (!_infoTbBusinessAccount.equals(_existingTbBusinessAccount)) {
          throw new IllegalStateException("Migration didn't properly handle tb_business_account(com.seldavo.tallerapp.payment.model.BusinessAccountEntity).\n"
                  + " Expected:\n" + _infoTbBusinessAccount + "\n"
                  + " Found:\n" + _existingTbBusinessAccount);
        }
      }
    }, "a34d34ac00c6698fc1b3675b353d90d0", "14b04cb43dfb0b0c0dd94cbf77dead9e");
    // Packs the context, the database name and the callback above into the configuration the
    // factory needs. A null name in the builder configuration gives an in-memory database instead
    // of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so the SQLite implementation underneath
    // can be replaced without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the same fourteen tables as the schema, so observers of any of them can be told about
   * changes. A table left out here would never trigger an invalidation.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "tb_account","tb_business","tb_client","tb_register_user","tb_image","tb_model","tb_model_business","tb_model_detail","tb_user_reg_model","tb_measurment","tb_user_order","tb_order","tb_pay_history","tb_business_account");
  }

  /**
   * Deletes every row from all fourteen tables in one transaction while keeping the tables
   * themselves, then checkpoints and compacts the file. assertNotMainThread throws when it is
   * called on the main thread, unless the builder allowed main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETEs commit together. If any of them throws, setTransactionSuccessful is never
      // reached, so endTransaction rolls all of them back.
      super.beginTransaction();
      // No foreign keys are declared, so the order of these DELETE statements has no constraint to
      // satisfy.
      _db.execSQL("DELETE FROM `tb_account`");
      _db.execSQL("DELETE FROM `tb_business`");
      _db.execSQL("DELETE FROM `tb_client`");
      _db.execSQL("DELETE FROM `tb_register_user`");
      _db.execSQL("DELETE FROM `tb_image`");
      _db.execSQL("DELETE FROM `tb_model`");
      _db.execSQL("DELETE FROM `tb_model_business`");
      _db.execSQL("DELETE FROM `tb_model_detail`");
      _db.execSQL("DELETE FROM `tb_user_reg_model`");
      _db.execSQL("DELETE FROM `tb_measurment`");
      _db.execSQL("DELETE FROM `tb_user_order`");
      _db.execSQL("DELETE FROM `tb_order`");
      _db.execSQL("DELETE FROM `tb_pay_history`");
      _db.execSQL("DELETE FROM `tb_business_account`");
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction is always ended before the file
      // is compacted.
      super.endTransaction();
      // The FULL checkpoint moves write-ahead-log content into the main database file. The cursor
      // is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When an outer transaction is still open, for
      // example one begun by the caller, the compaction is skipped and only the deletes take
      // effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Uses double-checked lazy creation. The unlocked read returns the cached DAO on most calls, and
   * the re-check inside the lock ensures that threads racing on first use build only one
   * AccountDao_Impl.
   */
  @Override
  public AccountDao getAccountDao() {
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDao_Impl(this);
        }
        return _accountDao;
      }
    }
  }

  /**
   * Same pattern as getAccountDao. Every getter locks on this same object, so first-time creation
   * of different DAOs is serialised as well.
   */
  @Override
  public BusinessDao getBusinessDao() {
    if (_businessDao != null) {
      return _businessDao;
    } else {
      synchronized(this) {
        if(_businessDao == null) {
          _businessDao = new BusinessDao_Impl(this);
        }
        return _businessDao;
      }
    }
  }

  /**
   * Same lazy, locked creation. The first caller builds ClientDao_Impl, and every later caller
   * gets that same instance.
   */
  @Override
  public ClientDao getClient() {
    if (_clientDao != null) {
      return _clientDao;
    } else {
      synchronized(this) {
        if(_clientDao == null) {
          _clientDao = new ClientDao_Impl(this);
        }
        return _clientDao;
      }
    }
  }

  /**
   * Same lazy, locked creation for the image DAO, which is built once and then returned from
   * _imageDao.
   */
  @Override
  public ImageDao getImage() {
    if (_imageDao != null) {
      return _imageDao;
    } else {
      synchronized(this) {
        if(_imageDao == null) {
          _imageDao = new ImageDao_Impl(this);
        }
        return _imageDao;
      }
    }
  }

  /**
   * Same lazy, locked creation. Once ModelDao_Impl is built, the null check on _modelDao skips the
   * lock entirely.
   */
  @Override
  public ModelDao getModel() {
    if (_modelDao != null) {
      return _modelDao;
    } else {
      synchronized(this) {
        if(_modelDao == null) {
          _modelDao = new ModelDao_Impl(this);
        }
        return _modelDao;
      }
    }
  }

  /**
   * Same pattern for the order DAO. The re-check inside the lock stops a second OrderDao_Impl from
   * replacing the first.
   */
  @Override
  public OrderDao getOrder() {
    if (_orderDao != null) {
      return _orderDao;
    } else {
      synchronized(this) {
        if(_orderDao == null) {
          _orderDao = new OrderDao_Impl(this);
        }
        return _orderDao;
      }
    }
  }

  /**
   * Same pattern for the payment DAO, cached in _paymentDao after the first call.
   */
  @Override
  public PaymentDao getPayment() {
    if (_paymentDao != null) {
      return _paymentDao;
    } else {
      synchronized(this) {
        if(_paymentDao == null) {
          _paymentDao = new PaymentDao_Impl(this);
        }
        return _paymentDao;
      }
    }
  }

  /**
   * Same lazy, locked creation for the settings DAO, the last of the eight cached instances.
   */
  @Override
  public SettingDao getSettingDao() {
    if (_settingDao != null) {
      return _settingDao;
    } else {
      synchronized(this) {
        if(_settingDao == null) {
          _settingDao = new SettingDao_Impl(this);
        }
        return _settingDao;
      }
    }
  }
}
