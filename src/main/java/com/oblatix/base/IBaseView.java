package com.oblatix.base;

/**
 * A view that shows loading while a request runs.
 */
public interface IBaseView {

    /**
     * Each call should be matched by hideProgressDialog when the request ends.
     */
    void showProgressDialog();

    void hideProgressDialog();
}
