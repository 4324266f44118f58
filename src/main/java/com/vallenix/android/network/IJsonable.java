package com.vallenix.android.network;

/**
 * Types that serialize themselves to a JSON string.
 */
public interface IJsonable {
    String writeJson();
}
