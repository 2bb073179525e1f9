/*
 * Historical chat message whose natural order follows add_time, so sorting a list puts earlier
 * messages first.
 */
package com.lordaria.bogege.model;

/**
 * 直播间历史消息 (live/msg_get), 按发送时间从早到晚排序
 */
public class LiveMsgModel implements Comparable<LiveMsgModel> {
    private String nickname;
    private String desc;
    private long add_time;

    public String getNickname() {
        return nickname;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int compareTo(LiveMsgModel o) {
        // Long.compare avoids the overflow that subtracting two longs could cause; equal times
        // compare as 0.
        return Long.compare(add_time, o.add_time);
    }
}
