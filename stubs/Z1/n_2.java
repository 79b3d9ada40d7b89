// Stands for androidx.room.RoomDatabase: the generated overrides keep their shrunk names and are forwarded here.
package Z1;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class n_2 extends RoomDatabase {
    /** createOpenHelper */
    public abstract d2.b_2 e(c_2 config);
    /** createInvalidationTracker */
    public abstract j_2 d();
    /** getAutoMigrations */
    public abstract List f(LinkedHashMap autoMigrationSpecs);
    /** getRequiredAutoMigrationSpecs */
    public abstract Set h();
    /** getRequiredTypeConverters */
    public abstract Map i();

    @Override protected SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
        return (SupportSQLiteOpenHelper) e(new c_2(config));
    }
    @Override protected InvalidationTracker createInvalidationTracker() { return d(); }
    @Override public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        return f(new LinkedHashMap<>(specs));
    }
    @Override public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() { return h(); }
    @Override protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() { return i(); }

    /** The shrinker dropped clearAllTables: nothing calls it. */
    @Override public void clearAllTables() { throw new UnsupportedOperationException("clearAllTables"); }

    /** What the generated open delegate's onOpen does with the database's protected state. */
    public final void onDatabaseOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
