/*
 * Model operations on a shop's users: a paged lookup by shop4sId using offset and limit, adding a
 * user with a manager name and phone, renaming a user by id, and deleting a user by id. Each call
 * returns nothing and delivers its typed ack through the given JsonResultCallback.
 */
package com.mirera.shop4sclient.module.shopmanage;

import com.mirera.shop4sclient.base.IModel;
import com.mirera.shop4sclient.entity.ack.AddUserAck;
import com.mirera.shop4sclient.entity.ack.ModifyUserAck;
import com.mirera.shop4sclient.entity.ack.ShopUserAck;
import com.mirera.shop4sclient.network.JsonResultCallback;

public interface IUserModel extends IModel {
    /**
     * 查询店铺用户列表
     */
    void checkShopUser(String shop4sId, int offset, int limit, JsonResultCallback<ShopUserAck> callback);

    /**
     * 添加用户
     */
    void addShopUser(String shop4sId, String afterSaleMgr, String afterSalePhone, JsonResultCallback<AddUserAck> callback);

    /**
     * 更新用户
     */
    void modifySHopUser(int id, String afterSaleMgr, JsonResultCallback<ModifyUserAck> callback);

    /**
     * 删除用户
     */
    void deleteShopUser(int id, JsonResultCallback<ShopUserAck> callback);
}
