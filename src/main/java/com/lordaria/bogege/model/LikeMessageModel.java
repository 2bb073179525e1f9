/*
 * Serializable data holder for one like message, carrying a member id, live and detail ids, an
 * integer add time and a like count. Each value is read and written through a plain getter and
 * setter with no checks. Implementing Serializable lets it pass through Java serialization, such
 * as an Intent extra.
 */
package com.lordaria.bogege.model;

import java.io.Serializable;

public class LikeMessageModel implements Serializable {

    private int member_id;
    private String live_id;
    private String detail_id;
    private int add_time;
    private int like_qty;

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getLike_qty() {
        return like_qty;
    }

    public void setLike_qty(int like_qty) {
        this.like_qty = like_qty;
    }
}
