/*
 * Drives taking a shop photo, attaching a location to it and uploading it. The camera button
 * clears the presenter's location, requests location permission, starts a location request and
 * launches the camera; the captured image is previewed, compressed in the background, and the
 * compressed file is registered with an OssUploadHelper. The upload button first requires a valid
 * location, requesting it again with toasts if it is missing, then uploads the file unless it was
 * already uploaded and passes the upload object to the presenter's commitData. mIsPrompt separates
 * the silent location request made when taking a photo from the prompted one made at upload time.
 * Upload helper state and the compressed path survive recreation through the saved instance state.
 */
package com.mirera.shop4sclient.module.shopcamera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.mirera.gallery.CameraCapture;
import com.mirera.gallery.util.MediaScanUtils;
import com.mirera.location.LocationUtil;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.entity.FileUploadBean;
import com.mirera.shop4sclient.media.Compressor;
import com.mirera.shop4sclient.module.location.IRELocationListener;
import com.mirera.shop4sclient.module.shopcamera.interfaces.IShopCameraContract;
import com.mirera.shop4sclient.oss.OssKeyGenerator;
import com.mirera.shop4sclient.oss.OssUploadHelper;
import com.mirera.shop4sclient.util.ImageLoader;
import com.mirera.shop4sclient.util.ResourceUtil;
import com.mirera.shop4sclient.util.ToastUtils;
import com.mirera.shop4sclient.util.RxSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * @desc 拍照Fragment
 */

public class ShopCameraFragment extends BaseFragment implements View.OnClickListener, IShopCameraContract.View {

    public static final String FRAGMENT_TAG = "ShopCameraFragment";
    /**
     * Bundle key for the presenter's location, written in onSaveInstanceState; the same bundle is
     * later passed to the presenter's start.
     */
    public static final String DBLOCAION_KEY = "dblocaion_key";

    /**
     * Identifies this permission request to BaseActivity.permissionsTask.
     */
    private static final String LOCATION_TASK_TAG = "shopcamera_activity_location_task_tag";

    @BindView(R.id.mCameraImageBtn) ImageButton mCameraImageBtn;
    @BindView(R.id.mCameraLinearLayout) LinearLayout mCameraLinearLayout;
    @BindView(R.id.mHasImageRelativeLayout) RelativeLayout mHasImageRelativeLayout;
    @BindView(R.id.mReCameraBtn) TextView mReCameraBtn;
    @BindView(R.id.mUploadBtn) TextView mUploadBtn;
    @BindView(R.id.mPhotoImageView) ImageView mPhotoImageView;

    private CameraCapture mImageOperator;
    private IShopCameraContract.Presenter mPresenter;
    private OssUploadHelper<FileUploadBean> mOssUploadHelper;
    /**
     * Absolute path of the last compressed photo; it is null between a new capture and the end of
     * its compression, which keeps uploadPhoto from sending the previous file.
     */
    private String mCompressedPath;

    /**
     * False when location is requested while taking a photo, meaning no toasts and the camera
     * opens after permission; true when requested from upload, meaning toasts are shown and the
     * camera does not open.
     */
    boolean mIsPrompt = false;


    public static ShopCameraFragment newInstance() {
        return new ShopCameraFragment();
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_camera, container, false);
        ButterKnife.bind(this, view);
        mOssUploadHelper = new OssUploadHelper<>();
        // Image tag "100" and request code 880 must match the checks in onImageCaptureResult and
        // onActivityResult, or captured photos are ignored.
        mImageOperator = new CameraCapture.Builder(getContext())
                .setImageTag(String.valueOf(100))
                .setCaptureCallback((intent, tag, namePath) -> startActivityForResult(intent, 880))
                .build();
        // Restores uploads already registered with the helper and the compressed path, so an
        // upload can proceed after recreation.
        if (savedInstanceState != null) {
            mOssUploadHelper.restoreState(savedInstanceState);
            mCompressedPath = savedInstanceState.getString("mCompressedPath");
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires setPresenter to have run already, since this call has no null check.
        mPresenter.start(savedInstanceState);

        initEvent();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The location is saved only while a presenter exists; after onDestroyView has cleared it,
        // this step is skipped.
        if (outState != null && mPresenter != null) {
            outState.putParcelable(DBLOCAION_KEY, mPresenter.getBDLocation());
        }
        mOssUploadHelper.saveState(outState);
        outState.putString("mCompressedPath", mCompressedPath);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // Clearing mPresenter makes late location callbacks and upload completion skip their
            // presenter calls.
            mPresenter.destroy();
            mPresenter = null;
        }
        // Stops the shared location service and detaches this listener, in case no fix or error
        // arrived.
        MyApplication.getLocationService().stopClient();
        MyApplication.getLocationService().removeListener(mIRELocationListener);
    }

    private void startLocation() {
        MyApplication.getLocationService().startLocation(mIRELocationListener);
    }

    private void openLocationPermission() {
        // Requires the hosting activity to be a BaseActivity.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.permissionsTask(LOCATION_TASK_TAG,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, getString(R.string.perm_rationale_location), getString(R.string.perm_rationale_location_ask_again),
                new BaseActivity.OnClmPermissionsListener() {
            @Override
            public void onClmPermissionsGranted(@NonNull String tag, @NonNull String[] perms) {
                // Location starts in both flows; only the photo flow then opens the camera, while
                // the upload flow shows a toast and waits for another tap on upload once the fix
                // arrives.
                startLocation();
                if (mIsPrompt) {
                    ToastUtils.showToast(getContext(), ResourceUtil.getString(getContext(), R.string.locationing));
                } else {
                    mImageOperator.takePhoto();
                }
            }

            @Override
            public void onClmPermissionsDenied(@NonNull String tag, @NonNull String[] perms) {
                // On denial neither location nor the camera starts.
                ToastUtils.showResToast(getActivity(), R.string.perm_location_open_fail);
            }
        });
    }

    private void initEvent() {
        mCameraImageBtn.setOnClickListener(this);
        mReCameraBtn.setOnClickListener(this);
        mUploadBtn.setOnClickListener(this);

        // Every activity creation, including recreation, starts on the capture view, even when a
        // compressed path was restored.
        setPageShowHide(false);
    }

    /**
     * True shows the photo preview, false shows the capture view; the null check covers calls
     * before binding or after unbinding.
     */
    public void setPageShowHide(boolean b) {
        if (mCameraLinearLayout != null && mHasImageRelativeLayout != null) {
            if (b) {
                mCameraLinearLayout.setVisibility(View.GONE);
                mHasImageRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                mCameraLinearLayout.setVisibility(View.VISIBLE);
                mHasImageRelativeLayout.setVisibility(View.GONE);
            }
        }
    }

    public boolean isCamera() {
        // True only while the preview layout is visible; false before binding and on the capture
        // view.
        return mHasImageRelativeLayout != null && mHasImageRelativeLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * A single-use listener: it removes itself after the first fix or the first error.
     */
    private IRELocationListener mIRELocationListener = new IRELocationListener() {
        @Override
        public void onLocation(BDLocation location) {
            if (mPresenter != null) {
                // Only the first fix is stored; a later upload checks it with
                // LocationUtil.isLocationValid.
                mPresenter.setDBlocaion(location);
                MyApplication.getLocationService().removeListener(mIRELocationListener);
                if (mIsPrompt) {
                    ToastUtils.showToast(getContext(), ResourceUtil.getString(getContext(), R.string.location_success));
                }
            }
        }

        @Override
        public void onError(int i, String s) {
            MyApplication.getLocationService().removeListener(mIRELocationListener);
            if (mIsPrompt) {
                String message = null;
                // Falls back to a generic failure text when the service gives no message.
                if (TextUtils.isEmpty(s)) {
                    message = ResourceUtil.getString(getContext(), R.string.location_failed);
                } else {
                    message = s;
                }
                ToastUtils.showToast(getContext(), message);
            }
        }
    };

    @Override public void uploadSuccess() {
        // Closes the screen right after the success toast.
        showToast(ResourceUtil.getString(getActivity(), R.string.adding_success));
        finishActivity();
    }

    @Override public void setPresenter(IShopCameraContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and other request codes are ignored.
        if (requestCode == 880 && resultCode == Activity.RESULT_OK) {
            onImageCaptureResult(resultCode, data);
        }
    }

    /**
     * onImageCaptureResult
     * @param resultCode int
     * @param data Intent
     */
    public void onImageCaptureResult(int resultCode, Intent data) {
        //拍照成功
        if (TextUtils.equals(CameraCapture.getSavedImageTag(getContext()), String.valueOf(100))) {
            // Reached only when the saved image tag equals the "100" set on the capture builder;
            // the path must also exist on disk before it is shown.
            String imagePath = CameraCapture.getSavedImagePath(getContext());

            //设置显示
            if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
                // 转到图片预览页面
                setPageShowHide(true);
                ImageLoader.loadImage(getContext(), imagePath, mPhotoImageView);
                // The earlier mCompressedPath is cleared here. The new path and the upload model
                // are set only when compression completes.
                mCompressedPath = null;
                // The parameter named compressedPath receives the uncompressed source image.
                compressPicture(imagePath);
                // Passing the original capture lets it appear in the device gallery.
                MediaScanUtils.scanImage(getContext(), imagePath, null);
            }
        }
    }

    public void compressPicture(String compressedPath) {
        // Compresses with RGB_565 off the main thread and is tied to the fragment's lifetime by
        // bindToLife; if compression fails, mCompressedPath stays null and upload does nothing
        // until another photo is taken.
        new Compressor.Builder(getContext())
                        .setBitmapConfig(Bitmap.Config.RGB_565)
                        .build()
                        .compressToObservable(new File(compressedPath))
                        .compose(bindToLife())
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(file -> {
                            mCompressedPath = file.getAbsolutePath();
                            // Each successful compression gets its own key from OssKeyGenerator.
                            String shop4sKey = OssKeyGenerator.shop4sKey();
                            FileUploadBean fileUploadBean = new FileUploadBean(file.getAbsolutePath(), shop4sKey);
                            mOssUploadHelper.addModel(fileUploadBean);
                        }, throwable -> ToastUtils.showToast(MyApplication.getContext(), throwable.getMessage()));
    }

    /**
     * 上传当前文件
     */
    private void uploadFile() {
        // The later subscribeOn(mainThread) makes the progress view in doOnSubscribe run on the
        // main thread, while the earlier subscribeOn(io) keeps the upload source itself on the io
        // scheduler.
        mOssUploadHelper.observable()
                .compose(bindToLife())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe((Consumer<Disposable>) disposable -> showProgressView(ResourceUtil.getString(MyApplication.getContext(), R.string.adding), false))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override public void onSubscribe(Disposable disposable) {
                    }

                    @Override public void onNext(String fileName) {
                    }

                    @Override public void onError(Throwable e) {
                        // On failure, hiding progress lets the user tap upload again, which
                        // retries because the file is still not marked uploaded.
                        hideProgressView();
                        ToastUtils.showToast(MyApplication.getContext(), e.getMessage());
                    }

                    @Override public void onComplete() {
                        if (mPresenter != null) {
                            // commitData receives the upload object looked up by the compressed
                            // path, the same key used in addModel.
                            mPresenter.commitData(mOssUploadHelper.getUploadObject(mCompressedPath));
                        }
                    }
                });
    }

    private void takePhoto() {
        if (mPresenter != null) {
            // Clearing the old location forces a fresh fix for each new photo.
            mPresenter.setDBlocaion(null);
            mIsPrompt = false;
            openLocationPermission();
        }
    }

    private void uploadPhoto() {
        // Does nothing while no compressed file exists, for example right after a capture whose
        // compression has not finished.
        if (mPresenter != null && !TextUtils.isEmpty(mCompressedPath)) {
            // Without a valid location the upload is deferred: the prompted location request runs,
            // and the user must tap upload again after it succeeds.
            if (!LocationUtil.isLocationValid(mPresenter.getBDLocation())) {
                mIsPrompt = true;
                openLocationPermission();
                return;
            }

            // A file already uploaded is not sent again, so a second tap after a completed upload
            // goes straight to commitData.
            if (!mOssUploadHelper.isUploaded(mCompressedPath)) {
                uploadFile();
            } else {
                mPresenter.commitData(mOssUploadHelper.getUploadObject(mCompressedPath));
            }
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mCameraImageBtn:
                takePhoto();
                break;
            case R.id.mReCameraBtn:
                // Retake only returns to the capture view. The earlier compressed path stays until
                // a new photo is captured.
                setPageShowHide(false);
                break;
            case R.id.mUploadBtn:
                uploadPhoto();
                break;
            default:
                break;
        }
    }
}
