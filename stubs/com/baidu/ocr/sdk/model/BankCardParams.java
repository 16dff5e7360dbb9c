/* Stand-in for the Baidu OCR SDK (not served by Maven): only the members this app calls. */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class BankCardParams {

    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
