/* Stand-in for the Baidu OCR SDK (not served by Maven): only the members this app calls. */
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
