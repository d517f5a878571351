package com.brplug.brgame;

/**
 * Stand-in for the BRGame native library, which can't be had here: it keeps the key.
 */
public class BRNative {
    private static String key;

    public static void set(String value) {
        key = value;
    }
}
