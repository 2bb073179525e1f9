/*
 * Tests the product-shelf dialog on the live page: its on-shelf and off-shelf lists, single moves,
 * two quick taps, and moving selected items. Each move is checked in three places: the page
 * adapters, the static LiveCartDialogFragment lists, and the server's shelf read by shelf(). At
 * the start the shelf holds products 1, 2 and 3 and the off-shelf list holds 4 and 5. Moved
 * products are appended at the end of the list they move to. Tests that install RxJavaPlugins
 * hooks rely on reset_rx to remove them after each test.
 */
package com.lordaria.bogege.live;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.lordaria.bogege.R;
import com.lordaria.bogege.live.cart.LiveCartDialogFragment;
import com.lordaria.bogege.live.cart.lowershelf.LowerShelfFragment;
import com.lordaria.bogege.live.cart.uppershelf.UpperShelfFragment;
import com.lordaria.bogege.model.ProductModel;

import org.junit.After;
import org.junit.Test;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LiveCartTest extends LiveTestBase {
    private UpperShelfFragment upper;
    private LowerShelfFragment lower;
    private LiveCartDialogFragment cart;

    @After
    public void reset_rx() {
        RxJavaPlugins.reset();
    }

    /** 点购物袋打开货架，等上架与未上架两个列表加载完 */
    private void open_cart() throws Exception {
        // The static lists outlive each test. They are cleared so the wait below sees the newly
        // loaded lists and not old ones.
        LiveCartDialogFragment.upper_products = null;
        LiveCartDialogFragment.lower_products = null;
        LiveActivty a = open(true);
        click_bound(a.binding, 13);
        cart = (LiveCartDialogFragment) a.getSupportFragmentManager().findFragmentByTag("LiveCartDialogFragment");
        wait_for("货架列表", () -> LiveCartDialogFragment.lower_products != null);
        // The child fragments are in page order: index 0 is the on-shelf page and index 1 the
        // off-shelf page.
        List<Fragment> pages = cart.getChildFragmentManager().getFragments();
        upper = (UpperShelfFragment) pages.get(0);
        lower = (LowerShelfFragment) pages.get(1);
    }

    private static List<Integer> ids(List<ProductModel> list) {
        List<Integer> ids = new ArrayList<>();
        for (ProductModel p : list) {
            ids.add(p.getProduct_id());
        }
        return ids;
    }

    private static List<Integer> shelf() throws Exception {
        // Returns the product ids on the server shelf for detail 11, in the server's order.
        JsonArray list = api(TOKEN, "api/live/getProduct?detail_id=11", null).getAsJsonArray("data");
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ids.add(list.get(i).getAsJsonObject().get("product_id").getAsInt());
        }
        return ids;
    }

    private static void click_row(RecyclerView list, int row, int id) {
        click(item(list, row).findViewById(id));
    }

    /** 任务 22：货架分上架与未上架，单个商品下架、上架，后台货架随之变化 */
    @Test
    public void cart_moves_one_either_way() throws Exception {
        open_cart();
        assertEquals(Arrays.asList(1, 2, 3), ids(upper.presenter.upperShelfAdapter.getData()));
        assertEquals(Arrays.asList(4, 5), ids(LiveCartDialogFragment.lower_products));
        // Row 0 is product 1. It leaves the shelf, which becomes 2, 3, and is appended to the
        // off-shelf list, which becomes 4, 5, 1.
        click_row(upper.binding.recyclerView, 0, R.id.tv_lower_shelf);
        wait_for("下架", () -> shelf().equals(Arrays.asList(2, 3)));
        wait_for("下架列表", () -> ids(LiveCartDialogFragment.lower_products).equals(Arrays.asList(4, 5, 1)));
        assertEquals(Arrays.asList(2, 3), ids(upper.presenter.upperShelfAdapter.getData()));

        click(cart.getView().findViewById(R.id.ll_lower_shelf));
        assertEquals(Arrays.asList(4, 5, 1), ids(lower.presenter.lowerShelfAdapter.getData()));
        // In the off-shelf list 4, 5, 1, row 1 is product 5. The same view id serves as the move
        // button on this page.
        click_row(lower.binding.recyclerView, 1, R.id.tv_lower_shelf);
        wait_for("上架", () -> shelf().equals(Arrays.asList(2, 3, 5)));
        wait_for("上架列表", () -> ids(LiveCartDialogFragment.upper_products).equals(Arrays.asList(2, 3, 5)));
        assertEquals(Arrays.asList(4, 1), ids(lower.presenter.lowerShelfAdapter.getData()));
    }

    /** 连点两行：请求在点击时依次发完，回答到达前不处理；每个回答只移动它发出的那个商品 */
    @Test
    public void cart_quick_taps_move_own_product() throws Exception {
        open_cart();
        // A trampoline io scheduler makes each request go out during its click. Handling of the
        // answers waits until the test runs idle().
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        tap_two(upper.binding.recyclerView);
        // The two taps hit rows 0 and 1 before either answer is handled, and each answer removes
        // its own product. Products 1 and 2 go, leaving 3. The off-shelf list becomes 4, 5, 1, 2,
        // and the same two taps there leave 1, 2.
        assertEquals(Arrays.asList(3), ids(upper.presenter.upperShelfAdapter.getData()));
        click(cart.getView().findViewById(R.id.ll_lower_shelf));
        tap_two(lower.binding.recyclerView);
        assertEquals(Arrays.asList(1, 2), ids(lower.presenter.lowerShelfAdapter.getData()));
    }

    private static void tap_two(RecyclerView list) {
        // performClick is used directly, and idle() runs only after both taps, so neither answer
        // is processed between the taps.
        for (int row = 0; row < 2; row++) item(list, row).findViewById(R.id.tv_lower_shelf).performClick();
        idle();
    }

    /** 选中的一并移动（两个方向），全选，未选中时不发请求 */
    @Test
    public void cart_moves_selected() throws Exception {
        open_cart();
        int[] requests = {0};
        // Counts every Observable assembled. A count still at zero after pressing with nothing
        // selected means no request was built.
        RxJavaPlugins.setOnObservableAssembly(o -> {
            requests[0]++;
            return o;
        });
        click(upper.binding.tvLowerShelf);
        assertEquals(0, requests[0]);
        // Selecting rows 0 and 2 picks products 1 and 3, so only 2 stays on the shelf.
        click_row(upper.binding.recyclerView, 0, R.id.iv_select);
        click_row(upper.binding.recyclerView, 2, R.id.iv_select);
        click(upper.binding.tvLowerShelf);
        assertTrue(requests[0] > 0);
        wait_for("选中的下架", () -> shelf().equals(Arrays.asList(2)));
        wait_for("下架列表", () -> ids(upper.presenter.upperShelfAdapter.getData()).equals(Arrays.asList(2)));
        assertEquals(Arrays.asList(4, 5, 1, 3), ids(LiveCartDialogFragment.lower_products));

        click(cart.getView().findViewById(R.id.ll_lower_shelf));
        // This slot on the off-shelf page selects every item.
        click_bound(lower.binding, 1);
        for (ProductModel p : lower.presenter.lowerShelfAdapter.getData()) {
            assertTrue(p.isSelect_status());
        }
        click(lower.binding.tvLowerShelf);
        // All off-shelf products, in their list order 4, 5, 1, 3, are appended after 2.
        wait_for("全部上架", () -> shelf().equals(Arrays.asList(2, 4, 5, 1, 3)));
        wait_for("上架列表", () -> lower.presenter.lowerShelfAdapter.getData().isEmpty());
        assertEquals(Arrays.asList(2, 4, 5, 1, 3), ids(LiveCartDialogFragment.upper_products));
    }
}
