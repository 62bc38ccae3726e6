// Stand-in for OkGo: a small working replacement written for this project; only what the app calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/** Called on the main thread with the answer's text, or with the failure. */
public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}
