/*
 * Shared base for builders that turn a log source plus arrays of key/value parameters into a
 * request URL or a POST body. Subclasses implement buildUrl and buildPostResult. They use
 * appendParams to write each pair as key=value& into a StringBuilder and gzipCompress to shrink
 * payloads. The DataLogSource given to the constructor stays fixed for the builder's life and is
 * read back through getSource.
 */
package com.zalnera.dac.logclient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

abstract class AbstractLogUrlBuilder {

    /**
     * Set once by the constructor; subclasses read the base URL, name and key bytes from it.
     */
    private final DataLogSource source;

    /**
     * Writes one key=value& pair. The value is URL-encoded only when it contains '%', '&' or '=',
     * so "a&b" becomes "a%26b" while "a b" is appended unchanged; the key is never encoded.
     */
    private static void appendParam(StringBuilder sb, final String key, String value) {
        assert(sb != null);

        assert(key != null);

        assert(value != null);

        // validate and encode parameter value
        final boolean needsEncoding = needsEncoding(value);

        if (needsEncoding) {
            try {
                value = URLEncoder.encode(value, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java runtime must support, so this branch is not
                // reached; with assertions off the raw value would be kept.
                assert(false);
            }
        }

        final StringBuilder s = sb.append(key);
        s.append('=').append(value);
        s.append('&');
    }

    /**
     * Only these three characters trigger encoding, because they would break the
     * key=value&key=value framing or be read as an escape.
     */
    private static boolean needsEncoding(final String value) {
        return value.indexOf('%') >= 0 || value.indexOf('&') >= 0 || value.indexOf('=') >= 0;
    }

    /**
     * Uses the same encoding rule as appendParam, applied to each entry in array order. Every
     * pair, the last one included, ends with '&', so callers trim the final character. A null key
     * or value fails only when assertions are enabled.
     */
    protected static void appendParams(StringBuilder sb, Map.Entry<String, String>[] params) {
        assert(params != null);

        for (Map.Entry<String, String> entry : params) {
            String key = entry.getKey();
            String value = entry.getValue();

            assert(key != null);

            assert(value != null);

            // validate and encode parameter value
            final boolean needsEncoding = needsEncoding(value);

            if (needsEncoding) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                }
                catch (UnsupportedEncodingException e) {
                    assert(false);
                }
            }

            sb.append(key).append('=').append(value).append('&');
        }
    }


    /**
     * Compresses the whole input into one gzip byte array by copying it through an 8 KiB buffer.
     */
    protected static byte[] gzipCompress(byte[] ori) throws IOException {
        assert(ori != null && ori.length > 0);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gos = new GZIPOutputStream(baos);

        ByteArrayInputStream bis = new ByteArrayInputStream(ori);
        final int bsize = 8 * 1024;
        byte[] buf = new byte[bsize];
        int len;
        while ((len = bis.read(buf, 0, bsize)) != -1) {
            gos.write(buf, 0, len);
        }
        // finish writes the remaining deflated data and the gzip trailer; reading baos before this
        // would return an incomplete stream.
        gos.finish();
        buf = baos.toByteArray();

        baos.close();
        gos.close();
        bis.close();

        return buf;
    }

    public AbstractLogUrlBuilder(final DataLogSource source) {
        this.source = source;
    }

    /**
     * Returns the target URL and a separate parameter string; formatArgs, when present, fill
     * placeholders in the source's base URL.
     */
    public abstract PostResult buildPostResult(
            final Map.Entry<String, String>[] additionalCommonParams,
            final Map.Entry<String, String>[] additionalParticularParams,
            final boolean enableCompression,
            final Object... formatArgs);

    public abstract String buildUrl(
            final Map.Entry<String, String>[] additionalCommonParams,
            final Map.Entry<String, String>[] additionalParticularParams,
            final Object... formatArgs);

    public final DataLogSource getSource() {
        return source;
    }
}
