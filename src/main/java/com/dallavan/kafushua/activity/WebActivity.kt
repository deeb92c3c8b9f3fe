package com.dallavan.kafushua.activity

import android.webkit.WebView
import android.widget.TextView
import com.dallavan.kafushua.R
import com.dallavan.kafushua.base.BaseActivity

/**
 * Shows the page of extra "url" under the title of extra "title".
 */
class WebActivity : BaseActivity() {
    override fun initLayout(): Int {
        return R.layout.activity_web
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<WebView>(R.id.web_view).loadUrl(intent.getStringExtra("url").toString())
    }
}
