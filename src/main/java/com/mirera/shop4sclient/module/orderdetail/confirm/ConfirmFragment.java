/*
 * Shows the direct-compensation confirmation for one order as a web page. onCreateView reads the
 * order number and shop id from the arguments and starts loadData, which queries the order model
 * with both. On success, initWebFragment builds a page URL from the signed-in user's id and token
 * plus the order number, and puts a WebViewFragment into fl_container through FragmentHelper. A
 * progress view covers the request and is hidden when the callback ends or a message arrives.
 */
package com.mirera.shop4sclient.module.orderdetail.confirm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mirera.clmdialog.ClmDialogFactory;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.document.WebViewFragment;
import com.mirera.shop4sclient.entity.DirectCompensationAckBean;
import com.mirera.shop4sclient.module.order.IOrderMode;
import com.mirera.shop4sclient.module.order.OrderModel;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.network.ResultCodes;
import com.mirera.shop4sclient.util.FragmentHelper;
import com.mirera.shop4sclient.util.RxBus;

import java.util.Locale;

import okhttp3.Request;

public class ConfirmFragment extends BaseFragment {
    /**
     * One tag for the child page, so a later initWebFragment call finds the page and replaces it
     * instead of adding a second one.
     */
    private static final String FRAGMENT_TAG = "fragment";

    /**
     * Read from the "orderNo" argument and empty when absent; it goes into both the query and the
     * page URL.
     */
    private String mOrderNo;
    /**
     * Read from the "shop4sId" int argument and 0 when absent; only the query uses it.
     */
    private int mShop4sId;

    private IOrderMode mOrderMode = new OrderModel();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_direct_compensation_confirm, container, false);
        // getArguments must be non-null here; DirectCompensationActivity sets the activity extras
        // as the arguments.
        mOrderNo = getArguments().getString("orderNo", "");
        mShop4sId = getArguments().getInt("shop4sId", 0);
        ButterKnife.bind(this, view);

        loadData();

        return view;
    }

    private void initWebFragment(boolean isDownload, String savePath, String tip) {
        // The user id fills %d, and the token and order number fill the two %s slots; for user 7
        // and order "A1" the query reads userId=7&token=<token>&orderNo=A1.
        String url = String.format(Locale.getDefault(),
                "https://www.carservice.example/h5/confirmation.html?userId=%d&token=%s&orderNo=%s",
                MyApplication.getUserId(), MyApplication.getToken(),
                mOrderNo);
        FragmentManager childFragmentManager = getChildFragmentManager();
        WebViewFragment fragment = WebViewFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("url", url);
        // The only caller passes false, null and null, so the page gets download as false and no
        // savePath or downloadBtnText.
        args.putBoolean("download", isDownload);
        args.putString("savePath", savePath);
        args.putString("downloadBtnText", tip);
        fragment.setArguments(args);

        // Adding when no fragment carries the tag, and replacing otherwise, keeps at most one page
        // in fl_container.
        if (childFragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
            FragmentHelper.addFragment(childFragmentManager, fragment, R.id.fl_container, FRAGMENT_TAG);
        } else {
            FragmentHelper.replaceFragment(childFragmentManager, fragment, R.id.fl_container, FRAGMENT_TAG);
        }
    }

    private void loadData() {
        mOrderMode.query(mOrderNo, mShop4sId, new JsonResultCallback<DirectCompensationAckBean>(DirectCompensationAckBean.class) {
            @Override
            public void onBefore(Request request, int id) {
                showProgressView(getString(R.string.loading), false);
            }

            @Override
            public void onSuccess(DirectCompensationAckBean response) {
                // The screen may have been left before the answer came; a detached fragment has
                // no page to build.
                if (getActivity() != null) {
                    initWebFragment(false, null, null);
                }
            }

            @Override
            public void showMessage(String code, final String message) {
                hideProgressView();
                // A token error code, or a screen already left, gets no dialog. Any other message
                // is shown, and once it is dismissed this screen closes and "refresh_order_detail"
                // is posted with true on RxBus.
                if (!TextUtils.equals(ResultCodes.tokenError, code) && getActivity() != null) {
                    ClmDialogFactory.createTipDialog(getActivity(), "", message, 2000L, false, false, new ClmDialogFactory.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            finishActivity();
                            RxBus.getInstance().post("refresh_order_detail", true);
                        }
                    }).build();
                }
            }

            @Override
            public void onAfter(int id) {
                // Clears the progress view that onBefore showed; showMessage also hides it before
                // any dialog appears.
                hideProgressView();
            }
        });
    }

    /**
     * Takes no arguments; the caller must set them before the view is created, as
     * DirectCompensationActivity does.
     */
    public static ConfirmFragment newInstance() {
        return new ConfirmFragment();
    }
}
