/*
 * Shows the company's drivers as a vertical list. The view is inflated and bound in onCreateView,
 * and once the activity exists the presenter given through setPresenter is started.
 * initRecycleView attaches whatever adapter it is handed and gives the list a LinearLayoutManager.
 */
package com.mirera.shop4sclient.module.bdtrack;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseFragment;

public class CompanyFragment extends BaseFragment implements ICompanyContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ICompanyContract.Presenter mPresenter;

    public static CompanyFragment newInstance() {
        return new CompanyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_company, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skipped when setPresenter has not been called before the activity is created, so the
        // list then stays empty.
        if (mPresenter != null) {
            mPresenter.start(savedInstanceState);
        }
    }

    @Override
    public void setPresenter(ICompanyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initRecycleView(CompanyAdapter adapter) {
        // Null before onCreateView has bound the view, in which case the adapter is dropped rather
        // than kept for later.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }
}
