/*
 * Shows a bottom dialog with two tabs, each backed by a child fragment in a view pager: index 0 is
 * the upper-shelf page and index 1 the lower-shelf page. The two public static product lists are
 * shared state that the child fragments and their presenters read and move products between.
 * onCreateView builds the pager and the tab click handlers, and onViewCreated then creates both
 * child fragments and hands them to the pager adapter; the handlers index into that list, so they
 * depend on onViewCreated having run. Both children receive this dialog's own arguments Bundle.
 */
package com.lordaria.bogege.live.cart;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lordaria.bogege.R;
import com.lordaria.bogege.adapter.HomePageAdapter;
import com.lordaria.bogege.base.BaseFragment;
import com.lordaria.bogege.live.cart.lowershelf.LowerShelfFragment;
import com.lordaria.bogege.live.cart.uppershelf.UpperShelfFragment;
import com.lordaria.bogege.model.ProductModel;
import com.lordaria.bogege.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class LiveCartDialogFragment extends AppCompatDialogFragment {

    /**
     * Shared with the child fragments and their presenters; moving a product between shelves means
     * removing it from one list and adding it to the other.
     */
    public static List<ProductModel> upper_products;
    public static List<ProductModel> lower_products;

    private List<BaseFragment> fragments;

    private HomePageAdapter adapter;

    public static LiveCartDialogFragment newInstance(Bundle args) {
        LiveCartDialogFragment fragment = new LiveCartDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, after the dialog and its window exist, to anchor the window to the
        // bottom with a custom background and the bottom_dialog animation.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.shape_share_bg));
        window.setWindowAnimations(R.style.bottom_dialog);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes the window from the screen metrics, e.g. a 1080x1920 pixel display gives 972x1344;
        // the int casts drop any fraction.
        getDialog().getWindow().setLayout((int) (dm.widthPixels*0.9), (int) (dm.heightPixels*0.7));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_live_cart, null);
        CustomViewPager viewPager = view.findViewById(R.id.view_pager);
        viewPager.setPagingEnabled(false);
        // The child fragment manager makes the pages belong to this dialog; the adapter stays
        // empty until onViewCreated supplies the fragments.
        adapter = new HomePageAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        final TextView tv_upper_shelf = view.findViewById(R.id.tv_upper_shelf);
        final TextView tv_upper_shelf_line = view.findViewById(R.id.tv_upper_shelf_line);
        final TextView tv_lower_shelf = view.findViewById(R.id.tv_lower_shelf);
        final TextView tv_lower_shelf_line = view.findViewById(R.id.tv_lower_shelf_line);
        view.findViewById(R.id.ll_upper_shelf).setOnClickListener(v -> {
            // Passing false switches pages without the scroll animation; the cast below assumes
            // index 0 holds the UpperShelfFragment.
            viewPager.setCurrentItem(0,false);
            ((UpperShelfFragment) fragments.get(0)).setNewData();
            tv_upper_shelf.setTextColor(Color.parseColor("#FF5741"));
            tv_lower_shelf.setTextColor(Color.parseColor("#909399"));
            tv_upper_shelf_line.setVisibility(View.VISIBLE);
            tv_lower_shelf_line.setVisibility(View.INVISIBLE);
        });
        view.findViewById(R.id.ll_lower_shelf).setOnClickListener(v -> {
            // Mirrors the upper tab: it shows page 1, reloads it from lower_products through
            // setNewData, and moves the highlight colour and underline to the lower tab.
            viewPager.setCurrentItem(1,false);
            ((LowerShelfFragment) fragments.get(1)).setNewData();
            tv_upper_shelf.setTextColor(Color.parseColor("#909399"));
            tv_lower_shelf.setTextColor(Color.parseColor("#FF5741"));
            tv_upper_shelf_line.setVisibility(View.INVISIBLE);
            tv_lower_shelf_line.setVisibility(View.VISIBLE);
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The add order fixes the page indices that the tab handlers cast, so swapping these two
        // adds would break those casts.
        fragments = new ArrayList<>();
        UpperShelfFragment upperShelfFragment = new UpperShelfFragment();
        upperShelfFragment.setArguments(getArguments());
        fragments.add(upperShelfFragment);
        LowerShelfFragment lowerShelfFragment = new LowerShelfFragment();
        lowerShelfFragment.setArguments(getArguments());
        fragments.add(lowerShelfFragment);
        adapter.setFragments(fragments);
        adapter.notifyDataSetChanged();
    }
}
