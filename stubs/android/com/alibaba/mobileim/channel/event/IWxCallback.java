// Stand-in for the Alibaba OpenIM SDK's IWxCallback (com.alibaba.mobileim.channel.event.IWxCallback):
// the answer of an asynchronous IM call, always delivered on the main thread by this stand-in.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {

    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
