/* Stand-in for the Cling UPnP library: a response read from a stream connection. */
package org.teleal.cling.model.message;

import java.util.Map;

public class StreamResponseMessage {
    private final UpnpResponse operation;
    /**
     * Case-sensitive, one value per name, unlike Cling's case-insensitive multi-value headers.
     */
    private final Map<String, String> headers;
    private final String body;

    public StreamResponseMessage(UpnpResponse operation, Map<String, String> headers, String body) {
        this.operation = operation;
        this.headers = headers;
        this.body = body;
    }

    public UpnpResponse getOperation() {
        return operation;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "(StreamResponseMessage) " + operation;
    }
}
