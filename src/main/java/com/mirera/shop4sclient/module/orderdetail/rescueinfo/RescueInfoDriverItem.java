/*
 * Renders one assigned driver's rescue record as a row: a driver name wired for phone calls, a
 * colored status label, the car remark, and four media sections for accident and fix pictures and
 * videos. refreshView fills every part from one record and hides each section whose list is empty.
 */
package com.mirera.shop4sclient.module.orderdetail.rescueinfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.expandableui.ExpandableRecyclerView;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.entity.DriverVideoBean;
import com.mirera.shop4sclient.entity.IREMediaBean;
import com.mirera.shop4sclient.entity.RescueInfoBean;
import com.mirera.shop4sclient.media.MediaConverter;
import com.mirera.shop4sclient.util.ResourceUtil;
import com.mirera.shop4sclient.widget.GalleryHelper;
import com.mirera.shop4sclient.widget.helper.PhoneCallHelper;
import com.mirera.video.util.VideoDurationUtil;
import com.mirera.video.bean.VideoBean;
import com.mirera.video.gallery.VideoGallery;

import java.util.ArrayList;
import java.util.List;

public class RescueInfoDriverItem extends LinearLayout{
    @BindView(R.id.ll_driver_name)
    LinearLayout llDriverName;
    @BindView(R.id.tv_car_status)
    TextView mTvCarStatus;
    @BindView(R.id.tv_car_type)
    TextView mTvCarType;
    @BindView(R.id.ll_accident_pic)
    LinearLayout mLlAccidentPic;
    @BindView(R.id.gallery_accident_pic)
    ExpandableRecyclerView mGalleryAccidentPic;
    @BindView(R.id.ll_accident_video)
    LinearLayout mLlAccidentVideo;
    @BindView(R.id.gallery_accident_video)
    VideoGallery mGalleryAccidentVideo;
    @BindView(R.id.ll_fix_pic)
    LinearLayout mLlFixPic;
    @BindView(R.id.gallery_fix_pic)
    ExpandableRecyclerView mGalleryFixPic;
    @BindView(R.id.ll_fix_video)
    LinearLayout mLlFixVideo;
    @BindView(R.id.gallery_fix_video)
    VideoGallery mGalleryFixVideo;
    private Context mContext;

    public RescueInfoDriverItem(Context context) {
        this(context, null);
        // Inflation and binding run only in this one-argument constructor, after the chained call;
        // rows built through the XML constructors keep their view fields null.
        init();
    }

    public RescueInfoDriverItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public RescueInfoDriverItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * 初始化view
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view (true) makes the inflated layout a child of this LinearLayout,
        // and the returned view is this row itself, which bind then searches.
        View v = inflater.inflate(R.layout.item_driver_info, this, true);

        ButterKnife.bind(this, v);
        // Gallery setup must follow binding because the gallery fields are null until bind fills
        // them.
        initViewState();

    }

    void initViewState() {
        GalleryHelper.setupGallery(getContext(), mGalleryAccidentPic);
        GalleryHelper.setupGallery(getContext(), mGalleryFixPic);
        // Both video galleries lay out four thumbnails per row.
        mGalleryAccidentVideo.build(new VideoGallery.Builder().setSpanCount(4));
        mGalleryFixVideo.build(new VideoGallery.Builder().setSpanCount(4));
    }


    /**
     * 设置订单信息
     */
    public void refreshView(RescueInfoBean rescueInfoBean, String taskId, String shop4sId) {
        // A new helper is built on each refresh from the record's name and phone and attached to
        // the driver name container, tagged with the fixed order type 3, the task id and the shop
        // id.
        PhoneCallHelper phoneCallHelper = new PhoneCallHelper(getContext(), llDriverName, rescueInfoBean.getDriverName(), rescueInfoBean.getPhone());
        phoneCallHelper.setOrderType(3);
        phoneCallHelper.setStatSource(taskId);
        // shop4sId must be a decimal integer string; anything else, null included, makes parseInt
        // throw NumberFormatException before the status, remark or media are filled.
        phoneCallHelper.setDialSource(Integer.parseInt(shop4sId));

        String carStatus = rescueInfoBean.getTaskFlagDesc();
        mTvCarStatus.setText(carStatus);
        // Only these five exact labels change the color; any other status text, null included,
        // leaves the label's current color.
        if (TextUtils.equals(carStatus, "已完成")) {
            mTvCarStatus.setTextColor(ResourceUtil.getColor(getContext(), R.color.color_text_555555));
        } else if (TextUtils.equals(carStatus, "前往事故地点")) {
            mTvCarStatus.setTextColor(ResourceUtil.getColor(getContext(), R.color.text_color_green));
        } else if (TextUtils.equals(carStatus, "待出发")) {
            mTvCarStatus.setTextColor(ResourceUtil.getColor(getContext(), R.color.orange_new));
        } else if (TextUtils.equals(carStatus, "派遣审核中")) {
            mTvCarStatus.setTextColor(ResourceUtil.getColor(getContext(), R.color.yellow_text));//黄色
        } else if (TextUtils.equals(carStatus, "前往目的地点")) {
            mTvCarStatus.setTextColor(ResourceUtil.getColor(getContext(), R.color.text_color_green));
        }

        mTvCarType.setText(rescueInfoBean.getCarRemark());
        List<IREMediaBean> accidentPictures = rescueInfoBean.getAccidentPictures();
        // A null or empty list hides the whole section, title included, instead of showing an
        // empty gallery.
        if (accidentPictures != null && accidentPictures.size() > 0) {
            mLlAccidentPic.setVisibility(VISIBLE);
            mGalleryAccidentPic.setDataList(MediaConverter.toClmMediaBeans(accidentPictures));
        } else {
            mLlAccidentPic.setVisibility(GONE);
        }
        //事故现场视频
        List<DriverVideoBean> accidentVideos = rescueInfoBean.getAccidentVideos();
        // getOrderVideo returns null for a null list and an empty list for an empty one, and both
        // cases hide the section below.
        List<VideoBean> orderVideo1 = getOrderVideo(accidentVideos);
        if (orderVideo1 != null && orderVideo1.size() > 0) {
            mLlAccidentVideo.setVisibility(VISIBLE);
            mGalleryAccidentVideo.setDataList(orderVideo1);
        } else {
            mLlAccidentVideo.setVisibility(GONE);
        }
        //修复现场图片
        List<IREMediaBean> fixPictures = rescueInfoBean.getFixPictures();
        if (fixPictures != null && fixPictures.size() > 0) {
            mLlFixPic.setVisibility(VISIBLE);
            mGalleryFixPic.setDataList(MediaConverter.toClmMediaBeans(fixPictures));
        } else {
            mLlFixPic.setVisibility(GONE);
        }
        //维修现场视频
        List<DriverVideoBean> fixVideos = rescueInfoBean.getFixVideos();
        List<VideoBean> orderVideo = getOrderVideo(fixVideos);
        if (orderVideo != null && orderVideo.size() > 0) {
            mLlFixVideo.setVisibility(VISIBLE);
            mGalleryFixVideo.setDataList(orderVideo);
        } else {
            mLlFixVideo.setVisibility(GONE);
        }


    }

    /**
     * Maps each driver video, in order, to a gallery entry with its path, preview path and a
     * duration read from the path. A null input list yields null, an empty list yields an empty
     * list, and a null element throws NullPointerException.
     */
    private ArrayList<VideoBean> getOrderVideo(List<DriverVideoBean> videos) {
        ArrayList<VideoBean> list = new ArrayList<>();
        if (videos != null && videos.size() >= 0) {
            for (int i = 0; i < videos.size(); i++) {
                String videoPath = videos.get(i).getPath();
                String previewPath = videos.get(i).getZoomOutView();
                VideoBean video = new VideoBean();
                video.setPath(videoPath);
                video.setPreviewPath(previewPath);
                // The duration is computed on the calling thread for every video on each refresh.
                video.setDuration(VideoDurationUtil.getDuration(video.getPath()));
                list.add(video);
            }
        } else {
            list = null;
        }
        return list;
    }

}
