/*
 * Abstract SAX handler base that keeps a handler's input params, the result it builds, and the
 * source url and raw xml text, alongside an app context and key that init stores once for every
 * handler. Subclasses fill result while parsing, and callers read it back through getResult.
 */
package com.ixraren.channel.xml;

import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.helpers.DefaultHandler;

public abstract class BaseXmlHandler<Params, Result> extends DefaultHandler {
    protected static final String TAG = "BaseXmlHandler";

    public static final int READ_TIMEOUT = 30000;
    public static final int CONNECT_TIMEOUT = 30000;
    
    public static Context appContext;
    public static String appKey;
    
    /**
     * Reads one byte at a time until read returns -1 and buffers every byte. It then decodes the
     * bytes with the platform default charset and trims surrounding whitespace. The stream is left
     * open for the caller to close.
     */
    public static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        int i = -1;  
        while((i = is.read()) != -1){
            baos.write(i);  
        }  
        return baos.toString().trim();
    }
    
    /**
     * Stores both values in static fields shared by every handler, so it must run before any code
     * reads appContext or appKey.
     */
    public static void init(Context context, String key) {
        appContext = context;
        appKey = key;
    }
    
    public BaseXmlHandler(Params params) {
        super();
        this.params = params;
    }

    protected Params params;
    
    protected Result result;
    protected String url;
    protected String xml;
    protected Bundle extras;
    protected int depth;
    
    public Params getParams() {
        return params;
    }
    
    protected String resolveUrl(String url) {
        if (url == null) {
            return "";
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        return url;
    }
    
    public void setParams(Params params) {
        this.params = params;
    }
    
    /**
     * Returns 0 unless a subclass overrides it.
     */
    protected int getResultCount(Result result) {
        return 0;
    }
    
    public Result getResult() {
        return result;
    }
    
    public String getUrl() {
        return url;
    }
    
    public String getXml() {
        return xml;
    }
}
