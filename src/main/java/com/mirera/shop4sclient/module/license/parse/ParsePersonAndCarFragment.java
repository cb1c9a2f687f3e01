/*
 * Supplies the settings for a license-parsing screen that captures one photo of an identity card
 * together with a vehicle plate, with no recognition step. The inherited ParseLicenseFragment
 * drives the flow through these hooks. The layout, background, title and picture type configure
 * the screen, and parseInfo reports success at once. getParseInfo then packages the captured
 * picture and the current user into a ParseBaseBean.
 */
package com.mirera.shop4sclient.module.license.parse;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.entity.ParseBaseBean;

import java.lang.reflect.Type;

/**
 * 身份证和车牌
 */
public class ParsePersonAndCarFragment extends ParseLicenseFragment<ParseBaseBean> {

    public static ParsePersonAndCarFragment newInstance() {
        return new ParsePersonAndCarFragment();
    }

    @Override
    Type getClassType() {
        return ParseBaseBean.class;
    }

    @Override
    ParseBaseBean getInitData() {
        // Returns null when no arguments were set. Otherwise it returns the bean stored under the
        // key ParsePersonAndCarAck, or null if that key is absent.
        return (ParseBaseBean) (getArguments() == null ? null : getArguments().getSerializable("ParsePersonAndCarAck"));
    }

    @Override
    int getResourceId() {
        return R.layout.fragment_parse_person_car;
    }

    @Override
    int getPictureType() {
        return 15;
    }

    @Override
    int getBgResId() {
        return R.mipmap.ic_person_and_car;
    }

    @Override
    int getTitleResId() {
        return R.string.license_person_car_desc;
    }

    @Override
    void parseInfo(String url) {
        //直接回调成功
        onParseSuccess(null);
        // Nothing is parsed here: the progress view is hidden right after the immediate success
        // callback with null data.
        hideProgressView();
    }

    @Override
    void showParseInfo(ParseBaseBean data) {
    }

    @Override
    public ParseBaseBean getParseInfo() {
        // Returns null until a picture exists. Otherwise a new bean carries the picture's path,
        // its upload object and the logged-in user id as creator.
        if (!hasParseInfo()) {
            return null;
        }
        ParseBaseBean parseLicenseInfoItem = new ParseBaseBean();
        parseLicenseInfoItem.setPath(layoutParsePicture.getPath());
        parseLicenseInfoItem.setUploadObject(layoutParsePicture.getUploadObject());
        parseLicenseInfoItem.setCreateBy(MyApplication.getUserId());
        return parseLicenseInfoItem;
    }
}
