// Stand-in for the Alibaba OpenIM SDK's UserContext (com.alibaba.mobileim.utility.UserContext):
// the IM account a kit works for.
package com.alibaba.mobileim.utility;

public class UserContext {

    private final String userId;
    private final String appKey;

    public UserContext(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public String getShortUserId() {
        return userId;
    }

    /** The user id prefixed with the app key, unique across apps. */
    public String getLongUserId() {
        return (appKey == null ? "" : appKey) + userId;
    }
}
