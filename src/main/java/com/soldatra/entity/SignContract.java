/*
 * Holds a single Url string; SignContractEntity carries one of these as its Result.
 */
package com.soldatra.entity;

public class SignContract {
    /**
     * Url : http://fsaljfkjs.pdf
     */

    private String Url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
