package com.vallenix.android.essay.scan.core;

/**
 * Encapsulates the type of additional information contained in a barcode.
 */
public enum ResultMetadataType {

  /**
   * Unspecified, application-specific metadata.
   */
  OTHER,

  /**
   * Orientation of the barcode in the image.
   */
  ORIENTATION,

  /**
   * Byte segments contained within a barcode.
   */
  BYTE_SEGMENTS,

  /**
   * Error correction level used, if applicable.
   */
  ERROR_CORRECTION_LEVEL,

  /**
   * For some periodicals, indicates the issue number.
   */
  ISSUE_NUMBER,

  /**
   * For some products, indicates the suggested retail price in the barcode.
   */
  SUGGESTED_PRICE,

  /**
   * For some products, the possible country of manufacture.
   */
  POSSIBLE_COUNTRY,

  /**
   * For some products, the extension text
   */
  UPC_EAN_EXTENSION
}
