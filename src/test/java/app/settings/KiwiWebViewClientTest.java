/*
 * Tests how MainActivity and its KiwiWebViewClient route URLs. A set-up activity with the saved
 * server URL provides the client and WebView. route asks shouldOverrideUrlLoading whether a
 * main-frame URL is kept out of the WebView and returns any ACTION_VIEW it started. resolve checks
 * how resolveTargetUrl maps notification extras and deep links onto the server. Further tests
 * cover page-start and page-finish hooks, the download listener, and the maintenance page shown on
 * main-frame errors.
 */
package app.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import de.mivazo.kiwispaceone.ui.MainActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KiwiWebViewClientTest {
    static final String SERVER = "https://kiwi.example.org";
    ActivityController<MainActivity> controller;
    MainActivity activity;
    WebView webView;
    KiwiWebViewClient client;

    /**
     * The server URL is stored before setup, so the activity starts with that server.
     */
    @Before
    public void start() {
        RuntimeEnvironment.getApplication().getSharedPreferences("kiwi_mobile_settings", 0).edit().putString("server_url", SERVER).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Running the main looper lets work posted during start finish before the checks.
        idle();
        // The start asks for the notification permission; routing starts nothing else.
        shadowOf(activity).clearNextStartedActivities();
        webView = activity.webView;
        client = (KiwiWebViewClient) shadowOf(webView).getWebViewClient();
    }

    @After
    public void finish() {
        controller.pause().stop().destroy();
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * A request stub where only the URL and the main-frame flag vary.
     */
    static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** Returns whether the WebView was kept out, and the ACTION_VIEW intent started for it, if any. */
    Intent route(String url, boolean blocked) {
        // The URL is the assertion message, so a failure names the routed address.
        assertEquals(url, blocked, client.shouldOverrideUrlLoading(webView, request(url, true)));
        // getNextStartedActivity is null when routing started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    String resolve(Intent intent) { return activity.resolveTargetUrl(intent); }

    @Test
    public void notificationTapOnRunningActivityLoadsTarget() {
        // A new intent on the running activity with a relative target is loaded onto the server
        // origin.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("target_url", "/chat/7"));
        idle();
        assertEquals(SERVER + "/chat/7", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void externalHostLeavesWebViewServerHostStays() {
        // A foreign host is blocked and handed on unchanged as an ACTION_VIEW; a server path stays
        // in the WebView and starts nothing.
        Intent view = route("https://elsewhere.example/a", true);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://elsewhere.example/a", view.getDataString());
        assertNull(route(SERVER + "/chat", false));
    }

    @Test
    public void targetUrlOriginCheck() {
        assertEquals(SERVER + "/a", resolve(new Intent().putExtra("target_url", SERVER + "/a")));
        // A target on another origin resolves to null.
        assertNull(resolve(new Intent().putExtra("target_url", "https://evil.example/a")));
        // A blank-padded bare path is trimmed and joined to the server with a slash.
        assertEquals(SERVER + "/files", resolve(new Intent().putExtra("target_url", " files ")));
    }

    @Test
    public void deepLinkTokensAndPaths() {
        // The token keeps its percent-encoding on the login path; without a token the deep link
        // goes to the server root.
        assertEquals(SERVER + "/auth/native-login?token=a%20b", resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("kiwicloud://auth?token=a%20b"))));
        assertEquals(SERVER + "/", resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("kiwicloud://auth"))));
        assertEquals(SERVER + "/login/qr/confirm?token=q1", resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("kiwispaceone://qr-confirm?token=q1"))));
        // Path and query of a foreign https link move to the server. A link with no path, or one
        // with another scheme, resolves to null.
        assertEquals(SERVER + "/chat/7?x=1", resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/chat/7?x=1"))));
        assertNull(resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/"))));
        assertNull(resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("ftp://other.example/chat"))));
    }

    @Test
    public void schemeAndHostRouting() {
        // An app deep link is blocked without any activity; after idling, the WebView loads the
        // login path built from it.
        assertNull(route("kiwicloud://auth?token=t1", true));
        idle();
        assertEquals(SERVER + "/auth/native-login?token=t1", shadowOf(webView).getLastLoadedUrl());
        // mailto and intent links are blocked and start nothing.
        assertNull(route("mailto:a@kiwi.example.org", true));
        assertNull(route("intent://x#Intent;end", true));
        // The upper-case .APK ending still counts; the file is opened outside the WebView in a new
        // task.
        Intent apk = route(SERVER + "/files/App.APK", true);
        assertTrue((apk.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNotNull(route(SERVER + "/api/releases/download/v1", true));
        // The CDN host and local http stay in the WebView, while a host that only ends in the same
        // letters is sent out.
        assertNull(route("https://cdn.gstatic.com/x.js", false));
        assertNull(route("http://localhost:8080/", false));
        assertNotNull(route("https://notgstatic.com/", true));
        // A blank download URL starts nothing, and a server file is opened with its own URL.
        shadowOf(webView).getDownloadListener().onDownloadStart(" ", "ua", null, "application/zip", 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(webView).getDownloadListener().onDownloadStart(SERVER + "/f.zip", "ua", null, "application/zip", 1);
        assertEquals(SERVER + "/f.zip", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void pageHooksScriptAndLoadingState() {
        // startListener is read once; both hooks update its two states.
        UrlSyncAction start = client.startListener;
        client.onPageStarted(webView, SERVER + "/p", null);
        // Page start injects a script carrying the polyfill marker.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("_kiwiPasskeyPolyfillInstalled"));
        // At page start the value is the started URL and the boolean is TRUE. Page finish sets the
        // finished URL and FALSE.
        assertEquals(SERVER + "/p", start.valueState.getValue());
        assertEquals(Boolean.TRUE, start.sourceState.getValue());
        client.onPageFinished(webView, SERVER + "/q");
        assertEquals(SERVER + "/q", start.valueState.getValue());
        assertEquals(Boolean.FALSE, start.sourceState.getValue());
    }

    @Test
    public void maintenancePageOnMainFrameErrorOnly() throws Exception {
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        // A subresource error leaves the WebView on the server URL loaded at start.
        client.onReceivedError(webView, request(SERVER + "/img.png", false), error);
        assertEquals(SERVER, shadowOf(webView).getLastLoadedUrl());
        client.onReceivedError(webView, request(SERVER + "/", true), error);
        // A main-frame error loads the maintenance asset, with the server URL percent-encoded as
        // its url parameter.
        assertEquals("file:///android_asset/maintenance.html?url=https%3A%2F%2Fkiwi.example.org", shadowOf(webView).getLastLoadedUrl());
        // Opening the asset fails if maintenance.html is not packaged.
        activity.getAssets().open("maintenance.html").close();
    }
}
