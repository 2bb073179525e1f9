/*
 * Checks the double-click guard on the live page's title bar: two clicks on ll_live_info at one
 * clock instant open the anchor page once, and after the Robolectric clock moves 200 ms a third
 * click opens it again. entry, field and route are borrowed from VideoActivityTest.
 */
package com.lordaria.bogege.video;

import com.lordaria.bogege.AppTestBase;
import com.lordaria.bogege.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import static com.lordaria.bogege.video.VideoActivityTest.entry;
import static com.lordaria.bogege.video.VideoActivityTest.field;
import static com.lordaria.bogege.video.VideoActivityTest.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DoubleClickTest extends AppTestBase {

    /** 任务 31：标题栏防双击（直播与回放页同一注解）：200 ms 内第二次点主播信息被丢掉，过后又能点 */
    @Test
    public void title_bar_guard() throws Exception {
        login();
        VideoActivity a = launch(VideoActivity.class, entry("live", 11));
        wait_for("详情", () -> field(a.presenter, "liveInfoModel") != null);
        // Both clicks happen with no clock change between them, so the second falls inside the
        // guard window.
        click(a.findViewById(R.id.ll_live_info));
        click(a.findViewById(R.id.ll_live_info));
        assertEquals("/pages/AnchorHome/index", route(a).getLink());
        // route() has already taken the one started intent through started(), so a null here shows
        // the second click launched nothing.
        assertNull(started(a));
        // Exactly 200 ms is enough for the next click to pass, so the guard window does not reach
        // past that.
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        click(a.findViewById(R.id.ll_live_info));
        assertEquals("/pages/AnchorHome/index", route(a).getLink());
    }
}
