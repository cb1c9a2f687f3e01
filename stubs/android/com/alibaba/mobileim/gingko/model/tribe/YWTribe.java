// Stand-in for the Alibaba OpenIM SDK's YWTribe (com.alibaba.mobileim.gingko.model.tribe.YWTribe):
// a chat group of the shop.
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribe {

    private final long tribeId;
    private final String tribeName;

    public YWTribe(long tribeId, String tribeName) {
        this.tribeId = tribeId;
        this.tribeName = tribeName;
    }

    public long getTribeId() {
        return tribeId;
    }

    public String getTribeName() {
        return tribeName;
    }
}
