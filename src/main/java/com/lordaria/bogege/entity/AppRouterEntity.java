/*
 * Serializable holder for page-navigation parameters: a type, a link, a data string, a web path
 * and a uuid, each with a getter and setter. Implementing Serializable allows instances to be
 * stored as a Serializable extra. No field is validated, so any of them may be null or empty when
 * read.
 */
package com.lordaria.bogege.entity;

import java.io.Serializable;

/**
 * 页面跳转参数 (app_router)
 */
public class AppRouterEntity implements Serializable {
    private String type;
    private String link;
    private String data;
    private String webPath;
    private String uuid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getWebPath() {
        return webPath;
    }

    public void setWebPath(String webPath) {
        this.webPath = webPath;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
