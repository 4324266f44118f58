/*
 * Streams an InputStream as an OkHttp request body. contentLength is not overridden, so the length
 * stays unknown (-1) and no fixed Content-Length is declared.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class InputStreamRequestBody extends RequestBody {
    private MediaType mediaType;
    private InputStream stream;

    public static InputStreamRequestBody create(final MediaType mediaType, InputStream stream) {
        return new InputStreamRequestBody(mediaType, stream);
    }

    private InputStreamRequestBody(MediaType mediaType, InputStream stream) {
        this.mediaType = mediaType;
        this.stream = stream;
    }

    @Override
    public final MediaType contentType() {
        // A null media type falls back to BaseRequest.MEDIA_TYPE_OCTET_STREAM.
        return mediaType == null ? BaseRequest.MEDIA_TYPE_OCTET_STREAM : mediaType;
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(stream);
            sink.writeAll(source);
        } finally {
            // Closing the source also closes the wrapped stream, so the stream is consumed by the
            // first write.
            Util.closeQuietly(source);
        }
    }
}
