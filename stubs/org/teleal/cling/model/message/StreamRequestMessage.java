/* Stand-in for the Cling UPnP library: a request sent over a stream connection. */
package org.teleal.cling.model.message;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

public class StreamRequestMessage {
    private final UpnpRequest operation;
    /**
     * Case-sensitive, one value per name, unlike Cling's case-insensitive multi-value headers.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String body;

    public StreamRequestMessage(String method, URI uri) {
        this.operation = new UpnpRequest(method, uri);
    }

    public UpnpRequest getOperation() {
        return operation;
    }

    public URI getUri() {
        return operation.getURI();
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
