package com.branetec.unity;

public final class R {
    private R() {}
}
