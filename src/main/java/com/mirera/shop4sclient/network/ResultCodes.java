/*
 * Result code strings that are compared with the code field of server acks; tokenError is checked
 * by JsonResultCallback to send the user to the login prompt.
 */
package com.mirera.shop4sclient.network;

public class ResultCodes {
    public static String tokenError = "token.error";
    public static String orderCanceled = "order.canceled";

    //维修地址变更
    public static String fixAddressChange = "shop4s.fixAddress.change";
    //确认归还
    public static String backConfirmed = "shop4s.back.confirmed";
    //确认照片不合格
    public static String confirmPictureIllegal = "shop4s.confirm.picture.illegal";
    //确认订单完成
    public static String confirmOrderFinish = "shop4s.confirm.order.finish";
}
