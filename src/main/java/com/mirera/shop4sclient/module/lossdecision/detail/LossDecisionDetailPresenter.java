/*
 * Loads one loss decision detail and pushes it into the view. start and reLoad both call
 * loadDetail, which queries by order number when one is present and otherwise by numeric id; both
 * paths share one callback. The callback shows progress before the request, hides it afterwards,
 * caches the response for getCarNo and getCaseNo, and shows the retry text on an error or a server
 * message. destroy nulls the view and releases the model, and every callback method checks the
 * view before touching the UI.
 */
package com.mirera.shop4sclient.module.lossdecision.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.entity.LossDecisionDetailBean;
import com.mirera.shop4sclient.entity.ack.LossDecisionDetailAck;
import com.mirera.shop4sclient.module.lossdecision.ILossDecisionModel;
import com.mirera.shop4sclient.module.lossdecision.LossDecisionModel;
import com.mirera.shop4sclient.module.lossdecision.document.LossDocumentActivity;
import com.mirera.shop4sclient.network.JsonResultCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class LossDecisionDetailPresenter implements ILossDecisionDetailContract.Presenter {
    private final int bundleId;
    private final String orderNo;
    private ILossDecisionModel model;
    private ILossDecisionDetailContract.View view;

    private LossDecisionDetailAck detailAck;

    /**
     * A single callback instance serves every request, including reloads.
     */
    private JsonResultCallback<LossDecisionDetailAck> detailCallback = new JsonResultCallback<LossDecisionDetailAck>(LossDecisionDetailAck.class) {

        @Override
        public void onBefore(Request request, int id) {
            if (view != null) {
                view.showProgressView(R.string.loading, false);
            }
        }

        @Override
        public void onSuccess(LossDecisionDetailAck ack) {
            // The response is cached before the view check, so car and case numbers stay available
            // even if the view is already gone.
            detailAck = ack;
            // The view may already be destroyed when the response arrives
            if (view == null) {
                return;
            }
            // Clears a retry text left over from an earlier failure.
            view.showLoadError(View.GONE);

            showDetail(ack);
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.hideProgressView();
            }
        }

        @Override
        public void onError(Call call, Exception exception, int id) {
            super.onError(call, exception, id);
            if (view != null) {
                view.showLoadError(View.VISIBLE);
            }
        }

        @Override
        public void showMessage(String msg, String method) {
            // A server-reported message is treated as a failed load and also shows the retry text.
            super.showMessage(msg, method);
            if (view != null) {
                view.showLoadError(View.VISIBLE);
            }
        }
    };


    public LossDecisionDetailPresenter(@NonNull ILossDecisionDetailContract.View detailView, Bundle bundle) {
        this.view = detailView;
        // Bundle.getInt returns 0 when the key is absent.
        bundleId = bundle.getInt("id");
        orderNo = bundle.getString("orderNo");
        // Registering here lets the fragment forward lifecycle calls and clicks to this presenter.
        view.setPresenter(this);
        model = new LossDecisionModel();
    }

    @Override
    public void start(@Nullable Bundle savedInstanceState) {
        loadDetail();
    }

    private void loadDetail() {
        // For example, a null or empty orderNo calls detail(bundleId); any other value calls
        // lossDecisionDetail(orderNo).
        if (TextUtils.isEmpty(orderNo)) {
            model.detail(bundleId, detailCallback);
        } else {
            model.lossDecisionDetail(orderNo, detailCallback);
        }
    }

    private void showDetail(LossDecisionDetailAck detailAck) {
        view.showCarNumber(detailAck.getAccidentCarNo());
        view.showCaseNo(detailAck.getCaseNo());
        showItems(detailAck);

    }

    private void showItems(LossDecisionDetailAck detailAck) {
        // Clearing first stops reloads from stacking rows: two successful loads of 3 items give 3
        // rows, not 6.
        view.removeAllView();
        if (detailAck.getItems().size() > 0) {
            view.hideLossDecisionItem(false);
        } else {
            view.hideLossDecisionItem(true);
        }
        List<LossDecisionDetailBean> items = detailAck.getItems();
        for (int i = 0; i < items.size(); i++) {
            // Each call appends a new row to the container, so rows follow the list order.
            LossDecisionDetailItem item = view.getALossDecisionDetailItem();
            item.getViewData(items.get(i));
        }
    }

    @Override
    public void destroy() {
        // The callbacks' null checks depend on this reference being cleared.
        view = null;
        if (model != null) {
            model.destory();
        }
        model = null;
    }

    @Override
    public void intoDocumentActivity() {
        LossDocumentActivity.start(view.getContext(),getCarNo(),getCaseNo());
    }

    @Override
    public String getCarNo() {
        // null until the first successful response arrives.
        return detailAck !=null ? detailAck.getAccidentCarNo() : null;
    }

    @Override
    public String getCaseNo() {
        return detailAck != null ? detailAck.getCaseNo() : null;
    }

    @Override
    public void reLoad() {
        loadDetail();
    }
}
