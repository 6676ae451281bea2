/*
 * Builds log requests whose parameters are packed into a single encoded data value instead of
 * plain query pairs. Both buildUrl and buildPostResult join the common parameters and then the
 * particular ones into one key=value string via appendParams, trim the trailing '&', and pass the
 * string to encodeData. encodeData turns it into UTF-8 bytes, optionally gzips them, adds the
 * source key byte by byte and text-encodes the result with ByteTextEncoder. The POST path sends
 * the source name and compression flag beside the data, while the URL path appends the encoded
 * string straight onto the base URL.
 */
package com.zalnera.dac.logclient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.util.Map;

import lib.codec.binary.text.encoding.util.ByteTextEncoder;

class EncryptedLogUrlBuilder extends AbstractLogUrlBuilder {

    private Charset charset;

    /**
     * Resolves the UTF-8 Charset; forName does not throw for a charset every runtime must support,
     * so both catch blocks are not reached in practice.
     */
    public EncryptedLogUrlBuilder(DataLogSource source) {
        super(source);
        try {
            charset = Charset.forName("UTF-8");
        }
        catch (IllegalCharsetNameException e) {
            assert false;
        }
        catch (IllegalArgumentException e) {
            assert false;
        }
    }

    /**
     * Compression runs before the key is added, so it is the gzip stream itself that gets masked,
     * not the plain text.
     */
    private String encodeData(String params, boolean enableCompression) {
        byte[] data;

        try {
            data = params.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            assert false;
            data = params.getBytes();
        }

        if (enableCompression) {
            try {
                data = gzipCompress(data);
            }
            catch (IOException e) {
                // With assertions off, an IOException leaves data holding the uncompressed bytes.
                assert false;
            }
        }
        // obfuscate the payload by adding the source key byte by byte
        final byte[] key = getSource().getKeyBytes();
        // klen is the modulus for cycling through the key, so the key must be non-empty; with a
        // 3-byte key, data[4] gets key[1].
        final int klen = key.length;
        for (int i = 0; i < data.length; ++i) {
            // Byte addition wraps around: 127 + 1 is stored as -128.
            data[i] += key[i % klen];
        }

        return ByteTextEncoder.encode(data);
    }

    /**
     * Example: common [(a,1)] and particular [(b,x&y)] give "a=1&b=x%26y", which is then encoded.
     * The body becomes key=<source name>&data=<encoded>, with &c=gzip inserted after the key when
     * compression is on.
     */
    @Override
    public final PostResult buildPostResult(
            Map.Entry<String, String>[] additionalCommonParams,
            Map.Entry<String, String>[] additionalParticularParams,
            boolean enableCompression, Object... formatArgs) {
        // build parameters
        StringBuilder sb = new StringBuilder();

        // append additional common and particular parameters
        if (additionalCommonParams != null) {
            appendParams(sb, additionalCommonParams);
        }

        if (additionalParticularParams != null) {
            appendParams(sb, additionalParticularParams);
        }

        // trim trailing '&' and combine final post url string
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '&') {
            sb.deleteCharAt(sb.length() - 1);
        }

        String logUrl = getSource().getBaseUrl();
        StringBuilder params = new StringBuilder();

        
        params.append("key=" + getSource().name());
        
        if (enableCompression) {
            params.append("&c=gzip").append("&data=").append(encodeData(sb.toString(), true));
        }
        else {
            params.append("&data=").append(encodeData(sb.toString(), false));
        }

        // The parameters travel in the body, so a trailing '?' on the base URL is dropped.
        if (logUrl.length() > 0 && logUrl.charAt(logUrl.length() - 1) == '?') {
            logUrl = logUrl.substring(0, logUrl.length() - 1);
        }

        // format host with provided params and finalize url.
        if (formatArgs != null && formatArgs.length > 0) {
            // String.format runs after the '?' trim, filling placeholders in the base URL with
            // formatArgs; without formatArgs the URL is returned as is.
            return new PostResult(String.format(logUrl, formatArgs), params.toString());
        }
        
        return new PostResult(logUrl, params.toString());
    }

    /**
     * Never compresses. The encoded data is concatenated straight onto the base URL, so any '?' or
     * parameter name that must precede it has to be part of the base URL already. Unlike
     * buildPostResult, no trailing '?' is removed.
     */
    @Override
    public final String buildUrl(
            Map.Entry<String, String>[] additionalCommonParams,
            Map.Entry<String, String>[] additionalParticularParams,
            Object... formatArgs) {
        // build parameters
        StringBuilder sb = new StringBuilder();

        // append additional common and particular parameters
        if (additionalCommonParams != null) {
            appendParams(sb, additionalCommonParams);
        }

        if (additionalParticularParams != null) {
            appendParams(sb, additionalParticularParams);
        }

        // trim trailing '&' and combine final url string
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '&') {
            sb.deleteCharAt(sb.length() - 1);
        }

        String dataLogUrl = getSource().getBaseUrl();

        // format host with provided params and finalize url.
        if (formatArgs != null && formatArgs.length > 0) {
            return String.format(dataLogUrl, formatArgs) + encodeData(sb.toString(), false);
        }
        else {
            return dataLogUrl + encodeData(sb.toString(), false);
        }
    }
}
