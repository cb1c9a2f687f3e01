/*
 * Wires the fragment's annotated fields and click handler to the views of its layout. The
 * constructor finds each required view by id and casts it into the target's field. For the picture
 * and take-picture views, it also installs a debouncing click listener that forwards to
 * onViewClicked. unbind reverses this by nulling every field and listener, which is why the
 * fragment checks rlParse for null before touching views.
 */
package com.mirera.shop4sclient.module.ordersearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class OrderSearchFragment_ViewBinding implements Unbinder {
    private OrderSearchFragment target;

    /**
     * Kept so that unbind can remove the click listeners it set.
     */
    private View viewIbTakePicture;
    private View viewIvPicture;

    /**
     * findRequiredView fails with the given description if the id is missing from the layout, so
     * every listed view must exist. Each clickable view is looked up once, then both cast into its
     * field and given the listener.
     */
    @UiThread
    public OrderSearchFragment_ViewBinding(final OrderSearchFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ib_take_picture, "field 'ibTakePicture' and method 'onViewClicked'");
        target.ibTakePicture = Utils.castView(view, R.id.ib_take_picture, "field 'ibTakePicture'", ImageButton.class);
        viewIbTakePicture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlTakePicture = Utils.findRequiredViewAsType(source, R.id.rl_take_picture, "field 'rlTakePicture'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'onViewClicked'");
        target.ivPicture = Utils.castView(view, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
        viewIvPicture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvCarNumberLabel = Utils.findRequiredViewAsType(source, R.id.tv_car_number_label, "field 'tvCarNumberLabel'", TextView.class);
        target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
        target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
        target.rlParse = Utils.findRequiredViewAsType(source, R.id.rl_parse, "field 'rlParse'", RelativeLayout.class);
    }

    /**
     * Can run only once: the target is cleared first, so a second call throws
     * IllegalStateException. Subclasses that override it must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibTakePicture = null;
        target.rlTakePicture = null;
        target.ivPicture = null;
        target.tvCarNumberLabel = null;
        target.tvCarNumber = null;
        target.rvOrder = null;
        target.rlParse = null;

        viewIbTakePicture.setOnClickListener(null);
        viewIbTakePicture = null;
        viewIvPicture.setOnClickListener(null);
        viewIvPicture = null;
    }
}
