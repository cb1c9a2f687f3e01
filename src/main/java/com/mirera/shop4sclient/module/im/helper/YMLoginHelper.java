/*
 * Holds the app-wide IM session in one shared instance: it initialises the SDK, logs in, keeps the
 * kit and core, and attaches listeners for unread counts, connection loss, direct pushes and group
 * changes. login creates the kit for a user, registers the push and group listeners on it, starts
 * the SDK login, then stores the core and hooks up the connection listener. Other classes reach
 * the kit through getKit, which can log in again from credentials kept in SharedPreferences.
 * Member joins and removals reach the UI as RefreshEvent2 on the event bus, and group chat screens
 * are opened with intents built from the kit.
 */
package com.mirera.shop4sclient.module.im.helper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.gingko.presenter.tribe.IYWTribeChangeListener;
import com.alibaba.mobileim.kit.common.IMPushNotificationHandler;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.tcms.env.YWEnvManager;
import com.alibaba.tcms.env.YWEnvType;
import com.mirera.shop4sclient.event.RefreshEvent2;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.module.im.notification.BooleanFlag;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.Logger;
import com.mirera.shop4sclient.util.SharedPrefUtils;
import com.mirera.shop4sclient.util.ToastUtils;
import com.mirera.shop4sclient.widget.helper.LoginPromptHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YMLoginHelper {

    /**
     * Request code passed to startActivityForResult by openTribeChat, so the calling fragment can
     * recognise the result of the group chat screen.
     */
    public static int tribeChatRequestCode = 201;
    /**
     * Set on each login to the user id that was passed in.
     */
    public String imUserId;

    /**
     * Created when the class loads; getInstance always returns this one object.
     */
    private static YMLoginHelper instance = new YMLoginHelper();
    private Application application;
    /**
     * Starts as TEST and is replaced in init by the environment the SDK reports.
     */
    public static YWEnvType envType = YWEnvType.TEST;
    /**
     * Null until login; getKit uses that to decide whether to log in again.
     */
    private YWIMKit kit;
    private Context appContext;

    private IYWConversationService conversationService;

    private boolean connected;
    private YWIMCore imCore;

    public YWIMCore getImCore() {
        return imCore;
    }

    public void setImCore(YWIMCore imCore) {
        this.imCore = imCore;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    private List<Map<YWTribe, YWTribeMember>> tribeMemberMaps = new ArrayList<>();

    private boolean initialized = false;

    public static YMLoginHelper getInstance() {
        return instance;
    }

    public YWIMKit getKit() {
        // With no kit, this tries to log in with the stored credentials, and only when both are
        // non-empty. login sets the kit synchronously before the login completes, so this call
        // already returns the new kit. The nested getKit inside login finds the kit set and does
        // not come back here.
        if (kit == null) {
            //如果应用保活，直接从SharedPreferences中获取用户信息
            if (!SharedPrefUtils.getString(MyApplication.getContext(),"imuser","").equals("")&&!SharedPrefUtils.getString(MyApplication.getContext(),"impwd","").equals("") ){

                YMLoginHelper.getInstance().login(SharedPrefUtils.getString(MyApplication.getContext(),"imuser",""),SharedPrefUtils.getString(MyApplication.getContext(),"impwd",""), new IWxCallback() {
                    @Override
                    public void onSuccess(Object... objects) {
                        // A login started from getKit attaches the unread listener once it
                        // succeeds; errors are only logged.
                        YMLoginHelper.getInstance().registerUnreadListener();
                    }

                    @Override
                    public void onError(int i, String s) {
                        Logger.logDebug("sb", "onError");
                    }

                    @Override
                    public void onProgress(int i) {
                    }
                });
            }
        }
        return kit;
    }

    public void setKit(YWIMKit kit) {
        this.kit = kit;
    }

    /**
     * Called from YWSdkInitializer in the main process. YMNotificationInitHelper.init calls
     * getKit, so when credentials are stored this already starts a login.
     */
    public void init(Application app) {
        application = app;
        appContext = application.getApplicationContext();

        //设置当前环境
        envType = YWEnvManager.getEnv(application);
        //初始化IMKit
        YWAPI.init(application, "YOUR_APP_KEY");
        //初始化通知
        YMNotificationInitHelper.init();
    }
    //未读消息数量监听
    public void registerUnreadListener(){
        // Keeps the service in a field, so the unread listener and unregisterUnreadListener work
        // on the same instance.
        conversationService=getKit().getConversationService();
        conversationService.addTotalUnreadChangeListener(unreadListener);
        }
    //移除未读消息数量监听
    public void unregisterUnreadListener(){
        //防止未初始化
        if(conversationService==null)
        conversationService=getKit().getConversationService();
        // Uses the service saved at registration when there is one, so the listener is removed
        // from the service it was added to.
        conversationService.removeTotalUnreadChangeListener(unreadListener);
    }


    /**
     * Every change in the total unread count marks all conversations as read, so the count is
     * cleared as soon as it rises.
     */
    private IYWConversationUnreadChangeListener unreadListener=new IYWConversationUnreadChangeListener() {
        @Override
        public void onUnreadChange() {
            //设置所有消息为已读状态
            if(conversationService!=null)
            conversationService.markAllReaded();
        }
    };

    /**
     * 更新状态
     */
    public void resetChatState() {
        // Posts BooleanFlag(false) on RxBus so subscribers can follow the state reset here.
        setConnected(false);
        BooleanFlag booleanFlag=new BooleanFlag(false);
        RxBus.getDefault().post(booleanFlag);
    }


    /**
     * Asks the SDK for the kit bound to this user id and the app key; login uses it both as a
     * check and as the kit it stores.
     */
    public YWIMKit getKitInstance(String userId) {
        return (YWIMKit) YWAPI.getIMKitInstance(userId, "YOUR_APP_KEY");
    }


    /**
     * 初始化IM登陆
     */
    public void login(String userId, String userPassword, final IWxCallback callback) {

        if (userId == null && userPassword == null) {
            return;
        }
        // If the SDK returns no kit for this user, login stops before any state changes.
        if (getKitInstance(userId) == null) {
            return;
        }

        imUserId = userId;

        // The kit must be set before registerPushListeners, which reads the field directly and
        // registers nothing when it is null.
        setKit(getKitInstance(userId));

        registerPushListeners();

        // getKit now returns the kit just set and starts no second login, because the field is no
        // longer null.
        YWIMKit ywimKit = getKit();

        // The SDK login reports its result through the callback; the core is saved and the
        // connection listener attached right after this call, without waiting for that result.
        ywimKit.getLoginService().login(YWLoginParam.createLoginParam(userId, userPassword), callback);

        //保存IMCore
        setImCore(getKit().getIMCore());
        //设置连接状态
        registerConnectionListener();
        //通知开启
        notifyEnabled = true;
    }


    /**
     * 打开群Tribe
     */
    public void openTribeChat(Fragment fragment, long tribeId) {
        // Shows a toast instead of opening the chat when no kit exists, even after getKit's login
        // attempt.
        if (getKit() == null) {
            ToastUtils.showToast(fragment.getContext(), "群聊模块异常，暂无法群聊");
        } else {
            Intent intent = getKit().getTribeChattingActivityIntent(tribeId);
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing chat activity to the front and closes the
            // activities above it, instead of stacking another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivityForResult(intent, tribeChatRequestCode);
        }
    }

    /**
     * Builds the same intent as openTribeChat for callers that start it themselves; returns null
     * without a kit, and YMNotificationInitHelper replaces that null with an empty intent.
     */
    public Intent getTribeChatIntent(long tribeId) {
        if (getKit() == null) {
            return null;
        } else {
            Intent intent = getKit().getTribeChattingActivityIntent(tribeId);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return intent;
        }
    }

    /**
     * 拉取群成员信息
     */
    public void fetchTribeMembers(long tribeId, IWxCallback callback) {
        // Without a kit only a toast is shown and the callback is never called, so the caller gets
        // neither success nor error.
        if (getKit() == null) {
            ToastUtils.showToast(MyApplication.getContext(), "群聊模块异常，无法获取到群人员");
        } else {
            getKit().getTribeService().getMembersFromServer(callback, tribeId);
        }
    }

    //=====注册连接状态监听
    private YWIMCore connectionCore;

    public void registerConnectionListener(){
        // The listener is removed from the previous core before it is added to the current one, so
        // a repeat login does not leave it on an old core.
        if (connectionCore != null) {
            connectionCore.removeConnectionListener(connectionListener);
        }
        // connectionCore records which core holds the listener, so the next call can remove it
        // there.
        connectionCore = getImCore();
        connectionCore.addConnectionListener(connectionListener);
    }

    private IYWConnectionListener connectionListener = new IYWConnectionListener() {
            @Override
            public void onReConnecting() {
            }

            @Override
            public void onReConnected() {
            }

            // Only code -3 acts: the unread listener is removed and the login prompt is shown;
            // other codes are ignored.
            @Override
            public void onDisconnect(int code, String info) {
                // 连接断开的回调
                if (-3 == code) {
                    //连接取消注册
                    unregisterUnreadListener();
                    //展示登录弹窗
                    LoginPromptHelper.showLoginPrompt("", true);
                }
            }
    };
   //====返回所有会话
    public List<YWConversation> getConversations(){
        // Refreshes the stored service from the current kit, and returns an empty list rather than
        // null when the service has no list.
        conversationService=getKit().getConversationService();
        List<YWConversation> list=new ArrayList<>();
        if(conversationService.getConversationList()!=null)
        list=conversationService.getConversationList();
        return list;
    }
    //====消息推送监听
    private IYWP2PPushListener p2pPushListener = new IYWP2PPushListener() {

        @Override
        public void onPushMessage(IYWContact iywContact, List<YWMessage> list) {
            // Pushes are matched on the sender's user id; senders other than the ids checked below
            // are ignored.
            if(iywContact!=null&&iywContact.getUserId()!=null){
                //用户Id为10000的时候为大灾推送消息
                if (iywContact.getUserId().equals("10000")) {
                    // Only the newest message in the batch, the last element of the list, is read.
                    if(list.size()>0){
                        YWMessage message=list.get(list.size()-1);
                        //自定义消息类型，解析消息
                        if(message.getMessageBody() instanceof YWCustomMessageBody){
                            String content =((YWCustomMessageBody)message.getMessageBody()).getContent();
                            Logger.logDebug("sb","大灾推送信息："+content);
                            // Content that is not valid JSON is dropped here, and then
                            // resetChatState does not run.
                            try {
                                JSONObject jsonObject=new JSONObject(content);
                                String disasterId="";
                                String disasterMode="";
                                if(jsonObject.has("disasterId"))
                                    disasterId=jsonObject.getString("disasterId");
                                if(jsonObject.has("disasterMode"))
                                    disasterMode=jsonObject.getString("disasterMode");
                                resetChatState();
                            } catch (JSONException e) {
                            }
                        }
                    }
                } else if (iywContact.getUserId().equals("10001")) {
                    //其他消息
                    notifyEnabled = true;
                } else if (iywContact.getUserId().equals("10002")) {
                    //其他消息
                  }
            }
        }
    };
    //=======监听群变化
    private IYWTribeChangeListener tribeChangeListener = new IYWTribeChangeListener() {
        // Only joins and removals post RefreshEvent2, which makes MemberListFragment reload its
        // list; the other group events do nothing.
        @Override
        public void onInvite(final YWTribe ywTribe, YWTribeMember inviteUser) {
}
        @Override
        public void onUserJoin(final YWTribe ywTribe, YWTribeMember joinedUser) {
            EventBusUtils.post(new RefreshEvent2());
        }
        @Override
        public void onUserQuit(final YWTribe ywTribe, YWTribeMember quitUser) {
        }
        @Override
        public void onUserRemoved(final YWTribe ywTribe, YWTribeMember removedUser) {
            EventBusUtils.post(new RefreshEvent2());
        }
        @Override
        public void onTribeDestroyed(final YWTribe ywTribe) {
        }
        @Override
        public void onTribeInfoUpdated(final YWTribe ywTribe) {
        }
        @Override
        public void onTribeManagerChanged(final YWTribe ywTribe, YWTribeMember ywTribeMember) {
        }
        @Override
        public void onTribeRoleChanged(final YWTribe ywTribe, YWTribeMember ywTribeMember) {
        }
    };

    /**
     * Set to true on every login and on each push from contact 10001. Nothing shown resets it to
     * false.
     */
    public boolean notifyEnabled = true;

    /**
     * Reads the kit field, so it has to run after setKit in login; with no kit nothing is
     * registered.
     */
    private void registerPushListeners() {
        if (kit != null) {
            IYWConversationService conversationService = kit.getConversationService();
            //防止重复注册，需要remove一次
            conversationService.removeP2PPushListener(p2pPushListener);
            conversationService.addP2PPushListener(p2pPushListener);
            //监听群变化
            if (TribeServiceHelper.getTribeService() != null) {
                // getTribeService goes through getKit, which already has a kit here, so this
                // starts no login.
                TribeServiceHelper.getTribeService().removeTribeListener(tribeChangeListener);
                TribeServiceHelper.getTribeService().addTribeListener(tribeChangeListener);
            }
        }
    }
    //退出Im聊天
    public void logout(boolean ifLocal) {
        // getKit may try a login from stored credentials before this check.
        if (getKit() != null) {
            cancelNotification();
            // A local logout only clears the notifications and leaves the SDK session logged in.
            if (ifLocal) {
                return;
            }
            getKit().getLoginService().logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... arg0) {
                    // The unread listener is removed only after the server confirms the logout; on
                    // error it stays attached.
                    unregisterUnreadListener();
                    Logger.logDebug("sb", "loginOut   success");
                }

                @Override
                public void onProgress(int arg0) {

                }

                @Override
                public void onError(int arg0, String arg1) {
                    Logger.logDebug("sb", "loginOut   onError");
                }
            });
        }
    }

    public void cancelNotification() {
        // Needs a kit. logout checks for one before calling this.
        IMPushNotificationHandler.getInstance(getKit().getUserContext()).cancelNotification();
    }

    //是否有未读消息回调
    public interface UnreadMessage {
        void HasUnreadMessage(boolean hasUnread);
    }
}
