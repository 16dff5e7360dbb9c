/*
 * Holds one global, writable debug switch.
 */
package com.kj.kdff.lbb.app.consts;

/**
 * 当前APP的运行环境
 */
public class RuntimeMode {
    /**
     * It is not final, so reads see changes made at runtime.
     */
    public static boolean DEBUG = false;

}
