/* Stand-in for the Cling UPnP library: a GENA SUBSCRIBE with CALLBACK, NT and TIMEOUT headers. */
package org.teleal.cling.model.message.gena;

import java.net.URL;
import java.util.List;

import org.teleal.cling.model.gena.RemoteGENASubscription;
import org.teleal.cling.model.message.StreamRequestMessage;
import org.teleal.cling.model.message.header.UpnpHeader;

/**
 * Sends SUBSCRIBE to the service's event URI with CALLBACK as concatenated <url> entries, NT
 * upnp:event and TIMEOUT Second-N.
 */
public class OutgoingSubscribeRequestMessage extends StreamRequestMessage {
    private final UpnpHeader<List<URL>> callbackHeader;

    public OutgoingSubscribeRequestMessage(RemoteGENASubscription subscription, List<URL> callbackURLs) {
        super("SUBSCRIBE", subscription.getService().getEventSubscriptionURI());
        callbackHeader = new UpnpHeader<>(callbackURLs);
        StringBuilder callback = new StringBuilder();
        for (URL url : callbackURLs) {
            callback.append('<').append(url).append('>');
        }
        getHeaders().put("CALLBACK", callback.toString());
        getHeaders().put("NT", "upnp:event");
        getHeaders().put("TIMEOUT", "Second-" + subscription.getRequestedDurationSeconds());
    }

    public UpnpHeader<List<URL>> getCallbackHeader() {
        return callbackHeader;
    }

    public boolean hasCallbackURLs() {
        return !callbackHeader.getValue().isEmpty();
    }
}
