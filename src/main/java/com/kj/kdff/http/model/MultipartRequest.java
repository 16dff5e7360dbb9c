/*
 * Holds the pieces of a multipart upload: files keyed by part name, text parameters, headers and a
 * target URL. Values can be set directly, appended through the add methods on an instance, or
 * collected in the nested Builder and passed on by create. Maps created by the add methods are
 * LinkedHashMaps, so entries keep the order in which they were first added.
 */
package com.kj.kdff.http.model;

import com.kj.kdff.common.utils.JsonUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class MultipartRequest {

    private Map<String, File> files;
    private Map<String, String> params;
    private Map<String, String> headers;
    private String url;

    /**
     * Stores the given maps as they are, with no copy, and any of them may be null until an add
     * method creates it.
     */
    public MultipartRequest(Map<String, File> files, Map<String, String> params, Map<String, String> headers, String url) {
        this.files = files;
        this.params = params;
        this.headers = headers;
        this.url = url;
    }

    public Map<String, File> getFiles() {
        return files;
    }

    public void setFiles(Map<String, File> files) {
        this.files = files;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Re-adding an existing key replaces its value but keeps its first position; addFile("a", x),
     * addFile("b", y), addFile("a", z) leaves the order a=z, b=y.
     */
    public MultipartRequest addFile(String key, File val) {
        if(files == null) {
            files = new LinkedHashMap<>();
        }
        files.put(key, val);
        return this;
    }

    public MultipartRequest addParam(String key, String val) {
        if(params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    public MultipartRequest addHeader(String key, String val) {
        if(headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return this;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }


    /**
     * The setters here return nothing and cannot be chained, while the add methods and setUrl
     * return the builder.
     */
    public static class Builder {

        private Map<String, File> files;
        private Map<String, String> params;
        private Map<String, String> headers;
        private String url;

        /**
         * A map passed in here replaces any entries added before, and its own ordering is kept
         * from then on.
         */
        public void setFiles(Map<String, File> files) {
            this.files = files;
        }

        public void setParams(Map<String, String> params) {
            this.params = params;
        }

        public void setHeaders(Map<String, String> headers) {
            this.headers = headers;
        }

        public Builder addFile(String key, File val) {
            if(files == null) {
                files = new LinkedHashMap<>();
            }
            files.put(key, val);
            return this;
        }

        public Builder addParam(String key, String val) {
            if(params == null) {
                params = new LinkedHashMap<>();
            }
            params.put(key, val);
            return this;
        }

        public Builder addHeader(String key, String val) {
            if(headers == null) {
                headers = new LinkedHashMap<>();
            }
            headers.put(key, val);
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Passes the builder's maps by reference, so further add calls on this builder also change
         * the request it created.
         */
        public MultipartRequest create() {
            return new MultipartRequest(files, params, headers, url);
        }
    }
}
