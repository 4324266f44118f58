/*
 * Network-package extension of the JSON interface, adding a writeJson method that returns a
 * string.
 */
package com.vallenix.android.network;

public interface IJsonable extends com.vallenix.android.json.IJsonable {
    String writeJson();
}
