/*
 * Base for the app's screens: before a subclass's init runs, onCreate has stored the activity as
 * context and built a loading dialog that cannot be cancelled and is not yet shown.
 */
package com.dallavan.kafushua.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Sets the content view from {@link #initLayout()}, then calls {@link #init()}.
 */
public abstract class BaseActivity extends Activity {
    protected Context context;
    protected ProgressDialog mTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mTipDialog = new ProgressDialog(this);
        mTipDialog.setMessage("加载中...");
        mTipDialog.setCancelable(false);
        // The layout must be set before init, which looks up views in it.
        setContentView(initLayout());
        init();
    }

    protected abstract int initLayout();

    protected abstract void init();
}
