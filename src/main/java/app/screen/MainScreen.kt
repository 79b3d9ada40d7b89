/*
 * Builds the main screen from state remembered for the life of this composition. The saved server
 * URL seeds three string states, and the same state objects are passed to the Compose and WebView
 * lambda classes, so they all share one copy of each value. The WebView reaches the rest of the
 * screen only through what its factory is given. The three functions at the end each write one
 * Boolean MutableState.
 */
package app.screen

import android.content.Context
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import app.push.PushNotifier
import app.settings.ComposableLambdas
import app.settings.ConditionalContent
import app.settings.DialogContentLambda
import app.settings.LoadUrlAction
import app.settings.NavigationAction
import app.settings.PrefsScreen
import app.settings.UrlSyncAction
import app.settings.WebViewFactory
import app.settings.flagResetCoroutine
import de.mivazo.kiwispaceone.ui.MainActivity
import shrunk.runtime.asComposable

/**
 * The WebView with the server's web app, a loading overlay, a settings button and the server address dialog.
 * The dialog opens by itself when no server URL is saved. The WebView starts on the launching intent's deep
 * link when it resolves, else on the server URL.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun MainScreen(activity: MainActivity, onWebViewCreated: (WebView) -> Unit) {
    // remember keeps one SharedPreferences handle across recompositions; kiwi_mobile_settings is
    // the same file PlusOneAction opens.
    val prefs = remember { activity.getSharedPreferences("kiwi_mobile_settings", Context.MODE_PRIVATE) }
    // orEmpty turns a missing server_url into an empty string, which makes dialogVisible start
    // true below.
    val savedUrl = remember { prefs.getString("server_url", null).orEmpty() }
    // serverUrl, loadedServerUrl and inputUrl all start at the same saved value; UrlSyncAction
    // gets the first two, and the dialog content gets inputUrl.
    val serverUrl = remember { mutableStateOf(savedUrl) }
    val loadedServerUrl = remember { mutableStateOf(savedUrl) }
    val inputUrl = remember { mutableStateOf(savedUrl) }
    // Starts empty, so the back handler stays disabled until the value is set through
    // WebViewFactory, the only holder it is passed to.
    val currentUrl = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }
    val webView = remember { mutableStateOf<WebView?>(null) }
    val dialogVisible = remember { mutableStateOf(savedUrl.isEmpty()) }
    // Computed once: a resolvable deep link in the launching intent wins, else the server URL from
    // PushNotifier.
    val startUrl = remember { activity.resolveTargetUrl(activity.intent) ?: PushNotifier.getServerUrl(activity) }

    Box(Modifier.fillMaxSize().background(Color(0xFF18181B))) {
        AndroidView(
            factory = WebViewFactory(activity, serverUrl, currentUrl, loading, webView, dialogVisible, onWebViewCreated, startUrl) as (Context) -> WebView,
            modifier = Modifier.fillMaxSize(),
            update = UrlSyncAction(loadedServerUrl, serverUrl, 0) as (WebView) -> Unit,
        )
        // Drawn after the AndroidView inside the Box, so it covers the WebView while loading is
        // true.
        if (loading.value) {
            Box(Modifier.fillMaxSize().background(Color(0xFF18181B)), contentAlignment = Alignment.Center) {
                Text("Lädt …", color = Color.White)
            }
        }
        // Keyed on loading.value, so each change cancels the running flagResetCoroutine and starts
        // a new one with the same state.
        LaunchedEffect(loading.value) { flagResetCoroutine(loading) }
        IconButton(
            onClick = { NavigationAction(dialogVisible, 2).invoke() }, modifier = Modifier.align(Alignment.TopEnd),
            colors = IconButtonDefaults.iconButtonColors(contentColor = Color.White),
        ) {
            ComposableLambdas.SETTINGS_ICON_LAMBDA.asComposable()()
        }
    }
    // Enabled only while a page URL is known and the WebView has history; with a null WebView
    // canGoBack is not called and the comparison is false, leaving back to the system.
    BackHandler(enabled = currentUrl.value.isNotEmpty() && webView.value?.canGoBack() == true) {
        NavigationAction(webView, 0).invoke()
    }
    if (dialogVisible.value) {
        AlertDialog(
            onDismissRequest = { LoadUrlAction(serverUrl, dialogVisible, 1).invoke() },
            confirmButton = remember {
                composableLambdaInstance(-1101542196, true, PrefsScreen(prefs, inputUrl, serverUrl, loadedServerUrl, dialogVisible, loading, webView))
            }.asComposable(),
            dismissButton = remember { composableLambdaInstance(-1101539211, true, ConditionalContent(serverUrl, dialogVisible)) }.asComposable(),
            title = ComposableLambdas.SERVER_ADDRESS_LAMBDA.asComposable(),
            text = remember { composableLambdaInstance(-1101535840, true, DialogContentLambda(2, inputUrl)) }.asComposable(),
        )
    }
}

fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun setDialogVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

fun setOverlayVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}
