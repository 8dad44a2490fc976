/*
 * Plain data holder with a getter and a setter for each field except originPrice, which only has a
 * setter. ProductSkuDialog reads the picture, selling price, stock and attributes from it, and
 * hands the object back through its callback.
 */
package com.data.yjh.pop.sku.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One stock-keeping unit of a goods as the SKU dialog offers it: ids, picture, prices, stock, the
 * server's spec values sp1..sp5 and the same specs as key/value attributes.
 */
public class Sku {

    private String id;
    private String productId;
    /**
     * May be empty; the SKU dialog then shows the goods' own picture.
     */
    private String mainImage;
    /**
     * Read by the SKU dialog as the price to show; for product type 2 it is multiplied by 100.
     */
    private double sellingPrice;
    private double originPrice;
    /**
     * The SKU dialog's upper bound for quantity; a stock of 0 turns its plus button off.
     */
    private int stockQuantity;
    /**
     * sp1 to sp5 hold the server's raw spec values; nothing in this class keeps them in step with
     * attributes.
     */
    private String sp1;
    private String sp2;
    private String sp3;
    private String sp4;
    private String sp5;
    /**
     * Starts as an empty list, so iterating getAttributes works before any setAttributes call.
     */
    private List<SkuAttribute> attributes = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setOriginPrice(double originPrice) {
        this.originPrice = originPrice;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public String getSp1() {
        return sp1;
    }

    public void setSp1(String sp1) {
        this.sp1 = sp1;
    }

    public String getSp2() {
        return sp2;
    }

    public void setSp2(String sp2) {
        this.sp2 = sp2;
    }

    public String getSp3() {
        return sp3;
    }

    public void setSp3(String sp3) {
        this.sp3 = sp3;
    }

    public String getSp4() {
        return sp4;
    }

    public void setSp4(String sp4) {
        this.sp4 = sp4;
    }

    public String getSp5() {
        return sp5;
    }

    public void setSp5(String sp5) {
        this.sp5 = sp5;
    }

    public List<SkuAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<SkuAttribute> attributes) {
        this.attributes = attributes;
    }
}
