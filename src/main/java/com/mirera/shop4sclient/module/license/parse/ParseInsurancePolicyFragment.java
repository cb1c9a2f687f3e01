/*
 * Insurance-policy photo slot of the license collection screen. It reuses its base fragment's
 * capture-and-upload flow but has no recognition step, so a successful upload alone counts as
 * collected data. Its bean holds only the picture path, the upload object and the creator id. It
 * is read back from the arguments under the same key the activity uses when it bundles the bean.
 */
package com.mirera.shop4sclient.module.license.parse;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.entity.ParseBaseBean;

import java.lang.reflect.Type;

public class ParseInsurancePolicyFragment extends ParseLicenseFragment<ParseBaseBean> {

    public static ParseInsurancePolicyFragment newInstance() {
        return new ParseInsurancePolicyFragment();
    }

    @Override
    Type getClassType() {
        return ParseBaseBean.class;
    }

    @Override
    ParseBaseBean getInitData() {
        // Null arguments mean there is no earlier record, so the fragment opens with the parse
        // area hidden.
        return getArguments() == null ? null : (ParseBaseBean) getArguments().getSerializable("ParseInsurancePolicyAck");
    }

    @Override
    int getResourceId() {
        return R.layout.fragment_parse_insurance_policy;
    }

    @Override
    int getPictureType() {
        // Passed unchanged to the picture view as its picture type.
        return 14;
    }

    @Override
    int getBgResId() {
        return R.mipmap.ic_insurance_policy;
    }

    @Override
    int getTitleResId() {
        return R.string.license_insurance_policy_collect;
    }

    @Override
    void parseInfo(String uploadObject) {
        // No server parse happens here. A null model goes to onParseSuccess, which shows the info
        // area and posts the bus event. hideProgressView then closes the upload progress that
        // onImageUpload opened.
        onParseSuccess(null);
        hideProgressView();
    }

    @Override
    void showParseInfo(ParseBaseBean parseInfo) {
        // Do nothing.
    }

    @Override
    public ParseBaseBean getParseInfo() {
        // Null while no picture path is set, and confirm() reads that as nothing to submit for
        // this slot.
        ParseBaseBean bean = null;
        if (hasParseInfo()) {
            bean = new ParseBaseBean();
            bean.setPath(layoutParsePicture.getPath());
            bean.setUploadObject(layoutParsePicture.getUploadObject());
            bean.setCreateBy(MyApplication.getUserId());
        }
        return bean;
    }
}
