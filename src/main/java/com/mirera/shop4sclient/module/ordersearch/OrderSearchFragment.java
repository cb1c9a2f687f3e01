/*
 * Turns a photo of a car into a list of matching orders. The take-picture button or reTake asks
 * the host activity for camera and storage permissions and launches the camera into a timestamped
 * file. onActivityResult then compresses that file, uploads it under a random object key, and
 * passes the key to the model to read a car number. After the user confirms that number,
 * searchOrder loads orders into the list, whose rows can dial the driver, open the order, or link
 * it to the shop. mImagePath, mUpLoadString and mOrderList carry the state across these callbacks
 * and are saved with the instance state.
 */
package com.mirera.shop4sclient.module.ordersearch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirera.clmdialog.ClmDialogFactory;
import com.mirera.gallery.preview.ImagePreviewActivity;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.entity.FileUploadBean;
import com.mirera.shop4sclient.entity.OrderSumBean;
import com.mirera.shop4sclient.entity.ack.OrderQueryAck;
import com.mirera.shop4sclient.entity.ack.ParseCarNoAck;
import com.mirera.shop4sclient.media.Compressor;
import com.mirera.shop4sclient.module.order.IOrderMode;
import com.mirera.shop4sclient.module.order.OrderModel;
import com.mirera.shop4sclient.module.orderdetail.OrderDetailActivity;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.oss.OssUploadHelper;
import com.mirera.shop4sclient.util.TelephoneUtil;
import com.mirera.shop4sclient.util.DateUtils;
import com.mirera.shop4sclient.util.ImageLoader;
import com.mirera.shop4sclient.util.Logger;
import com.mirera.shop4sclient.util.RandomUtils;
import com.mirera.shop4sclient.util.RxSchedulers;
import com.mirera.shop4sclient.util.SharedPrefUtils;
import com.mirera.shop4sclient.util.ToastUtils;
import com.mylhyl.superdialog.SuperDialog;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;

public class OrderSearchFragment extends BaseFragment {

    private static final String CAMERA_TASK_TAG = "gallery_recycle_camera_task_tag";
    @BindView(R.id.ib_take_picture)
    ImageButton ibTakePicture;
    @BindView(R.id.rl_take_picture)
    RelativeLayout rlTakePicture;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.tv_car_number_label)
    TextView tvCarNumberLabel;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.rl_parse)
    RelativeLayout rlParse;


    /**
     * Format for the photo file name. openCamera fills the single %s with a yyyyMMddHHmmss
     * timestamp, so the name is IMG_ plus 14 digits plus .jpg, and two shots taken in the same
     * second share one file.
     */
    private final String IMAGE_STORE_FILE_NAME = "IMG_%s.jpg";
    /**
     * Preference key under which openCamera stores the photo path; onActivityResult reads it back
     * when mImagePath is null.
     */
    private final String TAKE_URL_STORAGE_KEY = "take_url_storage_key";
    /**
     * Matched in onActivityResult so that only this camera launch starts parsing.
     */
    private final int TAKE_IMAGE_REQUEST_CODE = 1001;
    private File mImageStoreDir;
    /**
     * Absolute path of the last photo. It is set before the camera starts, is used by preview,
     * compression and restore, and is cleared by resetData.
     */
    private String mImagePath;
    /**
     * Object key the photo is uploaded under. The same key is later sent to parseCarNo, and
     * restoring the screen requires it alongside mImagePath.
     */
    private String mUpLoadString;

    /**
     * Orders from the last search, or null after a failed search or a reset; saved into the
     * instance state as a Serializable.
     */
    private List<OrderSumBean> mOrderList;
    private IOrderMode mModel = new OrderModel();
    private BaseQuickAdapter<OrderSumBean, ?> mAdapter;
    /**
     * Host callback for toolbar title and back-button changes; it may be null, so each use is
     * checked.
     */
    private OrderSearchListener mListener;


    public void setListener(OrderSearchListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_order, container, false);
        ButterKnife.bind(this, view);

        // Adapter and RecyclerView are set up on every view creation.
        initView();
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // State is restored here rather than in onCreateView, so the views bound there and the
        // adapter already exist when recoveryView fills them.
        if (savedInstanceState != null) {
            recoveryView(savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The model is released with the view and the field is nulled; uploadPhoto's completion
        // checks for null before using it.
        if (mModel != null) {
            mModel.destory();
            mModel = null;
        }
    }

    /**
     * Restores the photo and the order list only when both the path and the upload key survived,
     * which means an upload had started. Otherwise the fresh take-picture layout stays.
     */
    private void recoveryView(Bundle savedInstanceState) {
        mImagePath = savedInstanceState.getString("mImagePath", null);
        mUpLoadString = savedInstanceState.getString("mUpLoadString", null);
        mOrderList = (List<OrderSumBean>) savedInstanceState.getSerializable("mOrderList");

        if (TextUtils.isEmpty(mImagePath) || TextUtils.isEmpty(mUpLoadString)) {
            return;
        }

        ImageLoader.loadImage(getContext(), mImagePath, ivPicture);
        showSearchView();
        // showSearchView hides the list, so showOrder is called after it to make the restored list
        // visible again.
        showOrder(mOrderList);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("mImagePath", mImagePath);
        outState.putString("mUpLoadString", mUpLoadString);
        outState.putSerializable("mOrderList", (Serializable) mOrderList);
    }

    public static OrderSearchFragment newInstance() {
        return new OrderSearchFragment();
    }

    /**
     * Creates DCIM/RxGalleryFinal on external storage for camera output. It is rerun after
     * permissions are granted, since mkdirs may not succeed before storage access is allowed.
     */
    private void initData() {
        //存放图片的目录
        mImageStoreDir = new File(Environment.getExternalStorageDirectory(), "/DCIM/RxGalleryFinal/");
        if (!mImageStoreDir.exists()) {
            mImageStoreDir.mkdirs();
        }
    }


    /**
     * Shows the parsed car number as the dialog title. Cancelling clears all state and returns to
     * the take-picture layout; confirming starts the order search.
     */
    private void confirmSearchOrder(final String carNo) {
        ClmDialogFactory.createDialog(getActivity(),
                carNo,
                getString(R.string.confirm_to_search_order),
                getString(R.string.cancel),
                new SuperDialog.OnClickNegativeListener() {
                    @Override
                    public void onClick(View v) {
                        resetData();
                        resetView();
                    }
                },
                getString(R.string.ok),
                new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        searchOrder(carNo);
                    }
                },
                true,
                true).build();
    }

    /**
     * onBefore and onAfter keep the progress view up for the whole request. Server messages and
     * network errors both null the list, so the empty view appears in place of stale results.
     */
    private void searchOrder(String carNO) {
        mModel.loadOrderWithCarNo(carNO, new JsonResultCallback<OrderQueryAck>(OrderQueryAck.class) {

            @Override
            public void onBefore(Request request, int id) {
                showProgressView(R.string.search_order_ing, false);
            }

            @Override
            public void onSuccess(OrderQueryAck response) {
                mOrderList = response.getItems();
                showOrder(mOrderList);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mOrderList = null;
                showOrder(mOrderList);
            }

            @Override
            public void showMessage(String code, String msg) {
                super.showMessage(code, msg);
                mOrderList = null;
                showOrder(mOrderList);
            }

            @Override
            public void onAfter(int id) {
                hideProgressView();
            }
        });
    }

    private void initView() {
        // The adapter starts with no data; showOrder fills it.
        mAdapter = new OrderSearchAdapter(R.layout.item_order_search, null);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Handles clicks on a row's child views: the phone icon dials the accident driver,
                // the add button asks to link the order, and the content area opens the order
                // detail.
                final OrderSumBean item = (OrderSumBean) adapter.getItem(position);
                switch (view.getId()){
                    case R.id.iv_phone:
                        TelephoneUtil.dialPhone((BaseActivity) getContext(), item.getAccidentDriverName(), item.getAccidentDriverPhone());
                        break;
                    case R.id.btn_add:
                        confirmRelateOrder(item);
                        break;
                    case R.id.rl_content:
                        OrderDetailActivity.open(getActivity(), item.getOrderNo(), "UNDEFINE");
                        break;
                }
            }
        });

        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrder.setItemAnimator(null);
        rvOrder.setAdapter(mAdapter);
    }



    /**
     * The message embeds the order's accident car number. Cancel has no listener, so it only
     * dismisses the dialog.
     */
    private void confirmRelateOrder(final OrderSumBean item) {
        ClmDialogFactory.createDialog(getActivity(),
                getString(R.string.prompt),
                getString(R.string.confirm_add_order, item.getAccidentCarNo()),
                getString(R.string.cancel),
                null,
                getString(R.string.ok),
                new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        relateOrder(item);
                    }
                },
                true,
                true).build();
    }

    /**
     * Links the order to this shop's id. On success it opens the order detail and calls
     * finishActivity, leaving this screen.
     */
    private void relateOrder(final OrderSumBean item) {
        mModel.relateOrder(MyApplication.getShop4sId(), item.getOrderNo(), new JsonResultCallback<BaseAck>(BaseAck.class) {

            @Override
            public void onBefore(Request request, int id) {
                showProgressView(R.string.add_order_ing, false);
            }

            @Override
            public void onSuccess(BaseAck response) {
                showToast(R.string.add_success);
                OrderDetailActivity.open(getActivity(), item.getOrderNo(), "UNDEFINE");
                finishActivity();
            }

            @Override
            public void onAfter(int id) {
                hideProgressView();
            }
        });
    }


    /**
     * Handles the car-number parse. Its onBefore is empty because onActivityResult already showed
     * the progress view before compression began; onAfter hides it when the request finishes.
     */
    private JsonResultCallback<ParseCarNoAck> mParseCallBack = new JsonResultCallback<ParseCarNoAck>(ParseCarNoAck.class) {
        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onSuccess(ParseCarNoAck response) {
            // The number is shown and immediately offered for confirmation. Errors only go to the
            // base callback, so the parse layout stays with an empty car number.
            tvCarNumber.setText(response.getCarNo());
            confirmSearchOrder(response.getCarNo());
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
        }

        @Override
        public void showMessage(String code, String msg) {
            super.showMessage(code, msg);
        }

        @Override
        public void onAfter(int id) {
            hideProgressView();
        }

    };


    /**
     * Public entry for the host to start another capture; it runs the same permission-then-camera
     * path as the button.
     */
    public void reTake() {
        getCameraPermission();
    }

    /**
     * Clears all three state fields, so a later save and restore brings back the take-picture
     * layout.
     */
    private void resetData() {
        mImagePath = null;
        mUpLoadString = null;
        mOrderList = null;
    }

    private void resetView() {
        // rlParse is null once the binding has been cleared, so this check skips view updates
        // after the view is gone.
        if (rlParse != null) {
            rlTakePicture.setVisibility(View.VISIBLE);
            rlParse.setVisibility(View.GONE);
            rvOrder.setVisibility(View.GONE);
            if (mListener != null) {
                mListener.onToolbarChanged(R.string.take_picture_to_search, false);
            }
        }
    }

    /**
     * Switches to the parse layout, hides the list until results arrive, blanks the old car
     * number, and tells the host to show the order title with back enabled.
     */
    private void showSearchView() {
        if (rlParse != null) {
            rlTakePicture.setVisibility(View.GONE);
            rlParse.setVisibility(View.VISIBLE);
            rvOrder.setVisibility(View.GONE);
            tvCarNumber.setText("");
            if (mListener != null) {
                mListener.onToolbarChanged(R.string.order, true);
            }
        }
    }

    /**
     * Error paths pass null here. The size check runs on the adapter's data after setNewData, and
     * an empty result gets the no-data layout, inflated against the RecyclerView's parent.
     */
    private void showOrder(List<OrderSumBean> data) {
        if (mAdapter != null && rvOrder != null) {
            mAdapter.setNewData(data);
            if (mAdapter.getData().size() <= 0) {
                mAdapter.setEmptyView(getNoDataView((ViewGroup) rvOrder.getParent()));
            }

            rvOrder.setVisibility(View.VISIBLE);
        }

    }

    protected View getNoDataView(ViewGroup viewGroup) {
        return getActivity().getLayoutInflater().inflate(R.layout.layout_load_empty, viewGroup, false);
    }

    @OnClick({R.id.iv_picture, R.id.ib_take_picture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_picture:
                //点击图片全屏预览
                preview();
                break;
            case R.id.ib_take_picture:
                getCameraPermission();
                break;
        }
    }

    private void preview() {
        // The preview gets a one-element array holding the current photo path and starts at index
        // 0.
        ImagePreviewActivity.start(getActivity(), new String[]{mImagePath}, 0);
    }

    //检查拍照权限
    private void getCameraPermission() {
        // Both permissions are requested together under CAMERA_TASK_TAG. The camera opens from the
        // granted callback, and denial only shows a toast.
        String permissions[] = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ((BaseActivity) getActivity()).permissionsTask(CAMERA_TASK_TAG, permissions, getString(R.string.perm_rationale_video), getString(R.string.perm_rationale_video_ask_again), new BaseActivity.OnClmPermissionsListener() {
            @Override
            public void onClmPermissionsGranted(@NonNull String tag, @NonNull String[] permissions) {
                initData();
                openCamera();
            }

            @Override
            public void onClmPermissionsDenied(@NonNull String tag, @NonNull String[] perms) {
                ToastUtils.showResToast(getActivity(), R.string.perm_video_open_fail);
            }
        });
    }

    /**
     * 开启拍照
     */
    private void openCamera() {
        //相机拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app can handle the capture intent; in that case the
        // toast is shown instead.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {      // 判断能否拍照
            String fileName = String.format(IMAGE_STORE_FILE_NAME, new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
            File imageFile = new File(mImageStoreDir, fileName);
            // The path is fixed before launch because the camera writes to the given output and
            // its result carries no path.
            mImagePath = imageFile.getAbsolutePath();
            // Below API 21 a plain file Uri is passed. From 21 on, the file is shared through a
            // FileProvider whose authority is the package name plus .provider, and read access is
            // granted to the camera app.
            if (Build.VERSION.SDK_INT < 21) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mImagePath)));
            } else {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", new File(mImagePath)));
            }
            // The path is also persisted, since the fragment can be recreated while the camera app
            // is in front and the field lost.
            SharedPrefUtils.putString(getActivity(), TAKE_URL_STORAGE_KEY, mImagePath);
            startActivityForResult(intent, TAKE_IMAGE_REQUEST_CODE);
        } else {
            Toast.makeText(getActivity(), R.string.gallery_device_camera_unable, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.logDebug("sb", "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);

        // Only a successful result for this request continues; a cancelled capture leaves the
        // screen unchanged.
        if (requestCode == TAKE_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Logger.logDebug("sb", "拍照成功,图片存储路径:%s   " + mImagePath);
            // Falls back to the persisted path, or to an empty string if none was stored.
            if (mImagePath == null) {
                mImagePath = SharedPrefUtils.getString(getActivity(), TAKE_URL_STORAGE_KEY, "");
            }
            showSearchView();
            ImageLoader.loadImage(getContext(), mImagePath, ivPicture);
            showProgressView(R.string.parsing, false);
            pictureCompress(mImagePath);
        }
    }

    /**
     * Compresses with RGB_565 and uploads the compressed file, not the original. A compression
     * failure only hides the progress view.
     */
    private void pictureCompress(String imagePath) {
        new Compressor.Builder(getContext())
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .build()
                .compressToObservable(new File(imagePath))
                .compose(bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(file -> uploadPhoto(file.getAbsolutePath()), throwable -> hideProgressView());
    }

    private void uploadPhoto(String path) {
        // A fresh key is made for each upload and kept in mUpLoadString because parsing and
        // restore both need it.
        mUpLoadString = createUploadObject();
        OssUploadHelper<FileUploadBean> uploader = new OssUploadHelper<>();
        uploader.addModel(new FileUploadBean(path, mUpLoadString));
        uploader.observable()
                .compose(bindToLife())
                .subscribe(fileName -> {
                }, throwable -> {
                    hideProgressView();
                    ToastUtils.showToast(getContext(), throwable.getMessage());
                }, () -> {
                    // bindToLife also completes the stream when the fragment goes away; the
                    // model is gone by then.
                    if (mModel != null) {
                        mModel.parseCarNo(mUpLoadString, mParseCallBack);
                    }
                });
    }


    /**
     * Builds a key of tmp/shop4s/, then the yyyyMMdd date, then a random string requested with
     * length 12, then .jpg.
     */
    private String createUploadObject() {
        return "tmp/shop4s/" + DateUtils.getCurrentDate("yyyyMMdd") + RandomUtils.randomString(12) + ".jpg";
    }


    /**
     * Implemented by the host to update its toolbar: take_picture_to_search without back while
     * capturing, and order with back once a photo is being parsed.
     */
    interface OrderSearchListener {
        void onToolbarChanged(@StringRes int id, boolean canBack);
    }
}
