/*
 * Builds a TLS SSLContext from two keystores in the app's assets and uses it to set up
 * HttpsURLConnection objects. The keystores are a PKCS12 client key store and a BKS trust store.
 * getSSLContext is the only place that loads them, and getSSLContextHttp and getHttpsURLConnection
 * each call it again, so every call reopens and reloads both asset files. Errors in these methods
 * are caught and logged rather than thrown to the caller.
 */
package com.belbenia.dingtaokeA.utils;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

public class Xutils {

	/** 证书类型-BKS */
	private static final String KEY_STORE_TYPE_BKS = "bks";
	/** 证书类型-P12 */
	private static final String KEY_STORE_TYPE_P12 = "PKCS12";
	/** 客户端证书秘钥 */
	private static final String KEY_STORE_PASSWORD = "123456";
	/** 信任证书秘钥 */
	private static final String KEY_STORE_TRUST_PASSWORD = "123456";
	/** 客户端证书全路径 */
	private static final String KEY_STORE_CLIENT_PATH = "client.p12";
	/** 信任证书全路径 */
	private static final String KEY_STORE_TRUST_PATH = "client.truststore";
	/**
	 *
	 * @Description:构建SSLContext实例
	 * @param context
	 * @return SSLContext，失败时为null
	 */
	public static SSLContext getSSLContext(Context context) {
		SSLContext sslContext;
		try {
			KeyStore serverStore = KeyStore.getInstance(KEY_STORE_TYPE_P12);
			KeyStore trustStore = KeyStore.getInstance(KEY_STORE_TYPE_BKS);
			InputStream serverIn = null;
			InputStream trustIn = null;
			serverIn = context.getResources().getAssets().open(KEY_STORE_CLIENT_PATH);
			trustIn = context.getResources().getAssets().open(KEY_STORE_TRUST_PATH);
			// A load failure is only printed here. Both stores still go on to the factories below,
			// and any exception those raise falls into the outer catch.
			try {
				serverStore.load(serverIn, KEY_STORE_PASSWORD.toCharArray());
				trustStore.load(trustIn,
						KEY_STORE_TRUST_PASSWORD.toCharArray());
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				// Each close has its own try, so a failure closing the first stream still lets the
				// second one be closed.
				try {
					serverIn.close();
				} catch (Exception e) {
				}
				try {
					trustIn.close();
				} catch (Exception e) {
				}
			}

			sslContext = SSLContext.getInstance("TLS");
			TrustManagerFactory trustManagerFactory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// The trust store decides which server certificates are accepted. The key manager
			// presents the client key from serverStore, unlocked with the same password used to
			// load that store.
			trustManagerFactory.init(trustStore);
			KeyManagerFactory keyManagerFactory = KeyManagerFactory
					.getInstance("X509");
			keyManagerFactory.init(serverStore,
					KEY_STORE_PASSWORD.toCharArray());
			sslContext.init(keyManagerFactory.getKeyManagers(),
					trustManagerFactory.getTrustManagers(), null);

		} catch (Exception e) {
			// On any failure the caller gets null, which getHttpsURLConnection checks before
			// opening a connection.
			sslContext = null;
			Log.e("tag", e.getMessage(), e);
		}
		return sslContext;

	}
	
	/**OKHttp3
	 *
	 * @Description: 构建OkHttpClient实例
	 * @param context
	 * @return OkHttpClient
	 */
	public static OkHttpClient getSSLContextHttp(Context context) {


		OkHttpClient okHttpClient = new OkHttpClient();
		SSLContext sslContext = getSSLContext(context);

		return  okHttpClient;

	}

	/**
	 *
	 * @Description: 构建HttpsURLConnection实例
	 * @param context
	 * @param urlString
	 * @param method
	 * @return HttpsURLConnection
	 */
	public static HttpsURLConnection getHttpsURLConnection(Context context,
														   String urlString, String method) {
		// The connection is opened only when a context could be built, and the socket factory
		// applies to this one connection. The timeout of 30000 ms is 30 seconds. An exception
		// after opening is printed, and the partly configured connection is still returned.
		HttpsURLConnection httpsURLConnection = null;
		try {
			SSLContext sslContext = getSSLContext(context);
			if (sslContext != null) {
				URL url = new URL(urlString);
				httpsURLConnection = (HttpsURLConnection) url
						.openConnection();
				httpsURLConnection.setRequestMethod(method);
				httpsURLConnection.setDoOutput(true);
				httpsURLConnection.setDoInput(true);
				httpsURLConnection.setUseCaches(false);
				httpsURLConnection.setRequestProperty("Content-Type",
						"binary/octet-stream");
				httpsURLConnection.setSSLSocketFactory(sslContext
						.getSocketFactory());
				httpsURLConnection.setConnectTimeout(30000);
			}

			if (null == httpsURLConnection)
				return null;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpsURLConnection;
	}
}
