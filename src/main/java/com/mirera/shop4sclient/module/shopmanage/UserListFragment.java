/*
 * Fragment that shows the current shop's users as a paged list on top of BaseRecyclerFragment. It
 * uses a ShopUserModel that is created in onCreateView and destroyed in onDestroyView.
 * PageListener asks for 20 users at a time. Initial load and refresh start at offset 0, and load
 * more starts at the adapter's item count minus one. Modify opens ModifyUserActivity. Delete asks
 * for confirmation, calls the model, finds the user's current row and removes it via mPosition and
 * mCallback. A DataChangedEvent only sets mIsForce.
 */
package com.mirera.shop4sclient.module.shopmanage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirera.clmdialog.ClmDialogFactory;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.event.DataChangedEvent;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseRecyclerFragment;
import com.mirera.shop4sclient.entity.UserBean;
import com.mirera.shop4sclient.entity.ack.ShopUserAck;
import com.mirera.shop4sclient.module.shopmanage.modifyshopmanage.ModifyUserActivity;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.Logger;
import com.mirera.shop4sclient.util.ResourceUtil;
import com.mirera.shop4sclient.util.ToastUtils;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.mylhyl.superdialog.SuperDialog;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserListFragment extends BaseRecyclerFragment {
    /**
     * Lives only as long as the view. Each use checks it for null, so callbacks that arrive after
     * onDestroyView send no request.
     */
    private IUserModel mModel;
    /**
     * Row index passed from the delete result to mCallback. It is set immediately before
     * mCallback.onSuccess, so it only holds for that call.
     */
    private int mPosition = 0;

    public static UserListFragment newInstance() {
        return new UserListFragment();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mModel = new ShopUserModel();
        View view = initBaseRecyclerFragment(inflater, container, savedInstanceState);

        ButterKnife.bind(this, view);
        if (savedInstanceState != null) {
            initByRestart(savedInstanceState);
        }

        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBusUtils.register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
        if(mModel != null){
            mModel.destory();
            mModel = null;
        }
    }

    private void initByRestart(Bundle savedInstanceState) {
        // Only logs; nothing is read back from the Bundle.
        Logger.logContextError(getContext(), "恢复状态：");
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DataChangedEvent event){
        // Only sets the inherited mIsForce flag on the main thread; no request is made here.
        mIsForce = true;
    }

    @Override
    protected View setNoDataView(ViewGroup parent) {
        // The empty view is inflated without attaching it to parent, and its text is replaced with
        // please_add_personal.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_load_empty, parent, false);
        TextView tvNodata = (TextView)emptyView.findViewById(R.id.textView);
        tvNodata.setText(R.string.please_add_personal);
        return emptyView;
    }

    @Override
    protected BaseQuickAdapter.OnItemChildClickListener setOnItemChildClickListener() {
        return new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept final so the dialog and the network callbacks below can use the tapped
                // user.
                final UserBean bean = (UserBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_modify:
                        // Closes the row's swipe menu before leaving the screen. A null view from
                        // getViewByPosition is ignored in resetItemStatus.
                        resetItemStatus(adapter.getViewByPosition(position,R.id.easy_swipe_menu));
                        ModifyUserActivity.open(getActivity(), bean.getId(),bean.getAfterSaleMgr());
                        break;
                    case R.id.tv_delete:
                        // The result callback looks the user up again by id and removes the row where
                        // that user is at that time.
                        ClmDialogFactory.createDialog(getActivity(),
                                getString(R.string.on_the_way_prompt),
                                ResourceUtil.getString(getContext(), R.string.desc_delete_account), "取消", null, "确认",
                                new SuperDialog.OnClickPositiveListener() {
                                    @Override
                                    public void onClick(View view1) {
                                        // The dialog may be confirmed after the view is gone, and
                                        // in that case nothing is sent.
                                        if (mModel != null) {
                                            mModel.deleteShopUser(bean.getId(), new JsonResultCallback<ShopUserAck>(ShopUserAck.class) {
                                                @Override
                                                public void onSuccess(ShopUserAck ack) {
                                                    if (mAdapter == null || mAdapter.getData() == null) {
                                                        return;
                                                    }
                                                    // If row 3 was tapped and row 1 was removed before
                                                    // the reply came back, the user is now found at
                                                    // index 2.
                                                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                                                        Object item = mAdapter.getItem(i);
                                                        if (item instanceof UserBean && ((UserBean) item).getId() == bean.getId()) {
                                                            mPosition = i;
                                                            // mPosition must be set before mCallback runs,
                                                            // because mCallback removes that row. When no row
                                                            // matches, nothing is removed and no toast appears.
                                                            mCallback.onSuccess(ack);
                                                            return;
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }, true, true).build();
                        break;
                }
            }
        };
    }
    
    private void resetItemStatus(View view){
        // Only swipe-menu rows are reset. Null or any other view is ignored.
        if(view != null && view instanceof EasySwipeMenuLayout){
            EasySwipeMenuLayout menuLayout = (EasySwipeMenuLayout)view;
            menuLayout.resetStatus();
        }
    }

    @NonNull
    @Override
    public BaseQuickAdapter createAdapter() {
        // Starts with null data; the rows come from the refresh results.
        return new UserListAdapter(R.layout.item_user_detail, null);
    }

    @Override
    public LoadStateListener createBRFListener() {
        return new PageListener();
    }

    public class PageListener extends LoadStateListener {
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
            // The offset is the item count minus one, so a count of 21 gives 20. A count of 1
            // gives 0, and that page is then handled as a refresh.
            loadPage(mAdapter.getItemCount() - 1);
        }

        private void loadPage(int start) {
            // Without a model or a non-empty shop id, no request is made and an empty ShopUserAck
            // goes to refreshSuccess2 instead.
            if (mModel != null && MyApplication.getShop4sId()!=null && !MyApplication.getShop4sId().isEmpty()) {
                // This is the offset, kept final so the callback can pick the refresh or load-more
                // path.
                final int page = start;
                mModel.checkShopUser(MyApplication.getShop4sId(), page, 20, new JsonResultCallback<ShopUserAck>(ShopUserAck.class) {
                    @Override
                    public void onSuccess(ShopUserAck response) {
                        super.onSuccess(response);
                        // Offset 0 replies go to refreshSuccess2 and all others to
                        // loadMoreSuccess2.
                        if (page == 0) {
                            refreshSuccess2(response);
                        } else {
                            loadMoreSuccess2(response);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both transport errors here and server messages below run the base
                        // handling first and then end in loadFailed.
                        super.onError(call, e, id);
                        loadFailed();
                    }

                    @Override
                    public void showMessage(String code, String message) {
                        super.showMessage(code, message);
                        loadFailed();
                    }
                });
            } else {
                refreshSuccess2(new ShopUserAck());
            }
        }
    }


    private JsonResultCallback<ShopUserAck> mCallback = new JsonResultCallback<ShopUserAck>(ShopUserAck.class){
        @Override
        public void onSuccess(ShopUserAck ack) {
            // The size check skips removal when mPosition is past the end of the list. Otherwise
            // only that row is removed and notified, and a success toast is shown.
            if(mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > mPosition){
                mAdapter.getData().remove(mPosition);
                mAdapter.notifyItemRemoved(mPosition);
                ToastUtils.showResToast(getContext(), R.string.delete_success);
            }
        }
    };
}
