/*
 * Chat page UI hooks for the IM SDK, split by conversation type. Group (tribe) chats get a custom
 * title bar with back and member-list buttons, sender names, a hidden record window, and a server
 * lookup of the group; if that lookup fails, a dissolved-group dialog closes the page. One-to-one
 * chats keep the SDK title and show the record window. Voice and face views are hidden in every
 * chat, and both reply-bar expansion panels are hidden once the fragment's activity is created.
 */
package com.mirera.shop4sclient.module.im.custom;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.fundamental.widget.RecordButton;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;
import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.module.im.groupchat.MemberListActivity;
import com.mirera.shop4sclient.module.im.helper.TribeServiceHelper;
import com.mirera.shop4sclient.util.ResourceUtil;

/**
 * 聊天界面上的UI定制
 */
public class ChattingUICustom extends IMChattingPageUI {


    /**
     * Set on each getCustomTitleView call from the conversation passed in.
     */
    private YWConversationType mConversationType;
    private long mTribe_id;//群id

    public ChattingUICustom(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public int getDefaultHeadImageResId() {
        return 0;
    }

    /**
     * 是否隐藏聊天回复栏
     */
    @Override
    public boolean needHideChattingReplyBar() {
        return false;
    }

    @Override
    public boolean needHideVoiceView() {
        return true;
    }

    @Override
    public boolean needHideFaceView() {
        return true;
    }

    /**
     * 语音发送时按钮背景图片
     */
    @Override
    public int getVoiceViewBgResId() {
        return R.drawable.aliwx_reply_bar_face_view_bg;
    }

    /**
     * 根据录音按钮是否被长按设置按钮文字
     * @param recorderButton 当前录音按钮
     */
    @Override
    public void onCustomDrawRecordButton(Canvas canvas, RecordButton recorderButton) {
        // Sets the label from the long-press state each time this hook runs: a pressed button
        // shows the long-press string, otherwise the normal one.
        if (recorderButton.isLongPress()) { // 录音按键按下
            recorderButton
                    .setText(ResourceUtil.getString(MyApplication.getContext(), R.string.voice_btn_longpress_name));
        } else {
            recorderButton.setText(ResourceUtil.getString(MyApplication.getContext(), R.string.voice_btn_name));
        }
    }

    /**
     * 虚拟硬件键“返回键”的点击事件处理
     * @return 是否对返回键的事件进行处理，返回false，不做自定义处理
     */
    @Override
    public boolean onBackPressed(Fragment fragment) {
        return false;
    }

    @Override
    public boolean onlySupportAudio() {
        return false;
    }


    /**
     * 获取自定义标题view
     */
    @Override
    public View getCustomTitleView(final Fragment fragment, Context context, LayoutInflater inflater, final YWConversation conversation) {
        View contentView;
        mConversationType = conversation.getConversationType();
        if (mConversationType == YWConversationType.Tribe) {//群聊
            //自定义群聊ActionBar
            contentView = inflater.inflate(R.layout.layout_group_chat_toolbar, new RelativeLayout(context), false);
            ImageView back_view = contentView.findViewById(R.id.iv_back);
            // VectorDrawableCompat loads the vector back icon with the context's theme.
            back_view.setImageDrawable(VectorDrawableCompat.create(context.getResources(),R.drawable.svg_back,context.getTheme()));
            View group_title_view = contentView.findViewById(R.id.tv_title);
            ImageView add_user_view = contentView.findViewById(R.id.iv_add_user_id);
            TextView group_name_view = (TextView) group_title_view;
            // The cast is guarded; if the body is not a tribe body, the title keeps its layout
            // text and mTribe_id keeps its previous value.
            if (conversation.getConversationBody() instanceof YWTribeConversationBody) {
                final String group_name = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeName();
                mTribe_id = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeId();
                //设置标题
                group_name_view.setText(TextUtils.isEmpty(group_name) ? "自定义的群标题" : group_name);
            }
            // Back finishes the whole host activity.
            back_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.getActivity().finish();
                }
            });

            add_user_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops the first five characters of the conversation id and parses the rest
                    // as the tribe id; a shorter id or a non-digit remainder makes substring or
                    // parseLong throw inside the click.
                    long ywConversation_id = Long.parseLong(conversation.getConversationId().substring(5));
                    MemberListActivity.open(fragment.getActivity(),ywConversation_id);
                }
            });
        } else {
            // Any other conversation type uses the SDK's default title view.
            contentView = super.getCustomTitleView(fragment, context, inflater, conversation);
        }
        return contentView;
    }

    /**
     * Shows a one-button dialog saying the group has been dissolved, and confirming finishes the
     * activity; nothing is shown when the activity is null or already finishing.
     */
    public void showKickDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Built with no conversation and no message attached.
        WxAlertDialog.Builder builder = new WxAlertDialog.Builder(activity, 1010, (YWConversation) null, (YWMessage) null);

        builder.setTitle("提示").setMessage("该群已解散").setNegativeButton(R.string.aliwx_confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Checked again because the activity may start finishing between showing the
                // dialog and the tap on confirm.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }).create().show();
    }


    @Override
    public boolean needShowName(YWConversation conversation, boolean b) {
        // Sender names appear only in tribe chats; the boolean argument is not consulted.
        if (conversation.getConversationType() == YWConversationType.Tribe) {
            return true;
        }
        return false;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState, final Fragment fragment, final YWConversation conversation) {
        // Super runs first so the SDK's own setup is done before the reply bar and panels are
        // adjusted here.
        super.onActivityCreated(savedInstanceState,fragment,conversation);
        if (fragment instanceof ChattingFragment) {
            ChattingFragment chattingFragment = (ChattingFragment) fragment;
            if (conversation.getConversationType() == YWConversationType.Tribe){//群聊
                //隐藏音频按钮
                chattingFragment.getChattingReplyBar().hideRecordWindow();
                if (conversation.getConversationBody() instanceof YWTribeConversationBody) {//从服务器查询群信息
                    // Any error from fetching the tribe by id is treated as the group being gone;
                    // success and progress do nothing.
                    TribeServiceHelper.getTribeFromServer(((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeId(), new IWxCallback() {
                        @Override
                        public void onError(int errCode, String description) {
                            if (fragment != null && fragment.getActivity() != null)//查询失败需要出现提示，且关闭当前页面
                                fragment.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showKickDialog(fragment.getActivity());
                                    }
                                });
                        }

                        @Override
                        public void onProgress(int i) {

                        }

                        @Override
                        public void onSuccess(Object... result) {

                        }
                    });
                }
            }else {//单聊
                //显示音频按钮
                chattingFragment.getChattingReplyBar().showRecordWindow();
            }
        }
        //设置底部拓展为8，即不显示
        View viewpager = fragment.getView().findViewById(R.id.reply_bar_expand);
        // Runs for every fragment, including one that is not a ChattingFragment; each panel is
        // hidden only if the layout contains it.
        if (viewpager != null)
            viewpager.setVisibility(View.GONE);
        //设置底部新功能拓展为8，即不显示
        View newView = fragment.getView().findViewById(R.id.reply_bar_expand_newfunc);
        if (newView != null)
            newView.setVisibility(View.GONE);
    }

}
