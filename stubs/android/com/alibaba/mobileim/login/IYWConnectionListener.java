// Stand-in for the Alibaba OpenIM SDK's IYWConnectionListener (com.alibaba.mobileim.login.IYWConnectionListener):
// told of the IM connection's state. Code -3 of onDisconnect means the account was signed out by
// the server (logged in elsewhere).
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {

    void onReConnecting();

    void onReConnected();

    void onDisconnect(int code, String info);
}
