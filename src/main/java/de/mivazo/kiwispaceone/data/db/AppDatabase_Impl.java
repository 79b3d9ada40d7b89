package de.mivazo.kiwispaceone.data.db;

import L.S_2;

import Z1.c_2;
import Z1.j_2;
import Z1.o_2;

import android.content.Context;

import d2.b_2;

import storage.DatabaseOpenDelegate;
import storage.WidgetDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
   public static final int VERSION = 0;
   public volatile WidgetDao offlineQueueDao;

   @Override
   public final b_2 e(c_2 config) {
      // The two hash strings go unchanged into the open delegate configuration.
      o_2 configuration = new o_2(config, new DatabaseOpenDelegate(this), "721657c4fc358eb4782d8cf69fc065ce", "d546436f21b87f2f437ca6e6e0c4b3b6");
      Context context = config.a;
      S_2 helperConfiguration = new S_2(context, config.b, configuration, false);
      return config.c.c(helperConfiguration);
   }

   @Override
   public final j_2 d() {
      HashMap shadowTables = new HashMap<>(0);
      HashMap viewTables = new HashMap<>(0);
      // No shadow or view tables; offline_queue is the only tracked table.
      return new j_2(this, shadowTables, viewTables, "offline_queue");
   }

   @Override
   public final List f(LinkedHashMap autoMigrationSpecs) {
      // No auto-migrations are supplied, whatever specs are passed in.
      return new ArrayList<>();
   }

   @Override
   public final Set h() {
      return new HashSet<>();
   }

   @Override
   public final Map i() {
      HashMap converters = new HashMap<>();
      converters.put(WidgetDao.class, Collections.emptyList());
      return converters;
   }

   /**
    * Double-checked locking: the volatile field lets the unlocked read see a fully built DAO, and
    * the lock ensures only one DAO is created.
    */
   @Override
   public final WidgetDao getOfflineQueueDao() {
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
