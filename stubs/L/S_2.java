// Stands for androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration (allowDataLossOnRecovery dropped).
package L;

import android.content.Context;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class S_2 {
    public final SupportSQLiteOpenHelper.Configuration configuration;

    public S_2(Context context, String name, SupportSQLiteOpenHelper.Callback callback, boolean useNoBackupDirectory) {
        configuration = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(callback)
                .noBackupDirectory(useNoBackupDirectory).build();
    }
}
