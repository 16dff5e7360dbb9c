package com.kj.kdff.share;

public final class R {
    private R() { }
}
