/*
 * Loads one back-shop order's detail and turns it into display values for the view. The
 * constructor attaches itself to the view and reads the order number and shop id from the launch
 * bundle. requestOrderDetail passes both to the order model, and the shared callback reports
 * content or error to the view's refresh listener; on success it fills each section of the screen.
 * The date formats and the status-driven visibilities are decided here, so the view only sets text
 * and visibility. destroy releases the view and the model, after which the callbacks make no more
 * updates.
 */
package com.mirera.shop4sclient.module.backshopdetail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.mirera.gallery.bean.ClmMediaBean;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.document.WebViewActivity;
import com.mirera.shop4sclient.entity.BackShopDetailBean;
import com.mirera.shop4sclient.entity.DetailCompensateBean;
import com.mirera.shop4sclient.media.MediaConverter;
import com.mirera.shop4sclient.module.order.IOrderMode;
import com.mirera.shop4sclient.module.order.OrderModel;
import com.mirera.shop4sclient.module.orderdetail.backshoprecord.BackShopRecordActivity;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.DateUtils;
import com.mirera.shop4sclient.util.ResourceUtil;
import com.mirera.shop4sclient.util.StringUtils;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class BackShopDetailPresenter implements IBackShopDetailContract.Presenter
{

    private String orderNo;
    private String shop4sId;
    private IBackShopDetailContract.View view;
    private IOrderMode orderModel;

    public BackShopDetailPresenter(@NonNull IBackShopDetailContract.View view,Bundle bundle)
    {
        this.view=view;
        // The view learns about its presenter before any network request, so refresh and click
        // handlers can reach it as soon as they fire.
        view.setPresenter(this);
        orderModel=new OrderModel();
        readArguments(bundle);
    }

    private void readArguments(Bundle b)
    {
        // Missing keys become empty strings, so requests carry "" instead of null.
        orderNo = b.getString("orderNo", "");
        shop4sId = b.getString("shop4sId", "");
    }


    @Override
    public void start(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void destroy() {

        // The view is cleared first so that any callback still in flight sees null and returns
        // without touching the UI.
        view=null;
        if (orderModel!=null)
        {
            orderModel.destory();
            orderModel=null;
        }
    }

    @Override
    public void requestOrderDetail() {

        orderModel.backShopDetail(orderNo,shop4sId,requestCallback);

    }

    @Override
    public void clickConfirmDirectBtn() {

        // The template takes the user id as an integer, then the token and the order number as
        // strings, in that order.
        final String url = "https://www.carservice.example/h5/confirmation.html?userId=%d&token=%s&orderNo=%s";
        String confirmUrl = String.format(Locale.getDefault(), url,
                MyApplication.getUserId(), MyApplication.getToken(), orderNo);
        WebViewActivity.open(view.getThisActivity(), confirmUrl, ResourceUtil.getString(view.getContext(), R.string.direct_confirm), false, null, null);

    }

    @Override
    public void backShopRecord() {

        // The record screen receives this order's number together with the shop id held by
        // MyApplication.
        BackShopRecordActivity.open(view.getThisActivity(),orderNo,MyApplication.getShop4sId());
    }


    /**
     * A single callback instance serves every request. On success, showContent runs before
     * fillDetail. A null bean still switches the screen to content, but nothing gets filled in.
     */
    private JsonResultCallback<BackShopDetailBean>requestCallback=new JsonResultCallback<BackShopDetailBean>(BackShopDetailBean.class) {
        @Override
        public void onSuccess(BackShopDetailBean backShopDetailBean) {
            if (view != null&&view.getMyBPTRFRequestListener()!=null) {
                view.getMyBPTRFRequestListener().showContent();
                fillDetail(backShopDetailBean);
                if (backShopDetailBean != null) {
                    view.setOrderNo(backShopDetailBean.getOrderNo());
                }
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            if (view != null&&view.getMyBPTRFRequestListener()!=null) {
                view.getMyBPTRFRequestListener().showError();
            }
        }

        // A server-reported failure is handled like a network error. The message text is not
        // shown; only the error state is.
        @Override
        public void showMessage(String code, String message) {
            if (view != null&&view.getMyBPTRFRequestListener()!=null) {
                view.getMyBPTRFRequestListener().showError();
            }
        }
    };


    private void fillDetail(BackShopDetailBean bean) {
        // A null view or bean leaves all earlier values on screen unchanged.
        if (view == null || bean == null) {
            return;
        }
        // 事故地址、时间
        showAccidentInfo(bean);

        // 车辆信息
        showCarInfo(bean);

        // 现场信息
        showSurveyorInfo(bean);

        // 直赔相关信息
        showCompensateInfo(bean);

        // 确认信息
        showConfirmInfo(bean);
    }



    private void showAccidentInfo(BackShopDetailBean bean) {
        String accidentSite = StringUtils.nullToEmpty(bean.getAccidentAddress());
        view.showAccidentSite(accidentSite);
        // An accident time of zero or less counts as absent, and the date field keeps whatever it
        // last showed.
        if (bean.getAccidentTime() > 0) {
            String insuranceDate = DateUtils.formatDate(new Date(bean.getAccidentTime()), "yyyy-MM-dd");
            view.showInsuranceDate(insuranceDate);
        }
    }

    private void showCarInfo(BackShopDetailBean bean) {
        String carNo = StringUtils.nullToEmpty(bean.getAccidentCarNo());
        view.showCarNumber(carNo);
        // The creation time is formatted with seconds, and without the > 0 check that is applied
        // to the accident time.
        String orderTime = DateUtils.formatDate(new Date(bean.getCreateTime()), "yyyy-MM-dd HH:mm:ss");
        view.showOrderTime(orderTime);
    }

    private void showSurveyorInfo(BackShopDetailBean bean) {
        String caseNo = StringUtils.nullToEmpty(bean.getCaseNo());
        view.showCaseNo(caseNo);
        String inspectorName = StringUtils.nullToEmpty(bean.getInspectorName());
        String inspectorPhone = StringUtils.nullToEmpty(bean.getInspectorPhone());
        int orderType = 2;
        // The stored shop id must be a decimal integer string. If it is not, parseInt throws and
        // the remaining sections of fillDetail are not filled.
        int dialSource = Integer.parseInt(MyApplication.getShop4sId());
        String statSource = bean.getOrderNo();
        view.showSurveyMen(inspectorName, inspectorPhone, orderType, dialSource, statSource);
    }

    private void showCompensateInfo(BackShopDetailBean bean) {
        DetailCompensateBean compensate = bean.getAuthDirBilCancel();
        // With no compensation record the whole compensation block is hidden, and neither the
        // cancel rows nor the button is touched.
        if (compensate == null) {
            view.setCompensateInfoVisibility(View.GONE);
        }
        else {
            view.setCompensateInfoVisibility(View.VISIBLE);
            String compensateType = compensate.getDirectCompensationDesc();
            view.setCompensateType(compensateType);
            int verifyStatus = compensate.getVerifyStatus();
            // The two checks are independent. Status 900 shows the cancel rows and hides the
            // button, because it is not 2. Status 2 with isDirectCompensation true hides the
            // cancel rows and shows the button. Status 2 with it false hides both.
            if (verifyStatus == 900) {
                view.setCompensateCancelVisibility(View.VISIBLE);
                String cancelTime = DateUtils.formatDate(new Date(compensate.getCancelTime()), "yyyy-MM-dd HH:mm:ss");
                view.setCompensateCancelTime(cancelTime);
                view.setCompensateCancelPersonnel(compensate.getCancelUserName());
                view.setCompensateCancelRemark(compensate.getCancelRemark());
            }
            else {
                view.setCompensateCancelVisibility(View.GONE);
            }
            if (verifyStatus == 2 && compensate.isDirectCompensation()) {
                view.setCompensateBtnVisibility(View.VISIBLE);
            }
            else {
                view.setCompensateBtnVisibility(View.GONE);
            }
        }
    }


    private void showConfirmInfo(BackShopDetailBean bean) {
        showRepairConfirmInfo(bean);
        // 受理人员
        String confirmPersonnel = StringUtils.nullToEmpty(bean.getShop4sConfirmName());
        String phone = StringUtils.nullToEmpty(bean.getShop4sConfirmPhone());
        view.showConfirmPersonnel(confirmPersonnel,phone);
    }


    private void showRepairConfirmInfo(BackShopDetailBean bean) {
        // When there is no confirm time, an empty string clears the text. The accident date, by
        // contrast, is left unchanged.
        if (bean.getShop4sConfirmTime() > 0) {
            String repairConfirmTime = DateUtils.formatDate(new Date(bean.getShop4sConfirmTime()), "yyyy-MM-dd HH:mm:ss");
            view.showRepairConfirmTime(repairConfirmTime);
        }
        else {
            view.showRepairConfirmTime("");
        }

        // The arrived photos are refreshed as part of the confirmation section, so their
        // visibility follows every successful load.
        showArrivedPhotos(bean);
    }


    void showArrivedPhotos(BackShopDetailBean bean) {
        if (bean != null) {
            List<ClmMediaBean> clmMediaBeans = MediaConverter.toClmMediaBeans(bean.getShop4sPictures());
            // A null or empty list hides the photo layout. With three photos, for example, the
            // layout becomes visible and the gallery receives all three.
            if (clmMediaBeans != null && clmMediaBeans.size() > 0) {
                view.setCarArrivedPhotoLayoutVisibility(View.VISIBLE);
                view.getCarArrivedPhotoGalleryRecycleCrossWise().setDataList(clmMediaBeans);
            }
            else {
                view.setCarArrivedPhotoLayoutVisibility(View.GONE);
            }
        }
    }

}
