/*
 * Serializable, so this single string value can be put into an Intent or a Bundle.
 */
package com.lordaria.bogege.entity;

import java.io.Serializable;

public class PosterEntity implements Serializable {
    private String baseVal;

    public String getBaseVal() {
        return baseVal;
    }

    public void setBaseVal(String baseVal) {
        this.baseVal = baseVal;
    }
}
