package com.kj.kdff.http.model;

/**
 * Outcome of a request: HTTP status, the body text (also kept as message, or the error text), the
 * body parsed into T, and the throwable of a failed call.
 */
public class HttpResponse<T> {

    private int statusCode;
    private String message;
    private String body;
    private T model;
    private Throwable errorThrowable;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
    }

    public void setErrorThrowable(Throwable errorThrowable) {
        this.errorThrowable = errorThrowable;
    }
}
