/*
 * Drives a driver-switcher header over an order's fleet and its assigned drivers, using
 * currentIndex where -1 stands for the fleet and 0 upward for each driver. start() renders the
 * index taken from the bundle, and each swipe moves the index by one, re-renders and posts a
 * DriverSwitchEvent on the event bus with the new index. The centre label shows the current entry
 * and the side labels show its neighbours. Name, title and phone come from the fleet fields or the
 * selected driver.
 */
package com.mirera.shop4sclient.module.bdtrack;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.event.DriverSwitchEvent;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.entity.AssignBean;
import com.mirera.shop4sclient.entity.OrderBean;
import com.mirera.shop4sclient.module.order.IOrderMode;
import com.mirera.shop4sclient.module.order.OrderModel;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.ResourceUtil;
import com.mirera.shop4sclient.util.StringUtils;

public class SwitchDriverPresenter implements ISwitchDriverContract.Presenter {
    private int currentIndex = 0;
    private ISwitchDriverContract.View view;
    private OrderBean order;
    private IOrderMode orderMode = new OrderModel();

    public SwitchDriverPresenter(ISwitchDriverContract.View view, Bundle bundle) {
        this.view = view;
        this.order = (OrderBean) bundle.getSerializable("OrderBean");
        this.currentIndex = bundle.getInt("CurrentIndex",0);
        this.view.setPresenter(this);
    }

    @Override
    public void start(@Nullable Bundle arguments) {
        initState();
        showDriver(currentIndex);
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void swipeLeft() {
        // Moving left stops at the last driver index, size - 1.
        if (this.currentIndex < this.order.getAssignDriverses().size() - 1) {
            this.currentIndex = this.currentIndex + 1;
            showDriver(this.currentIndex);
            EventBusUtils.post(new DriverSwitchEvent(currentIndex));
        }
    }

    @Override
    public void swipeRight() {
        // Moving right stops at -1, so the fleet is the leftmost entry; from index 0 the view
        // switches to the fleet.
        if (this.currentIndex > -1) {
            this.currentIndex = this.currentIndex - 1;
            showDriver(this.currentIndex);
            EventBusUtils.post(new DriverSwitchEvent(currentIndex));
        }
    }

    @Override
    public void dialStat() { // 拨打电话
        // Only a real driver index dials, so the fleet entry at -1 never triggers a call; the call
        // data is the selected driver's name and phone plus the order number and shop id.
        if (orderMode != null && order != null && this.currentIndex >= 0 && this.currentIndex < this.order.getAssignDriverses().size()) {
            AssignBean item = this.order.getAssignDriverses().get(this.currentIndex);
            orderMode.dialStat(this.order.getOrderNo(), 3, item.getDriverName(), item.getPhone(), this.order.getShop4sId(),null);
        }
    }

    private void initState() {
    }

    private void showDriver(int driverIndex) {
        // With the fleet selected nothing lies to the left, so the left neighbour is hidden and
        // its label is left unchanged.
        if (driverIndex == -1) {
            view.setLeftLayoutVisibility(View.INVISIBLE);
        } else {
            view.setLeftLayoutVisibility(View.VISIBLE);
            String labelText = labelFor(driverIndex - 1);
            view.setLabel1(labelText);
        }
        // A right neighbour exists only while the index is below the last driver; at -1 with any
        // drivers, the first driver shows there.
        if (driverIndex < this.order.getAssignDriverses().size() - 1) {
            String labelText = labelFor(driverIndex + 1);
            view.setLabel3(labelText);
            view.setRightLayoutVisibility(View.VISIBLE);
        } else {
            view.setRightLayoutVisibility(View.INVISIBLE);
        }

        String label2Text = labelFor(driverIndex);
        view.setLabel2(label2Text);

        String nameTitle = ((driverIndex == -1) ? ResourceUtil.getString(MyApplication.getContext(), R.string.track_fleet_name_label)
                : String.format(ResourceUtil.getString(MyApplication.getContext(), R.string.track_driver_label), StringUtils.nullToEmpty(order.getAssignDriverses().get(driverIndex).getCarTypeDesc())));
        view.setNameLabel(nameTitle);
        String name = (driverIndex == -1) ? order.getGrabFleetName() : order.getAssignDriverses().get(driverIndex).getDriverName();
        view.setNameText(name);
        String tel = (driverIndex == -1) ? order.getGrabPhone() : order.getAssignDriverses().get(driverIndex).getPhone();
        view.setTel(name, tel);
    }

    /**
     * Indexes 0 to 8 map to fixed strings by adding the index to track_driver_no1, which relies on
     * those nine string ids being consecutive in R, and -1 gives the fleet label. Any other index
     * keeps type 0 and falls back to the formatted track_driver_no text with index + 1, e.g. index
     * 9 gives "10".
     */
    private String labelFor(int drivicerIndex) {
        int type = 0;
        switch (drivicerIndex) {
            case -1:
                type = R.string.track_fleet_label;
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                type = R.string.track_driver_no1 + drivicerIndex;
                break;
            default:
                break;
        }
        return type > 0 ? ResourceUtil.getString(MyApplication.getContext(), type) : String.format(ResourceUtil.getString(MyApplication.getContext(), R.string.track_driver_no), "" + (drivicerIndex + 1)
        );
    }
}
