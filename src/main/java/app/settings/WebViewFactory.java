/*
 * Builds the app's WebView when invoked with a Context, wires it fully and returns it. It sets up
 * the settings, user agent, cache and cookies, and exposes a native bridge to page script as
 * KiwiNative. It registers a document-start script that adapts the page layout and routes WebAuthn
 * calls to that bridge. It attaches download, chrome and page clients that feed URL changes back
 * into the shared MutableState fields. Only after all of that does it publish the view into
 * webViewState, call onViewReady and load startUrl, so the first page already has the bridge and
 * the script.
 */
package app.settings;

import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.webkit.WebView;

import androidx.compose.runtime.MutableState;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import de.mivazo.kiwispaceone.bridge.KiwiNativeBridge;
import de.mivazo.kiwispaceone.ui.MainActivity;

import app.actions.ContextAction;
import app.callbacks.BridgeCallback;
import app.push.MainActivityTask;

import java.util.Collections;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Ref;

/**
 * Each invoke creates a fresh WebView. The MutableState fields are shared with the screen's other
 * callbacks, and webViewState ends up holding the view from the most recent invoke.
 */
public final class WebViewFactory implements Function1 {
    public final MainActivity activity;
    public final MutableState urlState;
    public final MutableState flagState;
    public final MutableState currentUrlState;
    public final MutableState webViewState;
    public final MutableState loadingState;
    /**
     * Called with the finished WebView just before the first page load.
     */
    public final Function1 onViewReady;
    /**
     * The first URL loaded, after every handler and script has been attached.
     */
    public final String startUrl;

    public WebViewFactory(MainActivity activity, MutableState urlState, MutableState flagState, MutableState currentUrlState, MutableState webViewState, MutableState loadingState, Function1 onViewReady, String startUrl) {
        this.activity = activity;
        this.urlState = urlState;
        this.flagState = flagState;
        this.currentUrlState = currentUrlState;
        this.webViewState = webViewState;
        this.loadingState = loadingState;
        this.onViewReady = onViewReady;
        this.startUrl = startUrl;
    }

    @Override
    public final Object invoke(Object obj) {
        Context ctx = (Context) obj;
        // The holder is created empty so the bridge callback can be handed it now. Its element
        // stays null until near the end of invoke, when it is filled with the configured view.
        Ref.ObjectRef wvHolder = new Ref.ObjectRef();
        WebView wv = new WebView(ctx);
        wv.setLayoutParams(new android.view.ViewGroup.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // The background is set before any content loads, so it shows until the first page paints.
        wv.setBackgroundColor(android.graphics.Color.parseColor("#18181B"));

        android.webkit.WebSettings ws = wv.getSettings();
        // JavaScript must be on for the KiwiNative bridge and the document-start script to run.
        // DOM storage and database support let pages keep client-side state.
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        // A wide viewport honours the page's viewport meta tag. Overview mode is off, so pages are
        // not zoomed out to fit the screen width.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(false);
        // File access is off, and mixed content is never allowed, so an HTTPS page cannot pull in
        // HTTP subresources. Caching follows normal HTTP rules.
        ws.setAllowFileAccess(false);
        ws.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
        ws.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Scripts may call window.open without a user gesture. Because multiple windows are
        // unsupported, WebView loads such targets in this same view instead of a new window.
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setSupportMultipleWindows(false);

        // Applied only where the WebView supports the feature. The empty allow list means no
        // origin receives the X-Requested-With header.
        if (WebViewFeature.isFeatureSupported("REQUESTED_WITH_HEADER_ALLOW_LIST")) {
            Set<String> allowedOrigins = SetsKt.emptySet();
            WebSettingsCompat.setRequestedWithHeaderOriginAllowList(ws, allowedOrigins);
        }

        // Strip "; wv" and the "Version/x.y" token from the user agent
        String originalUA = ws.getUserAgentString();
        // Every "; wv" marker is removed first. The regex then drops each "Version/n.n" token
        // along with at most one following space. For example, "(Linux; X; wv) ... Version/1.2
        // Chrome/..." becomes "(Linux; X) ... Chrome/...". A three-part value such as
        // "Version/1.2.3" would keep ".3", because the pattern stops after two numbers.
        String cleanUA = originalUA.replace("; wv", "");
        java.util.regex.Pattern compile = java.util.regex.Pattern.compile("Version/\\d+\\.\\d+\\s?");
        String replacedUA = compile.matcher(cleanUA).replaceAll("");
        ws.setUserAgentString(replacedUA);

        // A one-time cache purge driven by a marker in the private "kiwi_wv_cache" preferences. On
        // first run the marker reads 0, and since 0 < 2304 the cache is cleared, disk files
        // included, and 2304 is written. Later runs read 2304 and skip the purge. Raising the
        // constant in both places triggers one more purge per install.
        android.content.SharedPreferences cachePrefs = ctx.getSharedPreferences("kiwi_wv_cache", Context.MODE_PRIVATE);
        int cachedVersion = cachePrefs.getInt("cleared_version", 0);
        if (cachedVersion < 2304) {
            wv.clearCache(true);
            cachePrefs.edit().putInt("cleared_version", 2304).apply();
        }

        // CookieManager is a process-wide singleton, so accepting cookies here applies to every
        // WebView. Third-party cookies are enabled for this view only.
        android.webkit.CookieManager cm = android.webkit.CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.setAcceptThirdPartyCookies(wv, true);

        // The bridge object is exposed to page script as window.KiwiNative, and the injected
        // script below calls its authenticatePasskey and registerPasskey methods. Injected objects
        // become visible only to pages loaded after this call, which is why it comes before
        // loadUrl. The first callback receives wvHolder rather than wv, and the last two wrap
        // actions over webViewState, urlState and loadingState.
        wv.addJavascriptInterface(new KiwiNativeBridge(
            activity,
            new BridgeCallback(2, wvHolder),
            new ContextAction(2, ctx, activity),
            new MainActivityTask(activity, 1),
            new BiometricAction(activity, wv, 0),
            new BridgeCallback(3, new LoadUrlAction(webViewState, urlState, 0)),
            new BridgeCallback(4, new NavigationAction(loadingState, 1))
        ), "KiwiNative");

        // Script run at the start of every document. Its first block is wrapped in try/catch, so a
        // failure there cannot stop the rest. It installs no-op KiwiSmartwatchRotary stubs and
        // patches DOMTokenList.add once, guarded by _kiwiPatched, so the 'smartwatch' and
        // 'smartwatch-round' classes are silently dropped. It strips those classes from the root
        // element and adds a style element with id kiwi-android-mobile-override that forces a
        // phone layout for the header, nav bar, menu and sidebar. The style is tried at once and
        // again on DOMContentLoaded, since the head may not exist yet; the id check prevents a
        // duplicate.
        String androidEnvHaptics = "\n(function() {\n" +
            "    try {\n" +
            "        window.KiwiSmartwatchRotary = {\n" +
            "            init: function() {},\n" +
            "            isWatchEnvironment: function() { return false; },\n" +
            "            refreshScalableElements: function() {},\n" +
            "            smoothScrollDelta: function() {},\n" +
            "            updateCenterScaling: function() {},\n" +
            "            resetScaling: function() {},\n" +
            "            triggerDetentHaptic: function() {},\n" +
            "            isBezelIndicatorEnabled: function() { return false; },\n" +
            "            setBezelIndicatorEnabled: function() {}\n" +
            "        };\n" +
            "        if (!DOMTokenList.prototype._kiwiPatched) {\n" +
            "            DOMTokenList.prototype._kiwiPatched = true;\n" +
            "            var origAdd = DOMTokenList.prototype.add;\n" +
            "            DOMTokenList.prototype.add = function() {\n" +
            "                var filtered = [];\n" +
            "                for (var i = 0; i < arguments.length; i++) {\n" +
            "                    if (arguments[i] !== 'smartwatch' && arguments[i] !== 'smartwatch-round') {\n" +
            "                        filtered.push(arguments[i]);\n" +
            "                    }\n" +
            "                }\n" +
            "                if (filtered.length > 0) {\n" +
            "                    return origAdd.apply(this, filtered);\n" +
            "                }\n" +
            "            };\n" +
            "        }\n" +
            "        if (document.documentElement) {\n" +
            "            document.documentElement.classList.remove('smartwatch', 'smartwatch-round');\n" +
            "        }\n" +
            "        function injectMobileOverrideCss() {\n" +
            "            var root = document.head || document.documentElement;\n" +
            "            if (!root || document.getElementById('kiwi-android-mobile-override')) return;\n" +
            "            var st = document.createElement('style');\n" +
            "            st.id = 'kiwi-android-mobile-override';\n" +
            "            st.textContent = [\n" +
            "                'html body .min-h-screen { min-height: 100vh !important; padding: 0 !important; }',\n" +
            "                'html body header.sticky { position: sticky !important; top: 0 !important; left: auto !important; right: auto !important; transform: none !important; width: 100% !important; height: 3.5rem !important; min-height: 3.5rem !important; border-radius: 0 !important; padding-inline: 1rem !important; border-top: none !important; border-left: none !important; border-right: none !important; border-bottom: 1px solid var(--border-c) !important; box-shadow: none !important; }',\n" +
            "                'html body header.sticky > div:first-child { display: flex !important; align-items: center !important; gap: 0.75rem !important; }',\n" +
            "                'html body header.sticky button#sidebar-toggle { width: 2.25rem !important; height: 2.25rem !important; min-width: 2.25rem !important; min-height: 2.25rem !important; border-radius: 0.5rem !important; }',\n" +
            "                'html body header.sticky .nav-home-link { position: static !important; left: auto !important; top: auto !important; transform: none !important; margin: 0 !important; display: flex !important; align-items: center !important; gap: 0.625rem !important; }',\n" +
            "                'html body header.sticky .nav-home-link img { width: 1.75rem !important; height: 1.75rem !important; }',\n" +
            "                'html body header.sticky .nav-home-link span { display: inline !important; }',\n" +
            "                'html body header.sticky > div:last-child a { width: 2rem !important; height: 2rem !important; min-width: 2rem !important; min-height: 2rem !important; border-radius: 9999px !important; }',\n" +
            "                'html body #app-content { padding: 1.5rem 1rem 2rem 1rem !important; max-width: 1180px !important; }',\n" +
            "                'html body .app-tile p { display: block !important; }',\n" +
            "                'html body #mobile-app-nav { position: fixed !important; left: 0 !important; right: 0 !important; bottom: 0 !important; transform: none !important; width: 100% !important; height: 4rem !important; border-radius: 0 !important; background: var(--bg-100) !important; border-top: 1px solid var(--border-c) !important; border-left: none !important; border-right: none !important; border-bottom: none !important; box-shadow: none !important; padding: 0 !important; display: flex !important; align-items: stretch !important; justify-content: space-around !important; gap: 0 !important; }',\n" +
            "                'html body #mobile-app-nav a, html body #mobile-app-nav button { border-radius: 0 !important; padding: 0 0.25rem !important; gap: 0.25rem !important; flex: 1 1 0% !important; min-width: 0 !important; height: auto !important; display: flex !important; flex-direction: column !important; align-items: center !important; justify-content: center !important; }',\n" +
            "                'html body #mobile-app-nav a svg, html body #mobile-app-nav button svg { width: 1.5rem !important; height: 1.5rem !important; }',\n" +
            "                'html body #mobile-app-nav a span, html body #mobile-app-nav button span { display: block !important; font-size: 10px !important; line-height: 1.2 !important; }',\n" +
            "                'html body #mobile-nav-menu > div:last-child { position: absolute !important; left: 0 !important; right: 0 !important; bottom: 4rem !important; top: auto !important; inset: auto 0 4rem 0 !important; border-radius: 1rem 1rem 0 0 !important; max-height: calc(100vh - 8rem) !important; padding: 1rem !important; }',\n" +
            "                'html body #mobile-nav-menu .grid { grid-template-columns: repeat(3, minmax(0, 1fr)) !important; gap: 0.5rem !important; }',\n" +
            "                'html body #sidebar-panel { width: 18rem !important; max-width: 85vw !important; height: 100% !important; min-height: 100% !important; padding: 0 !important; border-right: 1px solid var(--border-c) !important; overflow: hidden !important; display: flex !important; flex-direction: column !important; background: var(--bg-100) !important; }',\n" +
            "                'html body #sidebar-panel .sidebar-header-box { height: 3.5rem !important; min-height: 3.5rem !important; flex-direction: row !important; align-items: center !important; justify-content: space-between !important; text-align: left !important; padding: 0 1rem !important; margin-bottom: 0 !important; gap: 0.75rem !important; border-bottom: 1px solid var(--border-c) !important; width: 100% !important; }',\n" +
            "                'html body #sidebar-panel .sidebar-header-box > div:first-child { justify-content: flex-start !important; width: auto !important; min-width: 0 !important; }',\n" +
            "                'html body #sidebar-panel #sidebar-close-btn { width: 2.25rem !important; max-width: 2.25rem !important; height: 2.25rem !important; min-height: 2.25rem !important; border-radius: 0.5rem !important; margin: 0 !important; background: transparent !important; border: none !important; flex-shrink: 0 !important; }',\n" +
            "                'html body #sidebar-panel nav { flex: 1 1 0% !important; overflow-y: auto !important; padding: 1rem !important; gap: 0.375rem !important; display: flex !important; flex-direction: column !important; width: 100% !important; }',\n" +
            "                'html body #sidebar-panel nav a { border-radius: 0.75rem !important; min-height: auto !important; padding: 0.625rem 0.75rem !important; font-size: 0.925rem !important; }',\n" +
            "                'html body #sidebar-panel .sidebar-footer-box { flex: none !important; padding: 1rem !important; margin-top: 0 !important; gap: 0.5rem !important; border-top: 1px solid var(--border-c) !important; width: 100% !important; }',\n" +
            "                'html body #sidebar-panel .sidebar-footer-box > a { border-radius: 0.5rem !important; min-height: auto !important; padding: 0.5rem 0.625rem !important; font-size: 0.875rem !important; }',\n" +
            "                'html body #sidebar-panel .sidebar-avatar-link { width: 2rem !important; height: 2rem !important; min-width: 2rem !important; min-height: 2rem !important; font-size: 0.75rem !important; }',\n" +
            "                'html body #sidebar-panel .sidebar-logout-btn { width: 2rem !important; height: 2rem !important; min-width: 2rem !important; min-height: 2rem !important; border-radius: 0.5rem !important; background: transparent !important; border: none !important; }'\n" +
            "            ].join('\\n');\n" +
            "            root.appendChild(st);\n" +
            "        }\n" +
            "        injectMobileOverrideCss();\n" +
            "        document.addEventListener('DOMContentLoaded', injectMobileOverrideCss);\n" +
            "    } catch (_) {}\n" +
            "    if (window._kiwiPasskeyPolyfillInstalled) return;\n" +
            "    window._kiwiPasskeyPolyfillInstalled = true;\n" +
            "\n" +
            "    function b64urlToBuf(b64url) {\n" +
            "        if (!b64url) return new ArrayBuffer(0);\n" +
            "        var b64 = b64url.replace(/-/g, '+').replace(/_/g, '/');\n" +
            "        var pad = b64.length % 4 === 0 ? '' : '='.repeat(4 - (b64.length % 4));\n" +
            "        var bin = atob(b64 + pad);\n" +
            "        var bytes = new Uint8Array(bin.length);\n" +
            "        for (var i = 0; i < bin.length; i++) bytes[i] = bin.charCodeAt(i);\n" +
            "        return bytes.buffer;\n" +
            "    }\n" +
            "\n" +
            "    function bufToB64url(buf) {\n" +
            "        if (!buf) return '';\n" +
            "        var bytes = new Uint8Array(buf);\n" +
            "        var bin = '';\n" +
            "        for (var i = 0; i < bytes.byteLength; i++) bin += String.fromCharCode(bytes[i]);\n" +
            "        return btoa(bin).replace(/\\+/g, '-').replace(/\\//g, '_').replace(/=+$/, '');\n" +
            "    }\n" +
            "\n" +
            "    if (typeof window.PublicKeyCredential === 'undefined') {\n" +
            "        window.PublicKeyCredential = function PublicKeyCredential() {};\n" +
            "    }\n" +
            "    window.PublicKeyCredential.isUserVerifyingPlatformAuthenticatorAvailable = function() {\n" +
            "        return Promise.resolve(true);\n" +
            "    };\n" +
            "    window.PublicKeyCredential.isConditionalMediationAvailable = function() {\n" +
            "        return Promise.resolve(true);\n" +
            "    };\n" +
            "\n" +
            "    if (!navigator.credentials) {\n" +
            "        navigator.credentials = {};\n" +
            "    }\n" +
            "\n" +
            "    var originalGet = navigator.credentials.get ? navigator.credentials.get.bind(navigator.credentials) : null;\n" +
            "    var originalCreate = navigator.credentials.create ? navigator.credentials.create.bind(navigator.credentials) : null;\n" +
            "\n" +
            "    navigator.credentials.get = function(options) {\n" +
            "        if (!options || !options.publicKey) {\n" +
            "            if (originalGet) return originalGet(options);\n" +
            "            return Promise.reject(new Error(\"Only publicKey get is supported\"));\n" +
            "        }\n" +
            "        return new Promise(function(resolve, reject) {\n" +
            "            var pk = options.publicKey;\n" +
            "            var challengeStr = (typeof pk.challenge === 'string') ? pk.challenge : bufToB64url(pk.challenge);\n" +
            "            var requestObj = {\n" +
            "                challenge: challengeStr,\n" +
            "                rpId: pk.rpId || window.location.hostname,\n" +
            "                timeout: pk.timeout || 60000,\n" +
            "                userVerification: pk.userVerification || 'preferred'\n" +
            "            };\n" +
            "            if (pk.allowCredentials && Array.isArray(pk.allowCredentials)) {\n" +
            "                requestObj.allowCredentials = pk.allowCredentials.map(function(c) {\n" +
            "                    var credId = (typeof c.id === 'string') ? c.id : bufToB64url(c.id);\n" +
            "                    return {\n" +
            "                        type: c.type || 'public-key',\n" +
            "                        id: credId,\n" +
            "                        transports: c.transports\n" +
            "                    };\n" +
            "                });\n" +
            "            }\n" +
            "\n" +
            "            var callbackName = '_onNativePasskeyAuth_' + Math.random().toString(36).substring(2);\n" +
            "            window[callbackName] = function(respJsonStr, errStr) {\n" +
            "                try { delete window[callbackName]; } catch(_) {}\n" +
            "                if (errStr) {\n" +
            "                    reject(new DOMException(errStr, \"NotAllowedError\"));\n" +
            "                    return;\n" +
            "                }\n" +
            "                try {\n" +
            "                    var parsed = typeof respJsonStr === 'string' ? JSON.parse(respJsonStr) : respJsonStr;\n" +
            "                    var rawIdBuf = b64urlToBuf(parsed.rawId || parsed.id);\n" +
            "                    var cred = {\n" +
            "                        id: parsed.id,\n" +
            "                        rawId: rawIdBuf,\n" +
            "                        type: parsed.type || 'public-key',\n" +
            "                        response: {\n" +
            "                            authenticatorData: b64urlToBuf(parsed.response.authenticatorData),\n" +
            "                            clientDataJSON: b64urlToBuf(parsed.response.clientDataJSON),\n" +
            "                            signature: b64urlToBuf(parsed.response.signature),\n" +
            "                            userHandle: parsed.response.userHandle ? b64urlToBuf(parsed.response.userHandle) : null\n" +
            "                        },\n" +
            "                        getClientExtensionResults: function() { return {}; }\n" +
            "                    };\n" +
            "                    resolve(cred);\n" +
            "                } catch(e) {\n" +
            "                    reject(e);\n" +
            "                }\n" +
            "            };\n" +
            "\n" +
            "            if (window.KiwiNative && typeof window.KiwiNative.authenticatePasskey === 'function') {\n" +
            "                window.KiwiNative.authenticatePasskey(JSON.stringify(requestObj), callbackName);\n" +
            "            } else {\n" +
            "                reject(new DOMException(\"Passkey-Schnittstelle nicht bereit\", \"NotSupportedError\"));\n" +
            "            }\n" +
            "        });\n" +
            "    };\n" +
            "\n" +
            "    navigator.credentials.create = function(options) {\n" +
            "        if (!options || !options.publicKey) {\n" +
            "            if (originalCreate) return originalCreate(options);\n" +
            "            return Promise.reject(new Error(\"Only publicKey create is supported\"));\n" +
            "        }\n" +
            "        return new Promise(function(resolve, reject) {\n" +
            "            var pk = options.publicKey;\n" +
            "            var challengeStr = (typeof pk.challenge === 'string') ? pk.challenge : bufToB64url(pk.challenge);\n" +
            "            var userIdStr = (typeof pk.user.id === 'string') ? pk.user.id : bufToB64url(pk.user.id);\n" +
            "            var requestObj = {\n" +
            "                challenge: challengeStr,\n" +
            "                rp: pk.rp || { id: window.location.hostname, name: window.location.hostname },\n" +
            "                user: {\n" +
            "                    id: userIdStr,\n" +
            "                    name: pk.user.name,\n" +
            "                    displayName: pk.user.displayName || pk.user.name\n" +
            "                },\n" +
            "                pubKeyCredParams: pk.pubKeyCredParams || [{ type: 'public-key', alg: -7 }],\n" +
            "                authenticatorSelection: pk.authenticatorSelection || {\n" +
            "                    residentKey: 'required',\n" +
            "                    requireResidentKey: true,\n" +
            "                    userVerification: 'preferred'\n" +
            "                },\n" +
            "                timeout: pk.timeout || 60000,\n" +
            "                attestation: pk.attestation || 'none'\n" +
            "            };\n" +
            "            if (pk.excludeCredentials && Array.isArray(pk.excludeCredentials)) {\n" +
            "                requestObj.excludeCredentials = pk.excludeCredentials.map(function(c) {\n" +
            "                    var credId = (typeof c.id === 'string') ? c.id : bufToB64url(c.id);\n" +
            "                    return {\n" +
            "                        type: c.type || 'public-key',\n" +
            "                        id: credId,\n" +
            "                        transports: c.transports\n" +
            "                    };\n" +
            "                });\n" +
            "            }\n" +
            "\n" +
            "            var callbackName = '_onNativePasskeyReg_' + Math.random().toString(36).substring(2);\n" +
            "            window[callbackName] = function(respJsonStr, errStr) {\n" +
            "                try { delete window[callbackName]; } catch(_) {}\n" +
            "                if (errStr) {\n" +
            "                    reject(new DOMException(errStr, \"NotAllowedError\"));\n" +
            "                    return;\n" +
            "                }\n" +
            "                try {\n" +
            "                    var parsed = typeof respJsonStr === 'string' ? JSON.parse(respJsonStr) : respJsonStr;\n" +
            "                    var rawIdBuf = b64urlToBuf(parsed.rawId || parsed.id);\n" +
            "                    var cred = {\n" +
            "                        id: parsed.id,\n" +
            "                        rawId: rawIdBuf,\n" +
            "                        type: parsed.type || 'public-key',\n" +
            "                        response: {\n" +
            "                            attestationObject: b64urlToBuf(parsed.response.attestationObject),\n" +
            "                            clientDataJSON: b64urlToBuf(parsed.response.clientDataJSON)\n" +
            "                        },\n" +
            "                        getClientExtensionResults: function() { return {}; }\n" +
            "                    };\n" +
            "                    resolve(cred);\n" +
            "                } catch(e) {\n" +
            "                    reject(e);\n" +
            "                }\n" +
            "            };\n" +
            "\n" +
            "            if (window.KiwiNative && typeof window.KiwiNative.registerPasskey === 'function') {\n" +
            "                window.KiwiNative.registerPasskey(JSON.stringify(requestObj), callbackName);\n" +
            "            } else {\n" +
            "                reject(new DOMException(\"Passkey-Schnittstelle nicht bereit\", \"NotSupportedError\"));\n" +
            "            }\n" +
            "        });\n" +
            "    };\n" +
            "})();\n";

        // The second block, guarded by _kiwiPasskeyPolyfillInstalled, replaces
        // navigator.credentials.get and create. Requests without publicKey go to the saved
        // original function or are rejected. Otherwise buffers become base64url strings and
        // missing fields get defaults: rpId or rp from the hostname, a 60000 ms timeout,
        // 'preferred' verification, alg -7, a required resident key and 'none' attestation. The
        // JSON is then sent to KiwiNative along with the name of a random one-shot window
        // callback. That callback deletes itself, rejects with NotAllowedError when given an error
        // string, and otherwise decodes the reply back into ArrayBuffers.
        if (WebViewFeature.isFeatureSupported("DOCUMENT_START_SCRIPT")) {
            // The "*" rule injects the script into every origin the view loads. As a
            // document-start script it runs before the page's own scripts, so they already see the
            // replaced credentials API. Where the feature is missing, none of this script runs.
            Set allowedOriginRules = Collections.singleton("*");
            // b64urlToBuf restores padding from the length mod 4: a 6-character input gets "=="
            // before atob, and empty input yields an empty buffer. bufToB64url maps + and / to -
            // and _ and strips trailing "=". Both availability checks on PublicKeyCredential
            // always resolve true. When the bridge lacks the needed method, the promise rejects
            // with NotSupportedError.
            WebViewCompat.addDocumentStartJavaScript(wv, androidEnvHaptics, allowedOriginRules);
        }

        // Downloads started by the page are passed to DownloadHandler together with the activity.
        wv.setDownloadListener(new DownloadHandler(activity));
        // One handler instance is shared by the chrome client and the page client, so both route
        // URL reports through the same states and the same endpoint sync.
        UrlUpdateHandler urlUpdateHandler = new UrlUpdateHandler(activity, flagState, currentUrlState);
        wv.setWebChromeClient(new WebViewChromeClient(urlUpdateHandler));
        // The page client receives a mode-1 UrlSyncAction over flagState and currentUrlState, the
        // shared handler, two NavigationAction instances over urlState and currentUrlState, and
        // the activity.
        wv.setWebViewClient(new KiwiWebViewClient(
            new UrlSyncAction(flagState, currentUrlState, 1),
            urlUpdateHandler,
            new NavigationAction(urlState, 3),
            new NavigationAction(currentUrlState, 4),
            activity
        ));

        // The order here matters. The holder is filled first so bridge callbacks can reach the
        // view. webViewState is set next so other callbacks, such as ServerUrlSaver, can call
        // loadUrl on it. onViewReady runs after that, and startUrl loads last, so the first page
        // finds the bridge, script and clients already in place.
        wvHolder.element = wv;
        webViewState.setValue(wv);
        onViewReady.invoke(wv);
        wv.loadUrl(startUrl);

        // The returned view is the same instance stored in webViewState and wvHolder.
        return wv;
    }
}
