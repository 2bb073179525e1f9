/*
 * Event passed between pages: a type string plus a list that starts empty. getData therefore does
 * not return null before any call, and add_data appends items in call order, since no setter
 * replaces the list.
 */
package com.lordaria.bogege.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面间消息, type 为 "reload" 时 data 为要刷新的页面
 */
public class MessageEvent {
    private String type;
    private List<String> data = new ArrayList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getData() {
        return data;
    }

    public void add_data(String item) {
        data.add(item);
    }
}
