/*
 * Holds a POST target URL, an arbitrary model object and a header map, built fluently through the
 * nested Builder and rendered as JSON by toString.
 */
package com.kj.kdff.http.model;

import com.kj.kdff.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    /**
     * Copies references only, so the built request and the builder share one header map, and a
     * later addHeader on the same builder also changes this request's headers.
     */
    public HttpRequest(Builder builder) {
        url = builder.url;
        model = builder.model;
        headers = builder.headers;
    }

    private String url;
    private Object model;
    private Map<String ,String> headers;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setModel(Object model) {
        this.model = model;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public Object getModel() {
        return model;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }


    public static final class Builder {
        private String url;
        private Object model;
        private Map<String, String> headers;

        public HttpRequest.Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public HttpRequest.Builder setModel(Object val) {
            model = val;
            return this;
        }

        /**
         * Stores the caller's map itself, so later addHeader calls write into that map.
         */
        public HttpRequest.Builder setHeaders(Map<String, String> map) {
            headers = map;
            return this;
        }

        /**
         * Creates a HashMap on the first call, so header order is not kept, and a repeated key
         * overwrites the earlier value.
         */
        public HttpRequest.Builder addHeader(String key, String val) {
            if(headers == null) {
                headers = new HashMap<>();
            }
            headers.put(key, val);
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }

}
