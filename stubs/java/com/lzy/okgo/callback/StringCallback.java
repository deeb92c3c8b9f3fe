/*
 * Stand-in for OkGo 2.x's StringCallback (see com.lzy.okgo.OkGo): the reply body as text, on the main thread.
 */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    public abstract void onSuccess(String s, Call call, Response response);

    /** No reply, or a reply whose status is not 2xx (then e is null). */
    public void onError(Call call, Response response, Exception e) {
    }
}
