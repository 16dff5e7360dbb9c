/* Stand-in for the Baidu OCR SDK (not served by Maven): only the members this app calls. */
package com.baidu.ocr.sdk.model;

public class BankCardResult {

    private String bankCardNumber;

    public String getBankCardNumber() {
        return bankCardNumber;
    }
}
