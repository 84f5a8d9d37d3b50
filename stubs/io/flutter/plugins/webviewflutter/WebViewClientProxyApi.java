// Stand-in for the Flutter web view plugin's Dart side: keeps the messages sent to it.
package io.flutter.plugins.webviewflutter;

import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class WebViewClientProxyApi {
    public final List<String> messages = new ArrayList<>();

    /**
     * Overrides no callbacks, so the platform defaults apply, where the plugin's class forwards
     * them to Dart.
     */
    public static class WebViewClientImpl extends WebViewClient {
        public final WebViewClientProxyApi api;

        public WebViewClientImpl(WebViewClientProxyApi api) {
            this.api = api;
        }

        public static void e(WebViewClientImpl impl, WebView view, WebResourceRequest request) {
            impl.api.messages.add("shouldOverrideUrlLoading " + request.getUrl());
        }

        public static void s(WebViewClientImpl impl, WebView view, ClientCertRequest request) {
            impl.api.messages.add("onReceivedClientCertRequest " + request.getHost());
        }
    }
}
