/*
 * Shows an editable photo gallery for the arrival step and drives capture and submission for it.
 * Each capture request passes a location-permission check first. Unless the intent asks for
 * continuous shooting, the current position is then stored in LocationCache before the camera
 * opens. When a shot comes back successfully, the position is fetched again before the gallery
 * takes the result. commit needs at least one image and a confirmation before calling the
 * presenter's commitData. uploadSuccess either closes the screen or goes to the main screen. The
 * presenter arrives through setPresenter and is released in onDestroy.
 */
package com.mirera.shop4sclient.module.arrivalphoto;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.mirera.clmdialog.ClmDialogFactory;
import com.mirera.gallery.ClmEditableGallery;
import com.mirera.location.LocationLoader;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.event.ListRefreshEvent;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.module.arrivalphoto.interfaces.ICarArrivedPhotoContract;
import com.mirera.shop4sclient.module.location.LocationCache;
import com.mirera.shop4sclient.module.main.MainActivity;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.ResourceUtil;
import com.mirera.shop4sclient.util.ToastUtils;
import com.mylhyl.superdialog.SuperDialog;

import io.reactivex.functions.Consumer;

/**
 * 车辆到店拍照Fragment.
 */
public class CarArrivedPhotoFragment extends BaseFragment implements ICarArrivedPhotoContract.View{
    public static final String FRAGMENT_TAG = "CarArrivedPhotoFragment";

    private static final String LOCATION_TASK_TAG = "car_arrived_location_task_tag";

    /**
     * Public so the host activity can read the image count directly when deciding whether to warn
     * before leaving.
     */
    @BindView(R.id.mGalleryRecycle)
    public ClmEditableGallery mGalleryRecycle;

    private ICarArrivedPhotoContract.Presenter mPresenter;

    public static CarArrivedPhotoFragment newInstance() {
        return new CarArrivedPhotoFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_arrived_photo,container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // start only runs if a presenter was set before this callback; without one the gallery is
        // still built but no upload callback is attached.
        if (mPresenter != null) {
            mPresenter.start(savedInstanceState);
        }
        initEvent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.saveInstanceState(outState);
        }
    }


    void initEvent() {
        // Four columns with continuous shooting on; the capture listener receives the camera
        // intent, and this fragment launches it only after the permission step.
        mGalleryRecycle.build(new ClmEditableGallery.Builder()
                .setSpanCount(4)
                .setContinuousEnable(true)//连拍
                .setAddType(1)
                .setImageTag(String.valueOf(4))
                .setOrientation(2)
                .setCaptureListener((intent, prefix, currentTag) -> {
                    openLocationPermission(intent);
                })
        );
    }
    @Override
    public void uploadSuccess(int source) {
        showToast(R.string.back_shop_success);
        // Source 2 only closes this screen; any other value posts a list refresh and opens the
        // main screen through goToMainActivity.
        if (source == 2) {
            finishActivity();
        } else {
            goToMainActivity();
        }
    }

    @Override
    public void setPresenter(ICarArrivedPhotoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
    }

    /**
     * 提交数据.
     */
    public void commit(){
        // With zero images the user gets a prompt and the presenter is not called.
        if(mGalleryRecycle.getImageCount()<1){
            String msg = getString(R.string.please_back_shop_picture);
            ToastUtils.showToast(getContext(), msg);
        }else {
            confirmCommit();
        }
    }

    /**
     * 到店提交对话框提示.
     */
    private void confirmCommit() {
        final String message = ResourceUtil.getString(getContext(), R.string.confirm_operation);

        // Only the positive button submits; the cancel button has no listener and just closes the
        // dialog.
        ClmDialogFactory.createDialog(getActivity(), getString(R.string.on_the_way_prompt), message,
                getString(R.string.cancel), null,getString(R.string.ok),
                new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        //提交
                        mPresenter.commitData();
                    }
                }, false, false ).build();

         }

    /**
     * 获取当前地理坐标
     * @param intent start activity intent
     */
    private void getCurrentLocation(Intent intent) {
        // Locating is best effort: both success and failure hide the progress view and then launch
        // the camera, so a failed lookup never blocks capture.
        showProgressView(R.string.locationing, false);
        LocationLoader<BDLocation> locationLoader = new LocationLoader<>();
        locationLoader.load()
                .compose(bindToLife())
                .subscribe((Consumer<BDLocation>) location -> {
                            hideProgressView();
                            LocationCache.saveLocation(location);
                            // 880 is the request code that onActivityResult matches to hand
                            // results to the gallery.
                            startActivityForResult(intent, 880);
                        }, (Consumer<Throwable>) throwable -> {
                            hideProgressView();
                            startActivityForResult(intent, 880);
                        }
                );
    }
    /**
     * 打开位置权限.<p>
     * @param intent start activity intent
     */
    private void openLocationPermission(Intent intent) {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.permissionsTask(LOCATION_TASK_TAG,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                getString(R.string.perm_location_back_shop),
                getString(R.string.perm_location_back_shop_ask_again),
                new BaseActivity.OnClmPermissionsListener() {
                    @Override
                    public void onClmPermissionsGranted(@NonNull String tag, @NonNull String[] perms) {
                        // With continuous shooting the camera opens at once without a location
                        // fetch; the position is then read for each returned result in
                        // onActivityResult.
                        if( intent.getBooleanExtra("key_clm_continuous", false) ){
                            startActivityForResult(intent, 880);
                        }else {
                            getCurrentLocation(intent);
                        }
                    }

                    @Override
                    public void onClmPermissionsDenied(@NonNull String tag, @NonNull String[] perms) {
                        // On denial the camera intent is never launched.
                        ToastUtils.showResToast(getActivity(), R.string.perm_location_open_fail);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 880) {
            // A cancelled capture goes straight to the gallery with no location lookup.
            if( resultCode==Activity.RESULT_CANCELED){
                mGalleryRecycle.onImageCaptureResult(resultCode, data);
            }else {
                // A successful result refreshes the cached location before the gallery handles the
                // image, and the error branch still passes the result on, so a failed lookup never
                // drops the shot.
                showProgressView(R.string.locationing, false);

                LocationLoader<BDLocation> locationLoader = new LocationLoader<>();
                locationLoader.load()
                        .compose(bindToLife())
                        .subscribe((Consumer<BDLocation>) location -> {
                                    hideProgressView();
                                    LocationCache.saveLocation(location);
                                    mGalleryRecycle.onImageCaptureResult(resultCode, data);
                                }, (Consumer<Throwable>) throwable -> {
                                    mGalleryRecycle.onImageCaptureResult(resultCode, data);
                                    hideProgressView();
                                }
                        );
            }
        }
    }


    @Override
    public void goToMainActivity() {
        // The refresh event is posted before leaving so anything subscribed to ListRefreshEvent
        // can update.
        EventBusUtils.post(new ListRefreshEvent());
        MainActivity.open(getActivity());
        finishActivity();
    }

    @Override
    public ClmEditableGallery getGallery() {
        return mGalleryRecycle;
    }
}
