package com.dallavan.kafushua.activity

import android.widget.TextView
import com.dallavan.kafushua.R
import com.dallavan.kafushua.base.BaseActivity

/**
 * Forgot password: shows the phone that the login screen handed on.
 */
class ForgetPwdActivity : BaseActivity() {
    override fun initLayout(): Int {
        return R.layout.activity_forget_pwd
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_phone).text = intent.getStringExtra("phone")
    }
}
