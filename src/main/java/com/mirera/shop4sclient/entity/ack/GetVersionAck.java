package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.BaseAck;

/**
 * Latest published version. force and update are separate flags: force makes the update prompt
 * non-cancelable, update offers it. url points at the apk to download.
 */
public class GetVersionAck extends BaseAck {

    private String  version;
    private boolean force;
    private boolean update;
    private String  content;
    private String  url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
