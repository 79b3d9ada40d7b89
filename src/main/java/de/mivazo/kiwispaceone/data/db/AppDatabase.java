package de.mivazo.kiwispaceone.data.db;

import Z1.n_2;

import e2.h_2;

import storage.WidgetDao;

import java.util.LinkedHashMap;

public abstract class AppDatabase extends n_2 {
   public static final h_2 typeHelper = new h_2();
   /**
    * Static map shared by all instances, kept in insertion order.
    */
   public static final LinkedHashMap instances = new LinkedHashMap<>();

   public abstract WidgetDao getOfflineQueueDao();
}
