/*
 * Displays one driver assignment of an order: the driver's name and phone through a call helper,
 * the assigned car's remark, and galleries of accident and fix pictures and videos. The layout is
 * inflated into this LinearLayout and bound once at construction. refreshView then fills it from
 * an AssignBean and stores the activity, index and order that the track button needs. Media
 * sections with no items are hidden, and all four are hidden when the picture-and-video data is
 * null. The track button opens the driver track screen in current or history mode, depending on
 * the order status.
 */
package com.mirera.shop4sclient.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.mirera.expandableui.ExpandableRecyclerView;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.entity.AssignBean;
import com.mirera.shop4sclient.entity.IREMediaBean;
import com.mirera.shop4sclient.entity.OrderBean;
import com.mirera.shop4sclient.entity.PictureAndVideoBean;
import com.mirera.shop4sclient.entity.PictureBean;
import com.mirera.video.bean.VideoBean;
import com.mirera.shop4sclient.media.MediaConverter;
import com.mirera.shop4sclient.module.bdtrack.BaiduTrackHelper;
import com.mirera.shop4sclient.module.bdtrack.DriverTrackActivity;
import com.mirera.shop4sclient.typedef.OrderStatus;
import com.mirera.shop4sclient.util.Logger;
import com.mirera.shop4sclient.util.StringUtils;
import com.mirera.shop4sclient.widget.helper.PhoneCallHelper;
import com.mirera.video.gallery.VideoGallery;
import com.mirera.video.util.VideoDurationUtil;

import java.util.ArrayList;
import java.util.List;

public class AssignDriverItemView extends LinearLayout {
    @BindView(R.id.gallery_accident_pic)
    ExpandableRecyclerView mGalleryAccidentPic;
    @BindView(R.id.ll_accident_photo)
    LinearLayout mLlAccidentPhoto;
    @BindView(R.id.ll_destination_photo)
    LinearLayout ll_destination_photo;
    @BindView(R.id.ll_fix_video)
    LinearLayout ll_fix_video;
    @BindView(R.id.ll_accident_video)
    LinearLayout ll_accident_video;
    @BindView(R.id.layout_assign_driver)
    LinearLayout mLlAssignDriverPhone;
    @BindView(R.id.tv_assign_car)
    TextView mTvAssignCar;
    @BindView(R.id.btn_look_rescue_track)
    TextView mBtnLookRescueTrack;
    @BindView(R.id.mGalleryVideoRecycleAccident)
    VideoGallery mGalleryVideoRecycleAccident;
    @BindView(R.id.mGalleryVideoRecycleFix)
    VideoGallery mGalleryVideoRecycleFix;
    @BindView(R.id.gallery_fix_pix)
    ExpandableRecyclerView mGalleryFixPic;

    private Context mContext;
    /**
     * Set by refreshView. lookTrack reads the activity, index and order, so the track button needs
     * a prior refreshView.
     */
    private Activity mCurActivity;
    private int mCurrentIndex;
    private OrderBean mOrderBasic;
    /**
     * Id of the last assignment shown. It starts at 0, so an AssignBean with id 0 is skipped on
     * the first refresh.
     */
    private int mLastAssignId;
    private AssignBean mAssignBean;

    public AssignDriverItemView(Context context) {
        this(context, null);
    }

    public AssignDriverItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssignDriverItemView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init uses getContext(), which super has already set, so it can run before mContext is
        // assigned.
        init();
        mContext = context;
    }

    private void init() {
        // attachToRoot true adds the layout's children to this view, which is also the root that
        // ButterKnife binds against.
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_assign_driver_item, this, true);
        ButterKnife.bind(this, view);
        initViewState();
    }

    /**
     * Runs during construction right after binding, so every view it configures is already
     * injected.
     */
    void initViewState() {
        setListener();

        GalleryHelper.setupGallery(getContext(), mGalleryAccidentPic);
        GalleryHelper.setupGallery(getContext(), mGalleryFixPic);


        // Both video grids show four items per row.
        mGalleryVideoRecycleAccident.build(new VideoGallery.Builder().setSpanCount(4));
        mGalleryVideoRecycleFix.build(new VideoGallery.Builder().setSpanCount(4));


    }

    private void setListener() {
        mBtnLookRescueTrack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lookTrack();
            }
        });
    }

    public void refreshView(AssignBean entity, List<PictureBean> photoList, boolean isFinished, boolean isCancel, boolean enablePush, Activity curActivity, int curIndex, OrderBean orderBasic) {
        // A repeated refresh with the same assignment id returns early, keeping the existing
        // content and the stored activity, index and order.
        if (entity.getId() == mLastAssignId) return;
        mAssignBean = entity;
        mCurActivity = curActivity;
        mCurrentIndex = curIndex;
        mOrderBasic = orderBasic;
        mLastAssignId = mAssignBean.getId();
        // Must follow the mOrderBasic assignment above, because the call helper's order type and
        // sources are set only when an order is present.
        showAssignDriverPhone(entity);


        mTvAssignCar.setText(StringUtils.nullToEmpty(entity.getCarRemark()));

        if (entity != null) {
            // With null picture-and-video data, initPhotoView hides all four media sections and
            // initVideoView does nothing.
            initPhotoView(entity.getPictureAndVideo());

            initVideoView(entity.getPictureAndVideo());
        }


    }

    private void showAssignDriverPhone(AssignBean entity) {
        String name = entity.getDriverName();
        String mobile = entity.getPhone();
        PhoneCallHelper phoneCallHelper = new PhoneCallHelper(getContext(), mLlAssignDriverPhone, name, mobile);
        // Without an order, the helper gets only the name and phone.
        if (mOrderBasic != null) {
            phoneCallHelper.setOrderType(3);
            phoneCallHelper.setDialSource(mOrderBasic.getShop4sId());
            phoneCallHelper.setStatSource(mOrderBasic.getOrderNo());
        }
    }

    /**
     * Hides both video sections, the fix-picture section and the accident-picture section.
     */
    private void hidePictureLayoutAndVideoLayout() {
        ll_fix_video.setVisibility(View.GONE);
        ll_accident_video.setVisibility(View.GONE);
        ll_destination_photo.setVisibility(View.GONE);
        mLlAccidentPhoto.setVisibility(View.GONE);
    }

    /*
   为图片控件赋值
    */
    private void initPhotoView(PictureAndVideoBean data) {

        if (data == null) { // 数据为空 隐藏所有布局的时候
            hidePictureLayoutAndVideoLayout();

        } else {
            // These lists only count items to decide visibility. The galleries get beans built by
            // MediaConverter from the same data.
            final ArrayList<MediaBean> mediaBeanList = new ArrayList<>();  // accident

            final ArrayList<MediaBean> mediaBeanList2 = new ArrayList<>();   // fix

            setAccidentPicture(data, mediaBeanList);

            setFixPicture(data, mediaBeanList2);
        }
    }

    private void setFixPicture(PictureAndVideoBean data, ArrayList<MediaBean> mediaBeanList2) {
        for (IREMediaBean DetailBean : data.getFixPictures()) {
            MediaBean mediaBean = new MediaBean();
            mediaBean.setOriginalPath(DetailBean.getPath());
            Logger.logDebug("sb", "setFixPicture - DetailBean.getPath() " + DetailBean.getPath());
            mediaBeanList2.add(mediaBean);
        }

        // With no fix pictures, for example an empty list, ll_destination_photo is hidden instead
        // of filling mGalleryFixPic.
        if (mediaBeanList2.size() > 0) {
            mGalleryFixPic.setDataList(MediaConverter.toClmMediaBeans(data.getFixPictures()));

        } else {
            ll_destination_photo.setVisibility(View.GONE);
        }
    }

    private void setAccidentPicture(PictureAndVideoBean data, ArrayList<MediaBean> mediaBeanList) {
        // Each MediaBean carries only the original path, which is also logged for debugging.
        for (IREMediaBean DetailBean : data.getAccidentPictures()) {
            MediaBean mediaBean = new MediaBean();
            mediaBean.setOriginalPath(DetailBean.getPath());
            Logger.logDebug("sb", "setAccidentPicture - DetailBean.getPath() " + DetailBean.getPath());
            mediaBeanList.add(mediaBean);
        }

        if (mediaBeanList.size() > 0) {
            mGalleryAccidentPic.setDataList(MediaConverter.toClmMediaBeans(data.getAccidentPictures()));

        } else {
            mLlAccidentPhoto.setVisibility(View.GONE);
        }
    }

    /*
    为video控件赋值
     */
    private void initVideoView(PictureAndVideoBean data) {

        if (data != null) {

            final ArrayList<VideoBean> videoList = new ArrayList<>();
            final ArrayList<VideoBean> videoList2 = new ArrayList<>();
            setAccidentVideo(data, videoList);

            setFixVideo(data, videoList2);

        }
    }

    private void setFixVideo(PictureAndVideoBean data, ArrayList<VideoBean> videoList2) {
        for (IREMediaBean DetailBean : data.getFixVideos()) {
            VideoBean bean = new VideoBean();
            // Each video gets its preview image, its path, and a duration read from that path by
            // VideoDurationUtil.
            bean.setPreviewPath(DetailBean.getZoomOutView());
            bean.setPath(DetailBean.getPath());
            bean.setDuration(VideoDurationUtil.getDuration(DetailBean.getPath()));
            videoList2.add(bean);
        }

        // An empty fix-video list hides ll_fix_video; otherwise the grid receives the beans built
        // above.
        if (videoList2.size() > 0) {
            mGalleryVideoRecycleFix.setDataList(videoList2);
        } else {
            ll_fix_video.setVisibility(View.GONE);
        }
    }

    private void setAccidentVideo(PictureAndVideoBean data, ArrayList<VideoBean> videoList) {
        for (IREMediaBean DetailBean : data.getAccidentVideos()) {
            VideoBean bean = new VideoBean();
            bean.setPreviewPath(DetailBean.getZoomOutView());
            bean.setPath(DetailBean.getPath());
            bean.setDuration(VideoDurationUtil.getDuration(DetailBean.getPath()));
            videoList.add(bean);
        }

        // Same rule as setFixVideo, applied to accident videos and ll_accident_video.
        if (videoList.size() > 0) {
            mGalleryVideoRecycleAccident.setDataList(videoList);
        } else {
            ll_accident_video.setVisibility(View.GONE);
        }
    }

    private void lookTrack() {
        // Track mode defaults to current. Finished, cancelled, system-cancelled and
        // history-unfinished orders switch it to history, so a Cancel order opens in history mode.
        // The mode is passed on as an enum ordinal.
        int firstType = BaiduTrackHelper.TrackType.current.ordinal();
        int orderStatus = mOrderBasic.getStatus();
        if (orderStatus == OrderStatus.Finish.ordinal() || orderStatus == OrderStatus.Cancel.ordinal() || orderStatus == OrderStatus.SystemCancel.ordinal() || orderStatus == OrderStatus.HistoryUnfinished.ordinal()) {
            firstType = BaiduTrackHelper.TrackType.history.ordinal();
        }
        DriverTrackActivity.open(mCurActivity, mOrderBasic, mCurrentIndex, firstType);
    }
}
