/*
 * Binds one back-shop record row. convert picks text colours and the visibility of the appointment
 * date from the record's back type, then fills in the creator, creation time and shop name. It
 * also shows or clears the image gallery from the record's media list. Rows are recycled, so every
 * branch sets both colours and the date visibility, and the gallery is reset even when the list is
 * empty, so no values carry over from a previously bound record.
 */
package com.mirera.shop4sclient.module.orderdetail.backshoprecord;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirera.expandableui.ExpandableRecyclerView;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.entity.BackShopRecordBean;
import com.mirera.shop4sclient.entity.IREMediaBean;
import com.mirera.shop4sclient.media.MediaConverter;
import com.mirera.shop4sclient.util.DateUtils;
import com.mirera.shop4sclient.util.ResourceUtil;
import com.mirera.shop4sclient.widget.GalleryHelper;

import java.util.Date;
import java.util.List;

/**
 * 回厂记录  适配器
 */

public class BackShopRecordAdapter extends BaseQuickAdapter<BackShopRecordBean,BaseViewHolder>{

    public BackShopRecordAdapter(@LayoutRes int layoutResId, @Nullable List<BackShopRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BackShopRecordBean item) {
        // Runs on every bind, ahead of the setDataList calls below, so a recycled row's gallery is
        // set up before it receives data.
        GalleryHelper.setupGallery(mContext, (ExpandableRecyclerView) helper.getView(R.id.gallery));
        String backType = item.getBackType();
        helper.setText(R.id.tv_back_repair_type, backType);
        // In this adapter library, setGone(id, visible) shows the view when given true and sets it
        // to GONE when given false, so only the 预约回厂 branch shows the appointment date.
        if (TextUtils.equals(backType, "确认回厂")) {
            helper.setGone(R.id.tv_appoint_date, false);
            helper.setTextColor(R.id.tv_back_repair_type, ResourceUtil.getColor(mContext,R.color.color_text_39aa49));
            helper.setTextColor(R.id.tv_appoint_date, ResourceUtil.getColor(mContext,R.color.yellow_text));
        } else if (TextUtils.equals(backType, "预约回厂")) {
            helper.setGone(R.id.tv_appoint_date, true);
            helper.setTextColor(R.id.tv_back_repair_type, ResourceUtil.getColor(mContext,R.color.yellow_text));
            helper.setTextColor(R.id.tv_appoint_date, ResourceUtil.getColor(mContext,R.color.yellow_text));
        } else if (TextUtils.equals(backType, "待确认")) {
            helper.setGone(R.id.tv_appoint_date, false);
            helper.setTextColor(R.id.tv_back_repair_type, ResourceUtil.getColor(mContext,R.color.colorPrimary));
            helper.setTextColor(R.id.tv_appoint_date, ResourceUtil.getColor(mContext,R.color.yellow_text));
        } else {
            helper.setGone(R.id.tv_appoint_date, false);
            helper.setTextColor(R.id.tv_back_repair_type, ResourceUtil.getColor(mContext,R.color.color_text_555555));
            helper.setTextColor(R.id.tv_appoint_date, ResourceUtil.getColor(mContext,R.color.yellow_text));
        }
        // The date text is filled even when the date view is hidden; getAppointDate and
        // getCreateTime are used as epoch milliseconds through new Date(long).
        helper.setText(R.id.tv_appoint_date,
                DateUtils.formatDate(new Date(item.getAppointDate()), "yyyy-MM-dd"));
        helper.setText(R.id.tv_back_repair_name,item.getCreateName());
        helper.setText(R.id.tv_back_repair_time,DateUtils.formatDate(
                new Date(item.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.tv_back_repair_site,item.getShop4sName());
        List<IREMediaBean> mediaList = item.getPicList();
        // An empty list hides the picture block and passes null to the gallery, which drops images
        // left from a recycled row; a non-empty list is converted by MediaConverter for the
        // gallery.
        if(mediaList.size() <= 0) {
            helper.setGone(R.id.ll_back_pic, false);
            ExpandableRecyclerView gallery = helper.getView(R.id.gallery);
            gallery.setDataList(null);
        } else {
            helper.setGone(R.id.ll_back_pic, true);
            ExpandableRecyclerView gallery = helper.getView(R.id.gallery);
            gallery.setDataList(MediaConverter.toClmMediaBeans(mediaList));
        }
    }
}
