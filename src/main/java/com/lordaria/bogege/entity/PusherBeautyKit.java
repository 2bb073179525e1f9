/*
 * Wraps a live-stream pusher to apply beauty and filter settings, and keeps the last value sent
 * for each so a settings panel can read them back through the getters. Every setter does nothing
 * when the pusher is null, and otherwise records the value and forwards it. beauty_style is shared
 * state: setBeautyStyle, setWhitenessLevel and setRuddyLevel change it, and setBeautyLevel reads
 * it to pick which level field to store. filter_style plays the same part for setSpecialRatio,
 * which stores its ratio in filter_level at that index, so setFilter has to come first.
 */
package com.lordaria.bogege.entity;

import android.graphics.Bitmap;

import com.tencent.rtmp.TXLivePusher;

import java.util.ArrayList;
import java.util.List;

public class PusherBeautyKit {
    /**
     * 磨皮等级
     */
    private int smooth_level;
    /**
     * 自然等级
     */
    private int natural_level;
    /**
     * 朦胧等级
     */
    private int obscure_level;

    /**
     * 美白等级
     */
    private int skin_white_level;
    /**
     * 红润等级
     */
    private int ruddy_level;

    /**
     * 美颜预览显示控制
     */
    private boolean beauty_filter;

    /**
     * 磨皮类型
     */
    private int beauty_style = PusherBeautyKit.SKIN_WHITE;
    /**
     * Only SMOOTH, NATURAL and OBSCURE (0 to 2) reach the pusher's setBeautyStyle, while
     * SKIN_WHITE and RUDDY only mark which slider was used last. beauty_style starts at
     * SKIN_WHITE, so setBeautyLevel stores nothing until a style from 0 to 2 is chosen.
     */
    public final static int SMOOTH = 0;
    public final static int NATURAL = 1;
    public final static int OBSCURE = 2;
    public final static int SKIN_WHITE = 3;
    public final static int RUDDY = 4;

    /**
     * 滤镜类型
     */
    private int filter_style;

    /**
     * 滤镜程度
     */
    private List<Integer> filter_level;

    /**
     * 主播端推流
     */
    private TXLivePusher mLivePusher;

    public PusherBeautyKit(TXLivePusher mLivePusher) {
        this.mLivePusher = mLivePusher;

        // Eighteen zeros, one ratio slot for each filter_style index, so setSpecialRatio throws
        // IndexOutOfBoundsException when filter_style is 18 or more.
        filter_level = new ArrayList<>();
        filter_level.add(0);
        filter_level.add(0);
        filter_level.add(0);
        filter_level.add(0);
        filter_level.add(0);
        filter_level.add(0);
        filter_level.add(0);
        filter_level.add(0);
        filter_level.add(0);
        filter_level.add(0);
        filter_level.add(0);
        filter_level.add(0);
        filter_level.add(0);
        filter_level.add(0);
        filter_level.add(0);
        filter_level.add(0);
        filter_level.add(0);
        filter_level.add(0);
    }

    /**
     * 设置滤镜
     *
     * @param bmp 背景图
     */
    public void setFilter(Bitmap bmp, int filter_style) {

        if (mLivePusher != null) {
            this.filter_style = filter_style;
            // Style 0 means no filter, so null is passed and bmp is ignored; any other style uses
            // bmp as the filter image.
            if (filter_style == 0) {
                mLivePusher.setFilter(null);
            } else {
                mLivePusher.setFilter(bmp);
            }
        }
    }

    /**
     * 设置滤镜程度
     *
     * @param ratio
     */
    public void setSpecialRatio(int ratio) {
        if (mLivePusher != null) {
            // Keeps the raw ratio but sends a tenth of it: ratio 7 is stored as 7 and applied as
            // 0.7F.
            filter_level.set(filter_style, ratio);
            mLivePusher.setSpecialRatio(ratio / 10.0F);
        }
    }

    /**
     * 设置美颜风格
     *
     * @param beautyStyle
     */
    public void setBeautyStyle(int beautyStyle) {
        if (mLivePusher != null) {
            this.beauty_style = beautyStyle;
            if (beautyStyle == SMOOTH || beautyStyle == NATURAL || beautyStyle == OBSCURE) {
                mLivePusher.getBeautyManager().setBeautyStyle(beautyStyle);
            }
        }
    }

    /**
     * 设置美颜级别
     *
     * @param beautyLevel
     */
    public void setBeautyLevel(int beautyLevel) {
        if (mLivePusher != null) {
            // When beauty_style is SKIN_WHITE or RUDDY, no field is updated, but the level is
            // still sent to the pusher.
            if (beauty_style == SMOOTH) {
                this.smooth_level = beautyLevel;
            } else if (beauty_style == NATURAL) {
                this.natural_level = beautyLevel;
            } else if (beauty_style == OBSCURE) {
                this.obscure_level = beautyLevel;
            }
            mLivePusher.getBeautyManager().setBeautyLevel(beautyLevel);
        }
    }

    /**
     * 设置美白级别
     *
     * @param whiteLevel
     */
    public void setWhitenessLevel(int whiteLevel) {
        if (mLivePusher != null) {
            // Changing beauty_style here means a later setBeautyLevel stores nothing until
            // setBeautyStyle picks 0 to 2 again.
            beauty_style = SKIN_WHITE;
            this.skin_white_level = whiteLevel;
            mLivePusher.getBeautyManager().setWhitenessLevel(whiteLevel);
        }
    }

    /**
     * 设置红润级别
     *
     * @param ruddyLevel
     */
    public void setRuddyLevel(int ruddyLevel) {
        if (mLivePusher != null) {
            beauty_style = RUDDY;
            this.ruddy_level = ruddyLevel;
            mLivePusher.getBeautyManager().setRuddyLevel(ruddyLevel);
        }
    }

    public int getBeauty_style() {
        return beauty_style;
    }

    public int getSkin_white_level() {
        return skin_white_level;
    }

    public int getRuddy_level() {
        return ruddy_level;
    }

    public int getSmooth_level() {
        return smooth_level;
    }

    public int getNatural_level() {
        return natural_level;
    }

    public int getObscure_level() {
        return obscure_level;
    }

    public int getFilter_style() {
        return filter_style;
    }

    /**
     * Returns the list held here, not a copy, so changes made by the caller alter the stored
     * ratios.
     */
    public List<Integer> getFilter_level() {
        return filter_level;
    }

    public boolean isBeauty_filter() {
        return beauty_filter;
    }

    public void setBeauty_filter(boolean beauty_filter) {
        this.beauty_filter = beauty_filter;
    }

    public void setFilter_level(List<Integer> filter_level) {
        this.filter_level = filter_level;
    }
}
