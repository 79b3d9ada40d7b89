/*
 * Implements the Room database that tracks the offline_queue table. createOpenHelper wraps a
 * DatabaseOpenDelegate in a RoomOpenHelper and hands it to the configured SQLite helper factory,
 * and createInvalidationTracker watches offline_queue for changes. The open delegate calls
 * onDatabaseOpened, which stores the open database and starts the invalidation tracker on it.
 * getOfflineQueueDao lazily builds one WidgetDao that every caller then shares.
 */
package de.mivazo.kiwispaceone.data.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import storage.DatabaseOpenDelegate;
import storage.WidgetDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
   public static final int VERSION = 0;
   public volatile WidgetDao offlineQueueDao;

   @Override
   public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // RoomOpenHelper acts as the SQLite callback, routing create, upgrade and open events to the
      // delegate; the two hash strings identify the schema.
      RoomOpenHelper callback = new RoomOpenHelper(config, new DatabaseOpenDelegate(this), "721657c4fc358eb4782d8cf69fc065ce", "d546436f21b87f2f437ca6e6e0c4b3b6");
      Context context = config.context;
      SupportSQLiteOpenHelper.Configuration helperConfiguration = new SupportSQLiteOpenHelper.Configuration(context, config.name, callback, false, false);
      // The configured factory chooses the SQLite implementation; this method only supplies its
      // configuration.
      return config.sqliteOpenHelperFactory.create(helperConfiguration);
   }

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      HashMap shadowTables = new HashMap<>(0);
      HashMap viewTables = new HashMap<>(0);
      // Both maps are empty because no shadow tables or views are involved, so only offline_queue
      // is watched.
      return new InvalidationTracker(this, shadowTables, viewTables, "offline_queue");
   }

   @Override
   public final List getAutoMigrations(Map autoMigrationSpecs) {
      return new ArrayList<>();
   }

   @Override
   public final Set getRequiredAutoMigrationSpecs() {
      return new HashSet<>();
   }

   @Override
   public final Map getRequiredTypeConverters() {
      HashMap converters = new HashMap<>();
      // An empty list marks that WidgetDao needs no type converters.
      converters.put(WidgetDao.class, Collections.emptyList());
      return converters;
   }

   /**
    * Nothing in the app clears the tables.
    */
   @Override
   public final void clearAllTables() {
      throw new UnsupportedOperationException("clearAllTables");
   }

   /**
    * What the open delegate's onOpen does with the database's protected state.
    */
   public final void onDatabaseOpened(SupportSQLiteDatabase db) {
      this.mDatabase = db;
      internalInitInvalidationTracker(db);
   }

   @Override
   public final WidgetDao getOfflineQueueDao() {
      // Double-checked locking: the volatile field lets this unlocked fast path see a fully built
      // dao, and the second null check under the lock stops two threads from each creating one.
      if (this.offlineQueueDao != null) {
         return this.offlineQueueDao;
      } else {
         synchronized(this) {
            if (this.offlineQueueDao == null) {
               this.offlineQueueDao = new WidgetDao(this);
            }

            WidgetDao dao = this.offlineQueueDao;
            return dao;
         }
      }
   }
}
