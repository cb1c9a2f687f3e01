/*
 * Global IM SDK switches, shared as one lazily created instance built with a null Pointcut. Tribe
 * @ mentions, input status, read status, drafts and compressed contact heads are on; auto login
 * and the shortcut badge are off.
 */
package com.mirera.shop4sclient.module.im.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class YWSDKGlobalConfig extends com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig {

    private YWSDKGlobalConfig(Pointcut pointcut) {
        super(pointcut);
    }

    public volatile static YWSDKGlobalConfig mInstance = null;

    public static YWSDKGlobalConfig getInstance() {
        // Double-checked locking on the volatile field: the outer test skips the lock once the
        // instance exists, and the inner test stops two threads from both constructing it.
        if (mInstance == null) {
            synchronized (YWSDKGlobalConfig.class) {
                if (mInstance == null) {
                    mInstance = new YWSDKGlobalConfig(null);
                }
            }
        }
        return mInstance;
    }


    /**
     * 是否开启群at功能，打开、关闭
     */
    @Override
    public boolean enableTheTribeAtRelatedCharacteristic(){
        return true;
    }

    @Override
    public boolean enableAutoLogin() {
        return false;
    }

    @Override
    public boolean enableCompressContactHead() {
        return true;
    }

    /**
     * 是否开启输入状态提示，打开、关闭
     */
    @Override
    public boolean enableInputStatus(){
        return true;
    }

    /**
     * 是否打开消息阅读状态提示，打开、关闭
     */
    @Override
    public boolean enableMsgReadStatus(){
        return true;
    }

    /**
     * 是否打开草稿，打开、关闭
     */
    @Override
    public boolean enableConversationDraft(){
        return true;
    }


    /**
     * 当本地有profile数据，默认更新profile数据的时间间隔
     * 单位是秒
     */
    @Override
    public long getReadyProfileReUpdateTimeGap() {
        // 3600 seconds times 24 gives 86400 seconds, one day.
        return 3600l * 24;
    }

    /**
     * 角标开启设置
     */
    @Override
    public boolean enableShortcutBadger() {
        return false;
    }
}
