/*
 * Builds the HTTP requests for the license module. Four POST calls send an empty body and carry
 * their arguments in the query string or the path. The two PUT calls send a JSON body to one
 * shared license endpoint. That body is assembled either from a Bundle of parsed document results
 * or from a LicenseDetailAck of the kind getLicenseInfo returns. Every call passes this instance
 * to HttpHelper as its first argument, and the response goes to the callback typed for it.
 */
package com.mirera.shop4sclient.module.license;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.entity.BasicInfoBean;
import com.mirera.shop4sclient.entity.ParseBaseBean;
import com.mirera.shop4sclient.entity.ack.ClientInfoCollectAck;
import com.mirera.shop4sclient.entity.ack.LicenseDetailAck;
import com.mirera.shop4sclient.entity.ack.ParseDriverLicenseAck;
import com.mirera.shop4sclient.entity.ack.ParseDrivingLicenseAck;
import com.mirera.shop4sclient.entity.ack.ParseIdCardAck;
import com.mirera.shop4sclient.network.HttpHelper;
import com.mirera.shop4sclient.network.JsonResultCallback;

import java.util.Locale;

public class LicenseModelImpl implements ILicenseModel {

    @Override
    public void clientInfoCollect(int page, int pageSize, JsonResultCallback<ClientInfoCollectAck> callback) {
        // The two ints fill the offset and limit query parameters in that order. For example, page
        // 2 and pageSize 20 give "?$offset=2&$limit=20".
        HttpHelper.postContent(this, String.format(Locale.getDefault(), "https://www.service.example/extrication/v1/license?$offset=%d&$limit=%d", page, pageSize), "", callback);
    }

    @Override
    public void parseIdCard(String path, JsonResultCallback<ParseIdCardAck> callback) {
        // The three parse methods share this URL pattern and differ only in the segment "idcard",
        // "vehicle" or "driver". The path is inserted into the query as given.
        HttpHelper.postContent(this, String.format(Locale.getDefault(), "https://www.service.example/extrication/v1/proxy/baidu/%s?path=%s", "idcard", path), "", callback);
    }

    @Override
    public void parseDrivingLicense(String path, JsonResultCallback<ParseDrivingLicenseAck> callback) {
        HttpHelper.postContent(this, String.format(Locale.getDefault(), "https://www.service.example/extrication/v1/proxy/baidu/%s?path=%s", "vehicle", path), "", callback);
    }

    @Override
    public void parseDriverLicense(String path, JsonResultCallback<ParseDriverLicenseAck> callback) {
        HttpHelper.postContent(this, String.format(Locale.getDefault(), "https://www.service.example/extrication/v1/proxy/baidu/%s?path=%s", "driver", path), "", callback);
    }

    @Override
    public void getLicenseInfo(int id, JsonResultCallback<LicenseDetailAck> callback) {
        // %s formats the int as its decimal string, so id 15 becomes the final path segment "15".
        HttpHelper.postContent(this, String.format(Locale.getDefault(), "https://www.service.example/extrication/v1/license/%s", id), "", callback);
    }

    @Override
    public void updateLicenseInfo(LicenseDetailAck licenseDetail, JsonResultCallback<BaseAck> callback) {
        // The body is filled by putDetailLicenseInfo. A null licenseDetail leaves it empty, so
        // "{}" is sent.
        JSONObject postData = new JSONObject();
        putDetailLicenseInfo(postData, licenseDetail);
        HttpHelper.put(this, "https://www.service.example/extrication/v1/license", postData.toJSONString(), callback);
    }

    @Override
    public void updateLicenseInfo(Bundle bundle, JsonResultCallback<BaseAck> callback) {
        JSONObject postData = new JSONObject();
        // A null bundle skips the filling step, but the PUT still goes out with the body "{}".
        if (bundle != null) {
            putBundleLicenseInfo(postData, bundle);
        }
        HttpHelper.put(this, "https://www.service.example/extrication/v1/license", postData.toJSONString(), callback);
    }

    /**
     * The result has two levels. Raw upload objects for each document go at the top level, and
     * recognized text fields are collected into a nested licenseInfo object.
     */
    private void putBundleLicenseInfo(JSONObject postData, Bundle bundle) {
        if (bundle != null) {
            JSONObject licenseInfo = new JSONObject();

            // basic info data
            BasicInfoBean basicInfo = (BasicInfoBean) bundle.getSerializable("BasicInfoBean");
            if (basicInfo != null) {
                licenseInfo.put("shop4sId", basicInfo.getShop4sId());
                licenseInfo.put("carOwnerPhone", basicInfo.getCarOwnerPhone());
                licenseInfo.put("companyName", basicInfo.getCompanyName());
            }

            // id card data
            ParseIdCardAck idCard = (ParseIdCardAck) bundle.getSerializable("ParseIdCardAck");
            if (idCard != null) {
                // The upload object goes to the top level, while the card's text fields go into
                // licenseInfo.
                postData.put("idCard", idCard.getUploadObject());
                licenseInfo.put("idCardNo", idCard.getId());
                licenseInfo.put("idCardName", idCard.getName());
                licenseInfo.put("idCardSex", idCard.getSex());
                licenseInfo.put("idCardBirth", idCard.getBirthday());
                licenseInfo.put("idCardAddr", idCard.getAddress());
            }

            // driving license data
            ParseDrivingLicenseAck drivingLicense = (ParseDrivingLicenseAck) bundle.getSerializable("ParseDrivingLicenseAck");
            if (drivingLicense != null) {
                postData.put("drivingLicense", drivingLicense.getUploadObject());
                licenseInfo.put("drivingLicenseNo", drivingLicense.getCarNo());
                licenseInfo.put("drivingLicenseName", drivingLicense.getOwner());
                licenseInfo.put("drivingLicenseVin", drivingLicense.getVin());
                licenseInfo.put("drivingLicenseEngineNo", drivingLicense.getEngineNo());
                licenseInfo.put("drivingLicenseAddr", drivingLicense.getAddress());
                licenseInfo.put("drivingLicenseVehicleType", drivingLicense.getVehicleType());
                licenseInfo.put("drivingLicenseBrandModel", drivingLicense.getBrandModel());
                licenseInfo.put("drivingLicenseRegistDate", drivingLicense.getRegistDate());
                licenseInfo.put("drivingLicenseCertifyDate", drivingLicense.getCertifyDate());
            }

            // driver license data
            ParseDriverLicenseAck driverLicense = (ParseDriverLicenseAck) bundle.getSerializable("ParseDriverLicenseAck");
            if (driverLicense != null) {
                postData.put("driverLicense", driverLicense.getUploadObject());
                licenseInfo.put("driverLicenseNo", driverLicense.getDriverLicenseNo());
                licenseInfo.put("driverLicenseName", driverLicense.getUserName());
                licenseInfo.put("driverLicenseSex", driverLicense.getSex());
                licenseInfo.put("driverLicenseAddr", driverLicense.getAddress());
            }

            // picture data
            ParseBaseBean insurancePolicy = (ParseBaseBean) bundle.getSerializable("ParseInsurancePolicyAck");
            if (insurancePolicy != null) {
                postData.put("insurancePolicy", insurancePolicy.getUploadObject());
            }
            ParseBaseBean personAndCar = (ParseBaseBean) bundle.getSerializable("ParsePersonAndCarAck");
            if (personAndCar != null) {
                postData.put("picUserCar", personAndCar.getUploadObject());
            }

            // licenseInfo is attached even when nothing matched. A bundle holding only a
            // BasicInfoBean produces
            // {"licenseInfo":{"shop4sId":…,"carOwnerPhone":…,"companyName":…}}.
            postData.put("licenseInfo", licenseInfo);
        }
    }

    /**
     * Unlike the bundle path, the top-level document entries here hold the stored path string
     * rather than an upload object. Each document section is included only when its create-by
     * value is positive.
     */
    private void putDetailLicenseInfo(JSONObject postData, LicenseDetailAck licenseInfo) {
        if (licenseInfo != null) {
            JSONObject licenseDetail = new JSONObject();
            // id, shop4sId, phone and company are sent unconditionally. The sections below depend
            // on their create-by values.
            licenseDetail.put("id", licenseInfo.getId());
            licenseDetail.put("shop4sId", licenseInfo.getShop4sId());
            licenseDetail.put("carOwnerPhone", licenseInfo.getCarOwnerPhone());
            licenseDetail.put("companyName", licenseInfo.getCompanyName());

            // Example: if getIdCreateBy() returns 0, the body contains neither an idCard entry nor
            // any idCard* field.
            if (licenseInfo.getIdCreateBy() > 0) {
                // The path is added only when it is non-empty. The text fields below are added
                // whenever the section is included, even if they are null.
                if (licenseInfo.getIdCard() != null && !TextUtils.isEmpty(licenseInfo.getIdCard().getPath())) {
                    postData.put("idCard", licenseInfo.getIdCard().getPath());
                }
                // 身份证基本信息
                licenseDetail.put("idCardNo", licenseInfo.getIdCardNo());
                licenseDetail.put("idCardName", licenseInfo.getIdCardName());
                licenseDetail.put("idCardSex", licenseInfo.getIdCardSex());
                licenseDetail.put("idCardBirth", licenseInfo.getIdCardBirth());
                licenseDetail.put("idCardAddr", licenseInfo.getIdCardAddr());
            }

            if (licenseInfo.getDrivingCreateBy() > 0) {
                if (licenseInfo.getDrivingLicense() != null && !TextUtils.isEmpty(licenseInfo.getDrivingLicense().getPath())) {
                    postData.put("drivingLicense", licenseInfo.getDrivingLicense().getPath());
                }
                // 行驶证信息
                licenseDetail.put("drivingLicenseNo", licenseInfo.getDrivingLicenseNo());
                licenseDetail.put("drivingLicenseName", licenseInfo.getDrivingLicenseName());
                licenseDetail.put("drivingLicenseVin", licenseInfo.getDrivingLicenseVin());
                licenseDetail.put("drivingLicenseEngineNo", licenseInfo.getDrivingLicenseEngineNo());
                licenseDetail.put("drivingLicenseAddr", licenseInfo.getDrivingLicenseAddr());
                licenseDetail.put("drivingLicenseVehicleType", licenseInfo.getDrivingLicenseVehicleType());
                licenseDetail.put("drivingLicenseBrandModel", licenseInfo.getDrivingLicenseBrandModel());
                licenseDetail.put("drivingLicenseRegistDate", licenseInfo.getDrivingLicenseRegistDate());
                licenseDetail.put("drivingLicenseCertifyDate", licenseInfo.getDrivingLicenseCertifyDate());
            }

            if (licenseInfo.getDriverCreateBy() > 0) {
                if (licenseInfo.getDriverLicense() != null && !TextUtils.isEmpty(licenseInfo.getDriverLicense().getPath())) {
                    postData.put("driverLicense", licenseInfo.getDriverLicense().getPath());
                }
                // 驾驶证信息
                licenseDetail.put("driverLicenseNo", licenseInfo.getDriverLicenseNo());
                licenseDetail.put("driverLicenseName", licenseInfo.getDriverLicenseName());
                licenseDetail.put("driverLicenseSex", licenseInfo.getDriverLicenseSex());
                licenseDetail.put("driverLicenseAddr", licenseInfo.getDriverLicenseAddr());
            }

            // These two picture sections have no text fields, so only their path is copied.
            if (licenseInfo.getInsCreateBy() > 0) {
                postData.put("insurancePolicy", licenseInfo.getInsurancePolicy().getPath());
            }

            if (licenseInfo.getCreateBy() > 0) {
                postData.put("picUserCar", licenseInfo.getUserCar().getPath());
            }
            postData.put("licenseInfo", licenseDetail);
            // orderNo sits at the top level beside licenseInfo, not inside it.
            postData.put("orderNo", licenseInfo.getOrderNo());
        }
    }
}
