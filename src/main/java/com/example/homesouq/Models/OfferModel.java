/*
 * Holds one offer's id, image URL and display name as strings, fixed when the object is built.
 */
package com.example.homesouq.Models;

public class OfferModel {
    private String id, img, name;

    public OfferModel(String id, String img, String name) {
        this.id = id;
        this.img = img;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
