/*
 * Gives Room's open helper the single-table schema of version 1 and compares it with what is on
 * disk. createAllTables and dropAllTables build or remove offline_queue, onOpen passes the opened
 * database on to AppDatabase_Impl, and onValidateSchema decides whether the existing file matches.
 */
package storage;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import de.mivazo.kiwispaceone.data.db.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates the offline_queue table, and on every open checks that it still has the expected columns.
 */
public final class DatabaseOpenDelegate extends RoomOpenHelper.Delegate {
   public final AppDatabase_Impl database;

   public DatabaseOpenDelegate(AppDatabase_Impl database) {
      super(1);
      this.database = database;
   }

   @Override
   public final void createAllTables(SupportSQLiteDatabase db) {
      // IF NOT EXISTS leaves an existing table and its rows untouched.
      db.execSQL("CREATE TABLE IF NOT EXISTS `offline_queue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `payloadJson` TEXT NOT NULL)");
   }

   @Override
   public final void dropAllTables(SupportSQLiteDatabase db) {
      db.execSQL("DROP TABLE IF EXISTS `offline_queue`");
   }

   @Override
   public final void onCreate(SupportSQLiteDatabase db) {
      // No database callbacks are registered.
   }

   @Override
   public final void onOpen(SupportSQLiteDatabase db) {
      this.database.onDatabaseOpened(db);
   }

   @Override
   public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
      HashMap<String, TableInfo.Column> columns = new HashMap<>(2);
      // Column arguments are name, type, not-null, primary-key position and default; id is key
      // position 1, while payloadJson, with 0, is outside the key.
      columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
      columns.put("payloadJson", new TableInfo.Column("payloadJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
      // The empty sets say the table has no foreign keys and no indices.
      TableInfo expected = new TableInfo("offline_queue", columns, new HashSet<>(0), new HashSet<>(0));
      TableInfo existing = TableInfo.read(db, "offline_queue");
      // On a mismatch the result carries both table descriptions, expected then found, for the
      // error text.
      if (!expected.equals(existing)) {
         return new RoomOpenHelper.ValidationResult(false,
               "offline_queue(app.offline.OfflineTransactionEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
      }
      return new RoomOpenHelper.ValidationResult(true, null);
   }
}
