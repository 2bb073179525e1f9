/*
 * Loads, selects and removes the products currently shelved for one live detail id. It shares its
 * results with other screens through the static upper_products and lower_products lists of
 * LiveCartDialogFragment. live_product fetches the shelved products and, only on success, calls
 * user_product_list, which builds lower_products from the user's own products minus those already
 * shelved. Removal, single or bulk, moves products from the upper list to the lower one after the
 * server confirms. The fragment must set upperShelfAdapter and detail_id before any request is
 * made.
 */
package com.lordaria.bogege.live.cart.uppershelf;

import com.google.gson.Gson;
import com.lordaria.bogege.R;
import com.lordaria.bogege.base.BaseModel;
import com.lordaria.bogege.base.BaseObserver;
import com.lordaria.bogege.base.BasePresenter;
import com.lordaria.bogege.base.BaseSchedulers;
import com.lordaria.bogege.databinding.FragmentUpperShelfBinding;
import com.lordaria.bogege.http.ApiException;
import com.lordaria.bogege.http.RetrofitUtils;
import com.lordaria.bogege.live.cart.LiveCartDialogFragment;
import com.lordaria.bogege.model.PageData;
import com.lordaria.bogege.model.ProductModel;

import java.util.ArrayList;
import java.util.List;

public class UpperShelfPresenter extends BasePresenter<FragmentUpperShelfBinding> {

    public String detail_id;
    public UpperShelfAdapter upperShelfAdapter;

    public UpperShelfPresenter(FragmentUpperShelfBinding binding) {
        super(binding);
    }

    /**
     * Mirrors the header check icon: select_all flips it and a successful lower_all clears it.
     */
    public boolean select_all_status;

    public void live_product() {
        RetrofitUtils.getInstance().getApiServer()
                .live_product(detail_id)
                .compose(BaseSchedulers.<BaseModel<PageData<ProductModel>>>io2main())
                .subscribe(new BaseObserver<BaseModel<PageData<ProductModel>>>() {
                    @Override
                    public void onSuccess(BaseModel<PageData<ProductModel>> pageDataBaseModel) {
                        for (ProductModel productModel : pageDataBaseModel.getData().getData()) {
                            // Copies the picture into the image field as well, and
                            // user_product_list does the reverse. That way both fields are filled
                            // whichever list a product came from, and the adapter reads
                            // product_image.
                            productModel.setImage(productModel.getProduct_image());
                        }
                        // The adapter is given this very list, so later adapter removals also
                        // change the shared list.
                        LiveCartDialogFragment.upper_products = pageDataBaseModel.getData().getData();
                        upperShelfAdapter.setNewData(LiveCartDialogFragment.upper_products);

                        // Called here so the shelved list is already stored when the user's list
                        // is filtered against it.
                        user_product_list();
                    }

                    @Override
                    public void onFail(ApiException e) {

                    }
                });
    }

    public void user_product_list() {
        RetrofitUtils.getInstance().getApiServer()
                .user_product_list()
                .compose(BaseSchedulers.<BaseModel<PageData<ProductModel>>>io2main())
                .subscribe(new BaseObserver<BaseModel<PageData<ProductModel>>>() {
                    @Override
                    public void onSuccess(BaseModel<PageData<ProductModel>> pageDataBaseModel) {
                        for (ProductModel productModel : pageDataBaseModel.getData().getData()) {
                            productModel.setProduct_image(productModel.getImage());
                        }

                        // Drops each shelved product from the user's list by matching ids. The
                        // break stops after the first match, which keeps the inner loop from going
                        // on over a list it has just changed. For example, shelved ids 3 and 7
                        // with user ids 1, 3, 5, 7 give lower_products of 1 and 5.
                        for (ProductModel select_product : LiveCartDialogFragment.upper_products) {
                            for (ProductModel productModel : pageDataBaseModel.getData().getData()) {
                                if (productModel.getProduct_id() == select_product.getProduct_id()) {
                                    pageDataBaseModel.getData().getData().remove(productModel);
                                    break;
                                }
                            }
                        }

                        LiveCartDialogFragment.lower_products = pageDataBaseModel.getData().getData();
                    }

                    @Override
                    public void onFail(ApiException e) {

                    }
                });
    }


    public void live_product_del(int position) {
        // The product is kept, since earlier replies may shift the rows meanwhile.
        ProductModel product = LiveCartDialogFragment.upper_products.get(position);
        RetrofitUtils.getInstance().getApiServer()
                .live_product_del("[" + product.getProduct_id() + "]", detail_id)
                .compose(BaseSchedulers.<BaseModel<Void>>io2main())
                .subscribe(new BaseObserver<BaseModel<Void>>() {
                    @Override
                    public void onSuccess(BaseModel<Void> model) {
                        // Its row now; gone if an earlier reply for the same product moved it.
                        int row = upperShelfAdapter.getData().indexOf(product);
                        if (row < 0) return;
                        // Deselected before moving, as in lower_all. lower_products must already
                        // be loaded by user_product_list. The adapter was given upper_products
                        // itself, so remove also drops the item from that shared list.
                        product.setSelect_status(false);
                        LiveCartDialogFragment.lower_products.add(product);
                        upperShelfAdapter.remove(row);
                    }

                    @Override
                    public void onFail(ApiException e) {

                    }
                });
    }

    public void select_all() {
        // Each call flips the flag, then every row is set to match and redrawn. Starting from all
        // clear, one call selects every row and the next clears them all.
        select_all_status = !select_all_status;

        binding.ivSelect.setImageResource(select_all_status ? R.mipmap.ic_select : R.mipmap.ic_unselect);


        for (int i = 0; i < upperShelfAdapter.getData().size(); i++) {
            if (select_all_status) {
                upperShelfAdapter.getItem(i).setSelect_status(true);
            } else {
                upperShelfAdapter.getItem(i).setSelect_status(false);
            }
            upperShelfAdapter.notifyItemChanged(i);
        }
    }

    public void lower_all() {
        List<Integer> list = new ArrayList<>();
        for (ProductModel productModel : upperShelfAdapter.getData()) {
            if (productModel.isSelect_status()) {
                list.add(productModel.getProduct_id());
            }
        }

        // With nothing selected, no request is sent.
        if (list.size() == 0)
            return;

        RetrofitUtils.getInstance().getApiServer()
                .live_product_del(new Gson().toJson(list), detail_id)
                .compose(BaseSchedulers.<BaseModel<Void>>io2main())
                .subscribe(new BaseObserver<BaseModel<Void>>() {
                    @Override
                    public void onSuccess(BaseModel<Void> model) {
                        for (Integer del_id : list) {
                            // For each confirmed id, the first shelved product with that id is
                            // deselected and moved to lower_products. The break ends the scan
                            // before the list that was just changed is iterated again.
                            for (ProductModel productModel : LiveCartDialogFragment.upper_products) {
                                if (productModel.getProduct_id() == del_id) {
                                    productModel.setSelect_status(false);
                                    LiveCartDialogFragment.lower_products.add(productModel);
                                    LiveCartDialogFragment.upper_products.remove(productModel);
                                    break;
                                }
                            }
                        }
                        select_all_status = false;
                        binding.ivSelect.setImageResource(select_all_status ? R.mipmap.ic_select : R.mipmap.ic_unselect);

                        // Resets the adapter so the list reflects the removals, which were made on
                        // the shared list directly.
                        upperShelfAdapter.setNewData(LiveCartDialogFragment.upper_products);
                    }

                    @Override
                    public void onFail(ApiException e) {

                    }
                });
    }
}
