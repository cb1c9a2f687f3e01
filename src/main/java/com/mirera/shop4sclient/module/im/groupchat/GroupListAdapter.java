/*
 * Binds each tribe row with its name, the time of the group's latest conversation message, and its
 * member count. Both maps are supplied from outside. The count first shows the cached value or
 * zero. Each bind then asks the server for the member list; when the size differs from the cache,
 * it is stored and written into the same TextView if that view still shows the tribe.
 */
package com.mirera.shop4sclient.module.im.groupchat;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.utility.IMUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.module.im.helper.YMLoginHelper;
import com.mirera.shop4sclient.module.im.helper.TribeServiceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupListAdapter extends BaseQuickAdapter<YWTribe,BaseViewHolder> {
    /**
     * Keyed by tribe id; stays null until setConversationMap is called, and rows then show no
     * time.
     */
    private Map<Long,YWConversation> mConversationMap; //群id,最后一条消息
    //群id，当前群成员数量
    private Map<Long,Integer> mMemberMap = new HashMap<>();
    public GroupListAdapter(@LayoutRes int layoutResId, @Nullable List<YWTribe> data) {
        super(layoutResId, data);
    }
    public void setConversationMap(Map<Long,YWConversation> conversationMap)
    {
        mConversationMap = conversationMap;
    }
    /**
     * May replace the map with null; the checks below then show 0 and skip caching server counts.
     */
    public void setMemberMap(Map<Long,Integer> memberMap){
        mMemberMap = memberMap;
    }
    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item The item that needs to be displayed.
     */
    @Override
    protected void convert(BaseViewHolder helper, YWTribe item) {
        helper.setText(R.id.tv_group_name,item.getTribeName());
        // A time is shown only for tribes with a local conversation, formatted from its latest
        // message time against the IM core's server time.
        if (mConversationMap != null && mConversationMap.containsKey(item.getTribeId())) {
            helper.setVisible(R.id.tv_group_time, true);
            //显示最后消息时间
            helper.setText(R.id.tv_group_time,
                    IMUtil.getFormatTime(mConversationMap.get(item.getTribeId()).
                                    getLatestTimeInMillisecond(),
                            YMLoginHelper.getInstance().getKit().getIMCore().getServerTime()));
        }else {
            helper.setVisible(R.id.tv_group_time, false);
        }
        // For example, a cached count of 8 shows 8 followed by the member_unit string, and a
        // missing entry shows 0 with it.
        helper.setText(R.id.tv_group_person_number,(mMemberMap!= null && mMemberMap.containsKey(item.getTribeId()))
                ?String.valueOf(mMemberMap.get(item.getTribeId()))+ MyApplication.getContext().getString(R.string.member_unit)
                :"0"+MyApplication.getContext().getString(R.string.member_unit));
        TextView textView = helper.getView(R.id.tv_group_person_number);
        // The tribe id is tagged on the view, keyed by the view's own id, so a later async result
        // can tell whether the row was reused.
        textView.setTag(R.id.tv_group_person_number, item.getTribeId());
        getTribeMemberCount(item.getTribeId(),textView);
    }
    private void getTribeMemberCount(final long tribeId, final TextView textView) {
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
                    // Only a new or changed size is stored and shown; the comparison unboxes the
                    // cached Integer.
                    if (!mMemberMap.containsKey(tribeId) || mMemberMap.get(tribeId) != tribeMembers.size()){
                        mMemberMap.put(tribeId, tribeMembers.size());
                        if (textView != null) {
                            // post runs the text change on the view's UI thread.
                            textView.post(new Runnable() {
                                @Override
                                public void run() {
                                    Object boundTribeId = textView.getTag(R.id.tv_group_person_number);
                                    // Skips the update when the recycled view now shows another
                                    // tribe.
                                    if (boundTribeId instanceof Long && (Long) boundTribeId == tribeId) {
                                        textView.setText(tribeMembers.size() + MyApplication.getContext().getString(R.string.member_unit));
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }
}
