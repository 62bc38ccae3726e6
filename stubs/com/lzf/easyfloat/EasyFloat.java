// Stand-in for EasyFloat: a small working replacement written for this project; only what the app calls.
package com.lzf.easyfloat;

/** The app never shows an app-wide floating window, so there is none to hide. */
public class EasyFloat {

    public static void hideAppFloat() {
    }
}
