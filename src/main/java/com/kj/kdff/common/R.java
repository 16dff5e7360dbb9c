package com.kj.kdff.common;

/**
 * 资源引用
 */

public final class R {
    private R() {
    }
}
