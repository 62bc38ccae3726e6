/*
 * Holds base addresses for the app server and three other services as constants, each read once at
 * class initialization from a JVM system property with a built-in default.
 */
package com.belbenia.dingtaokeA.api;

/**
 * 接口统一地址配置
 */
public class Url {

    /**
     * 服务器地址
     */
    public static final String IP = System.getProperty("url.ip", "https://api.app-server.example/");

    /**
     * Alias of IP, so both always hold the same value.
     */
    public static final String BASE_URL = IP;
    /**
     * 支付宝服务器地址
     */
    public static final String AliPay_IP = System.getProperty("url.alipay", "https://openapi.alipay.com/");

    public static final String WX_IP = System.getProperty("url.wx", "https://api.weixin.qq.com/");
    /*定位服务器地址*/
    public static final String TENCENT_IP = System.getProperty("url.tencent", "https://apis.map.qq.com/ws/");
}
