package com.mirera.shop4sclient.network;

/**
 * @describe 接口常量类
 */
public class ApiUrls {
    //绑定设备的接口
    public static String bindDeviceUrl = "https://www.service.example/extrication/v1/user/bind/device?deviceId=%s";

    //订单直赔授权的接口
    public static String orderAuthUrl = "https://www.service.example/extrication/v1/auth-direct-billing/order/%s?shop4sId=%d";

}
