package com.kj.kdff.loader;

public final class R {
    private R() {
        // Do not need to instantiate, just an extension class
    }
}
