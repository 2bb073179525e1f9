/*
 * IM chat message in which type selects the kind. It also carries the sender's id and nickname,
 * the text, and the current online and like counts. Only nickname and desc have setters, so they
 * are the only fields that can change after parsing. type, sender and counts keep their parsed
 * values.
 */
package com.lordaria.bogege.model;

/**
 * IM 聊天消息: type 为 LOG (发言) / IN (进入) / OUT (离开)
 */
public class MessageModel {
    private String type;
    private String user_id;
    private String nickname;
    private String desc;
    private int online_qty;
    private int like_qty;

    public String getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getOnline_qty() {
        return online_qty;
    }

    public int getLike_qty() {
        return like_qty;
    }
}
