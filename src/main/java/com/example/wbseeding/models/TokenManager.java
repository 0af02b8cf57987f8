/*
 * Keeps one shared TokenManager holding the current AccessToken in memory. saveToken replaces the
 * token, and deleteToken swaps in a fresh AccessToken. getToken returns whichever object is
 * current.
 */
package com.example.wbseeding.models;

public class TokenManager {

private static TokenManager INSTANCE;

AccessToken token = new AccessToken();

 public static final String TAG = "TokenManager";

 /**
  * Being synchronized makes the lazy null check and creation run under one lock, so concurrent
  * first calls still get a single instance.
  */
 public static synchronized TokenManager getInstance() {
     if (INSTANCE == null) {
    INSTANCE = new TokenManager();

     }
     return INSTANCE;
 }

 public void saveToken(AccessToken token) {
     this.token = token;
 }

 public void deleteToken() {
     // Resetting to a new object rather than null keeps getToken non-null, unless null was passed
     // to saveToken.
     token = new AccessToken();
 }

 public AccessToken getToken() {
     return token;
 }
}
