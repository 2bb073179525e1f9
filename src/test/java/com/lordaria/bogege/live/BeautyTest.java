/*
 * Tests the more-bubble and the beauty panel on LiveActivty, opened through open with camera and
 * microphone granted. Results are read by reflection from private fields of the pusher, its beauty
 * manager and the presenter's PusherBeautyKit. This checks what reached the pusher and the stored
 * levels, not only the views. The first test checks that the panel keeps its tab and levels across
 * reopening. The second checks that the one seek bar writes to the level of the selected beauty
 * type or filter.
 */
package com.lordaria.bogege.live;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lordaria.bogege.R;
import com.lordaria.bogege.entity.PusherBeautyKit;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BeautyTest extends LiveTestBase {

    /**
     * Reads a private field by name. The result type is inferred from the assignment, so a field
     * of another type fails with a ClassCastException at the caller.
     */
    private static <T> T field(Object o, String name) {
        return ReflectionHelpers.getField(o, name);
    }

    /**
     * Unboxes a Float field, so a null field value would throw on unboxing.
     */
    private static float f(Object o, String name) {
        return ReflectionHelpers.<Float>getField(o, name);
    }

    /** 经更多气泡打开美颜面板 */
    private static Dialog beauty(LiveActivty a) {
        // Opens the more-bubble, then its beauty entry. The latest dialog after that is the beauty
        // panel.
        click(a.binding.llMore);
        click(dialog().findViewById(R.id.tv_beauty));
        return dialog();
    }

    private static String level(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_beauty_level)).getText().toString();
    }

    /** 任务 23：更多气泡切换摄像头；美颜面板有五种美颜与 18 个滤镜，重开后停在上次的标签，等级保留 */
    @Test
    public void more_bubble_camera_and_beauty() throws Exception {
        LiveActivty a = open(true);
        click(a.binding.llMore);
        Dialog bubble = dialog();
        click(bubble.findViewById(R.id.tv_switch_cameras));
        assertFalse(field(a.presenter.mLivePusher, "frontCamera"));
        assertFalse(bubble.isShowing());

        Dialog d = beauty(a);
        // Setting ruddy to 6 and leaving the panel on the filter tab before dismissing lets the
        // reopened panel check both the remembered tab and the kept level.
        click(d.findViewById(R.id.tv_ruddy));
        ((SeekBar) d.findViewById(R.id.seek_bar)).setProgress(6);
        click(d.findViewById(R.id.tv_filter));
        RecyclerView filters = d.findViewById(R.id.recycler_view);
        assertEquals(18, filters.getAdapter().getItemCount());
        d.dismiss();

        d = beauty(a);
        // The reopened panel starts on the filter list, the tab last used.
        assertEquals(View.VISIBLE, d.findViewById(R.id.recycler_view).getVisibility());
        click(d.findViewById(R.id.tv_beauty));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_beauty).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(6, ((SeekBar) d.findViewById(R.id.seek_bar)).getProgress());
        assertEquals("6", level(d));
        // The ruddy label keeps the highlight colour because ruddy was the last beauty type
        // chosen.
        assertEquals(a.getResources().getColor(R.color.color_FF5741), ((TextView) d.findViewById(R.id.tv_ruddy_text)).getCurrentTextColor());
    }

    /** 拖动条按美颜类型分派到各自的等级；滤镜记下各自程度，滤镜 0（无）不存 */
    @Test
    public void seek_bar_routing_and_filters() throws Exception {
        LiveActivty a = open(true);
        // This binding slot opens the beauty panel directly, without going through the bubble.
        click_bound(a.binding, 9);
        Dialog d = dialog();
        SeekBar bar = d.findViewById(R.id.seek_bar);
        PusherBeautyKit kit = field(a.presenter, "pusherBeautyKit");
        Object manager = a.presenter.mLivePusher.getBeautyManager();
        // Before any type is clicked, the bar drives whiteness.
        bar.setProgress(3);
        assertEquals(3f, f(manager, "whitenessLevel"), 0f);
        int[] styles = {R.id.tv_smooth, R.id.tv_natural, R.id.tv_obscure};
        // Style i gets level 4 + i. For example, at i = 2 the obscure style gives beautyStyle 2
        // and beautyLevel 6.
        for (int i = 0; i < 3; i++) {
            click(d.findViewById(styles[i]));
            bar.setProgress(4 + i);
            assertEquals(i, (int) field(manager, "beautyStyle"));
            assertEquals(4f + i, f(manager, "beautyLevel"), 0f);
        }
        click(d.findViewById(R.id.tv_ruddy));
        bar.setProgress(7);
        assertEquals(7f, f(manager, "ruddyLevel"), 0f);
        // The kit stores each type separately: whiteness 3, smooth 4, natural 5, obscure 6 and
        // ruddy 7.
        assertEquals("3 4 5 6 7", kit.getSkin_white_level() + " " + kit.getSmooth_level() + " " + kit.getNatural_level()
                + " " + kit.getObscure_level() + " " + kit.getRuddy_level());
        click(d.findViewById(R.id.tv_smooth));
        // Selecting smooth again moves the bar back to that type's stored level of 4.
        assertEquals(4, bar.getProgress());

        click(d.findViewById(R.id.tv_filter));
        RecyclerView filters = d.findViewById(R.id.recycler_view);
        click(item(filters, 5));
        bar.setProgress(8);
        assertEquals(8, (int) kit.getFilter_level().get(5));
        // A filter level of 8 reaches the pusher as a ratio of 0.8, the level divided by ten.
        assertEquals(0.8f, f(a.presenter.mLivePusher, "specialRatio"), 0.001f);
        assertNotNull(field(a.presenter.mLivePusher, "filter"));
        // Filter 0 means no filter: the pusher's filter is cleared, and its stored level stays 0
        // even after the bar is moved to 9. Filter 5 keeps its 8.
        click(item(filters, 0));
        bar.setProgress(9);
        assertNull(field(a.presenter.mLivePusher, "filter"));
        assertEquals(0, (int) kit.getFilter_level().get(0));
        assertEquals("0", level(d));
        assertEquals(8, (int) kit.getFilter_level().get(5));
    }
}
