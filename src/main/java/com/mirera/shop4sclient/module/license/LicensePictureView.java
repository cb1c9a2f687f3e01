/*
 * A compound view for one licence photo. Until a path is set it shows a placeholder with a label
 * and a take button; once a path is set it shows the photo with a delete button instead. It is
 * configured through chained setters and must be finished with build(), which creates the
 * CameraCapture used for both camera and gallery picks. A chosen image is compressed, added to
 * this view's OssUploadHelper and uploaded. When the upload completes, the view refreshes, stores
 * the upload object for the compressed file and notifies the LicenseImageCallback. The original
 * path, compressed path and upload object are kept across view state saving through SavedState.
 */
package com.mirera.shop4sclient.module.license;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirera.gallery.CameraCapture;
import com.mirera.gallery.callback.ImageCaptureCallback;
import com.mirera.gallery.other.ClmActionSheet;
import com.mirera.gallery.preview.ImagePreviewActivity;
import com.mirera.gallery.util.MediaScanUtils;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.entity.FileUploadBean;
import com.mirera.shop4sclient.media.Compressor;
import com.mirera.shop4sclient.oss.OssKeyGenerator;
import com.mirera.shop4sclient.oss.OssUploadHelper;
import com.mirera.shop4sclient.util.RxSchedulers;
import com.mirera.shop4sclient.util.ScreenUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class LicensePictureView extends FrameLayout {
    private ImageView mIvPicture;
    private ImageButton mIBtnDelete;
    private CameraCapture mImageOperator;
    private TextView mTvLabel;
    private ImageButton mIBtnTake;
    private String mOriginalPath;
    private String mCompressedPath;
    private String mUploadObject;
    private String mTitle;
    private int mResId;
    /**
     * This value is used as the CameraCapture image tag and as input to the upload key.
     * onImageCaptureResult compares the saved tag with it, so two views with the same value would
     * both accept one camera result.
     */
    private int mPictureType = 0;
    private LicenseImageCallback mCallback;
    /**
     * Each view owns its own helper, and only uploadPicture drains the models added to it.
     */
    private OssUploadHelper mOssUploadHelper = new OssUploadHelper();
    private ImageCaptureCallback mImageCaptureCallback;

    public LicensePictureView(Context context) {
        this(context, null);
    }

    public LicensePictureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LicensePictureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public String getUploadObject() {
        return mUploadObject;
    }

    public String getPath() {
        return mOriginalPath;
    }

    public String getCompressedPath() {
        return mCompressedPath;
    }

    /**
     * These setters only store a value and return this for chaining. Nothing on screen changes
     * until build() or refreshUI() runs.
     */
    public LicensePictureView uploadObject(String uploadObject) {
        mUploadObject = uploadObject;
        return this;
    }

    public LicensePictureView path(String path) {
        mOriginalPath = path;
        return this;
    }

    public LicensePictureView imageCaptureCallback(ImageCaptureCallback callback) {
        mImageCaptureCallback = callback;
        return this;
    }

    public LicensePictureView callback(LicenseImageCallback callback) {
        mCallback = callback;
        return this;
    }

    public LicensePictureView title(String title) {
        mTitle = title;
        return this;
    }

    public LicensePictureView bgResId(int resId) {
        mResId = resId;
        return this;
    }

    public LicensePictureView pictureType(int pictureType) {
        mPictureType = pictureType;
        return this;
    }

    /**
     * Call this after the setters and before any camera or gallery action, because
     * showActionSheetView uses mImageOperator and it is created only here. The tag and capture
     * callback are read at this point, so changing them later does not reach the CameraCapture
     * already built.
     */
    public void build() {
        mTvLabel.setText(mTitle);
        mIvPicture.setImageResource(mResId);

        mImageOperator = new CameraCapture.Builder(getContext())
                .setImageTag(String.valueOf(mPictureType))
                .setCaptureCallback(mImageCaptureCallback)
                .build();

        refreshUI();
    }

    private void init(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_parse_picture , this);
        mIvPicture = findViewById(R.id.iv_picture);
        mIBtnDelete = findViewById(R.id.ibtn_delete);
        mTvLabel = findViewById(R.id.tv_label);
        mIBtnTake = findViewById(R.id.ibtn_take);

        // Tapping opens a full-screen preview only when a path is set; while the placeholder is
        // showing, the tap does nothing.
        mIvPicture.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mOriginalPath)) {
                ImagePreviewActivity.start(getContext(), new String[] {mOriginalPath}, 0);
            }
        });

        mIBtnDelete.setOnClickListener(v -> {
            // The confirm dialog opens only when ScreenUtil.isRapidClick() returns false.
            if (!ScreenUtil.isRapidClick()) {
                new MaterialDialog.Builder(getContext())
                        .content(R.string.parse_del_confirm)
                        .title(R.string.prompt)
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.ok)
                        .onPositive((dialog, which) -> {
                            // The path is copied before resetViewState clears it, so the callback
                            // still receives the path of the deleted image.
                            String deletedPath = mOriginalPath;
                            resetViewState();
                            if (mCallback != null) {
                                mCallback.onImageDelete(deletedPath);
                            }
                        })
                        .show();
            }
        });

        mIBtnTake.setOnClickListener(v -> {
            showActionSheetView();
        });
    }

    /**
     * The host forwards camera results here; requestCode and data are not read. The saved tag must
     * equal this view's picture type, so with several views on one screen only the matching one
     * takes the photo.
     */
    public void onImageCaptureResult(int requestCode, Intent data) {
        if (TextUtils.equals(CameraCapture.getSavedImageTag(getContext()),
                String.valueOf(mPictureType))) {
            String mPath = CameraCapture.getSavedImagePath(getContext());
            // Nothing happens if the saved path is empty or the file does not exist.
            if (!TextUtils.isEmpty(mPath) && new File(mPath).exists()) {
                if (mCallback != null) {
                    mCallback.onImageAdd(mPath);
                }

                compressPicture(mPath);
                // 相机拍照后保存需要通知媒体扫描图片
                MediaScanUtils.scanImage(getContext(), mPath, null);
            }
        }
    }

    private void showActionSheetView() {
        // Index 0 is the camera item and index 1 the album item, matching the branches in the
        // listener below.
        final String[] items = new String[] {
                getContext().getString(R.string.clm_gallery_camera),
                getContext().getString(R.string.clm_gallery_album)
        };
        new ClmActionSheet.Builder(getContext())
                .setItems(items)
                .setListener((view, index) -> {
                    if (index == 0) {
                        mImageOperator.takePhoto();
                    }else if (index == 1) {
                        addFromGallery();
                    }
                })
                .build()
                .show();
    }

    private void addFromGallery() {
        // Unlike the camera path, a gallery pick has no tag check and no media scan. Its original
        // path goes straight to onImageAdd and then to compression.
        mImageOperator.selectSingleImage(new cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable<ImageRadioResultEvent>(){
            @Override
            protected void onEvent(ImageRadioResultEvent res) throws Exception {
                String mPath = res.getResult().getOriginalPath();
                if (mCallback != null) {
                    mCallback.onImageAdd(mPath);
                }

                compressPicture(mPath);
            }
        });
    }

    /**
     * mOriginalPath is set immediately, but the screen refreshes only when the upload completes.
     * Until then the old state stays visible even though getPath() already returns the new path.
     * On success the compressed file gets a key derived from the picture type and is queued, and
     * then the upload starts. A compression error goes to onImageUploadFailure and leaves
     * mCompressedPath unchanged.
     */
    public void compressPicture(String path) {
        mOriginalPath = path;
        new Compressor.Builder(getContext())
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .build()
                .compressToObservable(new File(path))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(file -> {
                    mCompressedPath = file.getAbsolutePath();
                    String key = OssKeyGenerator.licenseKey(String.valueOf(mPictureType));
                    FileUploadBean model = new FileUploadBean(file.getAbsolutePath(), key);
                    mOssUploadHelper.addModel(model);
                    uploadPicture();
                }, throwable -> {
                    if (mCallback != null) {
                        mCallback.onImageUploadFailure(throwable);
                    }
                });
    }

    /**
     * The outer subscribeOn(mainThread) applies first when subscribing, so the doOnSubscribe
     * callback runs on the main thread, while the inner subscribeOn moves the upload work to io.
     * Emitted items are ignored; only the error and completion handlers, both observed on main, do
     * anything.
     */
    private void uploadPicture() {
        mOssUploadHelper.observable()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(o -> {
                    if (mCallback != null) {
                        mCallback.onImageUpload(mOriginalPath, mCompressedPath);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Functions.emptyConsumer(), o -> {
                    if (mCallback != null) {
                        mCallback.onImageUploadFailure((Throwable) o);
                    }
                }, () -> {
                    refreshUI();
                    // The lookup uses the compressed path because that file, not the original, was
                    // added to the helper.
                    mUploadObject = mOssUploadHelper.getUploadObject(mCompressedPath);
                    if (mCallback != null) {
                        mCallback.onImageUploadSuccess();
                    }
                });
    }

    /**
     * Clears only the original path and the upload object. mCompressedPath keeps its last value
     * and the helper's models are not touched.
     */
    public void resetViewState() {
        mOriginalPath = null;
        mUploadObject = null;
        refreshUI();
    }

    public void refreshUI() {
        // Returns early if the child views have not been looked up yet.
        if (mIvPicture == null) {
            return;
        }

        // A non-empty path loads the photo centre-cropped and swaps the take button and label for
        // the delete button. Otherwise the bgResId placeholder is shown with the take button and
        // label visible.
        if (!TextUtils.isEmpty(mOriginalPath)) {
            Glide.with(getContext()).load(mOriginalPath)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .into(mIvPicture);
            mIBtnDelete.setVisibility(VISIBLE);
            mIBtnTake.setVisibility(GONE);
            mTvLabel.setVisibility(GONE);
        } else {
            mIvPicture.setImageResource(mResId);
            mIBtnDelete.setVisibility(GONE);
            mIBtnTake.setVisibility(VISIBLE);
            mTvLabel.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State that this class did not write is passed straight to the superclass.
        if(!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        // The superclass must receive its own nested state, not this wrapper.
        super.onRestoreInstanceState(ss.getSuperState());

        mUploadObject = ss.uploadObject;
        mOriginalPath = ss.originalPath;
        mCompressedPath = ss.compressedPath;

        refreshUI();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The framework saves and restores view state only for views that have an id.
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.originalPath = mOriginalPath;
        ss.compressedPath = mCompressedPath;
        ss.uploadObject = mUploadObject;
        return ss;
    }

    static class SavedState extends BaseSavedState {
        String originalPath;
        String compressedPath;
        String uploadObject;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields must be read in the same order writeToParcel writes them; changing one order
         * without the other swaps the values.
         */
        private SavedState(Parcel in) {
            super(in);
            originalPath = in.readString();
            compressedPath = in.readString();
            uploadObject = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(originalPath);
            out.writeString(compressedPath);
            out.writeString(uploadObject);
        }

        /**
         * Parcelable requires this static CREATOR to rebuild the state from a parcel.
         */
        public static final Creator<SavedState> CREATOR =
            new Creator<SavedState>() {
                public SavedState createFromParcel(Parcel in) {
                    return new SavedState(in);
                }
                public SavedState[] newArray(int size) {
                    return new SavedState[size];
                }
            };
    }
}
