/* Stand-in for the Cling UPnP library: reads SID and TIMEOUT from the answer to a SUBSCRIBE. */
package org.teleal.cling.model.message.gena;

import org.teleal.cling.model.message.StreamResponseMessage;

public class IncomingSubscribeResponseMessage extends StreamResponseMessage {

    public IncomingSubscribeResponseMessage(StreamResponseMessage source) {
        super(source.getOperation(), source.getHeaders(), source.getBody());
    }

    public boolean isValidHeaders() {
        return getSubscriptionId() != null && getSubscriptionDurationSeconds() != null;
    }

    public String getSubscriptionId() {
        return getHeaders().get("SID");
    }

    /** "Second-N" gives N, "Second-infinite" gives Integer.MAX_VALUE, anything else null. */
    public Integer getSubscriptionDurationSeconds() {
        String timeout = getHeaders().get("TIMEOUT");
        if (timeout == null || !timeout.regionMatches(true, 0, "Second-", 0, 7)) {
            return null;
        }
        String seconds = timeout.substring(7);
        try {
            return seconds.equalsIgnoreCase("infinite") ? Integer.MAX_VALUE : Integer.valueOf(seconds);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
