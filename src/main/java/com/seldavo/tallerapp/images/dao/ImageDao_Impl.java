/*
 * Stores and changes rows of the tb_image table for an ImageDao backed by a Room database. The
 * constructor builds two statement adapters once and keeps them for reuse: one binds an
 * ImageEntity's four string fields to an INSERT, the other to an UPDATE matched by imageId.
 * addImage and updateImage each run one adapter call inside a transaction that commits only if the
 * call returns without throwing.
 */
package com.seldavo.tallerapp.images.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.seldavo.tallerapp.images.model.ImageEntity;

public final class ImageDao_Impl implements ImageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ImageEntity> __insertionAdapterOfImageEntity;

  private final EntityDeletionOrUpdateAdapter<ImageEntity> __updateAdapterOfImageEntity;

  public ImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImageEntity = new EntityInsertionAdapter<ImageEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict makes the insert throw instead of replacing the
        // existing row.
        return "INSERT OR ABORT INTO `tb_image`(`imageId`,`fkModelBusinessUser`,`imageName`,`imagePath`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageEntity value) {
        // A null field is bound as SQL NULL. Indices 1 to 4 follow the column order in the query.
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
    this.__updateAdapterOfImageEntity = new EntityDeletionOrUpdateAdapter<ImageEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tb_image` SET `imageId` = ?,`fkModelBusinessUser` = ?,`imageName` = ?,`imagePath` = ? WHERE `imageId` = ?";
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
        // The fifth placeholder is the WHERE clause. It gets the same imageId as the SET, so a row
        // keeps its id. A null id makes the comparison imageId = NULL, which matches no row.
        if (value.getImageId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageId());
        }
      }
    };
  }

  @Override
  public long addImage(final ImageEntity image) {
    __db.beginTransaction();
    try {
      // The returned value is the new row's SQLite rowid.
      final long _result = __insertionAdapterOfImageEntity.insertAndReturnId(image);
      // If an exception skips this call, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateImage(final ImageEntity image) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 1 when a matching imageId exists, otherwise 0.
      _total +=__updateAdapterOfImageEntity.handle(image);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
