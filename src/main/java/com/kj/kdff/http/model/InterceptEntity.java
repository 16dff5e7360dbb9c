package com.kj.kdff.http.model;

import java.util.Map;

/**
 * What CommonInterceptor hands to each HttpInterceptor hook: url, body text and headers.
 */
public class InterceptEntity {

    private String url;
    private String body;
    private Map<String, String> header;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }
}
