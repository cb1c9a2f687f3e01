/*
 * Carries out the shop user operations as HTTP calls through HttpHelper, passing itself as the
 * first argument to each. The lookup is a POST with an empty body and its parameters in the query
 * string. Adding posts a JSON body, renaming sends a PATCH with JSON, and deleting sends a DELETE
 * with the id in the path. JSON bodies are built with fastjson's JSONObject and logged at debug
 * level before they are sent.
 */
package com.mirera.shop4sclient.module.shopmanage;

import com.alibaba.fastjson.JSONObject;
import com.mirera.shop4sclient.base.BaseModel;
import com.mirera.shop4sclient.entity.ack.AddUserAck;
import com.mirera.shop4sclient.entity.ack.ModifyUserAck;
import com.mirera.shop4sclient.entity.ack.ShopUserAck;
import com.mirera.shop4sclient.network.HttpHelper;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.Logger;
import com.mirera.shop4sclient.util.StringUtils;

import java.util.Locale;

public class ShopUserModel extends BaseModel implements IUserModel {

    @Override
    public void checkShopUser(String shop4sId, int offset, int limit, JsonResultCallback<ShopUserAck> callback) {
        // The format fills in shop4sId, offset and limit. For example, "S1", 0 and 20 give
        // "shop4sId=S1&$offset=0&$limit=20" after the path.
        String url = String.format(Locale.getDefault(),
                "https://api.service.example/extrication/v1/shop4s/user?shop4sId=%s&$offset=%d&$limit=%d",
                shop4sId, offset, limit);
        // The body is empty, so the request carries everything in the query string.
        HttpHelper.postContent(this, url, "", callback);
    }

    @Override
    public void addShopUser(String shop4sId, String afterSaleMgr, String afterSalePhone, JsonResultCallback<AddUserAck> callback) {
        JSONObject json = new JSONObject();
        // Empty fields are left out of the JSON entirely, not sent as empty strings.
        if(!StringUtils.isEmpty(shop4sId)) json.put("shop4sId",shop4sId);
        if (!StringUtils.isEmpty(afterSaleMgr)) {
            json.put("afterSaleMgr", afterSaleMgr);
        }
        // The phone is included only when StringUtils.isDigits accepts it. Otherwise the key is
        // simply absent, and the request is still sent.
        if (StringUtils.isDigits(afterSalePhone)) {
            json.put("afterSalePhone", afterSalePhone);
        }

        Logger.logClassDebug(getClass(), json.toJSONString());
        HttpHelper.post(this, "https://api.service.example/extrication/v1/shop4s/user", json.toJSONString(), callback);
    }

    @Override
    public void deleteShopUser(int id, JsonResultCallback<ShopUserAck> callback) {
        // The int id is formatted with %s, so id 42 ends the path with "/user/42".
        String url = String.format(Locale.getDefault(), "https://api.service.example/extrication/v1/shop4s/user/%s", id);
        HttpHelper.delete(this, url, "", callback);
    }

    @Override
    public void modifySHopUser(int id, String afterSaleMgr, JsonResultCallback<ModifyUserAck> callback) {
        JSONObject json = new JSONObject();
        if (!StringUtils.isEmpty(afterSaleMgr)) {
            json.put("afterSaleMgr", afterSaleMgr);
        }
        // The id is always in the body. An empty name produces a body that holds only the id.
        json.put("id", id);

        Logger.logClassDebug(getClass(), json.toJSONString());
        HttpHelper.patch(this, "https://api.service.example/extrication/v1/shop4s/user", json.toJSONString(), callback);
    }
}
