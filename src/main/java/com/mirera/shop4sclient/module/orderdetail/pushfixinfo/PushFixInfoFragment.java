/*
 * Passive view of the push-repair-info screen. The presenter is set through setPresenter, started
 * from onActivityCreated and destroyed in onDestroyView; between those it calls the show and set
 * methods with values from the server answer. Most view-writing methods check their bound view for
 * null first, since the fields are null before binding and after the binding's unbind. Audio is
 * released when the fragment pauses or is hidden, and a tap on the load-error text asks the
 * presenter to reload.
 */
package com.mirera.shop4sclient.module.orderdetail.pushfixinfo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirera.audio.AudioBar;
import com.mirera.expandableui.ExpandableRecyclerView;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.util.StringUtils;
import com.mirera.shop4sclient.widget.GalleryHelper;
import com.mirera.shop4sclient.widget.helper.PhoneCallHelper;

public class PushFixInfoFragment extends BaseFragment implements IPushFixInfoContract.View {
    // 推送维修
    @BindView(R.id.ll_inspector)
    LinearLayout llInspector;
    @BindView(R.id.tv_push_fix_type)
    TextView tvPushFixType;
    @BindView(R.id.audio_bar_remark)
    AudioBar audioBarRemark;
    @BindView(R.id.tv_repair_site)
    TextView mTvRepairSite;
    @BindView(R.id.tv_back_factory_site)
    TextView tvBackFactorySite;
    // 最终确认责任
    @BindView(R.id.tv_look_time)
    TextView tvLookTime;
    @BindView(R.id.ll_look_personnel)
    LinearLayout mLlLookPersonnel;
    @BindView(R.id.tv_confirm_time)
    TextView tvConfirmTime;
    @BindView(R.id.gallery_back_factory_pic)
    ExpandableRecyclerView galleryBackFactoryPic;
    @BindView(R.id.layout_confirm_personnel)
    LinearLayout layoutConfirmPersonnel;

    @BindView(R.id.tv_load_error)
    TextView tvLoadError;
    @BindView(R.id.ll_back_factory_pic)
    RelativeLayout llBackFactoryPic;


    /**
     * Set by the presenter's constructor; if no presenter was built it stays null, and start and
     * destroy are skipped.
     */
    private IPushFixInfoContract.Presenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_push_fix_info, container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        // Prepares the back-factory gallery, which the presenter later fills through
        // getBackFactoryPic.
        GalleryHelper.setupGallery(getContext(), galleryBackFactoryPic);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPresenter != null) {
            // start sends the network load; onActivityCreated runs after onCreateView, so the
            // bound views exist when results arrive.
            mPresenter.start(savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // Destroying the presenter drops its view reference, so answers that arrive after this
            // point are not written to views that are gone.
            mPresenter.destroy();
        }
    }

    @Override
    public void setPresenter(IPushFixInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public static PushFixInfoFragment newInstance() {
        return new PushFixInfoFragment();
    }

    @Override
    public void showInspector(String inspectorName, String inspectorPhone, int orderType, int shop4sId, String orderNo) {
        if (llInspector != null) {
            // Unlike showLookPersonnel and showConfirmPersonnel, this helper also gets the order
            // type, order number and shop id after construction.
            PhoneCallHelper phoneCallHelper = new PhoneCallHelper(getContext(), llInspector, inspectorName, inspectorPhone);
            phoneCallHelper.setOrderType(orderType);
            phoneCallHelper.setStatSource(orderNo);
            phoneCallHelper.setDialSource(shop4sId);
        }
    }

    @Override
    public void showPushFixType(String type) {
        if (tvPushFixType != null) {
            tvPushFixType.setText(type);
        }
    }

    @Override
    public void showPushFixRemark(String pathFix) {
        if (audioBarRemark != null) {
            // A null or empty path hides the audio bar; any other path shows a read-only bar whose
            // length StringUtils.parseVersionCode derives from the same path string.
            if (TextUtils.isEmpty(pathFix)) {
                audioBarRemark.setVisibility(View.GONE);
            } else {
                audioBarRemark.setVisibility(View.VISIBLE);
                audioBarRemark.audioPath(pathFix)
                        .audioLength(StringUtils.parseVersionCode(pathFix))
                        .editable(false)
                        .build();
            }
        }
    }

    @Override
    public void setRepairSite(String repairSite) {
        if (mTvRepairSite != null) {
            mTvRepairSite.setText(repairSite);
        }
    }

    @Override
    public void showLookPersonnel(String name, String phone) {
        if (mLlLookPersonnel != null) {
            // The helper is built on the layout with name and phone, and no reference to it is
            // kept.
            new PhoneCallHelper(getContext(), mLlLookPersonnel, name, phone);
        }
    }

    @Override
    public void showRepairLookTime(String lookTime) {
        if (tvLookTime != null) {
            tvLookTime.setText(lookTime);
        }
    }

    @Override
    public void showRepairLookTimeVisibility(int visible) {
        if (tvLookTime != null) {
            tvLookTime.setVisibility(visible);
        }
    }

    @Override
    public void showBackFactorySite(String finalSite) {
        if (tvBackFactorySite != null) {
            tvBackFactorySite.setText(finalSite);
        }
    }

    @Override
    public void showConfirmPersonnel(String name, String phone) {
        if (layoutConfirmPersonnel != null) {
            new PhoneCallHelper(getContext(), layoutConfirmPersonnel, name, phone);
        }
    }

    @Override
    public void showRepairConfirmTime(String confirmTime) {
        if (tvConfirmTime != null) {
            tvConfirmTime.setText(confirmTime);
        }
    }

    @Override
    public void showRepairConfirmTimeVisibility(int visible) {
        if (tvConfirmTime != null) {
            tvConfirmTime.setVisibility(visible);
        }
    }

    @Override
    public void showBackFactoryPicVisibility(int visible) {
        if (llBackFactoryPic != null) {
            llBackFactoryPic.setVisibility(visible);
        }
    }

    @Override
    public ExpandableRecyclerView getBackFactoryPic() {
        // Returned so the presenter can set the gallery's data list directly; it is null before
        // binding or after unbind.
        return galleryBackFactoryPic;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Audio is released on hiding as well as on pause, because hiding a fragment does not
        // pause it.
        if (hidden) {
            AudioBar.release();
        }
    }

    @Override
    public void onPause() {
        AudioBar.release();
        super.onPause();
    }

    @Override
    public void setLoadErrorVisibility(int visibility) {
        tvLoadError.setVisibility(visibility);
    }

    @OnClick(R.id.tv_load_error)
    public void onViewClicked() {
        // The only retry path after a failed load; the presenter repeats the same pushFixInfo
        // request.
        mPresenter.reload();
    }
}
