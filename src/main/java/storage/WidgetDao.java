/*
 * Inserts one OfflineTransactionEntity at a time into offline_queue through Room's insertion
 * adapter, each in its own transaction, and returns the row id.
 */
package storage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.offline.OfflineTransactionEntity;

/**
 * Writes to the offline_queue table.
 */
public final class WidgetDao {
   public final RoomDatabase database;
   public final EntityInsertionAdapter<OfflineTransactionEntity> insertAdapter;

   public WidgetDao(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new EntityInsertionAdapter<OfflineTransactionEntity>(database) {
         @Override
         protected String createQuery() {
            // An id of 0 becomes NULL, so the table assigns one.
            return "INSERT OR ABORT INTO `offline_queue` (`id`,`payloadJson`) VALUES (nullif(?, 0),?)";
         }

         @Override
         protected void bind(SupportSQLiteStatement statement, OfflineTransactionEntity entity) {
            statement.bindLong(1, entity.getId());
            statement.bindString(2, entity.getPayloadJson());
         }
      };
   }

   public final long insert(OfflineTransactionEntity entity) {
      this.database.assertNotSuspendingTransaction();
      // If the insert throws, for example when OR ABORT meets an existing id,
      // setTransactionSuccessful is skipped and endTransaction in finally rolls the insert back
      // before the exception leaves.
      this.database.beginTransaction();
      try {
         // Returns the new rowid, which for this INTEGER PRIMARY KEY table is the id column, so an
         // entity queued with id 0 learns its assigned id.
         long id = this.insertAdapter.insertAndReturnId(entity);
         this.database.setTransactionSuccessful();
         return id;
      } finally {
         this.database.endTransaction();
      }
   }
}
