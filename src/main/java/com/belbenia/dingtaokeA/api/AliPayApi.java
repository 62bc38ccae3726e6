/*
 * Lazily builds one Retrofit service against the gateway base address, with Gson conversion and
 * RxJava call adapters; unlike Api it adds no auth header.
 */
package com.belbenia.dingtaokeA.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 支付宝网关接口（ApiService.getAliPayToken）
 */
public class AliPayApi {
    private static AliPayApi instance;
    public final ApiService service;

    private AliPayApi() {
        service = new Retrofit.Builder()
                .baseUrl(Url.AliPay_IP)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances.
     */
    public static synchronized AliPayApi getInstance() {
        if (instance == null) {
            instance = new AliPayApi();
        }
        return instance;
    }
}
