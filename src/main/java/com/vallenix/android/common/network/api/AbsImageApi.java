/*
 * Base for GET APIs that download an image and decode it into a Bitmap: the HTTP-level
 * decodeResponse opens the body stream and reads its content size, hands both to the stream
 * overload, and closes the stream in its finally block.
 */
package com.vallenix.android.common.network.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vallenix.android.common.dataSource.FbDatasource;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.common.util.HttpUtils;
import com.vallenix.android.common.util.IOUtils;

import java.io.InputStream;

import org.apache.http.HttpResponse;

public abstract class AbsImageApi<F extends IForm>
        extends AbsGetApi<F, Bitmap> {

    protected AbsImageApi(String baseUrl, F form) {
        super(baseUrl, form);
    }

    @Override
    protected Bitmap decodeResponse(HttpResponse response) throws DecodeResponseException {
        InputStream is = null;
        try {
            is = HttpUtils.responseToStream(response);
            int size = HttpUtils.getContentSize(response);
            return decodeResponse(is, size);
        } catch (ApiException e) {
            // Failures while reading the body are rethrown as DecodeResponseException, the only
            // checked type this method may throw.
            throw new DecodeResponseException(e);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    protected Bitmap decodeResponse(InputStream is, int size) {
        // Large image: free the bitmap cache before decoding.
        if (size > 1024 * 1024 * 4) {
            // Reached only when size exceeds 4,194,304 bytes; a body of exactly 4 MiB leaves the
            // cache intact.
            FbDatasource.getInstance().bitmapCache().clear();
        }
        // BitmapFactory.decodeStream returns null when the data cannot be decoded, so a null
        // result can reach callers.
        return BitmapFactory.decodeStream(is);
    }
}
