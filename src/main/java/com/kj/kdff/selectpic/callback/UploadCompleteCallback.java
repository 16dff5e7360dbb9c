/*
 * Single-method callback that hands back a result of a caller-chosen type on success.
 */
package com.kj.kdff.selectpic.callback;

/**
 * 压缩完成回调
 */
public interface UploadCompleteCallback<T> {
    void onSuccess(T result);
}
