/*
 * Shows the paged list of loss-decision records for the current shop and user, with a checkbox
 * that limits it to saved-only records and a keyword search. Filter changes write noCommit or
 * keyWords and call forceRefresh. The inner loader then asks LossDecisionModel for 20 items at a
 * time using those fields and routes each result to the inherited refresh or load-more handlers.
 * Tapping a row opens the edit screen for uncommitted records or the detail screen for committed
 * ones. The event bus registration, model and presenter set up here are released in onDestroyView.
 */
package com.mirera.shop4sclient.module.lossdecision;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.event.ListRefreshEvent;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseRecyclerFragment;
import com.mirera.shop4sclient.entity.LossDecisionListBean;
import com.mirera.shop4sclient.entity.ack.LossDecisionListAck;
import com.mirera.shop4sclient.module.lossdecision.add.AddLossDecisionActivity;
import com.mirera.shop4sclient.module.lossdecision.detail.LossDecisionDetailActivity;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.ToastUtils;
import com.mirera.shop4sclient.widget.XEditText;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LossDecisionFragment extends BaseRecyclerFragment implements ILossDecisionContract.View {
    private static final String TAG = LossDecisionFragment.class.getSimpleName();
    @BindView(R.id.cb_car_owner)
    CheckBox cbCarOwner;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.et_keyword)
    XEditText etKeyWord;

    /**
     * Created in onCreateView and nulled in onDestroyView; the loader checks it for null before
     * every request.
     */
    private ILossDecisionModel mModel;
    private ILossDecisionContract.Presenter mPresenter;
    /**
     * Sent as the upLoad list filter: empty for all records, SAVE while the checkbox is checked.
     */
    private String noCommit = "";
    /**
     * Sent as the keywords query; set by the search button and reset to empty when the field is
     * cleared.
     */
    private String keyWords = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initBaseRecyclerFragment(inflater, container, savedInstanceState);
        // Binding must come after the view is built and before initOnClick, which dereferences the
        // bound checkbox and keyword field.
        ButterKnife.bind(this, view);

        mModel = new LossDecisionModel();
        initOnClick();

        EventBusUtils.register(this);

        return view;
    }

    private void initOnClick() {
        // Each toggle resets the list through forceRefresh, so the new filter applies from the
        // first page.
        cbCarOwner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    noCommit = "SAVE";
                    forceRefresh();
                } else {
                    noCommit = "";
                    forceRefresh();
                }
            }
        });
        etKeyWord.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a field cleared to empty triggers a reload, restoring the unfiltered list;
                // typed text waits for the search button.
                if (TextUtils.isEmpty(s)) {
                    keyWords = s.toString().trim();
                    forceRefresh();
                }
            }
        });

    }

    @OnClick(R.id.btn_search)
    public void onClick() {
        // An empty or blank entry shows a toast and keeps the previous keyword; otherwise the
        // trimmed text becomes the filter, e.g. "  abc " searches for abc.
        String et = etKeyWord.getText().toString().trim();
        if (TextUtils.isEmpty(et)) {
            ToastUtils.showResToast(getContext(), R.string.right_commit);
        } else {
            keyWords = et;
            forceRefresh();
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_loss_decision;
    }

    /**
     * Only sets the inherited mIsForce flag; no request is made here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ListRefreshEvent event) {
        Log.e(TAG, "  onEventMainThread: ListRefreshEvent");
        mIsForce = true;
    }

    @Override
    protected BaseQuickAdapter.OnItemClickListener setOnItemClickListener() {
        return new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows with upload 0 open the add screen with the record id for editing, and
                // upload 1 opens the detail screen; any other value does nothing.
                LossDecisionListBean item = (LossDecisionListBean) adapter.getItem(position);
                if (item.getUpload()==0){
                    AddLossDecisionActivity.start(getContext(), item.getId(), null, null);
                }else if (item.getUpload()==1){
                    LossDecisionDetailActivity.start(getContext(),item.getId(),"");
                }
            }
        };
    }

    @NonNull
    @Override
    public BaseQuickAdapter createAdapter() {
        /**
         * 在这里创建adapter
         */
        return new LossDecisionAdapter(R.layout.item_loss_decision_list, null);
    }

    @Override
    public LoadStateListener createBRFListener() {
        return new LossDecisionLoader();
    }

    @Override
    public void setPresenter(ILossDecisionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public static LossDecisionFragment newInstance() {
        return new LossDecisionFragment();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling mModel afterwards makes any later load report an empty result instead of calling
        // the released model.
        EventBusUtils.unregister(this);
        if (mModel != null) {
            mModel.destory();
            mModel = null;
        }
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // start runs only if a presenter has been attached through setPresenter by this point.
        if (mPresenter != null) {
            mPresenter.start(savedInstanceState);
        }
    }

    /**
     * Maps the base class's load states onto the list request: initial load and refresh restart at
     * offset 0, and load more continues from the current item count.
     */
    public class LossDecisionLoader extends LoadStateListener {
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
            // The offset is the adapter's item count minus one, e.g. 21 items give offset 20 for
            // the next 20-item request.
            loadPage(mAdapter.getItemCount() - 1);
        }


        // page is the offset of the first item to load; 0 means a fresh first page
        private void loadPage(final int page) {
            if (mModel == null) {
                // With no model, an empty ack is reported as a successful refresh, so the request
                // is still answered.
                super.refreshSuccess2(new LossDecisionListAck());
                return;
            }
            // Shop and user come from MyApplication, and 20 is the page size for every request;
            // the filter fields are read at call time.
            mModel.lossDecisionList(MyApplication.getShop4sId(), MyApplication.getUserId(), noCommit, page, 20, keyWords, new JsonResultCallback<LossDecisionListAck>(LossDecisionListAck.class) {
                @Override
                public void onSuccess(LossDecisionListAck ack) {
                    // Offset 0 replaces the list; any other offset appends to it.
                    if (page == 0) {
                        LossDecisionLoader.super.refreshSuccess2(ack);
                    } else {
                        LossDecisionLoader.super.loadMoreSuccess2(ack);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // The callback's own error handling runs first, then the list is marked as
                    // failed.
                    super.onError(call, e, id);
                    LossDecisionLoader.super.loadFailed();
                }

                @Override
                public void showMessage(String hint, String status) {
                    // A server message is treated as a failed load; the hint is not shown here.
                    LossDecisionLoader.super.loadFailed();
                }
            });

        }
    }
}
