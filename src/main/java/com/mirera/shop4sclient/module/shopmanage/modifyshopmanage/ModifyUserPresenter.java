/*
 * Renames a person. The id and original name come from the arguments bundle, start puts the name
 * into the view, and modifyNameBtn sends the id with the field's current text to the shop user
 * model. On success the view shows a toast and closes, and a DataChangedEvent is posted. destroy
 * drops both the view and the model.
 */
package com.mirera.shop4sclient.module.shopmanage.modifyshopmanage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.entity.ack.ModifyUserAck;
import com.mirera.shop4sclient.event.DataChangedEvent;
import com.mirera.shop4sclient.module.shopmanage.IUserModel;
import com.mirera.shop4sclient.module.shopmanage.ShopUserModel;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.EventBusUtils;

public class ModifyUserPresenter implements IModifyUserContract.Presenter {
    private IModifyUserContract.View view;
    private IUserModel userModel;

    private int userId;
    private String originalName;

    public ModifyUserPresenter(@NonNull IModifyUserContract.View view, Bundle arguments) {
        this.view = view;
        this.view.setPresenter(this);
        userModel = new ShopUserModel();

        loadArgs(arguments);
    }

    private void loadArgs(Bundle arguments) {
        // The id is -1 when the extra is missing, and that value is sent as it is.
        userId = arguments.getInt("id", -1);
        originalName = arguments.getString("afterSaleMgr", "");
    }

    @Override
    public void start(@Nullable Bundle savedInstanceState) {
        view.setUserName(originalName);
    }

    @Override
    public void destroy() {
        view = null;
        if (userModel != null) {
            userModel.destory();
            userModel = null;
        }
    }

    @Override
    public void modifyNameBtn() {
        if (userModel != null) {
            // The name is sent untrimmed, exactly as typed.
            userModel.modifySHopUser(userId, view.getUserName(), modifyCallback);
        }
    }

    /**
     * 修改管家回调
     */
    private JsonResultCallback<ModifyUserAck> modifyCallback = new JsonResultCallback<ModifyUserAck>(ModifyUserAck.class) {
        @Override
        public void onSuccess(ModifyUserAck data) {
            super.onSuccess(data);
            // Skipped after destroy, when view is null.
            if (view != null) {
                view.showToast(R.string.modify_success);
                view.finishActivity();
                EventBusUtils.post(new DataChangedEvent());
            }
        }
    };
}
