/*
 * Write-only request body carrying the app ID, terminal ID and version string, each null until its
 * setter is called.
 */
package com.kj.kdff.lbb.app.bean.request;

public class GetVersionRequest {

    private String AppID;

    private String TerminalId;

    private String Vsersion;

    public void setAppID(String appID) {
        this.AppID = appID;
    }

    public void setTerminalId(String terminalId) {
        this.TerminalId = terminalId;
    }

    public void setVsersion(String vsersion) {
        this.Vsersion = vsersion;
    }
}
