package com.kj.kdff.http;

/**
 * 资源引用
 */

public final class R {

    private R(){

    }

    public static final class xml {
        private xml() {
        }

        public static final int network_security_config = 0x7F110002;
    }
}
