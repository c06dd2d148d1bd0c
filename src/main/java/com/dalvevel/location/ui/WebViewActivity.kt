/*
 * Shows the URL from the "url" extra in a WebView, with the title from the "title" extra, and
 * closes at once when the URL is missing or empty. The WebViewClient keeps currentUrl in step with
 * navigation. Back presses use it to step through the page history, and they leave the activity
 * only when the initial page is showing. initWebView applies the WebView settings and attaches
 * both clients.
 */
package com.dalvevel.location.ui

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.pelvavik.zhaozhao.R

class WebViewActivity : BaseActivity() {

    /**
     * Set once from the intent; back handling compares currentUrl with it to decide whether to
     * leave.
     */
    private var initialUrl = ""
    private var currentUrl = ""

    override fun shouldSkipFitSystemWindows(): Boolean = true
    override fun isLightStatusBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        // setContentView has already run, so the WebView exists for onDestroy even when finish()
        // is called below.
        initialUrl = intent.getStringExtra("url") ?: ""
        if (TextUtils.isEmpty(initialUrl)) {
            finish()
            return
        }
        currentUrl = initialUrl
        findViewById<AppCompatTextView>(R.id.tvTitle).text = intent.getStringExtra("title")
        initWebView(findViewById(R.id.webView), webViewClient, webChromeClient)
        findViewById<WebView>(R.id.webView).loadUrl(initialUrl)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

    }

    override fun onBackPressed() {
        // Example: initial page A, the user opens B; the history is [A, B] at index 1, so
        // currentUrl becomes A and goBack runs, and the next back press sees A equal to initialUrl
        // and closes.
        if (currentUrl != initialUrl) {
            if (findViewById<WebView>(R.id.webView).canGoBack()) {
                // goBack() reaches the page before the current one in the history.
                val history = findViewById<WebView>(R.id.webView).copyBackForwardList()
                currentUrl = history.getItemAtIndex(history.currentIndex - 1).url
                findViewById<WebView>(R.id.webView).goBack()
            } else {
                // With no history to go back to, the initial page is reloaded instead.
                currentUrl = initialUrl
                findViewById<WebView>(R.id.webView).loadUrl(currentUrl)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        findViewById<WebView>(R.id.webView).destroy()
        super.onDestroy()
    }

    /**
     * Property initializers run during construction, so both clients exist before onCreate passes
     * them to initWebView.
     */
    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentUrl = request?.url.toString()
            }
            // This calls WebViewClient's base String overload, not the override below. This
            // overload therefore only records the URL and leaves the loading decision to the base
            // class.
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Below Android N the WebView calls this overload. It loads the URL itself and returns
            // true so the WebView does not load it a second time.
            currentUrl = url ?: ""
            view?.loadUrl(currentUrl)
            return true
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {

        }
    }

    companion object {
        @SuppressLint("SetJavaScriptEnabled")
        fun initWebView(webView: WebView, webViewClient: WebViewClient, webChromeClient: WebChromeClient) {
            webView.settings.apply {
                // 启用JavaScript
                javaScriptEnabled = true
                // 允许访问文件
                allowFileAccess = true
                // 不允许从文件URL访问文件
                allowFileAccessFromFileURLs = false
                // 不允许从文件URL访问所有资源
                allowUniversalAccessFromFileURLs = false
                // 设置缓存模式
                cacheMode = WebSettings.LOAD_NO_CACHE
                // 设置支持缩放
                setSupportZoom(true)
                // 使用宽视口
                useWideViewPort = true
                // 设置是否启用DOM存储
                domStorageEnabled = true;
                // 以概览模式加载页面
                loadWithOverviewMode = true;
                // 启用内置缩放机制
                builtInZoomControls = true;
                // 设置是否显示缩放控件
                displayZoomControls = false;
                // 启用JavaScript打开窗口的功能
                javaScriptCanOpenWindowsAutomatically = true;
                // 设置混合模式
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;
                // 支持多窗口
                setSupportMultipleWindows(true);
            }
            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }

}
