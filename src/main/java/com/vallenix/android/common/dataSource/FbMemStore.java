package com.vallenix.android.common.dataSource;

/**
 * Dummy implement.
 *
 */
public class FbMemStore extends FbStore {
}
