/*
 * Drives the order detail screen. It reads an order number and a confirm status from the arguments
 * Bundle, asks an OrderModel to load the order, and on success pushes every part of the OrderBean
 * into the view contract: media galleries, car, driver and case data, direct compensation state,
 * status prompts and the bottom menu. The loaded order is kept in a field so that later navigation
 * calls can read it. destroy releases the view and the model, and a load that completes afterwards
 * only stores the order and leaves the UI alone.
 */
package com.mirera.shop4sclient.module.orderdetail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.mirera.clmdialog.ClmDialogFactory;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.event.ListRefreshEvent;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.entity.IREMediaBean;
import com.mirera.shop4sclient.entity.OrderBean;
import com.mirera.shop4sclient.entity.VideoSumBean;
import com.mirera.shop4sclient.media.MediaConverter;
import com.mirera.shop4sclient.module.arrivalphoto.CarArrivedPhotoActivity;
import com.mirera.shop4sclient.module.lossdecision.detail.LossDecisionDetailActivity;
import com.mirera.shop4sclient.module.main.MainActivity;
import com.mirera.shop4sclient.module.order.IOrderMode;
import com.mirera.shop4sclient.module.order.OrderModel;
import com.mirera.shop4sclient.module.order.OrderStatusHelper;
import com.mirera.shop4sclient.module.orderdetail.backshoprecord.BackShopRecordActivity;
import com.mirera.shop4sclient.module.orderdetail.compensationinfo.CompensationCancelActivity;
import com.mirera.shop4sclient.module.orderdetail.confirm.DirectCompensationActivity;
import com.mirera.shop4sclient.module.orderdetail.pushfixinfo.PushFixInfoActivity;
import com.mirera.shop4sclient.module.orderdetail.rescueinfo.RescueInfoActivity;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.ResourceUtil;
import com.mirera.shop4sclient.util.ScreenUtil;
import com.mirera.shop4sclient.util.SharedPrefUtils;
import com.mirera.shop4sclient.util.StringUtils;
import com.mirera.shop4sclient.util.DateUtils;
import com.mirera.video.util.VideoDurationUtil;
import com.mirera.video.bean.VideoBean;
import com.mylhyl.superdialog.SuperDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 订单详情逻辑层
 */
public class OrderDetailPresenter implements IOrderDetailContract.Presenter {
    /**
     * Sentinel confirm status used when the arguments carry none. It is also a case label in
     * handleOrderStatus, where it does nothing.
     */
    private static final String DEFAULT = "UNDEFINE";

    /**
     * Created in the constructor and set to null by destroy, so requestOrderDetail needs a live
     * presenter.
     */
    private IOrderMode orderModel;
    private IOrderDetailContract.View view;

    /**
     * An empty string when the arguments have no "orderNo". The same value is sent to the model
     * and to every screen opened from here.
     */
    private String orderNo;
    /**
     * Null until the first successful load, then replaced on each success. The navigation methods
     * read it.
     */
    private OrderBean order;
    private String confirmStatus = DEFAULT;

    /**
     * Menu labels in display order. The menu callback maps a tapped index back into this list, so
     * it must match the items last passed to the bar.
     */
    private List<String> menuItems = new ArrayList<>();

    /**
     * Registers itself with the view before reading arguments. The bundle must not be null,
     * because readArguments calls getString on it.
     */
    public OrderDetailPresenter(@NonNull IOrderDetailContract.View view, Bundle bundle) {

        this.view = view;
        this.view.setPresenter(this);
        this.orderModel = new OrderModel();

        readArguments(bundle);
    }

    /**
     * Bundle.getString with a default returns that default when the key is absent or maps to null,
     * so orderNo falls back to "" and confirmStatus to DEFAULT.
     */
    private void readArguments(Bundle bundle) {
        orderNo = bundle.getString("orderNo", "");
        confirmStatus = bundle.getString("confirmStatus", DEFAULT);
    }

    /**
     * Does nothing. Loading only starts when the view calls requestOrderDetail.
     */
    @Override
    public void start(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Clearing view makes the load callbacks skip UI work. The model is told to release its
     * resources and then dropped, so calls that use orderModel must not follow.
     */
    @Override
    public void destroy() {
        this.view = null;

        if (orderModel != null) {
            orderModel.destory();
            orderModel = null;
        }

    }

    /**
     * 订单详情
     */
    @Override
    public void requestOrderDetail() {
        //请求订单详情
        orderModel.loadOrder(orderNo, orderDetailCallback);
    }

    /**
     * The action depends on directType. Value 1 opens the confirm screen, with the shop id parsed
     * to int, which throws NumberFormatException if it is not a decimal string. Value 9 opens the
     * cancel screen with the raw id. Any other value, or a missing view or order, does nothing.
     */
    @Override
    public void intoDirectCompensation() {
        if (null != view && null != order && order.getDirectType() == 1) {
            //确认直赔
            DirectCompensationActivity.open(view.getContext(), orderNo, Integer.parseInt(MyApplication.getShop4sId()));
        } else if (null != view && null != order && order.getDirectType() == 9) {
            //取消直赔
            CompensationCancelActivity.open(view.getThisActivity(), order.getOrderNo(), MyApplication.getShop4sId());
        }
    }

    /**
     * Reads the view and the loaded order without null checks, so call it only after a successful
     * load while the view is attached.
     */
    @Override
    public void intoPushFixInfoActivity() {
        PushFixInfoActivity.open(view.getThisActivity(), orderNo, MyApplication.getShop4sId(), order.getInspectorName(), order.getInspectorPhone());
    }

    /**
     * Hands the whole loaded order to the rescue screen, and only when both view and order are
     * present.
     */
    @Override
    public void intoRescueInfoActivity() {

        if (null != view && null != order) {
            //进入救援信息
            RescueInfoActivity.open(view.getThisActivity(), order, MyApplication.getShop4sId());
        }
    }

    /**
     * 进入回厂记录
     */
    public void intoBackShopRecord() {
        //回厂记录
        BackShopRecordActivity.open(view.getThisActivity(), orderNo, MyApplication.getShop4sId());
    }

    public void intoCarArrivedPhoto() {
        //到达厂内拍照
        CarArrivedPhotoActivity.open(view.getThisActivity(), orderNo, 1);
    }

    //############################################################
    //########################## 界面显示 #########################
    //############################################################

    /**===============================
     * 订单详情回调
     ===============================*/
    private JsonResultCallback<OrderBean> orderDetailCallback = new JsonResultCallback<OrderBean>(OrderBean.class) {
        // The order is stored before the view check, so it is kept even if the screen was
        // destroyed meanwhile. The content state is shown before bindOrder fills the fields.
        @Override
        public void onSuccess(OrderBean obj) {
            order = obj;

            // Both the view and its request-state listener must exist. Otherwise the UI update is
            // skipped.
            if (view != null && view.getMyBPTRFRequestListener() != null) {
                view.getMyBPTRFRequestListener().showContent();
                bindOrder(obj);
                //回调给界面
                view.setOrderNo(obj.getOrderNo());
            }

        }

        // The error code and message are not shown. The screen only switches to its error state.
        @Override
        public void showMessage(String errorCode, String message) {
            if (view != null && view.getMyBPTRFRequestListener() != null) {
                view.getMyBPTRFRequestListener().showError();
            }
        }

        // super runs first so the base callback's handling still happens before the error state is
        // shown.
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            if (view != null && view.getMyBPTRFRequestListener() != null) {
                view.getMyBPTRFRequestListener().showError();
            }
        }
    };

    //   ========== bind view ========
    private void bindOrder(OrderBean order) {
        // The step order matters: the status dialog from handleOrderStatus can open while the
        // later steps are still filling the screen, and the menu is built last.
        if (view == null || order == null) return;
        //显示图片、视频
        showMedia(order);
        //处理订单状态
        handleOrderStatus(order);

        //车牌号、保险类型、回厂类型、车型信息
        showCarInfo(order);
        //司驾人员、车主信息、定损信息
        showDriverInfo(order);
        //是否直赔
        showDirectCompensation(order);
        //救援类型
        showRescueType(order);
        //案件信息
        showCaseInfo(order);

        // Rebuilds the menu on every successful load, so its items follow the latest order.
        setupMenu(order);

    }

    /**
     * Example: backTypeDesc "不回厂", a dealer user, and a non-empty case number and car number give
     * the labels [回厂记录, 确认回厂, 定损详情]. Tapping index 2 then opens the loss decision detail.
     */
    private void setupMenu(OrderBean order) {
        // Clearing first stops repeated loads from adding the same labels again.
        menuItems.clear();
        //Menu 回厂记录
        menuItems.add("回厂记录");

        //Menu 确认回厂
        if (TextUtils.equals(order.getBackTypeDesc(), "不回厂")) {
            // Matches the exact text "不回厂". Any other back type, or null, leaves this item out.
            menuItems.add("确认回厂");
        }

        //订单有案件且为商户端用户时，Menu里显示定损详情，点击跳转到定损详情界面
        boolean isShop4sDealer = MyApplication.isShop4sDealer();
        // All three conditions must hold. A dealer with an empty case number or car number gets no
        // loss detail item.
        if (isShop4sDealer
                && !TextUtils.isEmpty(order.getCaseNo())
                && !TextUtils.isEmpty(order.getAccidentCarNoDesc())) {
            menuItems.add("定损详情");
        }

        // Margins are given in dp and truncated to int pixels. On a density-2 screen, 5f and 10f
        // become 10 and 20 px. Inside the lambda, its view parameter shadows the presenter's view
        // field.
        view.getMenuBar()
                .items(menuItems)
                .popMarginH((int) ScreenUtil.dpToPx(view.getContext(), 5f))
                .popMarginV((int) ScreenUtil.dpToPx(view.getContext(), 10f))
                .callback((view, index) -> {
                    // An index past the end of the list is ignored, so a stale tap does nothing.
                    if (menuItems.size() > index) {
                        // Dispatch is by label text, so each case must match the string added
                        // above character for character.
                        switch (menuItems.get(index)) {
                            case "回厂记录":
                                intoBackShopRecord();
                                break;
                            case "确认回厂":
                                intoCarArrivedPhoto();
                                break;
                            case "定损详情":
                                intoLossDecision(orderNo);
                                break;
                            default:
                                break;
                        }
                    }
                }).build();
    }

    private void intoLossDecision(String orderNo) {
        LossDecisionDetailActivity.start(view.getContext(), 0, orderNo);
    }

    /**
     * 救援类型，此处显示订单类型
     */
    private void showRescueType(OrderBean order) {
        view.showRescueType(order.getOrderTypeDesc());
    }

    /**
     * 案件号信息等
     */
    private void showCaseInfo(OrderBean order) {
        //案件号
        String caseNo = StringUtils.nullToEmpty(order.getCaseNo());
        view.showCaseNo(caseNo);

        String orderOriginal = StringUtils.nullToEmpty(order.getCaseSource());
        view.showCaseNoOriginal(orderOriginal);

        // orderCreateTime
        String orderCreateTime = DateUtils.formatDate(new Date(order.getCreateTime()), "yyyy-MM-dd HH:mm:ss");
        view.showOrderCreateTime(orderCreateTime);
    }

    /**
     * 是否直赔
     */
    private void showDirectCompensation(OrderBean order) {

        view.setDirectCompensationDesc(order.getDirectTypeDesc());

        int status = order.getDirectType();

        // Each load overwrites the stored "direct_type" preference with this order's value.
        SharedPrefUtils.putInt(view.getContext(), "direct_type", status);
        // The same two values, 1 and 9, that intoDirectCompensation handles enable the control.
        // Other values use INVISIBLE, which keeps the row's layout space while hiding it.
        if (status == 1) {
            view.setDirectCompensationVisibility(View.VISIBLE);
            view.setDirectCompensationEnable(true);
        } else if (status == 9) {
            view.setDirectCompensationVisibility(View.VISIBLE);
            view.setDirectCompensationEnable(true);
        } else {
            view.setDirectCompensationVisibility(View.INVISIBLE);
            view.setDirectCompensationEnable(false);
        }
    }

    /**
     * 司驾人员、车主信息、定损信息
     */
    private void showDriverInfo(OrderBean order) {
        //驾驶人员
        String driverName = StringUtils.nullToEmpty(order.getAccidentDriverName());
        String driverPhone = StringUtils.nullToEmpty(order.getAccidentDriverPhone());
        String carOwnerPhone = StringUtils.nullToEmpty(order.getCarOwnerPhone());
        view.showDriverName(driverName, driverPhone, 1, order.getShop4sId(), order.getOrderNo());
        //车主电话：若驾驶人和车主电话相同时，车主那栏不显示电话；当驾驶人和车主电话不一样时，车主电话显示在车主那里，驾驶电话显示在驾驶那
        if (TextUtils.equals(driverPhone, carOwnerPhone)) {
            view.setCarOwnerVisibility(View.VISIBLE);
            view.setCarOwnerPhoneVisibility(View.GONE);
        } else {
            view.setCarOwnerVisibility(View.GONE);
            view.setCarOwnerPhoneVisibility(View.VISIBLE);
            view.showCarOwnPhone(carOwnerPhone, 1, order.getShop4sId(), order.getOrderNo());
        }

        //保险类型为1时不显示标的车号，否则显示
        if (order.getInsuranceType() == 1) {
            view.subjectCarNoVisibility(View.GONE);
        } else {
            view.subjectCarNoVisibility(View.VISIBLE);
            view.showSubjectCarNo(order.getSubjectCarNo());
        }

        //出险日期、测护员、推修类型、修理厂
        if (order.getAccidentTime() > 0) {
            String formatDate = DateUtils.formatDate(new Date(order.getAccidentTime()), "yyyy-MM-dd");
            view.showInsuranceDate(formatDate);
        }
        String inspectorName = StringUtils.nullToEmpty(order.getInspectorName());
        String inspectorPhone = StringUtils.nullToEmpty(order.getInspectorPhone());
        //测护员
        view.showSurveyMen(inspectorName, inspectorPhone, 2, order.getShop4sId(), order.getOrderNo());
        //显示推修类型
        String pushFixType = StringUtils.nullToEmpty(order.getPushFixTypeDesc());
        view.showPushRepairType(pushFixType);
        view.setRepairSite(order.getShop4sName());
        view.setFinalSite(order.getShop4sNameFinal());
    }

    /**
     * 车牌号、保险类型、回厂类型、车型信息
     */
    private void showCarInfo(OrderBean order) {
        //车牌号
        String carNo = StringUtils.nullToEmpty(order.getAccidentCarNoDesc());
        view.showCarNumber(carNo);
        //保险类型图标：标地和三者
        int insuranceType = order.getInsuranceType();
        // Only types 1 and 2 set an icon. Any other value leaves the icon as it was.
        if (insuranceType == 1) {
            view.showInsuranceTypeIcon(R.mipmap.ic_biaodi);
        } else if (insuranceType == 2) {
            view.showInsuranceTypeIcon(R.mipmap.ic_sanzhe);
        }
        //回厂类型：待确认、确认回厂、预约回厂、不回厂
        String backType = order.getBackTypeDesc();
        view.showBackRepairType(backType);

        //回厂类型：预约回厂，显示预约时间
        if (TextUtils.equals(backType, "预约回厂")) {
            //预约时间
            String appointDate = DateUtils.formatDate(new Date(order.getAppointDate()),
                    "yyyy-MM-dd");
            view.showBackRepairDate(appointDate);

            view.showTypeColor(ResourceUtil.getColor(view.getContext(), R.color.yellow_text));

        } else if (TextUtils.equals(backType, "确认回厂")) {
            view.showTypeColor(ResourceUtil.getColor(view.getContext(), R.color.color_text_39aa49));
        } else if (TextUtils.equals(backType, "待确认")) {
            view.showTypeColor(ResourceUtil.getColor(view.getContext(), R.color.colorPrimary));
        } else {
            view.showTypeColor(ResourceUtil.getColor(view.getContext(), R.color.color_text_555555));
        }
        //车型信息
        String carSizeDesc = StringUtils.nullToEmpty(order.getCarSizeDesc());
        view.showCarInfo(carSizeDesc);

    }

    /**
     * 显示图片、视频
     */
    private void showMedia(OrderBean order) {
        //显示图片
        showOrderPictures(order);
        //显示视频
        showOrderVideos(order);
    }

    private void showOrderPictures(OrderBean order) {
        //订单图片
        List<IREMediaBean> orderPics = order.getOrderPictures();
        // The gallery data is replaced only when there are pictures. With null or empty input,
        // only the placeholder text is shown and the previous data list is left in place.
        if (orderPics != null && !orderPics.isEmpty()) {
            view.getGalleryRecycleCrossWise().setDataList(MediaConverter.toClmMediaBeans(orderPics));
            view.setGalleryRecycleCrossWiseTextVisibility(View.GONE);
        } else {
            view.setGalleryRecycleCrossWiseTextVisibility(View.VISIBLE);

        }
    }

    private void showOrderVideos(OrderBean order) {
        //订单视频
        ArrayList<VideoBean> videoBeans = convertVideos(order.getVideos());
        // An empty list and null are treated alike: the placeholder text is shown and the
        // gallery's data is left unchanged.
        if (videoBeans != null && !videoBeans.isEmpty()) {
            view.getGalleryVideoRecycle().setDataList(videoBeans);
            view.setGalleryVideoRecyclerTextVisibility(View.GONE);
        } else {
            view.setGalleryVideoRecyclerTextVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps each VideoSumBean to a VideoBean that has the same path and preview path. It returns
     * null for null input, and an empty list for an empty input.
     */
    private ArrayList<VideoBean> convertVideos(List<VideoSumBean> videoSum) {

        ArrayList<VideoBean> videoBeans = new ArrayList<>();
        if (videoSum != null && videoSum.size() >= 0) {
            for (int i = 0; i < videoSum.size(); i++) {
                String videoPath = videoSum.get(i).getPath();
                String videoCoverPath = videoSum.get(i).getPreviewPath();
                VideoBean videoBean = new VideoBean();
                videoBean.setPath(videoPath);
                videoBean.setPreviewPath(videoCoverPath);
                // The duration comes from VideoDurationUtil for each video's path, one call per
                // entry, on the thread running this callback.
                videoBean.setDuration(VideoDurationUtil.getDuration(videoBean.getPath()));

                videoBeans.add(videoBean);
            }
        } else {
            videoBeans = null;
        }

        return videoBeans;
    }

    //  ########## handle order status ##############
    private void handleOrderStatus(OrderBean order) {
        // The status comes from the loaded order together with the confirm status passed in the
        // arguments. Three results open a prompt: the two cancel variants and
        // FIX_ADDRESS_MODIFIED. Every other value does nothing.
        String status = OrderStatusHelper.resolveStatus(order, confirmStatus);
        switch (status) {

            case "ACC_ING2":
                break;
            case "ACC_CANCEL2":
                showPromptDialog(view.getContext().getString(R.string.order_cancled));
                break;
            case "ACC_CONFIRMED2":
                break;
            case "NOT_RESC_ING2":
                break;
            case "NOT_RESC_CANCEL2":
                showPromptDialog(view.getContext().getString(R.string.order_cancled));
                break;
            case "NOT_RESC_CONFIRMED2":
                break;
            case "FIX_ADDRESS_MODIFIED":
                showPromptDialog(view.getContext().getString(R.string.order_fix_address_modified));
                break;

            // A String constant can serve as a case label because DEFAULT is a compile-time
            // constant.
            case DEFAULT:
                break;
            default:
                break;
        }
    }

    /**
     * The view's context must be a BaseActivity, because it is cast without a type check. The
     * dialog's OK button is the only exit wired here, and it leaves this screen.
     */
    private void showPromptDialog(String message) {
        BaseActivity activity = (BaseActivity) view.getContext();
        if (activity != null) {
            ClmDialogFactory.createPromptDialog(activity,
                    activity.getString(R.string.on_the_way_prompt),
                    message,
                    null,
                    null,
                    activity.getString(R.string.ok),
                    new SuperDialog.OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            // The list refresh event is posted before MainActivity opens, and this
                            // activity finishes last.
                            EventBusUtils.post(new ListRefreshEvent());
                            MainActivity.open(activity);
                            activity.finish();
                        }
                    }, false, false)
                    .build();

        }
    }
}
