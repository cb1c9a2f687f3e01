/*
 * Shows the paged list of collected client records on top of BaseRecyclerFragment. The base class
 * calls the listener's begin methods for the first load, for a refresh and for load-more. Each of
 * these requests 20 records through the license model and hands the response back either as a
 * refresh or as an appended page. Tapping a row opens the detail screen for that record's id. The
 * model exists only from onCreateView until onDestroyView, and loadPage sends nothing while it is
 * null.
 */
package com.mirera.shop4sclient.module.license;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseRecyclerFragment;
import com.mirera.shop4sclient.entity.ClientInfoCollectBean;
import com.mirera.shop4sclient.entity.ack.ClientInfoCollectAck;
import com.mirera.shop4sclient.module.license.detail.LicenseDetailActivity;
import com.mirera.shop4sclient.network.JsonResultCallback;

import okhttp3.Call;

public class ClientInfoCollectFragment extends BaseRecyclerFragment {
    private ILicenseModel mModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view gets a fresh model. Because loadPage checks it for null, no request starts
        // once onDestroyView has cleared it.
        mModel = new LicenseModelImpl();
        View contentView = initBaseRecyclerFragment(inflater, container, savedInstanceState);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mModel != null) {
            mModel = null;
        }
    }

    @Override
    protected BaseQuickAdapter.OnItemClickListener setOnItemClickListener() {
        return new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter from createAdapter holds ClientInfoCollectBean items, so this cast
                // matches the list type.
                ClientInfoCollectBean bean = (ClientInfoCollectBean) adapter.getItem(position);
                LicenseDetailActivity.open(getActivity(), bean.getId());
            }
        };
    }

    @NonNull
    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter starts with a null list; rows arrive later from the listener's success
        // handlers.
        return new ClientInfoCollectAdapter(R.layout.item_client_info_collect, null);
    }

    @Override
    protected View setNoDataView(ViewGroup parent) {
        // When there are no rows the base class shows this empty-state view, whose text is
        // replaced with the client-info message.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_load_empty, parent, false);
        ((TextView) emptyView.findViewById(R.id.textView)).setText(R.string.empty_client_info);
        return emptyView;
    }

    @Override
    public BaseRecyclerFragment.LoadStateListener createBRFListener() {
        return new ClientInfoCollectListener();
    }

    public class ClientInfoCollectListener extends LoadStateListener {

        @Override
        public void beginInitialLoad() {
            super.beginInitialLoad();
            loadPage(0);
        }

        @Override
        public void beginRefresh() {
            super.beginRefresh();
            loadPage(0);
        }

        @Override
        public void beginLoadMore() {
            super.beginLoadMore();
            // The value passed is the adapter's item count minus one, not a page number. For
            // example, if getItemCount() returns 21, then 20 is sent. Any nonzero value sends the
            // response to loadMoreSuccess2.
            loadPage(mAdapter.getItemCount()-1);
        }

        /**
         * Sends a request only when the model exists and the shop id is non-null and non-empty. A
         * page of 0 is treated as a refresh and any other value as load-more. Without a shop id no
         * request is made; an empty ack is reported as a successful refresh instead, so the list
         * settles as empty.
         */
        private void loadPage(final int page) {
            if (mModel != null && MyApplication.getShop4sId() != null
                    && !MyApplication.getShop4sId().isEmpty()) {
                mModel.clientInfoCollect(page, 20, new JsonResultCallback<ClientInfoCollectAck>(ClientInfoCollectAck.class) {
                    @Override
                    public void onSuccess(ClientInfoCollectAck response) {
                        if (page == 0) {
                            refreshSuccess2(response);
                        } else {
                            // The qualified super call reaches the LoadStateListener methods from
                            // inside the anonymous callback.
                            ClientInfoCollectListener.super.loadMoreSuccess2(response);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The callback's own error handling runs first, then the load is marked as
                        // failed.
                        super.onError(call, e, id);
                        ClientInfoCollectListener.super.loadFailed();
                    }

                    @Override
                    public void showMessage(String code, String message) {
                        // A reply that carries a code and a message is treated the same as a
                        // network error. The message is not shown here.
                        ClientInfoCollectListener.super.loadFailed();
                    }
                });
            } else {
                super.refreshSuccess2(new ClientInfoCollectAck());
            }
        }
    }

    public static ClientInfoCollectFragment newInstance() {
        return new ClientInfoCollectFragment();
    }
}
