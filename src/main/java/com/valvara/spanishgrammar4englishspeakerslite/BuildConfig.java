package com.valvara.spanishgrammar4englishspeakerslite;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
