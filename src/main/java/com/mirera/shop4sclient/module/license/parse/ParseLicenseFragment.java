/*
 * Abstract base for one license photo slot. A LicensePictureView captures an image and uploads it.
 * On upload success the subclass's parseInfo is called, and its network result comes back through
 * mCallback into onParseSuccess or onParseFailure. Both outcomes, and deleting the photo, post a
 * BusEvent so the host activity can re-check its confirm button. Subclasses supply the bean type,
 * layout, artwork, title, initial data and the bean built from the current picture. The base
 * controls the parse area's visibility and compares current data with initial data.
 */
package com.mirera.shop4sclient.module.license.parse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.event.BusEvent;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.entity.ParseBaseBean;
import com.mirera.shop4sclient.module.license.ILicenseModel;
import com.mirera.shop4sclient.module.license.LicenseImageCallback;
import com.mirera.shop4sclient.module.license.LicenseModelImpl;
import com.mirera.shop4sclient.module.license.LicensePictureView;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.EventBusUtils;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;

public abstract class ParseLicenseFragment<MODEL extends ParseBaseBean> extends BaseFragment {

    @BindView(R.id.tv_tip)
    TextView tvTip;

    @BindView(R.id.layout_parse_picture)
    LicensePictureView layoutParsePicture;

    @BindView(R.id.rl_parse_info)
    RelativeLayout rlParseInfo;

    /**
     * Available to subclasses; the base itself never calls it.
     */
    protected ILicenseModel mModel = new LicenseModelImpl();

    /**
     * Built during field initialisation, so getClassType runs from the base constructor before
     * subclass fields are set. Implementations must therefore return a constant, as
     * ParseBaseBean.class does. The raw Class cast lets a Type be passed where the callback
     * expects a Class.
     */
    protected JsonResultCallback<MODEL> mCallback = new JsonResultCallback<MODEL>((Class) getClassType()) {
        @Override
        public void onBefore(Request request, int id) {
            // The progress view stays up until onAfter runs.
            ParseLicenseFragment.this.showProgressView(ParseLicenseFragment.this.getResources()
                    .getString(R.string.wait_for_parse), false);
        }

        @Override
        public void onSuccess(MODEL parseBaseAck) {
            ParseLicenseFragment.this.onParseSuccess(parseBaseAck);
        }

        @Override
        public void showMessage(String code, String msg) {
            ParseLicenseFragment.this.onParseFailure();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            ParseLicenseFragment.this.onParseFailure();
        }

        @Override
        public void onAfter(int id) {
            ParseLicenseFragment.this.hideProgressView();
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getResourceId(), container, false);
        ButterKnife.bind(this, view);

        // Initial data is read only on first creation. On restore, only the parse area's
        // visibility comes back, from the saved flag.
        if (savedInstanceState == null) {
            MODEL initData = getInitData();
            if (initData == null) {
                hideParseInfoView();
            } else {
                showParseInfoView();
                // Path and upload object are pushed into the picture view first, so hasParseInfo
                // and getParseInfo can see them.
                showPictureInfo(initData);
                showParseInfo(initData);
            }
        } else {
            boolean hasParse = savedInstanceState.getBoolean(SAVE_STATE_HAS_PARSE, false);
            if (hasParse) {
                showParseInfoView();
            } else {
                hideParseInfoView();
            }
        }

        // Configures the picture view after visibility is set. It runs on every view creation
        // because each view is new.
        init();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved flag records whether a picture path is set; onCreateView reads it back.
        outState.putBoolean(SAVE_STATE_HAS_PARSE, hasParseInfo());
    }

    protected void init() {

        layoutParsePicture
                .title(getResources().getString(getTitleResId()))
                .bgResId(getBgResId())
                .pictureType(getPictureType())
                .imageCaptureCallback((intent, type, title) -> {
                    // Started from the fragment, so the result returns to this fragment's
                    // onActivityResult under REQUEST_CODE_IMAGE_CAPTURE.
                    startActivityForResult(intent, REQUEST_CODE_IMAGE_CAPTURE);
                })
                .callback(new LicenseImageCallback() {
                    @Override
                    public void onImageAdd(String path) {
                        showProgressView(getString(R.string.handling), false);
                    }

                    @Override
                    public void onImageUpload(String pictureType, String title) {
                        showProgressView(getResources().getString(R.string.upload_picture_ing), false);
                    }

                    @Override
                    public void onImageUploadFailure(Throwable e) {
                        // Closes the progress view opened by onImageAdd or onImageUpload, since no
                        // parse will follow.
                        hideProgressView();
                        showToast(getResources().getString(R.string.upload_fail));
                    }

                    @Override
                    public void onImageUploadSuccess() {
                        // The uploaded object goes to the subclass, which must end in
                        // onParseSuccess or onParseFailure for the update event to be posted.
                        parseInfo(layoutParsePicture.getUploadObject());
                    }

                    @Override
                    public void onImageDelete(String path) {
                        // Hides the parse area and tells the activity, which may then disable
                        // confirm.
                        hideParseInfoView();
                        EventBusUtils.post(new BusEvent());
                    }
                })
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed captures are ignored and leave the picture view unchanged.
        if (requestCode == REQUEST_CODE_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            layoutParsePicture.onImageCaptureResult(resultCode, data);
        }
    }

    /**
     * 当前界面是否有解析真实的数据
     *
     * @return 是否有解析真实的数据
     */
    public boolean hasParseInfo() {
        // Based only on the picture path, so a photo whose parse failed still counts as data.
        return !TextUtils.isEmpty(layoutParsePicture.getPath());
    }

    /**
     * 当前界面的数据是否有修改
     *
     * @return 是否有修改
     */
    public boolean hasParseInfoModify() {
        // Four cases: no initial data but a photo gives true; initial data but no photo gives
        // true; both present compares the initial bean with getParseInfo via equals; neither gives
        // false.
        boolean result = false;

        MODEL initData = getInitData();

        if (initData != null || hasParseInfo()) {
            if (initData == null && hasParseInfo()) {
                result = true;
            } else if (!hasParseInfo()) {
                result = true;
            } else {
                MODEL parse = getParseInfo();
                result = !initData.equals(parse);
            }
        }

        return result;
    }

    /**
     * 解析的结果是否可用, 对方给的信息不是完整有效的这说明解析不成功
     *
     * @param parseAck 解析后的数据
     * @return 解析的结果是否可用
     */
    public boolean isParseValid(MODEL parseAck) {
        // The default accepts every bean. If this returns false, confirm() stops.
        return true;
    }

    /**
     * 解析成功处理
     *
     * @param model 解析后的数据
     */
    protected void onParseSuccess(MODEL model) {
        // getView() is null once the view is destroyed or the fragment detached, so a result
        // arriving after the view is gone is dropped.
        if (null == layoutParsePicture || null == getView()) {
            return;
        }

        showToast(getResources().getString(R.string.parse_success));

        showParseInfoView();
        showParseInfo(model);

        // 通知Activity, 识别信息有更新, 可能有效也可能无效
        EventBusUtils.post(new BusEvent());
    }

    /**
     * 解析失败处理
     */
    protected void onParseFailure() {
        // Same guard as onParseSuccess: a failure that arrives after the view is gone is dropped.
        if (null == layoutParsePicture || null == getView()) {
            return;
        }

        showToast(getResources().getString(R.string.parse_failure));

        showParseInfoView();
        // The area is shown even on failure, and showParseInfo receives null, so subclasses must
        // handle null.
        showParseInfo(null);

        // 通知Activity, 识别信息有更新, 可能有效也可能无效
        EventBusUtils.post(new BusEvent());
    }

    /**
     * 隐藏解析信息UI界面
     */
    private void hideParseInfoView() {
        rlParseInfo.setVisibility(View.GONE);
        tvTip.setVisibility(View.VISIBLE);
    }

    /**
     * 显示解析信息UI界面
     */
    private void showParseInfoView() {
        rlParseInfo.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.GONE);
    }

    /**
     * 显示照片相关信息
     *
     * @param parseInfo 解析后的数据
     */
    private void showPictureInfo(MODEL parseInfo) {
        // The caller must pass non-null data; onCreateView calls this only after a null check.
        layoutParsePicture.path(parseInfo.getPath())
                .uploadObject(parseInfo.getUploadObject());
    }

    /**
     * 获得类型
     *
     * @return 数据类型
     */
    abstract Type getClassType();

    /**
     * 获得解析数据
     *
     * @return 历史解析数据
     */
    abstract MODEL getInitData();

    /**
     * 获得有效解析数据
     *
     * @return 当前解析数据
     */
    public abstract MODEL getParseInfo();

    /**
     * 获得资源布局文件Id
     *
     * @return 资源布局文件Id
     */
    @LayoutRes
    abstract int getResourceId();

    /**
     * 获得图片的类型
     *
     * @return 图片的类型
     */
    abstract int getPictureType();

    /**
     * 获得图片资源Id
     *
     * @return 图片识别区域资源Id
     */
    @DrawableRes
    abstract int getBgResId();

    /**
     * 获得标题资源Id
     *
     * @return 标题资源Id
     */
    @StringRes
    abstract int getTitleResId();

    /**
     * 显示解析信息
     *
     * @param ack 解析数据
     */
    abstract void showParseInfo(MODEL ack);

    /**
     * 解析数据
     *
     * @param uploadObject 上传后的图片对象
     */
    abstract void parseInfo(String uploadObject);

    private static final String SAVE_STATE_HAS_PARSE = "save_state_has_parse";
    /**
     * Matched in onActivityResult to route capture results to the picture view.
     */
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 880;
}
