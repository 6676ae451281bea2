/*
 * Converts between binary data and Base64 text using the symbols in ALPHABET, the reverse lookup
 * DECODE_TABLE and the PAD byte, with the constructor filling DECODE_TABLE from ALPHABET. Both
 * decode overloads first trim trailing whitespace. They then decode whole groups before the last
 * four symbols, skipping whitespace between symbols. Only those last four go to writeQuad, which
 * is the only place padding is read. encode writes four symbols per three input bytes and pads the
 * final group.
 */
package com.ixraren.parse;

import java.io.IOException;
import java.io.OutputStream;

public class Base64Coder implements Base64Codec {

    protected final byte[] ALPHABET = {};
    protected byte PAD = (byte) '=';
    /**
     * The table is indexed by a symbol's character code, so a code of 128 or more, or a negative
     * byte, throws ArrayIndexOutOfBoundsException. Codes that are not in ALPHABET map to 0.
     */
    protected final byte[] DECODE_TABLE = new byte[128];

    public Base64Coder() {
        initDecodeTable();
    }

    /**
     * Decodes the final group: PAD in the third slot gives one output byte, PAD only in the fourth
     * gives two, and otherwise three, and that count is returned. OutputStream.write keeps only
     * the low eight bits, which drops the high bits the shifts leave behind.
     */
    private int writeQuad(OutputStream out, char c1, char c2, char c3, char c4) throws IOException {
        if (c3 == PAD) {
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            // With sextets 16 and 16 this gives (16 << 2) | (16 >> 4) = 64 | 1 = 65.
            out.write((b1 << 2) | (b2 >> 4));

            return 1;
        } else if (c4 == PAD) {
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];

            out.write((b1 << 2) | (b2 >> 4));
            out.write((b2 << 4) | (b3 >> 2));

            return 2;
        } else {
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            byte b4 = DECODE_TABLE[c4];

            out.write((b1 << 2) | (b2 >> 4));   // top 6 b1 + top 2 b2
            out.write((b2 << 4) | (b3 >> 2));   // low 4 b2 + top 4 b3
            out.write((b3 << 6) | b4);          // low 2 b3 + 6 b4

            return 3;
        }
    }

    /**
     * Returns the first index at or after pos that is not whitespace, or len if only whitespace
     * remains. If pos is already at or past len, pos comes back unchanged.
     */
    private static int skipWhitespace(String data, int pos, int len) {
        int index;
        for (index = pos; index < len; index++) {
            if (!isWhitespace(data.charAt(index))) {
                break;
            }
        }
        return index;
    }

    private static int skipWhitespace(byte[] data, int pos, int len) {
        int index;
        for (index = pos; index < len; index++) {
            if (!isWhitespace((char) data[index])) {
                break;
            }
        }
        return index;
    }

    private static boolean isWhitespace(char ch) {
        return ch == '\n' || ch == '\r' || ch == '\t' || ch == ' ';
    }

    @Override
    public int decode(String base64, OutputStream out) throws IOException {
        int dataLen = base64.length();
        // Trailing whitespace is dropped so that the last four remaining characters form the final
        // group. That group is read by position, so it must not contain whitespace inside it.
        while (dataLen > 0 && isWhitespace(base64.charAt(dataLen - 1))) {
            dataLen--;
        }

        int bytesWritten = 0;
        // The loop stops four characters short of the end. If fewer than four characters remain
        // after trimming, charAt(dataLen - 4) throws StringIndexOutOfBoundsException.
        int index = skipWhitespace(base64, 0, dataLen - 4);
        while (index < dataLen - 4) {
            byte b1 = DECODE_TABLE[base64.charAt(index)];

            index = skipWhitespace(base64, index + 1, dataLen - 4);
            byte b2 = DECODE_TABLE[base64.charAt(index)];

            index = skipWhitespace(base64, index + 1, dataLen - 4);
            byte b3 = DECODE_TABLE[base64.charAt(index)];

            index = skipWhitespace(base64, index + 1, dataLen - 4);
            byte b4 = DECODE_TABLE[base64.charAt(index)];

            out.write((b1 << 2) | (b2 >> 4));   // top 6 b1 + top 2 b2
            out.write((b2 << 4) | (b3 >> 2));   // low 4 b2 + top 4 b3
            out.write((b3 << 6) | b4);          // low 2 b3 + 6 b4

            index = skipWhitespace(base64, index + 1, dataLen - 4);
            bytesWritten += 3;
        }

        char c1 = base64.charAt(dataLen - 4);
        char c2 = base64.charAt(dataLen - 3);
        char c3 = base64.charAt(dataLen - 2);
        char c4 = base64.charAt(dataLen - 1);
        bytesWritten += writeQuad(out, c1, c2, c3, c4);

        return bytesWritten;
    }

    @Override
    public int encode(byte[] data, int off, int len, OutputStream out)
            throws IOException {
        // Splits len into whole three-byte groups and a remainder. For example, len 5 gives bytes3
        // = 2 and bytes = 3, so the loop encodes one group and the switch handles the last two
        // bytes.
        int bytes3 = len % 3;
        int bytes = len - bytes3;
        for (int i = off; i < off + bytes; ) {
            int b0 = data[i++] & 0xff;
            int b1 = data[i++] & 0xff;
            int b2 = data[i++] & 0xff;

            out.write(ALPHABET[(b0 >>> 2) & 0x3f]);
            out.write(ALPHABET[((b0 << 4) | (b1 >>> 4)) & 0x3f]);
            out.write(ALPHABET[((b1 << 2) | (b2 >>> 6)) & 0x3f]);
            out.write(ALPHABET[b2 & 0x3f]);
        }

        // A remainder of two bytes gives three symbols and one PAD, and a remainder of one gives
        // two symbols and two PAD. The shift fills the missing low bits of the last symbol with
        // zeros.
        switch (bytes3) {
            case 2: {
                int b0 = data[off + bytes] & 0xff;
                int b1 = data[off + bytes + 1] & 0xff;

                out.write(ALPHABET[(b0 >>> 2) & 0x3f]);
                out.write(ALPHABET[((b0 << 4) | (b1 >>> 4)) & 0x3f]);
                out.write(ALPHABET[(b1 << 2) & 0x3f]);
                out.write(PAD);
                break;
            }

            case 1: {
                int b0 = data[off + bytes] & 0xff;

                out.write(ALPHABET[(b0 >>> 2) & 0x3f]);
                out.write(ALPHABET[(b0 << 4) & 0x3f]);
                out.write(PAD);
                out.write(PAD);
                break;
            }

            case 0:
                break;
        }

        // Returns the number of characters written: for len 5 that is 3 / 3 * 4 + 4 = 8.
        return (bytes / 3 * 4) + (bytes3 == 0 ? 0 : 4);
    }

    protected void initDecodeTable() {
        for (int i = 0; i < ALPHABET.length; i++) {
            DECODE_TABLE[ALPHABET[i]] = (byte) i;
        }
    }

    @Override
    public int decode(byte[] data, int offset, int len, OutputStream out) throws IOException {
        // dataLen is an absolute end index, and trimming stops at offset so it never moves before
        // the start of the range.
        int dataLen = offset + len;
        while (dataLen > offset && isWhitespace((char) data[dataLen - 1])) {
            dataLen--;
        }

        int bytesWritten = 0;
        int index = skipWhitespace(data, offset, dataLen - 4);
        while (index < dataLen - 4) {
            byte b0 = DECODE_TABLE[data[index]];

            index = skipWhitespace(data, index + 1, dataLen - 4);
            byte b1 = DECODE_TABLE[data[index]];

            index = skipWhitespace(data, index + 1, dataLen - 4);
            byte b2 = DECODE_TABLE[data[index]];

            index = skipWhitespace(data, index + 1, dataLen - 4);
            byte b3 = DECODE_TABLE[data[index]];

            out.write((b0 << 2) | (b1 >> 4));   // top 6 b0 + top 2 b1
            out.write((b1 << 4) | (b2 >> 2));   // low 4 b1 + top 4 b2
            out.write((b2 << 6) | b3);          // low 2 b2 + 6 b3

            index = skipWhitespace(data, index + 1, dataLen - 4);
            bytesWritten += 3;
        }

        // As in the String overload, the last four bytes are read by position, so the range must
        // still hold at least four bytes after trimming.
        char b0 = (char) data[dataLen - 4];
        char b1 = (char) data[dataLen - 3];
        char b2 = (char) data[dataLen - 2];
        char b3 = (char) data[dataLen - 1];
        bytesWritten += writeQuad(out, b0, b1, b2, b3);

        return bytesWritten;
    }


}
