/*
 * Holds one product row's data, all kept as the server's strings. Name, prices, unit and picture
 * are fixed when the object is built. Favourite status, cart status and quantity have setters, so
 * a row can be changed in place and bound again. KeeAdapter treats "1" in either status as on.
 */
package com.example.homesouq.Models;

public class Keemodel {
    /**
     * The field quantity is what getQty and setQty read and write.
     */
    private String id, name, fav_status, price, unit, pic, cart_status, quantity, original_price;

    public Keemodel(String id, String name, String fav_status, String price, String unit, String pic,
                    String cart_status, String quantity, String original_price) {
        this.id = id;
        this.name = name;
        this.fav_status = fav_status;
        this.price = price;
        this.unit = unit;
        this.pic = pic;
        this.cart_status = cart_status;
        this.quantity = quantity;
        this.original_price = original_price;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFav_status() {
        return fav_status;
    }

    public void setFav_status(String fav_status) {
        this.fav_status = fav_status;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getPic() {
        return pic;
    }

    public String getCart_status() {
        return cart_status;
    }

    public void setCart_status(String cart_status) {
        this.cart_status = cart_status;
    }

    public String getQty() {
        return quantity;
    }

    public void setQty(String quantity) {
        this.quantity = quantity;
    }

    public String getOriginal_price() {
        return original_price;
    }
}
