// Stand-in for the Alibaba OpenIM SDK's IYWTribeChangeListener
// (com.alibaba.mobileim.gingko.presenter.tribe.IYWTribeChangeListener): told of changes in tribes.
// This stand-in reports joins and removals, seen when a tribe's member list is fetched again.
package com.alibaba.mobileim.gingko.presenter.tribe;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;

public interface IYWTribeChangeListener {

    void onInvite(YWTribe tribe, YWTribeMember user);

    void onUserJoin(YWTribe tribe, YWTribeMember user);

    void onUserQuit(YWTribe tribe, YWTribeMember user);

    void onUserRemoved(YWTribe tribe, YWTribeMember user);

    void onTribeDestroyed(YWTribe tribe);

    void onTribeInfoUpdated(YWTribe tribe);

    void onTribeManagerChanged(YWTribe tribe, YWTribeMember user);

    void onTribeRoleChanged(YWTribe tribe, YWTribeMember user);
}
