/*
 * Loads the case's existing document images from the model, shows them in the view's gallery, and
 * submits newly added local images. start wires an upload callback into the gallery, restores
 * saved state, and either reuses a restored response or fetches one. A gallery listener then sets
 * commit enabling from whether local paths are present. Committing asks for confirmation, uploads
 * pending images through the shared uploader with a progress message, then sends the uploaded
 * object list to the model. A successful submit reloads the document. destroy nulls the view
 * reference, and callbacks that check it skip UI work.
 */
package com.mirera.shop4sclient.module.lossdecision.document;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mirera.gallery.bean.ClmMediaBean;
import com.mirera.gallery.callback.GalleryCallback;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.AppPathUtils;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.entity.FileUploadBean;
import com.mirera.shop4sclient.entity.ack.LossDecisionDocumentAck;
import com.mirera.shop4sclient.media.ImageUploadCallback;
import com.mirera.shop4sclient.media.MediaConverter;
import com.mirera.shop4sclient.module.lossdecision.ILossDecisionModel;
import com.mirera.shop4sclient.module.lossdecision.LossDecisionModel;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.oss.OssKeyGenerator;
import com.mirera.shop4sclient.oss.OssUploadHelper;
import com.mirera.shop4sclient.util.FileUtils;
import com.mirera.shop4sclient.util.ListUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class LossDocumentPresenter implements ILossDocumentContract.Presenter {

    private ILossDocumentContract.View view;
    private OssUploadHelper<FileUploadBean> uploader;
    private ImageUploadCallback galleryHelper;
    private String carNo;
    private String caseNo;
    private LossDecisionDocumentAck documentAck;
    private ILossDecisionModel model;

    /**
     * Success stores the response and rebuilds the gallery, while an error or server message
     * reveals the load-error text, which the fragment makes tappable to reload.
     */
    private JsonResultCallback<LossDecisionDocumentAck> documentCallback =
            new JsonResultCallback<LossDecisionDocumentAck>(LossDecisionDocumentAck.class) {
                @Override
                public void onBefore(Request request, int id) {
                    view.showProgressView(R.string.loading, false);
                }

                @Override
                public void onSuccess(LossDecisionDocumentAck response) {
                    if (view != null) {
                        documentAck = response;
                        view.setLoadErrorVisibility(View.GONE);
                        showGallery();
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
                public void showMessage(String response, String errorString) {
                    super.showMessage(response, errorString);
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

    private JsonResultCallback<BaseAck> commitCallback = new JsonResultCallback<BaseAck>(BaseAck.class) {
        @Override
        public void onBefore(Request request, int id) {
            view.showProgressView(R.string.committing, false);
        }

        @Override
        public void onSuccess(BaseAck response) {
            if (view != null) {
                view.showToast(R.string.commit_success);
                // Reloading rebuilds the gallery from the fresh response, and showGallery disables
                // commit again.
                reload();
            }
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.hideProgressView();
            }
        }
    };

    public LossDocumentPresenter(@NonNull ILossDocumentContract.View view, Bundle args) {
        this.view = view;
        // The view gets its presenter here, before the fragment's lifecycle calls start.
        this.view.setPresenter(this);

        uploader = new OssUploadHelper<>();
        model = new LossDecisionModel();

        carNo = args.getString("CarNo");
        caseNo = args.getString("CaseNo");
    }

    @Override
    public void start(@Nullable Bundle savedInstanceState) {
        // Built in start because it needs the view's context. isEdited and the commit steps read
        // compressed paths from it, so they assume start has run.
        galleryHelper = new ImageUploadCallback(view.getContext(), uploader) {

            @Override
            protected boolean shouldSaveToGallery(String compressPath) {
                // Returns true only for compressed paths outside the app's own storage.
                return !AppPathUtils.isAppPath(MyApplication.getContext(), compressPath);
            }

            @Override
            protected String getObjectKey(String md5, String path) {
                // Each image gets a key from OssKeyGenerator.dotKey; the md5 and path are not
                // used.
                return OssKeyGenerator.dotKey();
            }
        };
        view.getGallery().addCallback(galleryHelper);

        // A restored response skips the network request and goes straight to showGallery.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        if (documentAck == null) {
            loadDocument();
        } else {
            showGallery();
        }

        view.getGallery().addCallback(new GalleryCallback() {
            @Override
            public void onImageAdded(String clmId, String path) {
                // A single added image decides the button: a local path enables commit, any other
                // path disables it.
                view.setCommitEnable(FileUtils.isLocalPath(path));
            }

            @Override
            public void onImageChanged(String clmId, List<String> deletedImagePaths, List<String> allImagePaths) {
                view.setCommitEnable(hasValidImage(allImagePaths));
            }

            @Override
            public void onImageDeleted(String clmId, String deletedPath, List<String> remainingPaths) {
                view.setCommitEnable(hasValidImage(remainingPaths));
            }

            @Override
            public void onImageRestored(String clmId, List<String> deletedPaths) {
                view.setCommitEnable(hasValidImage(deletedPaths));
            }
        });
    }

    private void loadDocument() {
        if (model != null) {
            model.document(carNo, caseNo, documentCallback);
        }
    }

    /**
     * Returns true on the first path FileUtils.isLocalPath accepts. A null or empty list, or one
     * with no local path, gives false.
     */
    private boolean hasValidImage(List<String> paths) {
        if (!ListUtils.isListEmpty(paths)) {
            for (String path : paths) {
                if (FileUtils.isLocalPath(path)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showGallery() {
        if (view != null) {
            // Capacity is 20 plus the number of loaded items; for example, a response with 3 items
            // gives 23. With no items, the data list stays null.
            int mosaicCount = 20;
            List<ClmMediaBean> beans = null;
            if (documentAck != null && !ListUtils.isListEmpty(documentAck.getItems())) {
                mosaicCount += documentAck.getItems().size();
                beans = MediaConverter.toClmMediaBeans(documentAck.getItems());
            }
            view.initGallery(mosaicCount);
            view.getGallery().setDataList(beans);
            // Freshly shown data holds no new image yet, so commit starts disabled.
            view.setCommitEnable(false);
        }
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        uploader.saveState(outState);
        // The response is stored so recreation can show the gallery without refetching.
        outState.putSerializable("LossDecisionDocumentAck", documentAck);
    }

    private void restoreState(Bundle savedInstanceState) {
        uploader.restoreState(savedInstanceState);
        documentAck = (LossDecisionDocumentAck) savedInstanceState.getSerializable("LossDecisionDocumentAck");
    }

    @Override
    public void destroy() {
        // The null check on model makes a repeated destroy release it only once.
        view = null;
        if (model != null) {
            model.destory();
            model = null;
        }
    }

    private void showCommitProgress() {
        // The message uses the first and third numbers the uploader reports for the current
        // compressed paths.
        List<String> compressedPaths = galleryHelper.getCompressedPaths(view.getGallery().getPathList());
        int[] stats = uploader.getUploadStats(compressedPaths);
        String msg = view.getContext().getString(
                R.string.commit_with_progress,
                stats[0], stats[2]
        );
        view.showProgressView(msg, false);
    }

    private void uploadImages() {
        // The stream is bound to the view's lifecycle, uploads on the io scheduler and shows a
        // progress message on subscribe. Each emitted item refreshes that message, an error hides
        // progress and toasts the error message, and completion submits.
        uploader.observable()
                .compose(view.bindToLife())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe((Consumer<Disposable>) disposable -> showCommitProgress())
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        showCommitProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgressView();
                        view.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        submitDocumentImages();
                    }
                });
    }

    /**
     * Only local compressed paths are kept, and uploader.getUploadObjects turns them into the
     * object list sent with the car and case numbers.
     */
    private void submitDocumentImages() {
        List<String> compressPaths = galleryHelper.getCompressedPaths(view.getGallery().getPathList());
        List<String> localPaths = new ArrayList<>();
        for (String compressPath : compressPaths) {
            if (FileUtils.isLocalPath(compressPath)) {
                localPaths.add(compressPath);
            }
        }
        List<String> oSSObjects = uploader.getUploadObjects(localPaths);
        model.documentImage(7, carNo, caseNo,
                oSSObjects, commitCallback);
    }

    private void startCommit() {
        // Uploads run only while the uploader reports unfinished work; otherwise the list is
        // submitted directly.
        if (!uploader.isUploadComplete()) {
            uploadImages();
        } else {
            submitDocumentImages();
        }
    }

    @Override
    public void commit() {
        // Nothing is sent until the user confirms in this dialog.
        new MaterialDialog.Builder(view.getContext())
                .content(R.string.confirm_commit_loss_document)
                .title(R.string.prompt)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .onPositive((dialog, which) -> startCommit())
                .show();
    }

    @Override
    public boolean isEdited() {
        // The screen counts as edited when any compressed gallery path is local, the same test
        // that enables commit.
        List<String> paths = galleryHelper.getCompressedPaths(view.getGallery().getPathList());
        return hasValidImage(paths);
    }

    @Override
    public void reload() {
        // Reuses the document request, so its progress, error-text and gallery handling apply.
        loadDocument();
    }
}
