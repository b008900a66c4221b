/*
 * Mutable holder for one shop product as the stores keep it. The id, name, description and
 * quantity are text, while userQuantity, price and imagePath are ints. Strings start null and ints
 * start 0 until set; StoresTest writes and reads back every field through DBAdapter and
 * DBServersData.
 */
package com.pelbevan.vo;

public class ProductVO {

    private String productId;
    private String productName;
    private String shortDescription;
    private String quantity;
    /**
     * A count apart from the quantity text; updateCart and updateProduct are checked by changing
     * this field alone.
     */
    private int userQuantity;
    private int price;
    private int imagePath;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public int getUserQuantity() {
        return userQuantity;
    }

    public void setUserQuantity(int userQuantity) {
        this.userQuantity = userQuantity;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getImagePath() {
        return imagePath;
    }

    public void setImagePath(int imagePath) {
        this.imagePath = imagePath;
    }
}
