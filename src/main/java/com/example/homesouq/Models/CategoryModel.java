/*
 * Holds one category's id, image URL and title as strings; only the image and title have getters.
 */
package com.example.homesouq.Models;

public class CategoryModel {
    private String cat_id, img, title;

    public CategoryModel(String cat_id, String img, String title) {
        this.cat_id = cat_id;
        this.img = img;
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
