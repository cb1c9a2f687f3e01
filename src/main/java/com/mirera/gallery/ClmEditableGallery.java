/*
 * Editable gallery whose setDataList always puts a null placeholder first, which acts as the add
 * button, followed by the real ClmMediaBean items. Tapping the placeholder checks the count limit
 * and then, by the add-type bits, opens the camera, the album picker, or a sheet asking which,
 * through CameraCapture. Picker results are merged into the adapter at once. Camera results arrive
 * later through onImageCaptureResult and wait in mAddingPathList until a thumbnail is made off the
 * main thread and showImage inserts them. Registered GalleryCallbacks hear adds, deletes, changes
 * and restores, and SavedState carries both the shown and the pending lists across recreation.
 */
package com.mirera.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.AbsSavedState;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.utils.MediaUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirera.gallery.adapter.EditableGalleryAdapter;
import com.mirera.gallery.bean.ClmMediaBean;
import com.mirera.gallery.callback.GalleryCallback;
import com.mirera.gallery.callback.ImageCaptureCallback;
import com.mirera.gallery.callback.ImageSelectCallback;
import com.mirera.gallery.config.LayoutIds;
import com.mirera.gallery.other.ClmActionSheet;
import com.mirera.gallery.util.FileUtils;
import com.mirera.gallery.util.MediaScanUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 作用：可编辑的照片列表，支持拍照或从相册添加图片
 */
public class ClmEditableGallery extends ClmGallery<ClmMediaBean> {

    public static final String TAG = ClmEditableGallery.class.getSimpleName();

    /**
     * Built in init() from the options, so it is null until build() has run.
     */
    private CameraCapture mImageOperator;
    private List<GalleryCallback> mCallbacks = new ArrayList<>();
    /**
     * Camera shots already saved but not yet inserted into the adapter, newest first. They count
     * toward the limit in getImageCount.
     */
    private List<String> mAddingPathList = new ArrayList<>();

    public ClmEditableGallery(Context context) {
        this(context, null);
    }

    public ClmEditableGallery(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClmEditableGallery(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // An adapter given through the builder wins; otherwise the editable item layout is used,
        // with no initial data.
        return mParams.adapter != null
                ? mParams.adapter
                : new EditableGalleryAdapter(getContext(),
                LayoutIds.editableItemLayout,
                null);
    }

    @Override
    protected void init() {
        // super.init must run first because it creates mAdapter, and without it the following
        // setDataList would throw.
        super.init();
        // 设置占位的null对象
        setDataList(null);

        // An empty store path leaves the image file null, and that null is passed on to
        // CameraCapture.
        mImageOperator = new CameraCapture.Builder(getContext())
                .setImageTag(mParams.tag)
                .setImageFile(!TextUtils.isEmpty(mParams.path) ? new File(mParams.path) : null)
                .setCaptureCallback(mParams.captureCallback)
                .build();
    }

    @Override
    public void setDataList(List<ClmMediaBean> dataList) {
        if (mAdapter == null) {
            throw new NullPointerException(TAG
                    + "please call build method to init gallery first!");
        } else {
            // A fresh list is built, so the caller's list never becomes the adapter's data. E.g.
            // passing [A,B] stores [null,A,B], and passing null or an empty list stores just
            // [null].
            List<ClmMediaBean> list = new ArrayList<>();
            list.add(null);
            if (dataList != null && !dataList.isEmpty()) {
                list.addAll(dataList);
            }
            mAdapter.setNewData(list);
        }
    }

    // 注意：此方法返回值必须与设置值得类型一致。（如：setDataList(getDataList())），否则会抛出ClassCastException
    @Override
    @NonNull
    public List<ClmMediaBean> getDataList() {
        // The sublist shares storage with the adapter data rather than being a separate copy.
        if (mAdapter == null) {
            throw new NullPointerException(TAG
                    + "please call build method to init gallery first!");
        } else {
            // 跳过第一个占位项
            return mAdapter.getData().subList(1, mAdapter.getData().size());
        }
    }

    @NonNull
    public List<String> getAddingImageList() {
        // The live pending list itself is returned, so changes by the caller reach this gallery.
        return mAddingPathList;
    }

    public void addCallback(GalleryCallback callback) {
        mCallbacks.add(callback);
    }

    public void removeCallback(GalleryCallback callback) {
        mCallbacks.remove(callback);
    }

    // 获取当前图片总数，包含：图片列表中图片 加上 正在拍照界面的图片
    public int getImageCount() {
        // E.g. two pending shots plus three shown images give 5, the number addPhoto compares with
        // maxSelectCount.
        return mAddingPathList.size() + getDataList().size();
    }

    /**
     * Builds the picker's preselection. Local files are looked up through MediaUtils, and when the
     * big thumbnail found there is empty or missing, the item's own preview path is used if that
     * file exists. Other paths become bare MediaBeans carrying the original and preview paths.
     */
    private List<MediaBean> getSelectedDataList() {
        List<MediaBean> list = new ArrayList<>();

        for (ClmMediaBean mediaBean : getDataList()) {
            MediaBean mb;
            if (FileUtils.isLocalPath(mediaBean.getPath())) {
                mb = MediaUtils.getMediaBeanWithImage(getContext(), mediaBean.getPath());
                if (TextUtils.isEmpty(mb.getThumbnailBigPath()) || !new File(mb.getThumbnailBigPath()).exists()) {
                    if (!TextUtils.isEmpty(mediaBean.getPreviewPath()) && new File(mediaBean.getPreviewPath()).exists()) {
                        mb.setThumbnailBigPath(mediaBean.getPreviewPath());
                    }
                }
            } else {
                mb = new MediaBean();
                mb.setOriginalPath(mediaBean.getPath());
                mb.setThumbnailBigPath(mediaBean.getPreviewPath());
            }
            list.add(mb);
        }
        return list;
    }

    @Override
    protected void onGalleryItemClick(int position) {
        // Adapter position 0 is the add placeholder. Other positions shift down by one to index
        // getPathList, which leaves out the placeholder.
        if (position == 0) {
            // 添加照片
            addPhoto();
        } else {
            // 调用父类默认的点击事件
            super.onGalleryItemClick(position - 1);
        }
    }

    @Override
    protected void onGalleryItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only positions inside the adapter data open the confirm dialog, and deletion happens
        // only on the positive button.
        if (mAdapter.getData().size() > position) {
            new MaterialDialog.Builder(getContext())
                    .content(R.string.clm_gallery_del_hint)
                    .title(R.string.prompt)
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.ok)
                    .onPositive((dialog, which) -> delImage(position))
                    .show();
        }
    }

    private void delImage(int position) {
        // Position is an adapter index that counts the placeholder. Callbacks get the deleted
        // item's path and the path list computed after the removal.
        ClmMediaBean deleted = (ClmMediaBean) mAdapter.getData().remove(position);
        mAdapter.notifyItemRemoved(position);
        for (GalleryCallback callback : mCallbacks) {
            callback.onImageDeleted(mParams.tag, deleted.getPath(), getPathList());
        }
    }

    private void addPhoto() {
        // Pending camera shots count too, so the limit holds even before they appear in the list.
        boolean overCount = getImageCount() >= mParams.maxSelectCount;

        if (overCount) {
            if (mParams.selectCallback != null) {
                mParams.selectCallback.overMaxCount(false, mParams.maxSelectCount);
            } else {
                String countPrompt = getContext().getString(R.string.clm_gallery_max_prompt, mParams.maxSelectCount);
                Toast.makeText(getContext(), countPrompt, Toast.LENGTH_SHORT).show();
            }
            // Nothing is added once the limit is hit; a select callback, if set, is told instead
            // of showing the toast.
            return;
        }

        // 添加方式：1 拍照，2 相册，3 两者都可
        if ((mParams.columnCount & 3) == 3) {
            // Bit 1 means camera and bit 2 means album, so 3 asks the user. E.g. a value of 1 goes
            // straight to the camera, 2 to the album, and 0 does nothing.
            addFromBoth();
        } else if ((mParams.columnCount & 1) == 1) {
            addFromCamera();
        } else if ((mParams.columnCount & 2) == 2) {
            addFromGallery();
        }
    }

    // 一个弹出框，让用户选择是“拍照”或者“相册”
    private void addFromBoth() {
        showActionSheetView();
    }

    private void showActionSheetView() {
        // The item order fixes the listener's mapping: index 0 is the camera and index 1 is the
        // album.
        String[] items = new String[]{getContext().getString(R.string.clm_gallery_camera), getContext().getString(R.string.clm_gallery_album)};
        new ClmActionSheet.Builder(getContext())
                .setItems(items)
                .setListener((dialog, position) -> {
                    if (position == 0) {
                        addFromCamera();
                    } else if (position == 1) {
                        addFromGallery();
                    }
                }).build().show();
    }

    private void addFromCamera() {
        addFromCamera(false);
    }

    private void addFromCamera(boolean continuous) {
        // The flag is passed to CameraCapture; it is true only when the next shot is requested
        // right after one came back in continuous mode.
        mImageOperator.requestCapture(continuous);
    }

    // 从相册添加图片
    private void addFromGallery() {
        // A limit of 1 uses single selection, where each valid pick is added to what is already
        // shown. Any other limit uses multi-select, seeded with the current items.
        if (mParams.maxSelectCount == 1) {
            mImageOperator.selectSingleImage(new RxBusResultDisposable<ImageRadioResultEvent>() {
                @Override
                protected void onEvent(ImageRadioResultEvent rxBusResult) throws Exception {
                    MediaBean resultMedia = rxBusResult.getResult();
                    if (resultMedia != null) {
                        // An empty path is only logged: nothing is added and no statistics are
                        // sent.
                        if (TextUtils.isEmpty(resultMedia.getOriginalPath())) {
                            Log.e(TAG, "path is empty");
                        } else {
                            if (isValid(resultMedia.getOriginalPath())) {
                                ClmMediaBean media = new ClmMediaBean();
                                media.setPath(resultMedia.getOriginalPath());
                                media.setPreviewPath(resultMedia.getThumbnailBigPath());
                                // Index 1 keeps the new item right behind the placeholder.
                                mAdapter.addData(1, media);

                                for (GalleryCallback callback : mCallbacks) {
                                    callback.onImageAdded(mParams.tag, media.getPath());
                                }

                                // Reports one added or one rejected image, together with the
                                // current total.
                                countStatistics(1, 0, 0, getImageCount());
                            } else {
                                countStatistics(0, 1, 0, getImageCount());
                            }
                        }
                    }
                }
            });
        } else {
            mImageOperator.selectMultipleImages(mParams.maxSelectCount, getSelectedDataList(), new RxBusResultDisposable<cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent>() {
                @Override
                protected void onEvent(cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent rxBusResultList) throws Exception {
                    // The picker returns the whole wanted selection, so it is compared with the
                    // current items by path. Kept items stay in their order, and items missing
                    // from the result go to removedList.
                    List<ClmMediaBean> selectedList = new ArrayList<>();
                    List<ClmMediaBean> removedList = new ArrayList<>();
                    List<ClmMediaBean> dataList = getDataList();
                    List<MediaBean> resultList = rxBusResultList.getResult();
                    for (ClmMediaBean mb : dataList) {
                        boolean isSelected = false;
                        for (MediaBean bean : resultList) {
                            if (mb.getPath().equals(bean.getOriginalPath())) {
                                selectedList.add(mb);
                                isSelected = true;
                                break;
                            }
                        }
                        if (!isSelected) {
                            removedList.add(mb);
                        }
                    }

                    int addCount = 0, unaddCount = 0;
                    // Result paths the gallery lacks are validated and inserted at the front one
                    // by one, so they end up in reverse picker order ahead of the kept items. E.g.
                    // current [A,B] and result [B,C,D] give kept [B] and removed [A], then [C,B],
                    // then [D,C,B]: addCount 2, total 3.
                    for (MediaBean bean : resultList) {
                        boolean isFound = false;
                        for (ClmMediaBean mb : dataList) {
                            if (mb.getPath().equals(bean.getOriginalPath())) {
                                isFound = true;
                                break;
                            }
                        }
                        if (!isFound) {
                            if (isValid(bean.getOriginalPath())) {
                                selectedList.add(0, new ClmMediaBean(bean.getOriginalPath(), bean.getThumbnailBigPath()));
                                addCount++;
                            } else {
                                unaddCount++;
                            }
                        }
                    }

                    // A result with only rejected images leaves the data untouched, but the
                    // statistics are still reported.
                    if (addCount > 0 || removedList.size() > 0) { // 有添加或删除图片
                        onGalleryResult(removedList, selectedList);
                    }

                    countStatistics(addCount, unaddCount, removedList.size(), selectedList.size());
                }
            });
        }
    }

    private boolean isValid(String path) {
        // Without a select callback every path is accepted.
        return mParams.selectCallback == null || mParams.selectCallback.isValid(path);
    }

    private void countStatistics(int add, int unadd, int remove, int total) {
        if (mParams.selectCallback != null) {
            mParams.selectCallback.countStatistics(add, unadd, remove, total);
        }
    }



    private void onGalleryResult(List<ClmMediaBean> removed, List<ClmMediaBean> selectedList) {
        // setDataList replaces everything and re-adds the placeholder, so the adapter becomes
        // [null] followed by the merged selection.
        setDataList(selectedList);
        for (GalleryCallback callback : mCallbacks) {
            callback.onImageChanged(mParams.tag, getPathList(removed), getPathList(selectedList));
        }
    }

    public void onImageCaptureResult(int resultCode, Intent data) {
        // Only a result whose saved tag matches this gallery's tag is handled; galleries with
        // other tags ignore it.
        if (!TextUtils.equals(CameraCapture.getSavedImageTag(getContext()), mParams.tag)) {
            return;
        }
        // A cancelled or failed capture gives no path, which falls through to showImage so earlier
        // pending shots are still shown.
        String path = resultCode == Activity.RESULT_OK ? CameraCapture.getSavedImagePath(getContext()) : null;
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            Log.e(TAG, "take image ok and image path = :" + path);

            MediaScanUtils.scanImage(getContext(), path, null);
            // The media scanner is told about the file, and the newest shot goes first in the
            // pending list.
            mAddingPathList.add(0, path);
            for (GalleryCallback callback : mCallbacks) {
                callback.onImageAdded(mParams.tag, path);
            }

            // In continuous mode, while under the limit, the next capture starts at once and this
            // shot only gets its thumbnail made, staying pending. Reaching the limit ends the run
            // and shows the whole pending batch. E.g. limit 3 with nothing shown: shots one and
            // two each start another capture, and shot three shows all three.
            if (mParams.continuous) {
                boolean overCount = getImageCount() >= mParams.maxSelectCount;
                if (!overCount) {
                    Toast.makeText(getContext(), R.string.clm_gallery_take_next, Toast.LENGTH_SHORT).show();
                    addFromCamera(true);
                    handleImage(path);
                    return;
                } else if (mParams.maxSelectCount > 1) {
                    if (mParams.selectCallback != null) {
                        mParams.selectCallback.overMaxCount(true, mParams.maxSelectCount);
                    } else {
                        String countPrompt = getContext().getString(R.string.clm_gallery_count_prompt, mParams.maxSelectCount);
                        Toast.makeText(getContext(), countPrompt, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            handleAndShowImage(path);

        } else {
            showImage();
        }
    }

    // 显示正在添加的图片
    private void showImage() {
        // Pending paths become items that get a preview path only if the big thumbnail file
        // already exists. They are inserted together after the placeholder, and then the pending
        // list is cleared.
        if (mAddingPathList.size() > 0) {
            Log.e(TAG, "show add image...");
            List<ClmMediaBean> mediaList = new ArrayList<>();
            for (String path : mAddingPathList) {
                ClmMediaBean media = new ClmMediaBean();
                media.setPath(path);
                File tempFile = MediaUtils.createThumbnailBigFileName(getContext(), path);
                if (tempFile.exists()) {
                    media.setPreviewPath(tempFile.getAbsolutePath());
                } else {
                    media.setPreviewPath(null);
                }

                mediaList.add(media);
            }

            mAdapter.addData(1, mediaList);
            mAddingPathList.clear();
        }
    }

    /**
     * The thumbnail is created only when its target file is missing, and its path is returned
     * either way.
     */
    private String createThumbnailBigFile(String path) {
        File file = MediaUtils.createThumbnailBigFileName(getContext(), path);
        if (!file.exists()) {
            cn.finalteam.rxgalleryfinal.utils.BitmapUtils.createThumbnailBig(file, path);
        }
        return file.getAbsolutePath();
    }

    private void handleImage(String path) {
        // Thumbnail creation runs on an io thread and the result comes back on the main thread.
        // The hook here is empty, so the shot stays pending.
        Observable.defer((Callable) ((Callable<ObservableSource>) () -> Observable.just(createThumbnailBigFile(path))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        onThumbnailReady(path);
                    }

                    protected void onThumbnailReady(String path) throws Exception {

                    }
                });
    }

    private void handleAndShowImage(String path) {
        // Like handleImage, but showImage runs on the main thread once the thumbnail exists, so
        // the inserted items can pick up its preview path.
        Observable.defer((Callable) ((Callable<ObservableSource>) () -> Observable.just(createThumbnailBigFile(path))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        onThumbnailReady(path);
                    }

                    protected void onThumbnailReady(String path) throws Exception {
                        showImage();
                    }
                });
    }

    public static class Builder extends BaseGallery.Builder<Builder> {
        public Builder setMaxCount(final int maxCount) {
            mParams.maxSelectCount = maxCount;
            return this;
        }

        /**
         * Stores the add-type bit mask that addPhoto reads: 1 camera, 2 album, 3 both.
         */
        public Builder setAddType(final int columnCount) {
            mParams.columnCount = columnCount;
            return this;
        }

        public Builder setImageTag(final String tag) {
            mParams.tag = tag;
            return this;
        }

        public Builder setAdapter(BaseQuickAdapter adapter) {
            mParams.adapter = adapter;
            return this;
        }

        public Builder setImageStoreDir(final String path) {
            mParams.path = path;
            return this;
        }

        /**
         * When enabled, each successful shot under the limit starts the next capture at once.
         */
        public Builder setContinuousEnable(final boolean continuous) {
            mParams.continuous = continuous;
            return this;
        }

        public Builder setCaptureListener(final ImageCaptureCallback listener) {
            mParams.captureCallback = listener;
            return this;
        }

        public Builder setSelectListener(final ImageSelectCallback listener) {
            mParams.selectCallback = listener;
            return this;
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any other state type goes straight to RecyclerView.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // setDataList throws if build has not run by the time state is restored.
        Log.e(TAG, mAdapter == null ? " mAdapter is null" : "mAdapter is not null");

        // Pending paths are appended, and setDataList gives the saved items a fresh placeholder.
        mAddingPathList.addAll(ss.mAddingList);
        setDataList(ss.mPhotoList);
        for (GalleryCallback callback : mCallbacks) {
            callback.onImageRestored(mParams.tag, getPathList());
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        // getDataList leaves out the placeholder, so only real items are saved.
        ss.mPhotoList.addAll(getDataList());
        ss.mAddingList.addAll(mAddingPathList);
        return ss;
    }


    static class SavedState extends AbsSavedState {
        List<ClmMediaBean> mPhotoList = new ArrayList<>();
        List<String> mAddingList = new ArrayList<>();

        /**
         * The reads must follow writeToParcel's order: super state, then the pending path strings,
         * then the item list.
         */
        private SavedState(Parcel in) {
            super(in, LinearLayoutManager.class.getClassLoader());
            in.readStringList(mAddingList);
            in.readList(mPhotoList, ClmMediaBean.class.getClassLoader());
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeStringList(mAddingList);
            out.writeList(mPhotoList);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
