/*
 * Holds the user id and paper id parsed from scanned QR text, with its own checked exception for
 * text that does not parse.
 */
package com.vallenix.android.essay.scan;

public class PaperQR {
    public final int userId;
    public final int paperId;

    public PaperQR(int userId, int paperId) {
        this.userId = userId;
        this.paperId = paperId;
    }

    public static class DecodeQrException extends Exception {
        private static final long serialVersionUID = 2574990950716307526L;

        public DecodeQrException() {
            super();
        }

        public DecodeQrException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public DecodeQrException(String detailMessage) {
            super(detailMessage);
        }

        public DecodeQrException(Throwable throwable) {
            super(throwable);
        }
    }

    /**
     * Expects semicolon-separated text whose first field is et; for example "et;12;345" gives user
     * 12 and paper 345, and any extra fields are ignored. A wrong prefix, a missing or non-numeric
     * field, or null input each ends as a DecodeQrException wrapping the cause.
     */
    public static PaperQR decodeQrText(String qrtext) throws DecodeQrException {
        try {
            String[] parts = qrtext.split(";");
            if (!parts[0].equals("et")) {
                throw new DecodeQrException();
            }

            int userId = Integer.valueOf(parts[1]);
            int paperId = Integer.valueOf(parts[2]);
            return new PaperQR(userId, paperId);
        } catch (Throwable t) {
            throw new DecodeQrException(t);
        }
    }
}
