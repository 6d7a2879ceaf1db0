/*
 * Shows a remote page in a WebView after fetching its HTML with Jsoup instead of having the
 * WebView request the url itself. onCreate reads the title and url extras, with a fixed catalogue
 * address when no url is passed. initView then wires the back button, title, progress overlay and
 * WebView, and finally starts a HomeTask. HomeTask hands the WebView and BASE_URL to BaseWebTask
 * and supplies resolveHtml, which returns the page markup unchanged. The view fields are set in
 * initView and read by the callbacks registered there.
 */
package co.telnofen.bxsdkdemo.ui.webs;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import co.telnofen.bxsdkdemo.R;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.IOException;

import org.jsoup.Jsoup;

@Route(path = "/web/baike")
public class PetBaikeWeb extends Activity {

    /**
     * Passed to BaseWebTask together with the WebView when the task is built.
     */
    public static final String BASE_URL = "http://www.petbaike.example";
    private String title, url;

    private TextView mTvTitle;
    private WebView mWebMain;
    private FrameLayout mFlProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_qa);

        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // Only a null extra is replaced; any other value is used exactly as given.
        if (url == null) url = "http://www.petbaike.example/index.php?catid=76";
        // Must run after the extras are read, because it shows title and starts the fetch with
        // url.
        initView();

    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(title);

        mFlProgress = (FrameLayout) findViewById(R.id.fl_progress);
        // Starts visible so the overlay covers the empty view until progress callbacks arrive.
        mFlProgress.setVisibility(View.VISIBLE);

        mWebMain = (WebView) findViewById(R.id.web_main);
        configureWebView(mWebMain);

        mWebMain.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                System.out.println("newProgress----" + newProgress);
                // Below 90 the overlay stays, from 90 up it is hidden; for example 85 keeps it
                // shown while 90 or 100 removes it.
                if (newProgress < 90) {
                    mFlProgress.setVisibility(View.VISIBLE);
                } else {
                    mFlProgress.setVisibility(View.GONE);
                }
            }
        });

        mWebMain.setWebViewClient(new WebViewClient() {

            // Returning true marks the navigation as handled here, so tapped links do not load in
            // this view; the framework calls this WebResourceRequest overload from API 24 on.
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }
        });

        // The WebView is fully configured, with both clients set, before it is handed to the task;
        // execute receives the url settled in onCreate.
        HomeTask task = new HomeTask(mWebMain, BASE_URL);
        task.execute(url);
    }

    private void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();

        // setMixedContentMode exists only from Lollipop, hence the SDK guard; the mode lets http
        // resources load inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);

        webSettings.setSupportZoom(false);          //不支持缩放
        webSettings.setBuiltInZoomControls(false);  //不使用内置缩放控件
        webSettings.setDisplayZoomControls(false);  //隐藏原生的缩放控件

        // App cache, Web SQL database and DOM storage are switched on for page scripts, while file
        // access is turned off.
        webSettings.setAppCacheEnabled(true);

        //default:根据cache-control决定是否从网络上取数据。
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setDisplayZoomControls(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

    }

    /**
     * Inner class so it can be built with this activity's WebView; it overrides only resolveHtml.
     */
    public class HomeTask extends BaseWebTask {

        public HomeTask(WebView webView, String baseUrl) {
            super(webView, baseUrl);
        }

        @Override
        public String resolveHtml(String url) {
            // Starts empty so a failed fetch returns an empty string rather than null.
            String html = "";
            try {
                // Jsoup downloads and parses the page; toString serialises the whole document back
                // to HTML with nothing removed.
                html = Jsoup.connect(url).get().toString();
            } catch (IOException e1) {
                // Network errors are printed; any other Throwable is dropped silently, and both
                // leave html empty.
                e1.printStackTrace();
            } catch (Throwable e) {
            }
            return html;
        }
    }
}
