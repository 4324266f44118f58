package com.vallenix.android.essay.scan.core.common.reedsolomon;

/**
 * Thrown when an exception occurs during Reed-Solomon decoding, such as when
 * there are too many errors to correct.
 *
 */
public final class ReedSolomonException extends Exception {

  /**
   * The message is the only detail carried; callers typically map this into a decode failure.
   */
  public ReedSolomonException(String message) {
    super(message);
  }

}
