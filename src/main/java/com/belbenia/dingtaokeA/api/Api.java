/*
 * Builds one Retrofit service for the app server on first use, with an OkHttp interceptor that
 * adds a bearer header, Gson conversion and RxJava call adapters.
 */
package com.belbenia.dingtaokeA.api;

import android.text.TextUtils;

import com.belbenia.dingtaokeA.BaseApplication;
import com.belbenia.dingtaokeA.constant.Constants;
import com.superpeer.base_libs.utils.PreferencesUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 服务器接口：登录后保存的 token 作为 Bearer 认证头
 */
public class Api {
    private static Api instance;
    public final ApiService service;

    private Api() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // The token is read from preferences on every request, so logging in or
                        // out takes effect without rebuilding the client; this needs
                        // BaseApplication.onCreate to have run.
                        String token = PreferencesUtils.getString(BaseApplication.getAppContext(), Constants.TOKEN);
                        // With no stored token the request goes out unchanged; with token abc it
                        // gets the header "Authorization: Bearer abc", replacing any same-named
                        // header.
                        if (!TextUtils.isEmpty(token)) {
                            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        service = new Retrofit.Builder()
                .baseUrl(Url.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }
}
