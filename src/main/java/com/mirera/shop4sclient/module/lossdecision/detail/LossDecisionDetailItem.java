/*
 * A LinearLayout that inflates one loss decision row into itself, binds the row's child views and
 * sets up a gallery on its recycler view. getViewData then fills the row from a bean: address,
 * name, the remark (hidden when empty), the pictures block (hidden when there are no pictures) and
 * the formatted update time. Data can only be set after construction, because initView runs inside
 * the constructor chain.
 */
package com.mirera.shop4sclient.module.lossdecision.detail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.expandableui.ExpandableRecyclerView;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.entity.IREMediaBean;
import com.mirera.shop4sclient.entity.LossDecisionDetailBean;
import com.mirera.shop4sclient.media.MediaConverter;
import com.mirera.shop4sclient.util.DateUtils;
import com.mirera.shop4sclient.widget.GalleryHelper;

import java.util.List;

public class LossDecisionDetailItem extends LinearLayout {
    @BindView(R.id.tv_loss_decision_point)
    TextView tvLossDecisionPoint;
    @BindView(R.id.tv_loss_decision_personnel)
    TextView tvLossDecisionPersonnel;
    @BindView(R.id.tv_loss_decision_remark)
    TextView tvLossDecisionRemark;
    @BindView(R.id.ll_loss_decision_remark)
    LinearLayout llLossDecisionRemark;
    @BindView(R.id.expandable_recycler_view)
    ExpandableRecyclerView expandableRecyclerView;
    @BindView(R.id.ll_picture)
    LinearLayout llPicture;
    @BindView(R.id.tv_time)
    TextView tvTime;


    public LossDecisionDetailItem(Context context) {
        // All three constructors lead to initView, so a row built in code or from XML is inflated
        // the same way.
        this(context, null);
    }

    public LossDecisionDetailItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LossDecisionDetailItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this makes the inflated layout a child of this row, so the row needs no
        // further addView.
        View view = inflater.inflate(R.layout.item_loss_decision_detail, this, true);
        ButterKnife.bind(this, view);

        // The gallery is set up once, before any data list is supplied.
        GalleryHelper.setupGallery(getContext(), expandableRecyclerView);
    }

    public  void getViewData(LossDecisionDetailBean bean){
        initData(bean);
    }

    private void initData(LossDecisionDetailBean bean) {
        tvLossDecisionPoint.setText(bean.getAddress());
        tvLossDecisionPersonnel.setText(bean.getName());

        String remark = bean.getRemark();
        tvLossDecisionRemark.setText(remark);
        // A null or empty remark hides the whole remark row, not only the text.
        if (TextUtils.isEmpty(remark)) {
            llLossDecisionRemark.setVisibility(View.GONE);
        } else {
            llLossDecisionRemark.setVisibility(View.VISIBLE);
        }

        List<IREMediaBean> picturesUrl = bean.getPictures();
        // A null or empty list hides the picture block. The converter below still receives the
        // list, null included.
        if (picturesUrl != null && picturesUrl.size() > 0) {
            llPicture.setVisibility(View.VISIBLE);
        } else {
            llPicture.setVisibility(View.GONE);
        }
        expandableRecyclerView.setDataList(MediaConverter.toClmMediaBeans(bean.getPictures()));


        // Formats as a four-digit year, month and day, then 24-hour hours, minutes and seconds.
        tvTime.setText(DateUtils.formatDate(bean.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
    }
}
