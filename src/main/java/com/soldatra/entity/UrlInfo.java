/*
 * Groups four String values, set together through the constructor and changeable one at a time
 * through setters.
 */
package com.soldatra.entity;

public class UrlInfo {
    private String CardQRCode;
    private String PcShop;
    private String WxaPath;
    private String WapShop;


    /**
     * The only constructor; arguments map by position to CardQRCode, PcShop, WxaPath and WapShop,
     * so swapping two of them still compiles but stores the wrong values, and there is no
     * no-argument form.
     */
    public UrlInfo(String cardQRCode, String pcShop, String wxaPath, String wapShop) {
        CardQRCode = cardQRCode;
        PcShop = pcShop;
        WxaPath = wxaPath;
        WapShop = wapShop;
    }

    public String getCardQRCode() {
        return CardQRCode;
    }

    public void setCardQRCode(String cardQRCode) {
        CardQRCode = cardQRCode;
    }

    public String getPcShop() {
        return PcShop;
    }

    public void setPcShop(String pcShop) {
        PcShop = pcShop;
    }

    public String getWxaPath() {
        return WxaPath;
    }

    public void setWxaPath(String wxaPath) {
        WxaPath = wxaPath;
    }

    public String getWapShop() {
        return WapShop;
    }

    public void setWapShop(String wapShop) {
        WapShop = wapShop;
    }
}
