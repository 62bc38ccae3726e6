// Stand-in for Android-PickerView: a small working replacement written for this project; only what the app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
