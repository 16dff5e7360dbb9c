/*
 * Carries one flag set through setDebug; nothing here reads it back.
 */
package com.kj.kdff.lbb.app.webprotocol;

/**
 * JS协议 debugMode 的应答：{"debug":true/false}
 */
public class DebugMode {

    private boolean debug;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
