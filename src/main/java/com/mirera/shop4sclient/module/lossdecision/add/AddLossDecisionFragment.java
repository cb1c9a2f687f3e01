/*
 * Shows the form (car number, case number, remark) and an editable photo gallery, and forwards
 * button taps to the presenter given through setPresenter. Each camera capture is gated by
 * location. The gallery's capture listener first requests location permissions; outside continuous
 * mode it then locates the device before launching the camera with request code 880. After the
 * shot, onActivityResult locates again and keeps the photo only when the fix is not nearby the
 * location held by MyApplication. Photos picked from storage pass through isValid, which checks
 * their embedded coordinates the same way. Every successful fix is stored in LocationCache.
 */
package com.mirera.shop4sclient.module.lossdecision.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.mirera.casenolayout.CaseNoLayout;
import com.mirera.gallery.ClmEditableGallery;
import com.mirera.gallery.callback.ImageSelectCallback;
import com.mirera.location.LocationLoader;
import com.mirera.location.LocationUtil;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.AppPathUtils;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.module.location.LocationCache;
import com.mirera.shop4sclient.util.BitmapUtils;
import com.mirera.shop4sclient.util.ToastUtils;
import com.mirera.shop4sclient.widget.XEditText;

import io.reactivex.functions.Consumer;

public class AddLossDecisionFragment extends BaseFragment implements IAddLossDecisionContract.View {

    /**
     * Tag under which BaseActivity.permissionsTask groups the location permission request.
     */
    private static final String LOCATION_TASK_TAG = "add_loss_decision_location_task_tag";

    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.et_car_no)
    XEditText etCarNo;
    @BindView(R.id.layout_case_no)
    CaseNoLayout layoutCaseNo;
    @BindView(R.id.et_remark)
    XEditText etRemark;
    @BindView(R.id.gallery)
    ClmEditableGallery gallery;
    @BindView(R.id.tv_load_error)
    TextView tvLoadError;

    /**
     * Null until setPresenter is called, which is why the lifecycle callbacks check it before use.
     */
    private IAddLossDecisionContract.Presenter mPresenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_loss_decision, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter starts before the gallery is configured and receives the saved bundle,
        // which onSaveInstanceState filled through the presenter.
        if (mPresenter != null) {
            mPresenter.start(savedInstanceState);
        }

        // Four columns, continuous capture allowed, at most 200 images. The capture listener
        // replaces a direct camera launch with the permission and location flow in
        // openLocationPermission.
        gallery.build(new ClmEditableGallery.Builder()
                .setSpanCount(4)
                .setContinuousEnable(true)
                .setImageTag(String.valueOf(6))
                .setOrientation(2)
                .setMaxCount(200)
                .setCaptureListener((intent, requestCode, switchChecked) -> openLocationPermission(intent))
                .setSelectListener(new ImageSelectCallback() {
                    @Override
                    public boolean isValid(String path) {
                        // Index 0 is read as latitude and index 1 as longitude, matching the
                        // LatLng built below.
                        float[] latLong = BitmapUtils.readLatLong(path);
                        if (LocationUtil.isValidCoordinate(latLong[1], latLong[0])) {
                            String software = BitmapUtils.readSoftware(path);
                            // A picked photo passes only if all three hold: valid coordinates, a
                            // software tag that isFileExists reports as existing, and a position
                            // not nearby the app's stored location. Any failed check returns
                            // false.
                            if (AppPathUtils.isFileExists(getContext(), software) && !AppPathUtils.isNearby(
                                    new LatLng(latLong[0], latLong[1]),
                                    new LatLng(MyApplication.getLatitude(), MyApplication.getLongitude()))) {
                                return true;
                            }
                        }
                        return false;
                    }

                    @Override
                    public void countStatistics(int totalCount, int errorCount,
                            int selectedCount, int maxCount) {
                        // Only errorCount is used; the toast reports how many chosen images
                        // isValid rejected.
                        if (errorCount > 0) {
                            showToast(getString(R.string.loss_decision_image_err_tip, errorCount));
                        }
                    }

                    @Override
                    public void overMaxCount(boolean continuous, int maxCount) {
                        // Continuous capture and single selection use different prompt strings,
                        // both formatted with the limit, e.g. 200.
                        String message = continuous ?
                                getContext().getString(R.string.clm_gallery_max_prompt, maxCount) :
                                getContext().getString(R.string.clm_gallery_count_prompt, maxCount);
                        showToast(message);
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.saveInstanceState(outState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 880 is the request code of both camera launches in this class, so only capture results
        // reach the gallery here.
        if (requestCode == 880) {
            // 每次拍照后提取位置信息
            if (resultCode == Activity.RESULT_CANCELED) {
                gallery.onImageCaptureResult(resultCode, data);
            } else {
                showProgressView(R.string.locationing, false);
                new LocationLoader<>()
                        .load()
                        .compose(bindToLife())
                        .subscribe((Consumer<BDLocation>) location -> {
                            hideProgressView();
                            // 存储位置信息
                            LocationCache.saveLocation(location);
                            // A fix nearby the stored app location is refused: after OK the
                            // gallery gets RESULT_CANCELED with the same data, so the shot is
                            // dropped. Any other fix passes the real result through.
                            if (AppPathUtils.isNearby(
                                    new LatLng(location.getLatitude(), location.getLongitude()),
                                    new LatLng(MyApplication.getLatitude(), MyApplication.getLongitude()))) {
                                new MaterialDialog.Builder(getContext())
                                        .content(R.string.loss_decision_image_location_err)
                                        .title(R.string.prompt)
                                        .positiveText(R.string.ok)
                                        .onPositive((dialog, which) ->
                                                gallery.onImageCaptureResult(Activity.RESULT_CANCELED, data))
                                        .show();
                            } else {
                                gallery.onImageCaptureResult(resultCode, data);
                            }
                        }, (Consumer<Throwable>) throwable -> {
                            // If locating fails, the photo is discarded before the error dialog,
                            // whose text embeds the failure message.
                            gallery.onImageCaptureResult(Activity.RESULT_CANCELED, data);
                            hideProgressView();
                            String message = getString(R.string.loss_decision_image_permission_err,
                                    throwable.getMessage());
                            new MaterialDialog.Builder(getContext())
                                    .content(message)
                                    .title(R.string.prompt)
                                    .positiveText(R.string.ok)
                                    .show();
                        });
            }
        }
    }

    /**
     * Locates the device before the camera opens. A fix nearby the stored app location only shows
     * a toast and the camera never starts; otherwise the capture intent starts with request code
     * 880. An error shows a dialog and no camera.
     */
    private void getCurrentLocation(Intent data) {
        showProgressView(R.string.locationing, false);
        new LocationLoader<>()
                .load()
                .compose(bindToLife())
                .subscribe((Consumer<BDLocation>) location -> {
                    hideProgressView();
                    // 存储位置信息
                    LocationCache.saveLocation(location);
                    if (AppPathUtils.isNearby(
                            new LatLng(location.getLatitude(), location.getLongitude()),
                            new LatLng(MyApplication.getLatitude(), MyApplication.getLongitude()))) {
                        showToast(R.string.loss_decision_image_start_err);
                    } else {
                        startActivityForResult(data, 880);
                    }
                }, (Consumer<Throwable>) throwable -> {
                    hideProgressView();
                    new MaterialDialog.Builder(getContext())
                            .content(throwable.getMessage())
                            .title(R.string.prompt)
                            .positiveText(R.string.ok)
                            .show();
                });
    }

    /**
     * Requests fine and coarse location through the host activity, which is cast to BaseActivity.
     * On grant, continuous mode (the key_clm_continuous extra) launches the camera at once and
     * leaves the check to onActivityResult, while single capture locates first in
     * getCurrentLocation. On denial only a toast is shown.
     */
    private void openLocationPermission(Intent data) {
        ((BaseActivity) getActivity()).permissionsTask(
                LOCATION_TASK_TAG,
                new String[]{
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"
                },
                getString(R.string.perm_location_loss_decision),
                getString(R.string.perm_location_loss_decision_ask_again),
                new BaseActivity.OnClmPermissionsListener() {
                    @Override
                    public void onClmPermissionsGranted(@NonNull String groupTag,
                            @NonNull String[] permissions) {
                        if (data.getBooleanExtra("key_clm_continuous", false)) {
                            startActivityForResult(data, 880);
                        } else {
                            getCurrentLocation(data);
                        }
                    }

                    @Override
                    public void onClmPermissionsDenied(@NonNull String groupTag,
                            @NonNull String[] permissions) {
                        ToastUtils.showResToast(getActivity(), R.string.perm_location_open_fail);
                    }
                });
    }

    public static AddLossDecisionFragment newInstance() {
        return new AddLossDecisionFragment();
    }

    @Override
    public String getCarNo() {
        // Trimmed, so a field holding only spaces returns an empty string.
        return etCarNo.getText().toString().trim();
    }

    @Override
    public void showCarNo(String str) {
        etCarNo.setText(str);
    }

    @Override
    public String getCaseNo() {
        // Returned as the case-number layout gives it, without trimming.
        return layoutCaseNo.getText();
    }

    @Override
    public void setPresenter(IAddLossDecisionContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showCaseNo(String str) {
        layoutCaseNo.setText(str);
    }

    @Override
    public String getRemark() {
        return etRemark.getText().toString().trim();
    }

    @Override
    public void showRemark(String str) {
        etRemark.setText(str);
    }

    @Override
    public ClmEditableGallery getGallery() {
        return gallery;
    }

    @OnClick(R.id.btn_save)
    public void onBtnSaveClicked() {
        mPresenter.save();
    }

    @OnClick(R.id.btn_commit)
    public void onBtnCommitClicked() {
        mPresenter.commit();
    }

    @OnClick(R.id.iv_arrow)
    public void onIvArrowClicked() {
        mPresenter.loadCaseNo();
    }

    /**
     * Lets the presenter show or hide the load-error text, which also acts as a retry button
     * through onViewClicked.
     */
    @Override
    public void setLoadErrorVisibility(int visibility) {
        tvLoadError.setVisibility(visibility);
    }

    @OnClick(R.id.tv_load_error)
    public void onViewClicked() {
        mPresenter.reload();
    }
}
