package de.mivazo.kiwispaceone.data.db;

import androidx.room.RoomDatabase;

import storage.WidgetDao;

import java.util.LinkedHashMap;

public abstract class AppDatabase extends RoomDatabase {
   /**
    * Held while an instance is looked up or added.
    */
   public static final Object instancesLock = new Object();
   /**
    * Static map shared by all instances, kept in insertion order.
    */
   public static final LinkedHashMap instances = new LinkedHashMap<>();

   public abstract WidgetDao getOfflineQueueDao();
}
