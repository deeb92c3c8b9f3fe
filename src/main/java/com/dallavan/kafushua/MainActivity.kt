/*
 * Shows the merchant picked at login, reading its name and number from the values BaseApplication
 * keeps, one per line.
 */
package com.dallavan.kafushua

import android.widget.TextView
import com.dallavan.kafushua.base.BaseActivity

/**
 * Home screen: shows the merchant chosen at login.
 */
class MainActivity : BaseActivity() {
    override fun initLayout(): Int {
        return R.layout.activity_main
    }

    override fun init() {
        val app = BaseApplication.getInstance()
        findViewById<TextView>(R.id.tv_merchant).text = app.get("business_name") + "\n" + app.get("business_number")
    }
}
