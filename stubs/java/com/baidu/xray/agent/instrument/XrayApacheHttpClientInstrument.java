/*
 * Stand-in for the APM agent's Apache HttpClient hook (vendor SDK, not served by any registry):
 * the request is executed by the client as it is.
 */
package com.baidu.xray.agent.instrument;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;

public final class XrayApacheHttpClientInstrument {

    private XrayApacheHttpClientInstrument() {
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        return client.execute(request);
    }
}
