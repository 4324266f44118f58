package com.vallenix.android.essay.scan.core;

/**
 * These are a set of hints that you may pass to Writers to specify their behavior.
 */
public enum EncodeHintType {
    /**
     * Specifies what degree of error correction to use.
     */
    ERROR_CORRECTION,

    /**
     * Specifies what character encoding to use where applicable.
     */
    CHARACTER_SET,

    /**
     * Specifies margin to use when generating the barcode.
     */
    MARGIN,

    /**
     * Specifies whether to use compact mode for PDF417.
     */
    PDF417_COMPACT,

    /**
     * Specifies the compaction mode for PDF417.
     */
    PDF417_COMPACTION,

    /**
     * Specifies the dimensions for PDF417.
     */
    PDF417_DIMENSIONS
}
