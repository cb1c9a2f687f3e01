package com.mirera.shop4sclient.oss;

import com.mirera.shop4sclient.entity.ack.GetOssStsAck;
import com.mirera.shop4sclient.network.HttpHelper;
import com.mirera.shop4sclient.network.JsonResultCallback;

/**
 * 获取accessKey
 */
public class OssStsModel implements IOssModel {

    /**
     * 获取accessKey
     */
    @Override
    public void getOssSts(JsonResultCallback<GetOssStsAck> jsonResultCallback) {
        //oss 鉴权
        HttpHelper.postContent(this,
                "https://www.service.example/extrication/v1/aliyun/oss/sts/get-put",
                "",
                jsonResultCallback);
    }
}
