/*
 * Hosts the arrival-photo screen. onCreate reuses the fragment found under its tag or adds a new
 * one, then builds the presenter from the order number and source in the launch extras, and the
 * presenter attaches itself to the fragment. The confirm button hands off to the fragment's
 * commit. The toolbar up arrow and the back key both check the fragment's gallery and ask before
 * leaving when it holds any image. open packs the two extras this screen reads.
 */
package com.mirera.shop4sclient.module.arrivalphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.clmdialog.ClmDialogFactory;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.util.FragmentHelper;
import com.mirera.shop4sclient.util.ResourceUtil;
import com.mylhyl.superdialog.SuperDialog;

/**
 * 车辆到店拍照界面.
 */
public class CarArrivedPhotoActivity extends BaseActivity {

    @BindView(R.id.mComfireArrivedBtn)
    Button mComfireArrivedBtn;

    private CarArrivedPhotoPresenter mPresenter;
    private CarArrivedPhotoFragment mFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_confirm_arrive);
        ButterKnife.bind(this);
        setMyToolbar(R.string.car_arrived_confirm, true);


        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looking up by tag first keeps the fragment the system restores after recreation instead
        // of adding a second copy; the presenter is still built anew on every onCreate.
        mFragment = (CarArrivedPhotoFragment) fragmentManager.findFragmentByTag(CarArrivedPhotoFragment.FRAGMENT_TAG);
        if (mFragment == null) {
            mFragment = CarArrivedPhotoFragment.newInstance();
            FragmentHelper.addFragment(fragmentManager, mFragment, R.id.fl_container, CarArrivedPhotoFragment.FRAGMENT_TAG);
        }

        // Assumes launch through open, which always sets both extras that are read here.
        Bundle bundle = getIntent().getExtras();
        // The presenter constructor calls setPresenter on the fragment, which is how the fragment
        // later reaches it for start and commitData.
        mPresenter = new CarArrivedPhotoPresenter(mFragment,
                bundle.getString("orderNo"),
                bundle.getInt("source"));
        initOnClick();
    }

    private void initOnClick() {
        mComfireArrivedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.commit();
            }
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Returns true either way to mark up navigation as handled; leaving goes through
        // onBackPressed, directly or from the dialog's positive button.
        if(mFragment.mGalleryRecycle.getImageCount()>0){
            showDialog();
        }else{
            onBackPressed();
        }
        return true;
    }


    /**
     * 弹出提示框
     */
    public void showDialog() {
        final String message = ResourceUtil.getString(this, R.string.give_up_editing_content);
        ClmDialogFactory.createDialog(this, getString(R.string.on_the_way_prompt), message, "否", null, "是", new SuperDialog.OnClickPositiveListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, true, true).build();
    }

    /**
     * 按下返回按键时
     *
     * @param keyCode  keyCode
     * @param event    event
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key with images present is consumed; other keys, and back with an empty
        // gallery, fall through to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            if(mFragment.mGalleryRecycle.getImageCount()>0){
                showDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    public static void open(Activity context, String orderNo, int source) {
        Intent intent = new Intent(context, CarArrivedPhotoActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putInt("source", source);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
