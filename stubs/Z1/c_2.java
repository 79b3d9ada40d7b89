// Stands for androidx.room.DatabaseConfiguration: a = context, b = name, c = sqliteOpenHelperFactory (as the in-tree d2.a_2).
package Z1;

import android.content.Context;
import androidx.room.DatabaseConfiguration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class c_2 {
    public final DatabaseConfiguration config;
    public final Context a;
    public final String b;
    public final d2.a_2 c;

    public c_2(DatabaseConfiguration config) {
        this.config = config;
        this.a = config.context;
        this.b = config.name;
        this.c = configuration -> new Helper(config.sqliteOpenHelperFactory.create(configuration.configuration));
    }

    /** The real open helper seen as the in-tree d2.b_2. */
    static final class Helper implements d2.b_2, SupportSQLiteOpenHelper {
        private final SupportSQLiteOpenHelper helper;

        Helper(SupportSQLiteOpenHelper helper) { this.helper = helper; }

        @Override public e2.b_2 A() { return new e2.b_2(helper.getWritableDatabase()); }
        @Override public String getDatabaseName() { return helper.getDatabaseName(); }
        @Override public void setWriteAheadLoggingEnabled(boolean enabled) { helper.setWriteAheadLoggingEnabled(enabled); }
        @Override public SupportSQLiteDatabase getWritableDatabase() { return helper.getWritableDatabase(); }
        @Override public SupportSQLiteDatabase getReadableDatabase() { return helper.getReadableDatabase(); }
        @Override public void close() { helper.close(); }
    }
}
