/*
 * Declarations that exist only to carry annotations, registering double-click handling on
 * R.id.title_bar in VideoActivity and PlaybackActivity, with times passed as given.
 */
package com.lordaria.bogege.listener;

import com.liys.doubleclicklibrary.click.annotation.AAddDoubleClick;
import com.lordaria.bogege.R;
import com.lordaria.bogege.playback.PlaybackActivity;
import com.lordaria.bogege.video.VideoActivity;

/**为某些页面的标题栏添加全局双击
 **/
public class UnifiedDoubleClick {
    @AAddDoubleClick(activity = VideoActivity.class, addIds = {R.id.title_bar},times = {0,200})
    void VideoActivity(){}
    @AAddDoubleClick(activity = PlaybackActivity.class, addIds = {R.id.title_bar},times = {0,200})
    void PlaybackActivity(){}
}
