/*
 * Decodes each preview frame as a QR code with ZXing. The camera manager turns the bytes into a
 * luminance source, a hybrid binarizer turns that into a bitmap, and the decoded text goes back
 * under the key qrtext.
 */
package com.vallenix.android.essay.scan;

import android.os.Bundle;

import com.vallenix.android.essay.activity.BaseScanActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class DecodeQrHandler extends BaseDecodeHandler {
    private QRCodeReader qrReader = new QRCodeReader();

    public DecodeQrHandler(BaseScanActivity scanActivity) {
        super(scanActivity);
    }

    @Override
    protected void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = scanActivity.getCameraManager()
                .buildLuminanceSource(data, width, height, 0);
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

            try {
                Result rawResult = qrReader.decode(bitmap);
                Bundle args = new Bundle();
                args.putString("qrtext", rawResult.getText());
                sendSuccessMessage(args);
                return;
            } catch (Throwable e) {
                // continue
            }
        }

        sendFailedMessage();
    }
}
