/*
 * Supplies temporary OSS upload credentials by delivering a GetOssStsAck to the given callback.
 */
package com.mirera.shop4sclient.oss;

import com.mirera.shop4sclient.entity.ack.GetOssStsAck;
import com.mirera.shop4sclient.network.JsonResultCallback;

public interface IOssModel {

    //获取accessKey
    void getOssSts(JsonResultCallback<GetOssStsAck> jsonResultCallback);
}
