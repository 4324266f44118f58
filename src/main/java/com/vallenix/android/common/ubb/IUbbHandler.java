package com.vallenix.android.common.ubb;

/**
 * Receives the events of a UBB scan: the document bounds, tags and text runs.
 */
public interface IUbbHandler {
    void startDocument();

    void endDocument();

    void startElement(String localName, int code, String value);

    void endElement(String localName, int code);

    void text(char[] data, int offset, int count);
}
