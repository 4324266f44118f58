package com.vallenix.android.essay.scan.core;

/**
 * Encapsulates a type of hint that a caller may pass to a barcode reader to help it
 * decode an image.
 */
public enum DecodeHintType {
    /**
     * Hints are optional; a reader may ignore any of them, so decoding must not depend on one
     * being honoured.
     */
    OTHER,
    PURE_BARCODE,
    POSSIBLE_FORMATS,
    TRY_HARDER,
    CHARACTER_SET,
    ALLOWED_LENGTHS,
    ASSUME_CODE_39_CHECK_DIGIT,
    NEED_RESULT_POINT_CALLBACK
}
