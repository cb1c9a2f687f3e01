/*
 * Implements the view side by binding the gallery, commit button and load-error text. It forwards
 * start, destroy and state saving to the presenter it was handed, and turns clicks into commit or
 * reload calls after a rapid-click check. The presenter decides the gallery capacity. initGallery
 * then configures a four-column gallery whose camera captures come back through onActivityResult
 * under request code 880.
 */
package com.mirera.shop4sclient.module.lossdecision.document;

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

import com.mirera.gallery.ClmEditableGallery;
import com.mirera.gallery.adapter.EditableGalleryAdapter;
import com.mirera.gallery.callback.ImageSelectCallback;
import com.mirera.gallery.config.LayoutIds;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.util.ScreenUtil;

public class LossDocumentFragment extends BaseFragment
        implements ILossDocumentContract.View {

    @BindView(R.id.gallery)
    ClmEditableGallery gallery;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_load_error)
    TextView tvLoadError;

    private ILossDocumentContract.Presenter mPresenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loss_document, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is only set from outside via setPresenter; without one, nothing loads.
        if (mPresenter != null) {
            mPresenter.start(savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // Teardown clears the presenter's view reference and releases its model, so callbacks
            // that check for a view skip UI updates.
            mPresenter.destroy();
        }
    }

    @Override
    public void initGallery(int mosaicCount) {
        // Called again on each load or reload. The maximum count comes from the presenter, which
        // adds the number of loaded items to a base of 20.
        gallery.build(
                new ClmEditableGallery.Builder()
                        .setSpanCount(4)
                        .setMaxCount(mosaicCount)
                        .setContinuousEnable(true)
                        .setImageTag(String.valueOf(7))
                        .setOrientation(2)
                        .setAdapter(new EditableGalleryAdapter(getContext(), LayoutIds.editableItemLayout,
                                false, null))
                        .setSelectListener(new ImageSelectCallback() {
                            @Override
                            public boolean isValid(String path) {
                                // Every selected path is accepted.
                                return true;
                            }

                            @Override
                            public void countStatistics(int selected, int full, int selecting, int fullSize) {

                            }

                            @Override
                            public void overMaxCount(boolean realOver, int maxCount) {
                                showToast(getContext().getString(R.string.max_count_every_time, 20));
                            }
                        })
                        .setCaptureListener((intent, source, isVideo) -> startActivityForResult(intent, 880))
        );
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter adds the uploader state and the loaded response to the same bundle that
        // start later receives.
        if (mPresenter != null) {
            mPresenter.saveInstanceState(outState);
        }
    }

    @Override
    public void setPresenter(ILossDocumentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the request code used by the capture listener are passed on to the
        // gallery.
        if (requestCode == 880) {
            gallery.onImageCaptureResult(resultCode, data);
        }
    }

    public static LossDocumentFragment newInstance() {
        return new LossDocumentFragment();
    }

    @Override
    public ClmEditableGallery getGallery() {
        return gallery;
    }

    @OnClick(R.id.btn_commit)
    public void onBtnCommitClicked() {
        // Taps flagged by ScreenUtil.isRapidClick are ignored, on top of the binding's debouncing
        // listener.
        if (!ScreenUtil.isRapidClick()) {
            mPresenter.commit();
        }
    }

    @Override
    public void setCommitEnable(boolean enable) {
        btnCommit.setEnabled(enable);
    }

    @Override
    public void setLoadErrorVisibility(int visibility) {
        tvLoadError.setVisibility(visibility);
    }

    @OnClick(R.id.tv_load_error)
    public void onViewClicked() {
        if (!ScreenUtil.isRapidClick()) {
            // Reload re-requests the document; the load-error text is hidden again only when that
            // request succeeds.
            mPresenter.reload();
        }
    }
}
