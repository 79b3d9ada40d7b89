package app.settings;

import kotlin.text.StringsKt;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import de.mivazo.kiwispaceone.ui.MainActivity;

/**
 * The WebView does not fetch downloads itself; the URL is handed to whichever app handles
 * ACTION_VIEW. User agent, disposition, MIME type and length are ignored.
 */
public final class DownloadHandler implements DownloadListener {
    public final MainActivity activity;

    public DownloadHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        MainActivity mainActivity = this.activity;
        // Null and blank URLs are dropped without any message.
        if (url != null && !StringsKt.isBlank(url)) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // The viewer starts in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainActivity.startActivity(intent);
            } catch (Exception e) {
                // No app can open the download; ignore it
            }
        }
    }
}
