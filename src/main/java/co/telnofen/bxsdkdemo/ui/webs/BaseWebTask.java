/*
 * Fetches and rewrites a page off the main thread, then shows it: doInBackground hands the first
 * argument of execute to the subclass's resolveHtml, and onPostExecute loads the returned html
 * into the WebView as UTF-8 text/html against baseUrl, so its relative links resolve there.
 */
package co.telnofen.bxsdkdemo.ui.webs;

import android.os.AsyncTask;
import android.webkit.WebView;

/**
 * 后台取得并处理网页，再以 baseUrl 显示在 WebView 中
 */
public abstract class BaseWebTask extends AsyncTask<String, Void, String> {

    private WebView webView;
    private String baseUrl;

    public BaseWebTask(WebView webView, String baseUrl) {
        this.webView = webView;
        this.baseUrl = baseUrl;
    }

    public abstract String resolveHtml(String url);

    @Override
    protected String doInBackground(String... params) {
        return resolveHtml(params[0]);
    }

    @Override
    protected void onPostExecute(String html) {
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
    }
}
