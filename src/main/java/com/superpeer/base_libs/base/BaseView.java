/*
 * Callbacks a presenter uses to show loading, stop it, or report an error.
 */
package com.superpeer.base_libs.base;

public interface BaseView {
    void showLoading(String title);

    void stopLoading();

    void showErrorTip(String msg);
}
