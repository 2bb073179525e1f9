/*
 * Moves products from the lower shelf to the upper shelf through the server, either one at a time
 * or all selected rows at once, and toggles select-all for the list. Each request sends product
 * ids plus detail_id. Only after a successful reply are the products moved between the shared
 * static lists in LiveCartDialogFragment and the adapter updated. The fragment must assign
 * lowerShelfAdapter and detail_id before any of these methods run.
 */
package com.lordaria.bogege.live.cart.lowershelf;

import com.google.gson.Gson;
import com.lordaria.bogege.R;
import com.lordaria.bogege.base.BaseModel;
import com.lordaria.bogege.base.BaseObserver;
import com.lordaria.bogege.base.BasePresenter;
import com.lordaria.bogege.base.BaseSchedulers;
import com.lordaria.bogege.databinding.FragmentLowerShelfBinding;
import com.lordaria.bogege.http.ApiException;
import com.lordaria.bogege.http.RetrofitUtils;
import com.lordaria.bogege.live.cart.LiveCartDialogFragment;
import com.lordaria.bogege.model.ProductModel;

import java.util.ArrayList;
import java.util.List;

public class LowerShelfPresenter extends BasePresenter<FragmentLowerShelfBinding> {

    /**
     * Mirrors the header select icon; select_all flips it, and a successful bulk add resets it to
     * false.
     */
    public boolean select_all_status = false;

    public LowerShelfAdapter lowerShelfAdapter;
    public String detail_id;

    public LowerShelfPresenter(FragmentLowerShelfBinding binding) {
        super(binding);
    }

    //根据id上架商品
    public void live_product_add(int position){
        // The id is sent as an array string; product 42 gives "[42]", the same shape Gson produces
        // in lower_all. The product is kept, since earlier replies may shift the rows meanwhile.
        ProductModel product = LiveCartDialogFragment.lower_products.get(position);
        RetrofitUtils.getInstance().getApiServer().live_product_add("["+product.getProduct_id()+"]",detail_id)
                .compose(BaseSchedulers.io2main())
                .subscribe(new BaseObserver<BaseModel<Void>>() {
                    @Override
                    public void onSuccess(BaseModel<Void> model) {
                        // Its row now; gone if an earlier reply for the same product moved it.
                        int row = lowerShelfAdapter.getData().indexOf(product);
                        if (row < 0) return;
                        // Cleared so that the product does not arrive on the upper list already
                        // selected.
                        product.setSelect_status(false);
                        LiveCartDialogFragment.upper_products.add(product);
                        // Removing by the freshly looked-up index also notifies the adapter, so
                        // only this row disappears.
                        lowerShelfAdapter.remove(row);
                    }

                    @Override
                    public void onFail(ApiException e) {

                    }
                });
    }

    //全选相应的值
    public void select_all() {
        // Each call flips the state and applies it to every row, e.g. the first call selects all
        // rows and the second clears them all, whatever rows were toggled one by one in between.
        select_all_status = !select_all_status;
        binding.ivSelect.setImageResource(select_all_status ? R.mipmap.ic_select : R.mipmap.ic_unselect);
        for (int i = 0; i < lowerShelfAdapter.getData().size(); i++) {
            if(select_all_status){
                lowerShelfAdapter.getItem(i).setSelect_status(true);
            }else{
                lowerShelfAdapter.getItem(i).setSelect_status(false);
            }
            lowerShelfAdapter.notifyItemChanged(i);
        }
    }

    //上架所有选中的商品
    public void lower_all() {
        List<Integer> ids = new ArrayList<>();
        for(ProductModel productModel:lowerShelfAdapter.getData()){
            if(productModel.isSelect_status()){
                ids.add(productModel.getProduct_id());
            }
        }
        // With nothing selected, no request is sent.
        if(ids.size() == 0){
            return;
        }
        // Gson turns the id list into a JSON array, e.g. ids 3 and 7 become "[3,7]", the same
        // shape that live_product_add builds by hand.
        RetrofitUtils.getInstance().getApiServer().live_product_add(new Gson().toJson(ids),detail_id)
                .compose(BaseSchedulers.io2main())
                .subscribe(new BaseObserver<BaseModel<Void>>() {
                    @Override
                    public void onSuccess(BaseModel<Void> model) {
                        for(int id:ids){
                            // Finds the first product with this id; ids no longer present in
                            // lower_products are skipped.
                            for(ProductModel productModel:LiveCartDialogFragment.lower_products){
                                if(productModel.getProduct_id() == id){
                                    productModel.setSelect_status(false);
                                    LiveCartDialogFragment.upper_products.add(productModel);
                                    LiveCartDialogFragment.lower_products.remove(productModel);
                                    // The break is required because continuing the for-each after
                                    // removing from the list being iterated would throw
                                    // ConcurrentModificationException.
                                    break;
                                }
                            }
                        }
                        // Resets select-all and its icon, then reloads the adapter from
                        // lower_products so that the moved rows vanish.
                        select_all_status = false;
                        binding.ivSelect.setImageResource(select_all_status ? R.mipmap.ic_select : R.mipmap.ic_unselect);
                        lowerShelfAdapter.setNewData(LiveCartDialogFragment.lower_products);
                    }

                    @Override
                    public void onFail(ApiException e) {

                    }
                });
    }

}
