// Stand-in for the Alibaba OpenIM SDK's YWTribeMember (com.alibaba.mobileim.gingko.model.tribe.YWTribeMember):
// a member of a tribe, with the nick chosen in the tribe and the user's own nick.
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribeMember {

    private final String userId;
    private final String nick;
    private final String tribeNick;
    private final String role;

    public YWTribeMember(String userId, String nick, String tribeNick, String role) {
        this.userId = userId;
        this.nick = nick;
        this.tribeNick = tribeNick;
        this.role = role;
    }

    public String getUserId() {
        return userId;
    }

    public String getRole() {
        return role;
    }

    /**
     * The name to show: the tribe nick when asked for and set, else the user's nick, else the id.
     */
    public String getTribeMemberShowName(boolean useTribeNick) {
        if (useTribeNick && tribeNick != null && !tribeNick.isEmpty()) {
            return tribeNick;
        }
        if (nick != null && !nick.isEmpty()) {
            return nick;
        }
        return userId;
    }
}
