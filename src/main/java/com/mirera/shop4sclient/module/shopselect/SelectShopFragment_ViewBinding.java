/*
 * Connects the fragment's recyclerView field to the view with id recyclerView, and clears that
 * field again on unbind.
 */
package com.mirera.shop4sclient.module.shopselect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class SelectShopFragment_ViewBinding implements Unbinder {
	private SelectShopFragment target;

	@UiThread
	public SelectShopFragment_ViewBinding(SelectShopFragment target, View source) {
		this.target = target;

		// Throws if the inflated layout has no RecyclerView with that id.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SelectShopFragment target = this.target;
		// A second unbind throws, because the first call nulls the target reference.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
	}
}
