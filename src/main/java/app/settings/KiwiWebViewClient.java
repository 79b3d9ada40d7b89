/*
 * Adapts a WebView to the app's server. Each page load injects a script that turns off
 * watch-specific behaviour, forces a phone layout through an added stylesheet, and routes WebAuthn
 * passkey calls to a native bridge object; the page URL then goes to the start or finish listener.
 * A main-frame load failure replaces the page with a bundled maintenance page that carries the
 * encoded server URL, and every failure ends in the error handler. Navigation requests are sorted
 * by scheme, then path, then host: custom app schemes go to the activity, package and release
 * downloads and other hosts go to external apps, and the server host, the listed domains and
 * loopback stay in the WebView. The server URL is read again from its source each time it is
 * needed, so no host is cached here.
 */
package app.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.tasks.IndexedRunnable;

import de.mivazo.kiwispaceone.ui.MainActivity;

import java.net.URLEncoder;
import java.util.Locale;

/**
 * WebView client whose callbacks only read its final fields. Everything it shares with the rest of
 * the app goes through the injected callbacks and the activity, so one instance can serve any
 * number of page loads without reset.
 */
public final class KiwiWebViewClient extends WebViewClient {
   /**
    * Told the URL at the start of every page load, after the page script has been queued, and even
    * when the view is null.
    */
   public final UrlSyncAction startListener;
   /**
    * Told the URL when a page finishes loading, after the same script has been queued a second
    * time, and even when the view is null.
    */
   public final UrlUpdateHandler finishListener;
   /**
    * Its invoke result is cast to String and used as the server URL, both for the maintenance page
    * parameter and for finding the one host that stays inside the WebView. It is queried on each
    * error and each http or https navigation, so a changed server URL takes effect on the next
    * call.
    */
   public final NavigationAction serverUrlSource;
   /**
    * Invoked at the end of every received error, for main-frame and subresource failures alike,
    * after any maintenance page load has been requested.
    */
   public final NavigationAction errorHandler;
   /**
    * Used to resolve custom-scheme links, to post the follow-up work to the UI thread, and to
    * launch external viewers. When a launch through it throws, the loader falls back to letting
    * the WebView load the URL.
    */
   public final MainActivity activity;

   /**
    * Stores the collaborators without checks. A null one shows up only as a NullPointerException
    * when the callback that uses it first fires.
    */
   public KiwiWebViewClient(
      UrlSyncAction startListener,
      UrlUpdateHandler finishListener,
      NavigationAction serverUrlSource,
      NavigationAction errorHandler,
      MainActivity activity
   ) {
      super();
      this.startListener = startListener;
      this.finishListener = finishListener;
      this.serverUrlSource = serverUrlSource;
      this.errorHandler = errorHandler;
      this.activity = activity;
   }

   /**
    * Returns true when host equals domain or is any subdomain of it. The subdomain test checks for
    * a suffix of "." plus domain, so a host that only ends in the same letters does not match. For
    * example, against "b.c", "a.b.c" matches, but "ab.c" does not, because it ends in "b.c" and
    * not in ".b.c". The comparison is case-sensitive, so callers pass lowercased hosts, and host
    * must not be null.
    */
   public static final boolean matchesDomain(String host, String domain) {
      // The exact match covers the bare domain, which the dotted suffix test below would miss.
      if (host.equals(domain)) {
         return true;
      }
      // The leading dot keeps an unrelated name that shares the domain's last characters from
      // matching.
      String suffix = "." + domain;
      return kotlin.text.StringsKt.endsWith(host, suffix, false);
   }

   /**
    * Queues the page script before the start listener sees the URL. Besides the layout changes,
    * the script installs a passkey shim. A get or create call with publicKey options becomes JSON
    * with its binary fields as base64url text. A one-shot callback with a random name is put on
    * window, and the JSON and that name go to KiwiNative.authenticatePasskey or registerPasskey.
    * The native side answers by calling the callback with a JSON string or an error text. The shim
    * then resolves a credential-shaped object or rejects with NotAllowedError. Calls without
    * publicKey go to the browser's own method when one existed; otherwise they are rejected.
    */
   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      // With no view nothing is injected, yet the start listener below is still told the URL.
      if (view != null) {
         // The try block sets window.KiwiSmartwatchRotary to no-op stubs that report no watch
         // environment. It patches DOMTokenList.add once, guarded by _kiwiPatched, to drop the two
         // smartwatch class names, and strips them from the root element. The style element is
         // added only when its id is absent, and retried on DOMContentLoaded when neither head nor
         // root exists yet. Errors there are swallowed so the passkey part still runs.
         // _kiwiPasskeyPolyfillInstalled stops a second run in the same window from wrapping the
         // shim in itself, which would make the shim its own fallback for non-publicKey calls.
         view.evaluateJavascript("\n" +
            "(function() {\n" +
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
            "})();\n", null);
      }
      // evaluateJavascript only queues the script, so the listener can see the URL before the
      // script has executed in the page.
      startListener.invoke(url);
   }

   /**
    * Queues the same script as onPageStarted, then reports the URL to the finish listener. In a
    * window where the earlier run already took effect, the guards make this pass do only a few
    * things: reset the rotary stubs, remove the two classes again, and register one more
    * DOMContentLoaded listener that finds the style already present.
    */
   @Override
   public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // A null view skips the script, but the finish listener below still runs.
      if (view != null) {
         // Inside the script, bufToB64url turns bytes FB FF into the btoa output "+/8=". It then
         // maps "+" to "-" and "/" to "_" and drops the trailing "=", giving "-_8". b64urlToBuf
         // reverses this: it maps back to "+/8", and since 3 % 4 = 3 it adds 4 - 3 = 1 "=" before
         // atob. Empty or missing input gives an empty buffer or an empty string. Request defaults
         // are rpId and rp from the page hostname, timeout 60000, userVerification "preferred",
         // attestation "none", and displayName falling back to name. Both availability checks
         // always resolve true. A missing bridge method rejects with NotSupportedError.
         view.evaluateJavascript("\n" +
            "(function() {\n" +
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
            "})();\n", null);
      }
      // Runs even when view is null, after the injection has been queued.
      finishListener.invoke(url);
   }

   /**
    * Only main-frame failures swap the page for the maintenance asset. errorHandler runs for every
    * reported error, so a failed image or script also triggers it.
    */
   @Override
   public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      super.onReceivedError(view, request, error);
      // The isForMainFrame check keeps subresource failures from replacing an otherwise working
      // page with the maintenance screen. A null request skips straight to the error handler.
      if (request != null && request.isForMainFrame()) {
         // Encode the target URL so it can safely be passed as a query parameter
         String targetUrl = (String) serverUrlSource.invoke();
         // An already percent-encoded value, used when the encoding below throws. For example, a
         // null server URL makes URLEncoder throw a NullPointerException, which the catch below
         // absorbs.
         String encodedUrl = "https%3A%2F%2Fcloud.homeserver.example";
         try {
            // URLEncoder form-encodes, so ":" becomes %3A, "/" becomes %2F and a space becomes
            // "+". This keeps the whole server URL inside a single query value.
            encodedUrl = URLEncoder.encode(targetUrl, "UTF-8");
         } catch (Exception e) {
            // ignore encoding exceptions
         }
         if (view != null) {
            // The asset page receives the encoded server URL as its url parameter. With no view,
            // only the error handler below runs.
            view.loadUrl("file:///android_asset/maintenance.html?url=" + encodedUrl);
         }
      }
      // Called after any maintenance load has been requested, whether or not the failure was in
      // the main frame.
      errorHandler.invoke();
   }

   /**
    * Returning true means the WebView skips the load, because it was handled here or dropped;
    * false lets the WebView load it. The checks run in a fixed order: custom schemes, non-web
    * schemes, download paths, then hosts. Because of that order, a download path is sent to an
    * external app even when it is on the server host.
    */
   @Override
   public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      Uri requestUri;
      // A missing request or URL leaves the decision to the WebView.
      if (request == null || (requestUri = request.getUrl()) == null) {
         return false;
      }

      String url = requestUri.toString();
      // A null string also defers to the WebView.
      if (url == null) {
         return false;
      }

      // 1. Hand the app's own custom schemes to the activity
      if (kotlin.text.StringsKt.startsWith(url, "kiwicloud://", false) || 
          kotlin.text.StringsKt.startsWith(url, "kiwispaceone://", false)) {
          
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          
          // A null result means the link is consumed without any navigation; the load is still
          // blocked.
          String targetUrl = activity.resolveTargetUrl(intent);
          if (targetUrl != null) {
              intent.setData(null);
              // runOnUiThread runs the runnable at once when called on the UI thread and queues it
              // otherwise. The runnable gets index 5, the activity and the resolved URL.
              activity.runOnUiThread(new IndexedRunnable(5, activity, targetUrl));
          }
          // Returned even when nothing resolved, so custom-scheme links never load inside the
          // WebView.
          return true;
      }

      // Parsed again for the remaining checks. A URL without a scheme gets "" here and is then
      // dropped by the non-web branch.
      Uri uri = Uri.parse(url);
      String scheme = uri.getScheme();
      if (scheme == null) {
          scheme = "";
      }
      // Locale.ROOT makes the lowercasing independent of the device locale, so a Turkish locale
      // cannot turn "I" into a dotless i and break the comparisons.
      String lowerScheme = scheme.toLowerCase(Locale.ROOT);

      // Case is ignored after lowercasing. For example, "HTTPS" continues as "https", while mailto
      // or intent links return true and never load.
      if (!lowerScheme.equals("http") && !lowerScheme.equals("https")) {
          // Other schemes are not loaded at all
          return true;
      }

      // 2. Intercept HTTP/HTTPS URLs
      String host = uri.getHost();
      // A missing host becomes "", which matches none of the fixed host names and so ends in the
      // external-app branch.
      if (host == null) {
          host = "";
      }
      // Lowercased because matchesDomain and the equality checks are case-sensitive.
      String lowerHost = host.toLowerCase(Locale.ROOT);

      // Server host from server URL
      String serverHost = Uri.parse((String) serverUrlSource.invoke()).getHost();
      // Stays null when the server URL has no host, which disables the exact server-host match
      // below.
      String lowerServerHost = null;
      if (serverHost != null) {
          lowerServerHost = serverHost.toLowerCase(Locale.ROOT);
      }

      // The path is lowercased so that ".APK" matches too. A missing path gives "", which fails
      // all four download tests.
      String path = uri.getPath();
      String lowerPath = "";
      if (path != null) {
          lowerPath = path.toLowerCase(Locale.ROOT);
      }

      // For example, "/files/App.APK" lowercases to "/files/app.apk" and sets isApk. Only the path
      // is tested, so a query string after the file name does not affect the result.
      boolean isApk = kotlin.text.StringsKt.endsWith(lowerPath, ".apk", false);
      boolean isAab = kotlin.text.StringsKt.endsWith(lowerPath, ".aab", false);
      // These prefix tests look at the path alone. "/releases/download/v1/notes.txt" therefore
      // counts as a release download even though it is not a package file.
      boolean isReleaseDownload = kotlin.text.StringsKt.startsWith(lowerPath, "/releases/download/", false);
      boolean isApiReleaseDownload = kotlin.text.StringsKt.startsWith(lowerPath, "/api/releases/download/", false);

      // Runs before the host checks, so a matching download leaves the WebView whatever its host.
      if (isApk || isAab || isReleaseDownload || isApiReleaseDownload) {
          // Hand APK and release downloads to an external app in a new task
          try {
              // The intent names no package, so the system chooses the handler for the URI.
              Intent targetIntent = new Intent(Intent.ACTION_VIEW, uri);
              // NEW_TASK asks the system to start the viewer in a task of its own rather than in
              // this activity's task.
              targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              activity.startActivity(targetIntent);
              return true;
          } catch (Exception e) {
              // Any launch failure, such as no app handling the URI, returns false, and the
              // WebView then tries the load itself.
              return false;
          }
      }

      // Check if target host matches server host or is a trusted authentication/partner domain
      boolean isServerHost = lowerServerHost != null && lowerHost.equals(lowerServerHost);
      // The server host must match exactly, while these listed domains also accept any subdomain
      // through matchesDomain; for example, "a.gstatic.com" sets isGstatic.
      boolean isKiwiDomain = matchesDomain(lowerHost, "homeserver.example");
      boolean isGoogleDomain = matchesDomain(lowerHost, "google.com");
      boolean isGoogleContent = matchesDomain(lowerHost, "googleusercontent.com");
      boolean isGstatic = matchesDomain(lowerHost, "gstatic.com");
      boolean isLocalhost = lowerHost.equals("localhost");
      boolean isLoopback = lowerHost.equals("127.0.0.1");

      // A single match is enough to keep the load in the WebView.
      if (isServerHost || isKiwiDomain || isGoogleDomain || isGoogleContent || isGstatic || isLocalhost || isLoopback) {
          // Let the WebView load trusted hosts itself
          return false;
      }

      // Open other URLs in an external app
      try {
          // No NEW_TASK flag is added here, unlike for downloads.
          Intent targetIntent = new Intent(Intent.ACTION_VIEW, uri);
          activity.startActivity(targetIntent);
          return true;
      } catch (Exception e) {
          // A failed launch falls back to loading the page inside the WebView.
          return false;
      }
   }
}
