// Stand-in for Tencent's X5 SDK WebViewClient: the system WebView's client, which keeps page loads
// inside the view.
package com.tencent.smtt.sdk;

public class WebViewClient extends android.webkit.WebViewClient {
}
