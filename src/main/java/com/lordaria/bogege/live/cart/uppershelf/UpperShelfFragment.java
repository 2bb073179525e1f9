/*
 * Hosts the on-shelf product list for one live cart. It inflates the layout, hands the binding to
 * a new presenter, sets up the list and its adapter, and routes row taps to the presenter.
 * initData reads the detail id from the arguments and starts the load, whose replies fill the
 * shared upper and lower product lists. setNewData redraws from the shared upper list after other
 * code changes it.
 */
package com.lordaria.bogege.live.cart.uppershelf;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordaria.bogege.R;
import com.lordaria.bogege.base.BaseFragment;
import com.lordaria.bogege.databinding.FragmentUpperShelfBinding;
import com.lordaria.bogege.live.cart.LiveCartDialogFragment;
import com.lordaria.bogege.utils.GridItemDecorationUtils;

public class UpperShelfFragment extends BaseFragment<FragmentUpperShelfBinding, UpperShelfPresenter> {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_upper_shelf, container, false);
        return binding.getRoot();
    }

    @Override
    public UpperShelfPresenter getPresenter() {
        // The presenter keeps this binding to update the select-all icon, so the binding must
        // already be inflated when this is called.
        return new UpperShelfPresenter(binding);
    }

    @Override
    public void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.addItemDecoration(new GridItemDecorationUtils.Builder(binding.getRoot().getContext()).setColorResource(android.R.color.transparent)
                .setShowLastLine(true)
                .setHorizontalSpan(binding.getRoot().getContext().getResources().getDimension(R.dimen.dp_14))
                .setHorizontalSpan(binding.getRoot().getContext().getResources().getDimension(R.dimen.dp_14)).build());

        // The presenter's request callbacks write into this adapter, so it must exist before
        // initData starts live_product.
        presenter.upperShelfAdapter = new UpperShelfAdapter(R.layout.item_shop_cart);
        binding.recyclerView.setAdapter(presenter.upperShelfAdapter);

        presenter.upperShelfAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_select) {
                // Flips only this row's flag and redraws that row; the header select-all state is
                // left unchanged.
                presenter.upperShelfAdapter.getItem(position).setSelect_status(!presenter.upperShelfAdapter.getItem(position).isSelect_status());
                presenter.upperShelfAdapter.notifyItemChanged(position);
            } else if (view.getId() == R.id.tv_lower_shelf) {
                presenter.live_product_del(position);
            }
        });
    }

    @Override
    public void initData() {
        binding.setPresenter(presenter);

        // The same id goes with the initial load and with every removal request.
        presenter.detail_id = getArguments().getString("INTENT_DATA");
        presenter.live_product();
    }

    public void setNewData() {
        presenter.upperShelfAdapter.setNewData(LiveCartDialogFragment.upper_products);
    }
}
