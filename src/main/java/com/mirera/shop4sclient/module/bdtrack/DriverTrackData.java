/*
 * Holds the order and track query type read from a bundle, and answers per-driver lookups by index
 * into the order's assigned driver list. Each getter returns 0 when that list is null or its size
 * is not greater than the requested index.
 */
package com.mirera.shop4sclient.module.bdtrack;

import android.os.Bundle;

import com.mirera.shop4sclient.entity.OrderBean;

/**
 * 保存和操作轨迹相关数据
 */
public class DriverTrackData {
    private OrderBean order; // 订单
    private int queryType;
    /**
     * 初始化轨迹查询条件等数据
     */
    public DriverTrackData(Bundle arguments){
        order = (OrderBean) arguments.getSerializable("OrderBean");
        // Defaults to the ordinal of the history track type when the bundle has no "QueryType"
        // entry.
        queryType = arguments.getInt("QueryType", BaiduTrackHelper.TrackType.history.ordinal());
    }

    /**
     * 获取出车时间
     *
     * @param driverIndex 要获取的司机序号
     */
    public int getDepartureTime(int driverIndex) {
        if (order.getAssignDriverses() != null && order.getAssignDriverses().size() > driverIndex) {
            // Converts milliseconds to whole seconds before the int cast, e.g. 1,600,000,000,000
            // ms becomes 1,600,000,000.
            return (int) (order.getAssignDriverses().get(driverIndex).getDepartureTime() / 1000);
        } else {
            return 0;
        }
    }

    /**
     * 获取结束时间
     *
     * @param driverIndex 要获取的司机序号
     */
    public int getTaskEndTime(int driverIndex) {
        if (order.getAssignDriverses() != null && order.getAssignDriverses().size() > driverIndex) {
            return (int) (order.getAssignDriverses().get(driverIndex).getTaskEndTime() / 1000);
        } else {
            return 0;
        }
    }
    /**
     * 获取司机id
     *
     * @param driverIndex 要获取的司机序号
     */
    public int getDriverUserId(int driverIndex) {
        if (order.getAssignDriverses() != null && order.getAssignDriverses().size() > driverIndex) {
            return order.getAssignDriverses().get(driverIndex).getDriverUserId();
        } else {
            return 0;
        }
    }
}
