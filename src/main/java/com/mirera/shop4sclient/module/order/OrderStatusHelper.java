/*
 * Maps an order to one of the status codes used by the order tabs: ACC_ING2, ACC_CONFIRMED2 and
 * ACC_CANCEL2, or their NOT_RESC_ counterparts. The choice rests on the order's type, its
 * cancellation text, whether it is bound to a store, and its confirm or read time. isShop4sBound
 * checks one store id against the ids stored in MyApplication, and resolveStatus uses it to decide
 * whether an accident order belongs to this client's store.
 */
package com.mirera.shop4sclient.module.order;

import android.text.TextUtils;

import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.entity.OrderBean;
import com.mirera.shop4sclient.typedef.OrderType;

public class OrderStatusHelper {

    /**
     * shopStatus only gates the work. Null, empty, "UNDEFINE" or either cancel code returns
     * "UNDEFINE" at once; otherwise the result depends on orderBean alone, which must be non-null
     * and have a non-null status description.
     */
    public static String resolveStatus(OrderBean orderBean, String shopStatus) {
        String status = "UNDEFINE";
        if (shopStatus == null || TextUtils.equals(status, shopStatus) || shopStatus.isEmpty()) {
            return status;
        } else if (shopStatus.equals("ACC_CANCEL2") || shopStatus.equals("NOT_RESC_CANCEL2")) {
            return status;
        }
        if (OrderType.isAccident(orderBean.getOrderType()) || OrderType.isNonAccident(orderBean.getOrderType())) {
            // Cancellation is detected from the status description text, and it is checked before
            // binding, so a cancelled accident order is ACC_CANCEL2 whatever its store ids.
            if (orderBean.getStatusDesc().contains("已取消")) {
                status = "ACC_CANCEL2";
            } else if (isShop4sBound(orderBean.getShop4sId()) || isShop4sBound(orderBean.getShop4sIdFinal())) {
                if (orderBean.getShop4sConfirmTime() > 0L) {
                    status = "ACC_CONFIRMED2";
                } else {
                    status = "ACC_ING2";
                }
            } else {
                status = "FIX_ADDRESS_MODIFIED";
            }
        } else {
            if (OrderType.isNonResuce(orderBean.getOrderType())) {
                if (orderBean.getStatusDesc().contains("已取消")) {
                    status = "NOT_RESC_CANCEL2";
                } else if (orderBean.getShop4sReadTime() > 0L) {
                    status = "NOT_RESC_CONFIRMED2";
                } else {
                    status = "NOT_RESC_ING2";
                }
            }
        }

        return status;
    }

    public static boolean isShop4sBound(int shop4sId) {
        boolean isBound = false;
        String shop4swIds = MyApplication.getShop4sId();
        if (shop4sId == 0 || shop4swIds == null || shop4swIds.isEmpty()) {
            return false;
        }
        // A stored "12&shop4sId=34" splits to ["12", "34"], so id 34 is bound and id 3 is not. A
        // single stored id splits to itself, and id 0 is never bound.
        String[] ids = shop4swIds.split("&shop4sId=");
        String shopId = String.valueOf(shop4sId);
        for (String id : ids) {
            if (shopId.equals(id)) {
                isBound = true;
                break;
            }
        }
        return isBound;
    }
}
