/*
 * Handles the add-person request. When the button is pressed it reads the trimmed name and number
 * from the view, stops with a toast if the number fails StringUtils.isPhoneNumber, and otherwise
 * asks the shop user model to add the person under the shop id from MyApplication. On success the
 * callback shows a toast, closes the screen and posts a DataChangedEvent. destroy drops the view
 * and the model, after which presses and late callbacks do nothing.
 */
package com.mirera.shop4sclient.module.shopmanage.addshopmanage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.entity.ack.AddUserAck;
import com.mirera.shop4sclient.event.DataChangedEvent;
import com.mirera.shop4sclient.module.shopmanage.IUserModel;
import com.mirera.shop4sclient.module.shopmanage.ShopUserModel;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.ResourceUtil;
import com.mirera.shop4sclient.util.StringUtils;

import okhttp3.Request;

public class AddUserPresenter implements IAddUserContract.Presenter {
    private IAddUserContract.View view;
    private IUserModel userModel;

    private String userName;
    private String userPhone;
    public AddUserPresenter(@NonNull IAddUserContract.View view, Bundle arguments) {
        this.view = view;
        // Registers itself on the view in the constructor, so creating the presenter is all the
        // wiring the screen needs.
        this.view.setPresenter(this);
        userModel = new ShopUserModel();
        loadArgs(arguments);
    }

    private void loadArgs(Bundle arguments) {
        // A missing key gives "".
        userName = arguments.getString("addName", "");
        userPhone = arguments.getString("addNumber", "");
    }

    @Override
    public void start(@Nullable Bundle savedInstanceState) {
        EventBusUtils.register(this);
    }

    @Override
    public void destroy() {
        EventBusUtils.unregister(this);
        view = null;
        if (userModel != null) {
            // The model is released and nulled, so onClickAddBtn skips any later press.
            userModel.destory();
            userModel = null;
        }
    }

    @Override
    public void onClickAddBtn() {
        if (userModel != null) {
            String shop4sId = MyApplication.getShop4sId();
            // Both fields are overwritten with the current form text on each press; the values
            // from loadArgs are not what gets sent.
            userName = view.getAddName();
            userPhone = view.getAddNumber();
            // The form helper checks only the length; this applies StringUtils.isPhoneNumber
            // before any request is made.
            if (!StringUtils.isPhoneNumber(userPhone)) {
                view.showToast(ResourceUtil.getString(MyApplication.getContext(),R.string.input_correct_number));
                return;
            }
            userModel.addShopUser(shop4sId, userName, userPhone, addCallback);
        }
    }

    /**
     * 添加管家回调
     */
    private JsonResultCallback<AddUserAck> addCallback = new JsonResultCallback<AddUserAck>(AddUserAck.class) {
        @Override
        public void onSuccess(AddUserAck data) {
            // A response that arrives after destroy finds view null and is dropped.
            if (view != null) {
                view.showToast(R.string.add_success);
                view.finishActivity();
                EventBusUtils.post(new DataChangedEvent());
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
        }

        // Empty body, so nothing runs here after the request completes.
        @Override
        public void onAfter(int id) {
        }
    };
}
