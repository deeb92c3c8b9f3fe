/*
 * Stand-in for the OkGo 2.x HTTP library, which no registry here serves: only the members that the app
 * calls. The request itself is sent by okhttp3; the callback runs on the main thread.
 */
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkGo {
    private static final OkHttpClient client = new OkHttpClient();

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /**
     * Only text params and the multipart switch exist here; OkGo's own request also takes file
     * params, headers, tags and cache modes.
     */
    public static class PostRequest {
        private final String url;
        private final Map<String, String> params = new LinkedHashMap<>();
        private boolean multipart;

        PostRequest(String url) {
            this.url = url;
        }

        public PostRequest params(String key, String value) {
            params.put(key, value);
            return this;
        }

        public PostRequest params(Map<String, String> map) {
            params.putAll(map);
            return this;
        }

        public PostRequest isMultipart(boolean isMultipart) {
            multipart = isMultipart;
            return this;
        }

        public void execute(StringCallback callback) {
            RequestBody body;
            if (multipart) {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                params.forEach(builder::addFormDataPart);
                body = builder.build();
            } else {
                FormBody.Builder builder = new FormBody.Builder();
                params.forEach(builder::add);
                body = builder.build();
            }
            Handler main = new Handler(Looper.getMainLooper());
            client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> callback.onError(call, null, e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String s = response.body().string();
                    main.post(() -> {
                        if (response.isSuccessful()) {
                            callback.onSuccess(s, call, response);
                        } else {
                            callback.onError(call, response, null);
                        }
                    });
                }
            });
        }
    }
}
