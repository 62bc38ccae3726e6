// Stand-in for OkGo: a small working replacement written for this project; only what the app calls.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.belbenia.dingtaokeA.api.Url;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET run by okhttp3 on its own threads, answered on the main thread. Addresses of Tencent's web
 * service go to Url.TENCENT_IP (the "url.tencent" setting).
 */
public class GetRequest<T> {
    private static final String TENCENT = "https://apis.map.qq.com/ws/";
    private final String url;
    private final HttpParams params = new HttpParams();

    public GetRequest(String url) {
        // Unlike OkGo, which requests the address as given, addresses under the Tencent map web
        // service are sent to Url.TENCENT_IP instead.
        this.url = url.startsWith(TENCENT) ? Url.TENCENT_IP + url.substring(TENCENT.length()) : url;
    }

    public GetRequest<T> params(HttpParams httpParams) {
        params.urlParamsMap.putAll(httpParams.urlParamsMap);
        return this;
    }

    public void execute(final StringCallback callback) {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        final Handler main = new Handler(Looper.getMainLooper());
        OkGo.CLIENT.newCall(new Request.Builder().url(builder.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed call gives a response with a null body and no exception, unlike
                        // OkGo, whose error response carries the exception.
                        callback.onError(new Response<String>(null));
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final String body = response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(new Response<>(body));
                        } else {
                            callback.onError(new Response<>(body));
                        }
                    }
                });
            }
        });
    }
}
