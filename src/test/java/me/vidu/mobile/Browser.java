package me.vidu.mobile;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stands for the phone's browser engine behind WebView (Robolectric's WebView loads nothing): a Robolectric shadow
 * (named in robolectric.properties) that fetches the page a WebView loads, keeps its title, text and links, and tells
 * the page's clients as a browser does (page started, progress 100, title, page finished). Host names resolve through
 * the setting vidu.web.hosts ("HOST=BASE_URL", comma-separated), as the phone's DNS would; the page's cookies
 * (CookieManager) go with the request. It runs no scripts ("javascript:" loads do nothing). A tap on a link
 * ({@link #follow}) goes to the page's WebViewClient first, which may take it over, as on a phone.
 */
@Implements(WebView.class)
public class Browser extends ShadowWebView {
    private static final Pattern TITLE = Pattern.compile("(?is)<title>(.*?)</title>");
    private static final Pattern LINK = Pattern.compile("(?is)<a\\s[^>]*href\\s*=\\s*\"([^\"]*)\"[^>]*>(.*?)</a>");
    private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*:.*");

    @RealObject private WebView view;
    private String title = "";
    private String text = "";
    /** The page's links: each one's text to its address. */
    private final Map<String, String> links = new LinkedHashMap<>();

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (url.startsWith("javascript:")) return;
        super.loadUrl(url, additionalHttpHeaders);
        String html;
        try {
            html = fetch(url);
        } catch (IOException e) {
            html = "<title>Webpage not available</title>" + e;
        }
        read(url, html);
        WebViewClient client = getWebViewClient();
        WebChromeClient chrome = getWebChromeClient();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (client != null) client.onPageStarted(view, url, null);
            if (chrome != null) {
                chrome.onProgressChanged(view, 100);
                chrome.onReceivedTitle(view, title);
            }
            if (client != null) client.onPageFinished(view, url);
        });
    }

    @Implementation
    @Override
    protected void reload() {
        super.reload();
        if (getUrl() != null) loadUrl(getUrl(), null);
    }

    private static String fetch(String url) throws IOException {
        URL address = new URL(url);
        for (String entry : System.getProperty("vidu.web.hosts", "").split(",")) {
            String[] host = entry.trim().split("=", 2);
            if (host.length == 2 && host[0].equalsIgnoreCase(address.getHost())) {
                String base = host[1].endsWith("/") ? host[1] : host[1] + "/";
                address = new URL(base + address.getFile().replaceFirst("^/", ""));
            }
        }
        HttpURLConnection http = (HttpURLConnection) address.openConnection();
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies != null) http.setRequestProperty("Cookie", cookies);
        try (InputStream body = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            return body == null ? "" : new String(body.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void read(String url, String html) {
        Matcher title = TITLE.matcher(html);
        this.title = title.find() ? plain(title.group(1)) : url;
        links.clear();
        Matcher link = LINK.matcher(html);
        while (link.find()) {
            String href = link.group(1).replace("&amp;", "&");
            try {
                links.put(plain(link.group(2)), SCHEME.matcher(href).matches() ? href : new URL(new URL(url), href).toString());
            } catch (IOException e) {
                links.put(plain(link.group(2)), href);
            }
        }
        text = plain(TITLE.matcher(html).replaceAll(""));
    }

    private static String plain(String html) {
        return html.replaceAll("(?s)<[^>]*>", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&amp;", "&").replaceAll("\\s+", " ").trim();
    }

    public String title() {
        return title;
    }

    public String text() {
        return text;
    }

    public Map<String, String> links() {
        return Collections.unmodifiableMap(links);
    }

    /** A tap on the link whose text is [linkText]: the page's WebViewClient may take it over, else the page goes there. */
    public boolean follow(String linkText) {
        String href = links.get(linkText);
        if (href == null) return false;
        WebViewClient client = getWebViewClient();
        WebResourceRequest request = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(href); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        if (client == null || !client.shouldOverrideUrlLoading(view, request)) view.loadUrl(href);
        return true;
    }

    /** The browser of the first WebView shown under [root], or null. */
    public static Browser in(View root) {
        if (root instanceof WebView && root.isShown()) return Shadow.extract(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Browser found = in(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
