/*
 * Maps the tags of a bracket markup between integer codes and their lowercase names, builds
 * opening and closing tag strings from codes, and sorts codes into inline and text-block groups.
 * Codes run 0 to 12, with NULL as -1 for an unknown name. code2name and name2code cover the same
 * thirteen tags, and the string builders go through code2name, so an unknown code yields an empty
 * name.
 */
package com.vallenix.android.common.ubb;

public class UbbTags {
    public static final int NULL = -1;
    public static final String B_NAME = "b";
    public static final int B = 0;
    public static final String I_NAME = "i";
    public static final int I = 1;
    public static final String U_NAME = "u";
    public static final int U = 2;
    public static final String URL_NAME = "url";
    public static final int URL = 3;
    public static final String IMG_NAME = "img";
    public static final int IMG = 4;
    public static final String TEX_NAME = "tex";
    public static final int TEX = 5;
    public static final String SIZE_NAME = "size";
    public static final int SIZE = 6;
    public static final String COLOR_NAME = "color";
    public static final int COLOR = 7;
    public static final String UL_NAME = "ul";
    public static final int UL = 8;
    public static final String OL_NAME = "ol";
    public static final int OL = 9;
    public static final String LI_NAME = "li";
    public static final int LI = 10;
    public static final String P_NAME = "p";
    public static final int P = 11;
    public static final String BR_NAME = "br";
    public static final int BR = 12;

    /**
     * Example: begin(B) gives "[b]", and an unknown code gives "[]".
     */
    public static String begin(int tagCode) {
        return "[" + code2name(tagCode) + "]";
    }

    /**
     * The value is inserted as is, with no escaping: begin(COLOR, "red") gives "[color=red]".
     */
    public static String begin(int tagCode, String value) {
        return "[" + code2name(tagCode) + "=" + value + "]";
    }

    /**
     * Example: end(URL) gives "[/url]".
     */
    public static String end(int tagCode) {
        return "[/" + code2name(tagCode) + "]";
    }

    public static String code2name(int tagCode) {
        switch (tagCode) {
            case B:
                return B_NAME;
            case I:
                return I_NAME;
            case U:
                return U_NAME;
            case URL:
                return URL_NAME;
            case IMG:
                return IMG_NAME;
            case TEX:
                return TEX_NAME;
            case SIZE:
                return SIZE_NAME;
            case COLOR:
                return COLOR_NAME;
            case UL:
                return UL_NAME;
            case OL:
                return OL_NAME;
            case LI:
                return LI_NAME;
            case P:
                return P_NAME;
            case BR:
                return BR_NAME;
            // Any code outside 0 to 12, NULL included, maps to the empty string.
            default:
                return "";
        }
    }

    /**
     * Reads the name from data between start (inclusive) and end (exclusive) and picks a branch by
     * its length before comparing. A name with no match, or with length 0 or above 5, returns
     * NULL.
     */
    public static int name2code(CharBuffer charBuffer) {
        char[] data = charBuffer.data;
        int start = charBuffer.start;
        // The one-letter names and ul, ol and li are matched by comparing chars directly, so only
        // lowercase matches them: "B" returns NULL. br and the longer names go through
        // equalsIgnoreCase instead.
        if (charBuffer.end - charBuffer.start == 1) {
            if (data[start] == 'b') {
                return B;
            } else if (data[start] == 'i') {
                return I;
            } else if (data[start] == 'u') {
                return U;
            } else if (data[start] == 'p') {
                return P;
            }
        } else if (charBuffer.end - charBuffer.start == 2) {
            if (data[start] == 'u' && data[start + 1] == 'l') {
                return UL;
            } else if (data[start] == 'o' && data[start + 1] == 'l') {
                return OL;
            } else if (data[start] == 'l' && data[start + 1] == 'i') {
                return LI;
            } else if (charBuffer.equalsIgnoreCase(BR_NAME)) {
                return BR;
            }
        } else if (charBuffer.end - charBuffer.start == 3) {
            if (charBuffer.equalsIgnoreCase(IMG_NAME)) {
                return IMG;
            } else if (charBuffer.equalsIgnoreCase(URL_NAME)) {
                return URL;
            } else if (charBuffer.equalsIgnoreCase(TEX_NAME)) {
                return TEX;
            }
        } else if (charBuffer.end - charBuffer.start == 4) {
            if (charBuffer.equalsIgnoreCase(SIZE_NAME)) {
                return SIZE;
            }
        } else if (charBuffer.end - charBuffer.start == 5) {
            if (charBuffer.equalsIgnoreCase(COLOR_NAME)) {
                return COLOR;
            }
        }
        return NULL;
    }

    /**
     * True for nine codes: U, B, I, URL, IMG, SIZE, COLOR, BR and TEX. UL, OL, LI, P and NULL
     * return false.
     */
    public static boolean isInline(int tag) {
        return tag == U || tag == B || tag == I || tag == URL || tag == IMG || tag == SIZE ||
                tag == COLOR || tag == BR || tag == TEX;
    }

    /**
     * Only P and LI count as text blocks, so UL and OL belong to neither group.
     */
    public static boolean isTextBlock(int tag) {
        return tag == P || tag == LI;
    }
}
