/*
 * Declares the licence operations these screens use. They parse a driving licence, a driver's
 * licence or an ID card from an image path, update licence details from either a bean or a Bundle,
 * fetch one page of collected client records, and load a single record by id. Each operation
 * reports through a JsonResultCallback typed to its own response class.
 */
package com.mirera.shop4sclient.module.license;

import android.os.Bundle;

import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.entity.ack.ClientInfoCollectAck;
import com.mirera.shop4sclient.entity.ack.LicenseDetailAck;
import com.mirera.shop4sclient.entity.ack.ParseDriverLicenseAck;
import com.mirera.shop4sclient.entity.ack.ParseDrivingLicenseAck;
import com.mirera.shop4sclient.entity.ack.ParseIdCardAck;
import com.mirera.shop4sclient.network.JsonResultCallback;

public interface ILicenseModel {
    void parseDrivingLicense(String imagePath, JsonResultCallback<ParseDrivingLicenseAck> callback);

    void parseDriverLicense(String imagePath, JsonResultCallback<ParseDriverLicenseAck> callback);

    void parseIdCard(String imagePath, JsonResultCallback<ParseIdCardAck> callback);

    void updateLicenseInfo(LicenseDetailAck bean, JsonResultCallback<BaseAck> callback);

    void updateLicenseInfo(Bundle bundle, JsonResultCallback<BaseAck> callback);

    void clientInfoCollect(int pageIndex, int pageSize, JsonResultCallback<ClientInfoCollectAck> callback);

    void getLicenseInfo(int id, JsonResultCallback<LicenseDetailAck> callback);
}
