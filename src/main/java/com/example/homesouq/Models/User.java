/*
 * Carries only the user's id as stored, which may be an empty string.
 */
package com.example.homesouq.Models;

public class User {
    private String id;

    public User(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
