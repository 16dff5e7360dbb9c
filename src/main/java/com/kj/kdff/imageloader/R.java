package com.kj.kdff.imageloader;

public final class R {
    private R() {}
}
