/*
 * Receives an HttpResponse wrapper through separate success and failure methods.
 */
package com.kj.kdff.http.callback;

import com.kj.kdff.http.model.HttpResponse;

public interface HttpResponseCallback<T> {

    void onSuccess(HttpResponse<T> response);
    void onFailue(HttpResponse<T> response);
}
