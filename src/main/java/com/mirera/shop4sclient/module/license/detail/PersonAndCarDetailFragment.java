/*
 * Shows the combined person and car record in the shared license-detail screen, using the general
 * creator value to decide presence and the user car picture as the image; no parsed text is
 * written.
 */
package com.mirera.shop4sclient.module.license.detail;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.entity.ParseBaseBean;
import com.mirera.shop4sclient.entity.PictureAndVideoDetailBean;
import com.mirera.shop4sclient.entity.ack.LicenseDetailAck;

public class PersonAndCarDetailFragment extends LicenseDetailFragment<ParseBaseBean> {

    @Override
    int getResourceId() {
        return R.layout.fragment_parse_detail_person_car;
    }

    @Override
    int getCreateBy(LicenseDetailAck item) {
        return item.getCreateBy();
    }

    @Override
    PictureAndVideoDetailBean getPicture(LicenseDetailAck item) {
        return item.getUserCar();
    }

    @Override
    void showParseInfo(LicenseDetailAck item) {
    }

    public static PersonAndCarDetailFragment newInstance() {
        return new PersonAndCarDetailFragment();
    }
}
