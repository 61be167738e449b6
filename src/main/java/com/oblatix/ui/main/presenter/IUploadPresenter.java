/*
 * Declares a single request that submits a longitude and latitude pair.
 */
package com.oblatix.ui.main.presenter;

public interface IUploadPresenter {

    void saveGps(double lng, double lat);

}
