/*
 * Binds a list of AssignBean entries to item_assign_driver rows, one row per entry in list order,
 * showing a one-based index label, the driver name and the car remark. The list is held by
 * reference, so the rows change only after the RecyclerView is notified of changes.
 */
package com.mirera.shop4sclient.module.bdtrack;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.entity.AssignBean;
import com.mirera.shop4sclient.util.ResourceUtil;

import java.util.List;

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.MyViewHolder>{

    List<AssignBean> mDatas = null;

    /**
     * The list must not be null, because getItemCount calls size on it.
     */
    public CompanyAdapter(List<AssignBean> driverList) {
        mDatas = driverList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assign_driver,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position is zero-based, so the first row gets number 1 and the fifth row gets 5; the
        // number fills the format specifier in the track_driver_index string.
        String label = String.format(ResourceUtil.getString(MyApplication.getContext(), R.string.track_driver_index), position + 1);
        holder.tvLabel.setText(label);
        holder.tvName.setText(mDatas.get(position).getDriverName());
        holder.tvAssignCar.setText(mDatas.get(position).getCarRemark());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up the three TextViews once per inflated row, so binding a recycled row only sets
     * text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvLabel;
        private final TextView tvName;
        private final TextView tvAssignCar;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
            tvName = (TextView) itemView.findViewById(R.id.tv_driver_name);
            tvAssignCar = (TextView) itemView.findViewById(R.id.tv_assign_car);
        }

    }
}
