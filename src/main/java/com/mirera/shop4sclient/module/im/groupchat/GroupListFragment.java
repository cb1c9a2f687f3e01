/*
 * Group chat list screen built on BaseRecyclerFragment. Its TribeListListener handles both the
 * initial load and refresh by fetching every tribe of the user from the server. On success it maps
 * tribe ids to local tribe conversations, hands that map to GroupListAdapter and passes the list
 * to refreshSuccess2; on error it reports loadFailed on the UI thread. A RefreshEvent2 on the
 * EventBus triggers smartRefresh, and tapping a row opens that tribe's chat.
 */
package com.mirera.shop4sclient.module.im.groupchat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.event.RefreshEvent2;
import com.mirera.shop4sclient.base.BaseRecyclerFragment;
import com.mirera.shop4sclient.entity.ack.YWTribeListAck;
import com.mirera.shop4sclient.module.im.helper.YMLoginHelper;
import com.mirera.shop4sclient.module.im.helper.TribeServiceHelper;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupListFragment extends BaseRecyclerFragment {

    //群id，当前群成员数量
    private Map<Long,Integer> mMemberMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = initBaseRecyclerFragment(inflater,container,savedInstanceState);
        ButterKnife.bind(this,contentView);
        // Restored state is only logged; nothing is read back from the bundle.
        if (savedInstanceState != null)
            initByRestart(savedInstanceState);
        //注册EventBus
        EventBusUtils.register(this);
        return contentView;
    }
    @Override
    public void onDestroyView(){
        // Unregistering here pairs with the register in onCreateView, so each created view holds
        // one registration.
        super.onDestroyView();
        //反注册EventBus
        EventBusUtils.unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent2 event) {
        // Runs on the main thread, as the Subscribe mode requests.
        smartRefresh();
    }
    private void initByRestart(Bundle savedInstanceState) {
        Logger.logContextError(getContext(),"恢复状态：");
    }

    @NonNull
    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter starts with no items; tribes arrive through the load listener.
        GroupListAdapter adapter = new GroupListAdapter(R.layout.item_group_list,null);
        return adapter;
    }

    /**
     * to set the empty data view, will show in the content when empty
     *
     * @return the view to add to content when empty
     */
    @Override
    protected View setNoDataView(ViewGroup parent) {
        // The empty view reuses the shared empty layout with the group-empty text.
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_load_empty, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(R.string.im_group_empty);
        return view;
    }

    /**
     * to set item click listener
     */
    @Override
    protected BaseQuickAdapter.OnItemClickListener setOnItemClickListener() {
        return new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are YWTribe, so the row's tribe id selects which chat YMLoginHelper opens.
                YWTribe ywTribe = (YWTribe)adapter.getItem(position);
                long tribeId = ywTribe.getTribeId();
                YMLoginHelper.getInstance().openTribeChat(GroupListFragment.this,tribeId);
            }
        };
    }

    /**
     * 创建加载状态的监听
     *
     * @return the listener
     */
    @Override
    public LoadStateListener createBRFListener() {
        // Each call returns a new listener with its own callback instance.
        return new TribeListListener();
    }
    /**
     * 获取最新一条消息
     */
    private Map<Long, YWConversation> getLastConversation() {
        // Keeps only tribe conversations, keyed by tribe id; if two conversations share an id, the
        // later one in the list wins, and an empty conversation list gives an empty map.
        List<YWConversation> conversations = YMLoginHelper.getInstance().getConversations();
        Map<Long, YWConversation> tribeId2Conversation = new HashMap<Long, YWConversation>();
        for (YWConversation conversation : conversations) {
            if (conversation.getConversationType() == YWConversationType.Tribe) {
                // The cast relies on every Tribe-type conversation carrying a
                // YWTribeConversationBody.
                YWTribeConversationBody conversationBody = (YWTribeConversationBody) conversation.getConversationBody();
                YWTribe tribe = conversationBody.getTribe();
                tribeId2Conversation.put(tribe.getTribeId(), conversation);
            }
        }
        return tribeId2Conversation;
    }
    /**
     * 获取群人数
     */
    private void getTribeMemberCount() {
        List<YWConversation> conversations = YMLoginHelper.getInstance().getConversations();
        for (final YWConversation conversation : conversations) {
            if (conversation.getConversationType() == YWConversationType.Tribe) {
                //获取会话
                final YWTribeConversationBody body = (YWTribeConversationBody) conversation.getConversationBody();
                //获取群实体
                final long tribeId = body.getTribe().getTribeId();
                TribeServiceHelper.getMembersFromServer(tribeId, new IWxCallback() {
                    @Override
                    public void onError(int code, String info) {
                    }
                    @Override
                    public void onProgress(int progress) {
                    }
                    @Override
                    public void onSuccess(Object... results) {
                        if (results != null && results.length > 0 && mMemberMap != null) {
                            @SuppressWarnings("unchecked")
                            final List<YWTribeMember> tribeMembers = (List<YWTribeMember>) results[0];
                            mMemberMap.put(tribeId, tribeMembers.size());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }
    /**
     * Load callbacks from the base fragment; initial load and refresh share one full fetch, and
     * there is no paging.
     */
    public class TribeListListener extends LoadStateListener {

        @Override
        public void beginInitialLoad() {
            super.beginInitialLoad();
            // Both begin hooks run the base behaviour first, then start the server fetch.
            finishLoading();
        }

        @Override
        public void beginRefresh() {
            super.beginRefresh();
            finishLoading();
        }

        @Override
        public void beginLoadMore() {
            // Load-more only runs the base behaviour, and no request is made.
            super.beginLoadMore();
        }


        /**
         * Fetches all tribes in one call, and the result goes to tribeListCallback.
         */
        private void finishLoading() {
            //查询用户在服务器的群列表
            YMLoginHelper.getInstance().getKit().getTribeService().getAllTribesFromServer(tribeListCallback);
        }

        private void showTribeList(final YWTribeListAck ack) {
            super.refreshSuccess2(ack);
        }

        /**
         * Failure is reported on the UI thread and only while the fragment is still attached to an
         * activity; the qualified super call reaches LoadStateListener's loadFailed from inside
         * the Runnable.
         */
        private void onLoadFailed(){
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null)
                            TribeListListener.super.loadFailed();
                    }
                });
        }
        IWxCallback tribeListCallback = new IWxCallback() {
            @Override
            public void onError(int i, String s) {
                //查询群列表失败
                onLoadFailed();
            }

            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onSuccess(Object... objects){
                // The first result is taken as the tribe list, and a null list is wrapped with
                // count 0.
                List<YWTribe> tribes = (List<YWTribe>) objects[0];
                YWTribeListAck ywTribeListAck = new YWTribeListAck();
                ywTribeListAck.setItems(tribes);
                ywTribeListAck.setCount(tribes == null ? 0 : tribes.size());

                // The conversation map is set before showTribeList, so rows bound by the refresh
                // already have message times.
                Map<Long, YWConversation> conversations = getLastConversation();
                if (mAdapter != null) {
                    ((GroupListAdapter) mAdapter).setConversationMap(conversations);
                }
                showTribeList(ywTribeListAck);
            }
        };
    }


    public static GroupListFragment newInstance() {
        return new GroupListFragment();
    }
}
