/*
 * Shows the register layout; init adds nothing to it.
 */
package com.dallavan.kafushua.activity

import com.dallavan.kafushua.R
import com.dallavan.kafushua.base.BaseActivity

class RegisterActivity : BaseActivity() {
    override fun initLayout(): Int {
        return R.layout.activity_register
    }

    override fun init() {}
}
