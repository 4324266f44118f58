package com.vallenix.android.essay.scan.core;

import com.google.zxing.ResultPoint;

/**
 * <p>Callback which is invoked when a possible result point (significant
 * point in the barcode image such as a corner) is found.</p>
 *
 */
public interface ResultPointCallback {
  
  /**
   * May be called several times per decode, once for each candidate point, before any result is
   * known.
   */
  void foundPossibleResultPoint(ResultPoint point);
  
}
