/*
 * Hosts the lower-shelf list page inside the cart dialog, with a presenter that owns the adapter
 * and sends requests to the server. initView sets up the list and wires row clicks into the
 * presenter, initData gives the layout its presenter and the presenter its detail id from the
 * arguments, and setNewData reloads rows from the shared static lower_products list.
 */
package com.lordaria.bogege.live.cart.lowershelf;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordaria.bogege.R;
import com.lordaria.bogege.base.BaseFragment;
import com.lordaria.bogege.databinding.FragmentLowerShelfBinding;
import com.lordaria.bogege.live.cart.LiveCartDialogFragment;
import com.lordaria.bogege.utils.GridItemDecorationUtils;

public class LowerShelfFragment extends BaseFragment<FragmentLowerShelfBinding,LowerShelfPresenter> {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lower_shelf, container, false);
        return binding.getRoot();
    }

    @Override
    public LowerShelfPresenter getPresenter() {
        // The presenter keeps this binding, which is set only in onCreateView, and uses it to
        // update the select-all icon.
        return new LowerShelfPresenter(binding);
    }

    @Override
    public void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext(), RecyclerView.VERTICAL, false));
        // A transparent decoration, used purely to put 14dp of spacing between rows.
        binding.recyclerView.addItemDecoration(new GridItemDecorationUtils.Builder(binding.getRoot().getContext())
                .setColorResource(android.R.color.transparent)
                .setShowLastLine(true)
                //设置item间的间距
                .setHorizontalSpan(binding.getRoot().getContext().getResources().getDimension(R.dimen.dp_14))
                .setHorizontalSpan(binding.getRoot().getContext().getResources().getDimension(R.dimen.dp_14))
                .build());
        // The presenter owns the adapter so its network callbacks can remove rows and refresh the
        // list.
        presenter.lowerShelfAdapter = new LowerShelfAdapter(R.layout.item_shop_cart);
        binding.recyclerView.setAdapter(presenter.lowerShelfAdapter);
        presenter.lowerShelfAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(view.getId() == R.id.iv_select){
                // Flips only this row's selection flag and redraws that row; select_all and
                // lower_all read these flags later.
                presenter.lowerShelfAdapter.getItem(position).setSelect_status(!presenter.lowerShelfAdapter.getItem(position).isSelect_status());
                presenter.lowerShelfAdapter.notifyItemChanged(position);
            }else if(view.getId() == R.id.tv_lower_shelf){
                // The position picks the product from the static list, which the adapter holds.
                presenter.live_product_add(position);
            }
        });
    }

    @Override
    public void initData() {
        binding.setPresenter(presenter);
        // detail_id is sent with every add request; if the arguments lack an INTENT_DATA string,
        // getString leaves it null.
        presenter.detail_id = getArguments().getString("INTENT_DATA");
    }

    public void setNewData(){
        // Called from the dialog's lower-tab click, so the rows are refreshed from lower_products
        // each time that tab is chosen.
        presenter.lowerShelfAdapter.setNewData(LiveCartDialogFragment.lower_products);
    }
}
