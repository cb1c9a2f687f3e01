/*
 * Presenter that ties the shop camera view to its model and remembers a BDLocation for the upload.
 * start restores that location from the saved Bundle. commitData sends the content with the
 * location's latitude and longitude, and only when a location has been set. The shared
 * commitCallback shows a progress view before the request. On success it rewrites the current
 * shop's logo in the stored shop list and then tells the view the upload succeeded, and afterwards
 * it hides the progress view. destroy releases the view and the model, which is why onSuccess and
 * onAfter check the view for null.
 */
package com.mirera.shop4sclient.module.shopcamera;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.entity.IREMediaBean;
import com.mirera.shop4sclient.entity.ShopBean;
import com.mirera.shop4sclient.module.shopcamera.interfaces.IShopCameraContract;
import com.mirera.shop4sclient.module.shopcamera.interfaces.IShopCameraModel;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.SharedPrefUtils;

import java.util.List;

import okhttp3.Request;

public class ShopCameraPresenter implements IShopCameraContract.Presenter {

    private IShopCameraContract.View view;
    private IShopCameraModel model;
    private BDLocation location;

    /**
     * Registers itself with the view before the model exists, so the view holds its presenter from
     * construction on.
     */
    public ShopCameraPresenter(@NonNull IShopCameraContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        model = new ShopCameraModel();
    }

    @Override
    public void start(@Nullable Bundle savedInstanceState) {
        // The location is restored only when the Bundle exists and has a parcelable under
        // "dblocaion_key". Otherwise the field keeps its current value, which is null on a fresh
        // presenter.
        if (savedInstanceState != null) {
            if (savedInstanceState.getParcelable("dblocaion_key") != null) {
                setDBlocaion((BDLocation) savedInstanceState.getParcelable("dblocaion_key"));
            }
        }
    }

    @Override
    public void destroy() {
        // Dropping the view lets late network callbacks skip UI work. The model is destroyed once
        // and nulled, so a second destroy leaves it alone.
        view = null;
        if(model != null){
            model.destory();
            model = null;
        }
    }

    /*
        =======================================================================================
                                            提交数据
        =======================================================================================
     */

    @Override
    public void commitData(String content) {
        // With no location, nothing is sent and no callback runs, so the view sees neither
        // progress nor success.
        if (location != null) {
            model.commit(content, location.getLatitude(), location.getLongitude(), commitCallback);
        }
    }

    @Override
    public void setDBlocaion(BDLocation location) {
        this.location = location;
    }

    @Override
    public BDLocation getBDLocation() {
        return location;
    }

    /*
        =======================================================================================
                                            网络回调
        =======================================================================================
     */

    private JsonResultCallback<BaseAck> commitCallback = new JsonResultCallback<BaseAck>(BaseAck.class){

        // Runs before the request goes out and shows the R.string.adding progress view.
        @Override
        public void onBefore(Request request, int id) {
            view.showProgressView(R.string.adding, true);
        }

        @Override
        public void onSuccess(BaseAck ack) {
            // A success that arrives after destroy is ignored. Otherwise the cached shop list is
            // updated before the view hears of the upload.
            if(view != null) {
                updateShopLogo();
                view.uploadSuccess();
            }
        }

        @Override
        public void onAfter(int id) {
            // Hides the progress view shown in onBefore, unless the view has already been
            // released.
            if(view != null){
                view.hideProgressView();
            }
        }
    };

    /**
     * Loads the shop list cached under "shopList" and finds the first shop whose shop4sId equals
     * the application's current id. It gives that shop a new IREMediaBean logo, saves it as the
     * current shop and stops searching. The whole list is then written back, even when no shop
     * matched and nothing changed.
     */
    private void updateShopLogo() {
        List<ShopBean> shopBeen = SharedPrefUtils.getObject(MyApplication.getContext(), "shopList");
        String shop4sId = MyApplication.getShop4sId();
        for (ShopBean shopBean : shopBeen) {
            if (shopBean.getShop4sId().equals(shop4sId)) {
                IREMediaBean shopLogo = new IREMediaBean();
                shopLogo.setPath("xxxxxxxxxxxxxxx");
                shopLogo.setZoomOutView("xxxxxxxxxxxxxx");
                shopBean.setShopLogo(shopLogo);
                MyApplication.saveCurrentShop4s(shopBean);
                break;
            }
        }
        SharedPrefUtils.putObject(MyApplication.getContext(), "shopList", shopBeen);
    }
}
