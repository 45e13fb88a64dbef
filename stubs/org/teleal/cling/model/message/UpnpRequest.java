/* Stand-in for the Cling UPnP library: the method and URI of a request. */
package org.teleal.cling.model.message;

import java.net.URI;

public class UpnpRequest {
    private final String method;
    private final URI uri;

    public UpnpRequest(String method, URI uri) {
        this.method = method;
        this.uri = uri;
    }

    public String getMethod() {
        return method;
    }

    public URI getURI() {
        return uri;
    }
}
