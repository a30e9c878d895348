package com.transsion.island.sdk;

public final class R {
    private R() {
    }
}
