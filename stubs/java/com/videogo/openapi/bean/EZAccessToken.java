// Stand-in for the EZOpenSDK access token (com.videogo.openapi.bean.EZAccessToken).
package com.videogo.openapi.bean;

public class EZAccessToken {

    private final String accessToken;

    public EZAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

}
