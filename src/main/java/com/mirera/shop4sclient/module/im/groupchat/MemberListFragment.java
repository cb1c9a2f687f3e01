/*
 * Shows the members of one group chat in a recycler list and keeps the list current. onCreateView
 * reads the group id from the host activity's intent and subscribes to the event bus, where a
 * RefreshEvent2 triggers a refresh. The initial load and each refresh go through
 * MemberListController, which asks YMLoginHelper for the members. The SDK result is moved back to
 * the UI thread, wrapped in a YWTribeMemberListAck for refreshSuccess2, and the count or the
 * failure is reported to an optional MemberListListener.
 */
package com.mirera.shop4sclient.module.im.groupchat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.event.RefreshEvent2;
import com.mirera.shop4sclient.base.BaseRecyclerFragment;
import com.mirera.shop4sclient.entity.ack.YWTribeMemberListAck;
import com.mirera.shop4sclient.module.im.helper.YMLoginHelper;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.Logger;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberListFragment extends BaseRecyclerFragment {


    /**
     * Group id taken from the "tribe_id" intent extra; 0 means the extra was absent, and then no
     * fetch is made.
     */
    private long mTribeId;
    private MemberListListener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initBaseRecyclerFragment(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        if (savedInstanceState != null){
            initByRestart(savedInstanceState);
        }

        // This is read after restore handling, so every recreation takes the id from the activity
        // intent and never from saved state.
        mTribeId = getActivity().getIntent().getLongExtra("tribe_id",0);

        // Registered here and unregistered in onDestroyView, so refresh events reach the fragment
        // only while it has a view.
        EventBusUtils.register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent2 event) {
        // RefreshEvent2 is posted by the group listener in YMLoginHelper when a member joins or is
        // removed.
        smartRefresh();
    }

    /**
     * Optional: every call on the listener is null-checked, so the fragment works without one.
     */
    public void setListener(MemberListListener listener){
        mListener = listener;
    }



    private void initByRestart(Bundle savedInstanceState) {
        Logger.logContextError(getContext(), "恢复状态：");
    }

    @NonNull
    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter starts with no data; rows arrive only through refreshSuccess2 after a fetch.
        return new MemberAdapter(R.layout.item_group_chat_member, null);
    }



    @Override
    public LoadStateListener createBRFListener() {
        return new MemberListController();
    }

    public static MemberListFragment newInstance(){
        return new MemberListFragment();
    }

    public class MemberListController extends LoadStateListener {

        @Override
        public void beginInitialLoad() {
            // The initial load and a refresh both fetch the whole member list in one request.
            super.beginInitialLoad();
            finishLoading();
        }

        @Override
        public void beginRefresh() {
            super.beginRefresh();
            finishLoading();
        }

        @Override
        public void beginLoadMore() {
            super.beginLoadMore();
        }

        private void finishLoading(){
            // With no group id the request is skipped, and neither the success path nor the
            // failure path runs.
            if (mTribeId != 0){
                fetchMembers();
            }
        }
        private void fetchMembers(){
            // If YMLoginHelper has no kit it only shows a toast and never calls this callback, so
            // neither outcome below is reached.
            YMLoginHelper.getInstance().fetchTribeMembers(mTribeId, new IWxCallback() {
                @Override
                public void onSuccess(Object... objects) {
                    // The member list arrives as the first callback argument.
                    List<YWTribeMember> members = (List<YWTribeMember>) objects[0];
                    postMembers(members);
                }

                @Override
                public void onError(int i, String s) {
                    onFetchFailed();
                }

                @Override
                public void onProgress(int i) {

                }
            });
        }


        private void postMembers(final List<YWTribeMember> members){
            // getActivity is checked twice, before posting and again when the runnable runs,
            // because the fragment may be detached in between.
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null){
                            showMembers(members);
                        }
                    }
                });
            }
        }

        /**
         * On failure the listener is told first, then the base class is told through loadFailed.
         */
        private void onFetchFailed(){
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null){
                            if (mListener != null){
                                mListener.onloadMemberFailure();
                            }
                            loadFailed();
                        }
                    }
                });
            }
        }

        /**
         * A null list still counts as success: the listener gets 0 and an ack with no items is
         * posted. With 12 members the ack gets setCount(12) and the listener gets
         * onLoadMemberSuccess(12).
         */
        private void showMembers(List<YWTribeMember> list){
            YWTribeMemberListAck ack = new YWTribeMemberListAck();
            if (list == null){
                if (mListener != null){
                    mListener.onLoadMemberSuccess(0);
                }
                refreshSuccess2(ack);
            }
            else{
                ack.setItems(list);
                ack.setCount(list.size());
                if (mListener != null){
                    mListener.onLoadMemberSuccess(list.size());
                }
                refreshSuccess2(ack);
            }
        }

    }

    /**
     * Lets the host react to load results; onLoadMemberSuccess receives the number of members
     * shown, which is 0 for a null list.
     */
    interface MemberListListener{
        void onloadMemberFailure();

        void onLoadMemberSuccess(int memberCount);
    }
}
