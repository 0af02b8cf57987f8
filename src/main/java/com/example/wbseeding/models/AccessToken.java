/*
 * Holds a single access token string that is set and read through its accessor pair.
 */
package com.example.wbseeding.models;

public class AccessToken {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
