package de.alreno.gbmobil;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
