// Stand-in for the Alibaba OpenIM SDK's YWIMCore (com.alibaba.mobileim.YWIMCore): the signed-in
// state of a kit's account and its connection listeners.
package com.alibaba.mobileim;

import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.utility.UserContext;

import java.util.ArrayList;
import java.util.List;

public class YWIMCore {

    private final UserContext userContext;
    private final List<IYWConnectionListener> connectionListeners = new ArrayList<>();
    private boolean loggedIn;
    private String session;

    YWIMCore(UserContext userContext) {
        this.userContext = userContext;
    }

    public void addConnectionListener(IYWConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(IYWConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public String getLongLoginUserId() {
        return userContext.getLongUserId();
    }

    /** The time of the IM service, in milliseconds; this stand-in's service runs on the device clock. */
    public long getServerTime() {
        return System.currentTimeMillis();
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /** The session the latest login opened; it goes with every later call to the service. */
    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /** The server ended the session: the account is signed out and the listeners are told. */
    public void notifyDisconnect(int code, String info) {
        loggedIn = false;
        for (IYWConnectionListener listener : new ArrayList<>(connectionListeners)) {
            listener.onDisconnect(code, info);
        }
    }
}
