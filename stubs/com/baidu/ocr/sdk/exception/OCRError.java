/* Stand-in for the Baidu OCR SDK (not served by Maven): only the members this app calls. */
package com.baidu.ocr.sdk.exception;

public class OCRError extends RuntimeException {

    public OCRError(String message) {
        super(message);
    }
}
