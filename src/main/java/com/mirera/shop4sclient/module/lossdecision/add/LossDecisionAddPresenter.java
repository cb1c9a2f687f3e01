/*
 * Drives the screen that creates or edits a loss decision. It reads the decision id, case number
 * and car number from the start bundle, and loads an existing decision's detail from the model
 * when the id is non-zero. Save and commit check the view's fields and ask for confirmation. They
 * then wait for the upload helper's stream when its uploads are not complete, and send the form
 * with the picture object keys built from the gallery. lossDecisionDetail is the shared state: the
 * detail request sets it or the saved bundle restores it, and object-key building and edit
 * detection both read it. start must run before any action, since save, commit and isEdited use
 * the uploader it creates.
 */
package com.mirera.shop4sclient.module.lossdecision.add;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.app.AppPathUtils;
import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.entity.FileUploadBean;
import com.mirera.shop4sclient.entity.IREMediaBean;
import com.mirera.shop4sclient.entity.ack.AddLossDecisionAck;
import com.mirera.shop4sclient.entity.ack.CaseNoAck;
import com.mirera.shop4sclient.entity.ack.LossDecisionDetailAck;
import com.mirera.shop4sclient.media.ImageUploadCallback;
import com.mirera.shop4sclient.media.MediaConverter;
import com.mirera.shop4sclient.media.MediaHelper;
import com.mirera.shop4sclient.module.lossdecision.ILossDecisionModel;
import com.mirera.shop4sclient.module.lossdecision.LossDecisionModel;
import com.mirera.shop4sclient.module.location.LocationCache;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.oss.OssKeyGenerator;
import com.mirera.shop4sclient.oss.OssUploadHelper;
import com.mirera.shop4sclient.util.DateUtils;
import com.mirera.shop4sclient.util.FileUtils;
import com.mirera.shop4sclient.util.ListUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class LossDecisionAddPresenter implements IAddLossDecisionContract.Presenter {
    /**
     * Bundle keys read by the constructor; an id of 0, the default when absent, marks a new
     * decision with no detail to load.
     */
    public static final String EXTRA_PARAM_LOSS_DECISION_ID = "id";
    public static final String EXTRA_PARAM_LOSS_DECISION_CASE_NO = "caseNo";
    public static final String EXTRA_PARAM_LOSS_DECISION_CAR_NO = "carNo";
    /**
     * Key under which saveInstanceState stores the loaded detail, so restoreState can bring it
     * back without a new request.
     */
    private static final String SAVED_STATE_LOSS_DECISION_DETAIL = "LossDecisionDetailAck";
    private IAddLossDecisionContract.View view;
    private ImageUploadCallback uploader;
    private ILossDecisionModel model;
    private OssUploadHelper<FileUploadBean> ossUploadManager;
    private int lossDecisionId;
    private String caseNo;
    private String carNo;
    /**
     * Detail of the decision being edited; null for a new one or until the detail request
     * succeeds. Its first item supplies the remark and pictures.
     */
    private LossDecisionDetailAck lossDecisionDetail;
    /**
     * Fills the view from the server's detail; a failure, whether an exception or a server
     * message, shows the load-error view, from which reload() repeats the request.
     */
    private JsonResultCallback<LossDecisionDetailAck> detailCallback = new JsonResultCallback<LossDecisionDetailAck>(LossDecisionDetailAck.class) {
        @Override
        public void onBefore(Request request, int id) {
            view.showProgressView(R.string.loading, false);
        }

        @Override
        public void onSuccess(LossDecisionDetailAck response) {
            if (view != null) {
                // Stored before showDetail runs, because showDetail reads this field rather than
                // the response.
                lossDecisionDetail = response;
                view.setLoadErrorVisibility(View.GONE);
                showDetail();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            if (view != null) {
                view.setLoadErrorVisibility(View.VISIBLE);
            }
        }

        @Override
        public void showMessage(String errorCode, String msg) {
            super.showMessage(errorCode, msg);
            if (view != null) {
                view.setLoadErrorVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.hideProgressView();
            }
        }
    };
    /**
     * Used by doSave; a successful save shows a toast and closes the screen.
     */
    private JsonResultCallback<AddLossDecisionAck> saveCallback = new JsonResultCallback<AddLossDecisionAck>(AddLossDecisionAck.class) {
        @Override
        public void onBefore(Request request, int id) {
            view.showProgressView(R.string.saving, false);
        }

        @Override
        public void onSuccess(AddLossDecisionAck response) {
            view.showToast(R.string.save_success);
            view.finishActivity();
        }

        @Override
        public void onAfter(int id) {
            view.hideProgressView();
        }
    };
    private JsonResultCallback<AddLossDecisionAck> commitCallback = new JsonResultCallback<AddLossDecisionAck>(AddLossDecisionAck.class) {
        @Override
        public void onBefore(Request request, int id) {
            view.showProgressView(R.string.committing, false);
        }

        @Override
        public void onSuccess(AddLossDecisionAck response) {
            view.showToast(R.string.commit_success);
            view.finishActivity();
        }

        @Override
        public void onAfter(int id) {
            view.hideProgressView();
        }
    };

    private JsonResultCallback<CaseNoAck> caseNoCallback = new JsonResultCallback<CaseNoAck>(CaseNoAck.class) {
        @Override
        public void onBefore(Request request, int id) {
            view.showProgressView(R.string.doing_query_case_no, false);
        }

        @Override
        public void onSuccess(CaseNoAck response) {
            List list = response.getItems();
            // An empty result only shows a toast; otherwise the user picks one from a list dialog,
            // and the chosen text, trimmed, becomes the case number.
            if (list.size() <= 0) {
                view.showToast(R.string.case_no_query);
            } else {
                new MaterialDialog.Builder(view.getContext())
                        .items(list)
                        .itemsCallback((dialog, itemView, position, text) -> {
                            view.showCaseNo(text.toString().trim());
                        }).show();
            }
        }

        @Override
        public void onAfter(int id) {
            view.hideProgressView();
        }
    };

    public LossDecisionAddPresenter(@NonNull IAddLossDecisionContract.View view, Bundle intent) {
        this.view = view;
        this.view.setPresenter(this);
        ossUploadManager = new OssUploadHelper<>();
        model = new LossDecisionModel();

        // Missing extras fall back to 0 and null; an id of 0 makes loadDetail do nothing.
        lossDecisionId = intent.getInt(EXTRA_PARAM_LOSS_DECISION_ID, 0);
        caseNo = intent.getString(EXTRA_PARAM_LOSS_DECISION_CASE_NO, null);
        carNo = intent.getString(EXTRA_PARAM_LOSS_DECISION_CAR_NO, null);
    }

    @Override
    public void start(@Nullable Bundle savedState) {
        // Created here, not in the constructor, because it needs the view's context; it is
        // registered with the gallery below so the gallery's images pass through it.
        uploader = new ImageUploadCallback(view.getContext(), ossUploadManager) {
            @Override
            protected String getWatermarkText(String originalPath, String compressedPath) {
                // Compressed paths inside the app directory, as AppPathUtils judges them, get no
                // watermark; other images get the built watermark text and then the company name.
                if (AppPathUtils.isAppPath(MyApplication.getContext(), compressedPath)) {
                    return null;
                }
                return MediaHelper.buildWatermarkText();
            }

            @Override
            protected String getPostWatermarkText(String originalPath, String compressedPath) {
                if (AppPathUtils.isAppPath(MyApplication.getContext(), compressedPath)) {
                    return null;
                }
                return MediaHelper.getCompanyName(view.getContext());
            }

            @Override
            protected String getObjectKey(String originalPath, String compressedPath) {
                // Object keys for paths inside the app directory get picPrefix in front of the
                // loss key; other paths get the loss key alone.
                String prefix = "";
                if (AppPathUtils.isAppPath(MyApplication.getContext(), compressedPath)) {
                    prefix = OssKeyGenerator.picPrefix();
                }
                return prefix + OssKeyGenerator.lossKey();
            }

            // Reports upload as disabled; saving and committing wait on the upload helper's stream
            // instead.
            @Override
            protected boolean isUploadEnabled() {
                return false;
            }
        };
        view.getGallery().addCallback(uploader);
        // After recreation the restored detail is reused, and a request is made only if none was
        // saved and the id is non-zero. A fresh start first shows the bundle's numbers, which a
        // successful detail load then overwrites.
        if (savedState != null) {
            restoreState(savedState);
            if (lossDecisionDetail == null) {
                if(lossDecisionId != 0){
                    loadDetail();
                }
            }
        } else {
            view.showCaseNo(caseNo);
            view.showCarNo(carNo);
            loadDetail();
        }
    }

    /**
     * Does nothing for a new decision with id 0, or after destroy has cleared the model.
     */
    private void loadDetail() {
        if (model != null) {
            if (lossDecisionId != 0) {
                model.detail(lossDecisionId, detailCallback);
            }
        }
    }

    private void showDetail() {
        if (view != null && lossDecisionDetail != null) {
            view.showCarNo(lossDecisionDetail.getAccidentCarNo());//车牌号
            view.showCaseNo(lossDecisionDetail.getCaseNo());//报案号
            // The remark and pictures come from the first entry of getItems(), so a detail must
            // carry at least one item.
            view.showRemark(lossDecisionDetail.getItems().get(0).getRemark());//备注
            view.getGallery().setDataList(MediaConverter.toClmMediaBeans(lossDecisionDetail.getItems().get(0).getPictures()));//图片
        }
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        // Helper state is saved with the detail, so uploads it tracked before recreation are known
        // again after restoreState.
        ossUploadManager.saveState(outState);
        outState.putSerializable(SAVED_STATE_LOSS_DECISION_DETAIL, lossDecisionDetail);
    }

    private void restoreState(@NonNull Bundle savedState) {
        ossUploadManager.restoreState(savedState);
        lossDecisionDetail = (LossDecisionDetailAck) savedState.getSerializable(SAVED_STATE_LOSS_DECISION_DETAIL);
    }

    @Override
    public void destroy() {
        // With the view cleared, callbacks that null-check it skip their UI work when a response
        // arrives after the screen is gone.
        view = null;
        if (model != null) {
            model.destory();
            model = null;
        }
    }

    private void showCommitProgress() {
        // Builds the message from entries 3 and 1 of the helper's stats for the gallery's
        // compressed paths; showSaveProgress differs only in its string resource.
        int[] stats = ossUploadManager.getUploadStats(uploader.getCompressedPaths(view.getGallery().getPathList()));
        String progressMessage = view.getContext().getString(R.string.commit_with_progress,
                stats[3], stats[1]);
        view.showProgressView(progressMessage, false);
    }

    private void showSaveProgress() {
        int[] stats = ossUploadManager.getUploadStats(uploader.getCompressedPaths(view.getGallery().getPathList()));
        String progressMessage = view.getContext().getString(R.string.save_with_progress,
                stats[3], stats[1]);
        view.showProgressView(progressMessage, false);
    }

    private void uploadAndSave() {
        // The subscribeOn on the main thread, placed after doOnSubscribe, makes the first progress
        // message appear on the UI thread, while the earlier io scheduler handles the upstream
        // subscription. Results are observed on the main thread so the observer can update the
        // view.
        ossUploadManager.observable()
                .compose(view.bindToLife())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(disposable -> showSaveProgress())
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        onUploaded(s);
                    }

                    public void onUploaded(String s) {
                        showSaveProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgressView();
                        view.showToast(R.string.save_fail);
                    }

                    // Only a completed stream leads to doSave; an error ends with a toast and
                    // sends nothing.
                    @Override
                    public void onComplete() {
                        doSave();
                    }
                });
    }

    private void uploadAndCommit() {
        ossUploadManager.observable()
                .compose(view.bindToLife())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(disposable -> showCommitProgress())
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        onUploaded(s);
                    }

                    public void onUploaded(String s) {
                        showCommitProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The user may retry after an upload error, and the retry goes back
                        // through commit(), so validation and confirmation run again.
                        view.hideProgressView();
                        new MaterialDialog.Builder(view.getContext())
                                .content(R.string.retry_commit)
                                .title(R.string.prompt)
                                .negativeText(R.string.cancel)
                                .positiveText(R.string.ok)
                                .onPositive((dialog, which) -> {
                                    commit();
                                }).show();
                    }

                    @Override
                    public void onComplete() {
                        doCommit();
                    }
                });
    }

    /**
     * Counts the paths that FileUtils.isLocalPath rejects; for example, three paths of which two
     * are rejected give 2, and an empty list gives 0.
     */
    private int countNonEmpty(List<String> data) {
        int localCount = 0;
        for (String path : data) {
            if (!FileUtils.isLocalPath(path)) {
                ++localCount;
            }
        }
        return localCount;
    }

    /**
     * Splits the list by position. With N from countNonEmpty, the first size minus N paths are
     * mapped to keys by the upload helper, and the last N reuse keys stored in the loaded detail,
     * so lossDecisionDetail must be set whenever N is above zero.
     */
    private List<String> collectPictureKeys() {
        List<String> datas = uploader.getCompressedPaths(view.getGallery().getPathList());
        List<String> objectKeys;
        int localCount = countNonEmpty(datas);
        int serverCount = datas.size() - localCount;

        if (serverCount > 0) {
            List<String> serverDatas = datas.subList(0, datas.size() - localCount);
            objectKeys = ossUploadManager.getUploadObjects(serverDatas);
        } else {
            objectKeys = new ArrayList<>();
        }
        if (localCount > 0) {
            List<String> localDatas = datas.subList(datas.size() - localCount, datas.size());
            List<IREMediaBean> allDatas = lossDecisionDetail.getItems().get(0).getPictures();
            // the search resumes where the previous match was found
            int start = 0;
            // With detail paths [a, b, c] and trailing paths [b, c], b matches at index 1. The
            // break keeps start at 1, so the search for c checks b again and then matches c at 2,
            // giving two keys. A path that matches nothing moves start to the end, so no later
            // path adds a key.
            for (int i = 0; i < localCount; ++i) {
                for (; start < allDatas.size(); ++start) {
                    if (TextUtils.equals(allDatas.get(start).getPath(), localDatas.get(i))) {
                        objectKeys.add(allDatas.get(start).getObjectKey());
                        break;
                    }
                }
            }
        }
        return objectKeys;
    }

    private void doSave() {
        // The address, longitude and latitude come from LocationCache. They are sent with
        // lossDecisionId, which is 0 for a new decision.
        BDLocation location = LocationCache.getLocation();
        model.save(MyApplication.getShop4sId(), view.getCaseNo(), view.getCarNo(), view.getRemark(),
                location.getAddrStr(), location.getLongitude(), location.getLatitude(), lossDecisionId,
                collectPictureKeys(), saveCallback);
    }

    /**
     * If the helper reports every upload complete, the form is sent at once; otherwise sending
     * waits until the upload stream completes.
     */
    private void saveAfterUpload() {
        if (!ossUploadManager.isUploadComplete()) {
            uploadAndSave();
        } else {
            doSave();
        }
    }

    private void doCommit() {
        BDLocation location = LocationCache.getLocation();
        model.commit(MyApplication.getShop4sId(), view.getCaseNo(), view.getCarNo(), view.getRemark(),
                location.getAddrStr(), location.getLongitude(), location.getLatitude(), lossDecisionId,
                collectPictureKeys(), commitCallback);
    }

    private void commitAfterUpload() {
        if (!ossUploadManager.isUploadComplete()) {
            uploadAndCommit();
        } else {
            doCommit();
        }
    }

    @Override
    public void save() {
        // The car number must be non-empty, and then the case number must have at least 22
        // characters. The first failure shows a toast and stops, and nothing is sent until the
        // user confirms.
        if (TextUtils.isEmpty(view.getCarNo())) {
            view.showToast(R.string.please_input_car_number);
            return;
        }
        String caseNo = view.getCaseNo();
        if (TextUtils.isEmpty(caseNo) || caseNo.length() < 22) {
            view.showToast(R.string.please_input_correct_case_no);
            return;
        }
        new MaterialDialog.Builder(view.getContext())
                .content(R.string.confirm_save_loss_decision)
                .title(R.string.prompt)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .onPositive((dialog, which) -> {
                    saveAfterUpload();
                })
                .show();
    }

    @Override
    public void commit() {
        String carNo = view.getCarNo();
        if (TextUtils.isEmpty(carNo)) {
            view.showToast(R.string.please_input_car_number);
            return;
        }
        String caseNo = view.getCaseNo();
        if (TextUtils.isEmpty(caseNo) || caseNo.length() < 22) {
            view.showToast(R.string.please_input_correct_case_no);
            return;
        }
        // Unlike save, commit also requires at least one image in the gallery.
        if (view.getGallery().getImageCount() <= 0) {
            view.showToast(R.string.please_take_loss_decision_image);
            return;
        }
        // The dialog repeats the entered car and case numbers so they can be checked before
        // committing.
        String message = view.getContext().getString(R.string.loss_decision_commit_hint, carNo, caseNo);
        new MaterialDialog.Builder(view.getContext())
                .content(message)
                .title(R.string.prompt)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .onPositive((dialog, which) -> {
                    commitAfterUpload();
                })
                .show();
    }

    private void doDelete() {
        model.delete(lossDecisionId, new JsonResultCallback<BaseAck>(BaseAck.class) {
            @Override
            public void onBefore(Request request, int id) {
                view.showProgressView(R.string.deleting, false);
            }

            @Override
            public void onSuccess(BaseAck response) {
                view.showToast(R.string.delete_success);
                view.finishActivity();
            }

            @Override
            public void onAfter(int id) {
                view.hideProgressView();
            }
        });
    }

    @Override
    public void delete() {
        new MaterialDialog.Builder(view.getContext())
                .content(R.string.loss_decision_confirm_delete)
                .title(R.string.prompt)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .onPositive((dialog, which) -> {
                    doDelete();
                })
                .show();
    }

    @Override
    public void loadCaseNo() {
        // A query needs a car number; without one, only a toast is shown.
        if (view != null) {
            String carNo = view.getCarNo();
            if (TextUtils.isEmpty(carNo)) {
                view.showToast(R.string.please_input_car_number);
                return;
            }
            model.caseNo(carNo, caseNoCallback);
        }
    }

    @Override
    public boolean isEdited() {
        // For a new decision, the form counts as unedited only when the car number and remark are
        // empty, the case number is exactly the current year in digits, and there are no images.
        String receiveCarNo = view.getCarNo();
        String receiveCaseNo = view.getCaseNo();
        String receiveRemark = view.getRemark();
        List<String> receiveImagePaths = uploader.getCompressedPaths(view.getGallery().getPathList());
        if (lossDecisionDetail == null) {
            return !(
                            TextUtils.isEmpty(receiveCarNo)
                            && TextUtils.equals(DateUtils.getCurrentYear() + "", receiveCaseNo)
                            && TextUtils.isEmpty(receiveRemark)
                            && ListUtils.isListEmpty(receiveImagePaths)
            );
        }
        // Each field is unchanged when it equals the stored value or when both are empty;
        // TextUtils.isEmpty treats null and "" alike, so null against "" is no change.
        String existCarNo = lossDecisionDetail.getAccidentCarNo();
        String existCaseNo = lossDecisionDetail.getCaseNo();
        String existRemark = lossDecisionDetail.getItems().get(0).getRemark();
        if (!(TextUtils.equals(receiveCarNo, existCarNo)
                || TextUtils.isEmpty(receiveCarNo) && TextUtils.isEmpty(existCarNo))) {
            return true;
        }
        // The case number is also unchanged when the stored one is empty and the form holds just
        // the current year.
        if (!(TextUtils.equals(receiveCaseNo, existCaseNo)
                || (TextUtils.isEmpty(receiveCaseNo) && TextUtils.isEmpty(existCaseNo))
                || (TextUtils.isEmpty(existCaseNo)) && TextUtils.equals("" + DateUtils.getCurrentYear(), receiveCaseNo))) {
            return true;
        }
        if (!(TextUtils.equals(receiveRemark, existRemark)
                || TextUtils.isEmpty(receiveRemark) && TextUtils.isEmpty(existRemark))) {
            return true;
        }
        // Any path that isLocalPath accepts counts as an edit; after that, only an image count
        // that differs from the detail's pictures does.
        for (String path : receiveImagePaths) {
            if (FileUtils.isLocalPath(path)) {
                return true;
            }
        }
        if (ListUtils.getListSize(receiveImagePaths)
                != ListUtils.getListSize(lossDecisionDetail.getItems().get(0).getPictures())) {
            return true;
        }
        return false;
    }

    /**
     * Called from the load-error state; it repeats the detail request, which still does nothing
     * for id 0.
     */
    @Override
    public void reload() {
        loadDetail();
    }
}
