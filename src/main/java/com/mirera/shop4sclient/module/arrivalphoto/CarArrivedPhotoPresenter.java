/*
 * Coordinates the arrival submission between the view, the model and an upload helper. start
 * attaches an image callback to the gallery that supplies watermark text and object keys, and
 * restores the uploader's state after recreation. commitData runs any pending uploads first. When
 * they complete, it maps the gallery paths to compressed paths and uploaded object names and sends
 * them with the order through the model. The shared uploadCallback shows progress and reports
 * success to the view with the source. It also turns three server codes into a dialog that leads
 * to the main screen.
 */
package com.mirera.shop4sclient.module.arrivalphoto;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.mirera.clmdialog.ClmDialogFactory;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.AppPathUtils;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.entity.FileUploadBean;
import com.mirera.shop4sclient.media.ImageUploadCallback;
import com.mirera.shop4sclient.media.MediaHelper;
import com.mirera.shop4sclient.module.arrivalphoto.interfaces.ICarArrivedPhotoContract;
import com.mirera.shop4sclient.module.arrivalphoto.interfaces.ICarArrivedPhotoModel;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.network.ResultCodes;
import com.mirera.shop4sclient.oss.OssKeyGenerator;
import com.mirera.shop4sclient.oss.OssUploadHelper;
import com.mirera.shop4sclient.util.ResourceUtil;
import com.mirera.shop4sclient.util.ToastUtils;
import com.mylhyl.superdialog.SuperDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.Request;

/**
 * 车辆已到店.
 */
public class CarArrivedPhotoPresenter implements ICarArrivedPhotoContract.Presenter {

    private ICarArrivedPhotoContract.View view;
    private ICarArrivedPhotoModel model;

    private String orderNo;
    private int source;

    private OssUploadHelper<FileUploadBean> uploader;
    private ImageUploadCallback mediaCallback;

    /**
     * One instance serves every confirm request; its view checks skip updates for responses that
     * arrive after destroy has cleared view.
     */
    private JsonResultCallback<BaseAck> uploadCallback = new JsonResultCallback<BaseAck>(BaseAck.class) {
        @Override
        public void onBefore(Request request, int id) {
            view.showProgressView(R.string.adding, false);
        }

        @Override
        public void onSuccess(BaseAck response) {
            if (view != null) {
                view.uploadSuccess(source);
            }
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.hideProgressView();
            }
        }

        @Override
        public void showMessage(String code, String message) {
            // Only these three codes open the dialog; any other code, or a null or empty one,
            // falls back to the default message handling.
            if(code!=null && !code.isEmpty() &&(code.equals(ResultCodes.orderCanceled)
                    || code.equals(ResultCodes.fixAddressChange)
                    || code.equals(ResultCodes.backConfirmed))){
                showErrorDialog(message);
            }else{
                super.showMessage(code,message);
            }
        }
    };

    public CarArrivedPhotoPresenter(@NonNull ICarArrivedPhotoContract.View view, String orderNo, int source) {
        this.view = view;
        // Registering with the view here is what lets the fragment call start, saveInstanceState,
        // commitData and destroy later.
        this.view.setPresenter(this);
        this.orderNo = orderNo;
        this.source = source;
        this.model = new CarArrivedPhotoModel();
        this.uploader = new OssUploadHelper<>();
    }

    @Override
    public void start(@Nullable Bundle savedInstanceState) {
        // Built in start because it needs the view's context; uploadPhotos reads it, so start must
        // have run before any submit.
        mediaCallback = new ImageUploadCallback(view.getContext(), uploader) {
            @Override
            protected String getWatermarkText(String tag, String currentPath) {
                // Images already under the app's own path get no watermark text; images from
                // elsewhere get the built text.
                return AppPathUtils.isAppPath(MyApplication.getContext(), currentPath) ? null : MediaHelper.buildWatermarkText();
            }

            @Override
            protected String getPostWatermarkText(String tag, String currentPath) {
                return AppPathUtils.isAppPath(MyApplication.getContext(), currentPath) ?
                        null : MediaHelper.getCompanyName(view.getContext());
            }

            @Override
            protected String getObjectKey(String tag, String path) {
                // Every image of this order gets its key from the order number and the same fixed
                // category, whatever its tag or path.
                return OssKeyGenerator.orderInfoKey(orderNo, "4");
            }
        };
        view.getGallery().addCallback(mediaCallback);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        // Only the uploader's state goes through the bundle, so upload progress can be picked up
        // again in start after recreation.
        uploader.saveState(outState);
    }

    private void restoreState(Bundle state) {
        uploader.restoreState(state);
    }

    @Override
    public void destroy() {
        // Clearing view makes the callbacks skip their view updates once the fragment is gone.
        view = null;
        if (model != null) {
            model.destory();
            model = null;
        }
    }

    @Override
    public void commitData() {

        // Example: the first tap with two new photos takes prepareAndUpload, whose completion
        // calls uploadPhotos itself; a later tap with nothing left to upload goes straight to the
        // confirm request.
        if( !uploader.isUploadComplete()){
            prepareAndUpload();
        }else {
            uploadPhotos();
        }
    }

    /**
     * 到达信息上传.
     */
    private void uploadPhotos() {
        if (view != null && model != null) {
            List<String> paths = view.getGallery().getPathList();
            // The uploader is queried with the compressed paths, not the originals the gallery
            // shows.
            paths = mediaCallback.getCompressedPaths(paths);
            List<String> objectNames = uploader.getUploadObjects(paths);
            //到达门店图片
            model.arrivedConfirm(objectNames, orderNo, source, MyApplication.getShop4sId(),"CONFIRM_YES",null, uploadCallback);
        }
    }

    private void prepareAndUpload() {
        // doOnSubscribe sits under a main-thread subscribeOn, so the progress view is shown on the
        // main thread while the upload source itself runs on io.
        uploader.observable()
                .compose(view.bindToLife())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        String progressMessage = ResourceUtil.getString(MyApplication.getContext(), R.string.adding);
                        view.showProgressView(progressMessage, false);
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Results for individual objects are ignored; only completion triggers the
                    // confirm request.
                    @Override
                    public void onNext(String s) {
                        onResult(s);

                    }

                    public void onResult(String objectName) { }

                    @Override
                    public void onError(Throwable e) {
                        // An upload error hides the progress view and shows the exception text,
                        // and the confirm request is not sent.
                        view.hideProgressView();
                        ToastUtils.showToast(MyApplication.getContext(), e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        uploadPhotos();
                    }
                });
    }
    private void showErrorDialog(String message){
        // The dialog needs the view's context to be a BaseActivity; once view is cleared, nothing
        // is shown.
        BaseActivity baseActivity = view != null ? (BaseActivity) view.getContext() : null;
        if(null!=baseActivity){
            ClmDialogFactory.createDialog(baseActivity,
                    baseActivity.getString(R.string.on_the_way_prompt),
                    message,
                    null,
                    null,
                    baseActivity.getString(R.string.ok),
                    new SuperDialog.OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            // OK leads to the main screen, which also posts the refresh event,
                            // unless the presenter was destroyed in the meantime.
                            if (view != null) {
                                view.goToMainActivity();
                            }
                        }
                    },
                    false,
                    false
            ).build();
        }
    }
}
