// Stand-in for OkGo: a small working replacement written for this project; only what the app calls.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/** Query parameters in the order they are put; putting a key again replaces its value. */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value, boolean... isReplace) {
        urlParamsMap.put(key, value);
    }

    public void put(String key, int value, boolean... isReplace) {
        urlParamsMap.put(key, String.valueOf(value));
    }
}
