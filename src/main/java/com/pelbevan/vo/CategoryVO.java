/*
 * Holds one news category's id and display name, built from two strings or from a service JSON
 * object; with no setters, both stay as constructed.
 */
package com.pelbevan.vo;

import org.json.JSONObject;

public class CategoryVO {

    private String categoryId;
    private String categoryName;

    public CategoryVO(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    /**
     * A key missing from the service's JSON leaves its field null.
     */
    public CategoryVO(JSONObject objJson) {
        this(objJson.optString("category_id", null), objJson.optString("category_name", null));
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
