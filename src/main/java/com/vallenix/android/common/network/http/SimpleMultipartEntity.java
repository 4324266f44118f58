/*
 * Assembles a multipart/form-data request body from text, file and stream parts kept in the order
 * they are added. Nothing is read when a part is added: writeTo emits each part's headers and
 * content in turn, opening files only then, and ends with the closing boundary. getContent buffers
 * the same output in memory.
 */
package com.vallenix.android.common.network.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Consts;
import org.apache.http.entity.AbstractHttpEntity;

/**
 * A multipart/form-data body of text fields and files; the parts are read when the body is
 * written.
 */
public class SimpleMultipartEntity extends AbstractHttpEntity {

    private static final String CRLF = "\r\n";

    /**
     * Made distinct per entity from the nano clock so that it is unlikely to appear inside part
     * content; the same value is announced in the Content-Type header.
     */
    private final String boundary = "----FormBoundary" + Long.toHexString(System.nanoTime());
    private final List<Part> parts = new ArrayList<Part>();

    /**
     * Each addPart overload sets exactly one of value, file or stream, and a null fileName marks a
     * text part.
     */
    private static class Part {
        String name;
        String fileName;
        String value;
        File file;
        InputStream stream;
    }

    public SimpleMultipartEntity() {
        setContentType("multipart/form-data; boundary=" + boundary);
    }

    public void addPart(String name, String value) {
        Part part = new Part();
        part.name = name;
        part.value = value;
        parts.add(part);
    }

    public void addPart(String name, File file) {
        Part part = new Part();
        part.name = name;
        part.fileName = file.getName();
        part.file = file;
        parts.add(part);
    }

    public void addPart(String name, String fileName, InputStream stream) {
        Part part = new Part();
        part.name = name;
        part.fileName = fileName;
        part.stream = stream;
        parts.add(part);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (Part part : parts) {
            StringBuilder head = new StringBuilder("--").append(boundary).append(CRLF)
                    .append("Content-Disposition: form-data; name=\"").append(part.name).append('"');
            // A text part is declared as UTF-8 text; a part with a file name is sent as raw octets
            // along with its filename attribute.
            if (part.fileName == null) {
                head.append(CRLF).append("Content-Type: text/plain; charset=UTF-8");
            } else {
                head.append("; filename=\"").append(part.fileName).append('"')
                        .append(CRLF).append("Content-Type: application/octet-stream");
            }
            head.append(CRLF).append(CRLF);
            out.write(head.toString().getBytes(Consts.UTF_8));
            if (part.value != null) {
                out.write(part.value.getBytes(Consts.UTF_8));
            } else {
                // A file is opened fresh on each write, while a given stream can be read only once
                // and is closed after this write.
                InputStream in = part.file != null ? new FileInputStream(part.file) : part.stream;
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    in.close();
                }
            }
            // Each part ends with CRLF before the next boundary, and the final boundary carries
            // the extra "--" suffix, as in "--B--".
            out.write(CRLF.getBytes(Consts.UTF_8));
        }
        out.write(("--" + boundary + "--" + CRLF).getBytes(Consts.UTF_8));
        out.flush();
    }

    @Override
    public InputStream getContent() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeTo(out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public long getContentLength() {
        // -1 signals an unknown length, since file and stream sizes are not measured.
        return -1;
    }

    @Override
    public boolean isRepeatable() {
        return false;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
