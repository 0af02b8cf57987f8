/*
 * An immutable pair of key and value strings, fixed when built and exposed only through getters;
 * either may be null.
 */
package com.example.wbseeding.models;

/**
 * One row of the stored values screen.
 */
public class SharedPrefModel {

    private String key;
    private String value;

    public SharedPrefModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
