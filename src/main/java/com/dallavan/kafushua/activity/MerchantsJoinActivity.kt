/*
 * Shows the merchant join layout; init adds nothing to it.
 */
package com.dallavan.kafushua.activity

import com.dallavan.kafushua.R
import com.dallavan.kafushua.base.BaseActivity

class MerchantsJoinActivity : BaseActivity() {
    override fun initLayout(): Int {
        return R.layout.activity_merchants_join
    }

    override fun init() {}
}
