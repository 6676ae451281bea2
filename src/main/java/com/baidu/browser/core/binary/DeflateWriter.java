package com.baidu.browser.core.binary;

import java.io.OutputStream;
import java.util.zip.InflaterOutputStream;

/**
 * Undoes TreeCodec.encode's zlib compression: bytes written in come out inflated on the target
 * stream.
 */
class DeflateWriter extends InflaterOutputStream {

    DeflateWriter(OutputStream out) {
        super(out);
    }
}
