// Stand-in for the shrunk androidx.core.app.NotificationCompat.Builder: collects the fields the sources write, a() builds a real builder.
package W0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

public final class c_2 {
    private final Context context;
    private final String channelId;
    /** r.icon is the small icon and r.flags the flags c(mask) sets. */
    public final Notification r = new Notification();
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public int i;
    public boolean j = true;
    public String m;
    public long p;
    public boolean s;

    public c_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** limitCharSequenceLength: setContentTitle/setContentText in a() apply it. */
    public static CharSequence b(CharSequence text) {
        return text;
    }

    /** setFlag(mask, true). */
    public void c(int mask) {
        r.flags |= mask;
    }

    public Notification a() {
        return new NotificationCompat.Builder(context, channelId).setSmallIcon(r.icon).setContentTitle(e).setContentText(f)
                .setContentIntent(g).setPriority(i).setShowWhen(j).setCategory(m).setTimeoutAfter(p).setSilent(s)
                .setOngoing((r.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((r.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((r.flags & Notification.FLAG_AUTO_CANCEL) != 0).build();
    }
}
