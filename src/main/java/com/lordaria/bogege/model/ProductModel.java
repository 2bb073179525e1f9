/*
 * Product row filled from two sources. product_image and image each hold the picture from
 * whichever source filled the object, so the other one stays null unless a setter copies it
 * across. select_status lives only on the client: it starts false and changes only through its
 * setter.
 */
package com.lordaria.bogege.model;

/**
 * 产品: live/getProduct 返回 product_image, user/product_list 返回 image
 */
public class ProductModel {
    private int product_id;
    private String store_name;
    /**
     * price is a String, so any arithmetic on it needs parsing first.
     */
    private String price;
    private String priceName;
    /**
     * stock is an int and reads 0 when absent.
     */
    private int stock;
    private String product_image;
    private String image;
    private boolean select_status;  // 本地选中状态

    public int getProduct_id() {
        return product_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceName() {
        return priceName;
    }

    public int getStock() {
        return stock;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSelect_status() {
        return select_status;
    }

    public void setSelect_status(boolean select_status) {
        this.select_status = select_status;
    }
}
