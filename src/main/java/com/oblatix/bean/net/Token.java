package com.oblatix.bean.net;

/**
 * A payload holding only a token string.
 */
public class Token {
    private String token;

    public String getToken() {
        return token;
    }
}
