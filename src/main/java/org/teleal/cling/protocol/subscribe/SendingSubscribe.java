/*
 * Sends a GENA subscribe request for a remote service and records the outcome on the given
 * subscription. The constructor builds the request from the subscription plus callback URLs taken
 * from the stream servers active on the local address where the device was discovered. executeSync
 * sends the request while the registry's remote-subscription lock is held. On success it stores
 * the returned subscription ID and duration and adds the subscription to the registry. Every
 * outcome notifies the subscription through the registry listener executor, so fail or establish
 * run off the calling thread.
 */
package org.teleal.cling.protocol.subscribe;

import com.galsaza.action.log.helper.LogHelper;

import java.net.URI;
import java.util.List;
import java.util.logging.Logger;

import org.teleal.cling.UpnpService;
import org.teleal.cling.model.gena.RemoteGENASubscription;
import org.teleal.cling.model.message.StreamResponseMessage;
import org.teleal.cling.model.message.gena.IncomingSubscribeResponseMessage;
import org.teleal.cling.model.message.gena.OutgoingSubscribeRequestMessage;
import org.teleal.cling.model.message.header.UpnpHeader;
import org.teleal.cling.protocol.SendingSync;

public class SendingSubscribe extends SendingSync<OutgoingSubscribeRequestMessage, IncomingSubscribeResponseMessage> {

    private static Logger log = Logger.getLogger(SendingSubscribe.class.getName());

    protected final RemoteGENASubscription subscription;

    public SendingSubscribe(UpnpService upnpService, RemoteGENASubscription subscription) {
        // Callback URLs are derived only from stream servers active on the device's discovery
        // address; if none are active, the request carries no callback URLs and executeSync fails
        // early.
        super(upnpService, new OutgoingSubscribeRequestMessage(subscription, subscription.getEventCallbackURLs(upnpService.getRouter().getActiveStreamServers(subscription.getService().getDevice().getIdentity().getDiscoveredOnLocalAddress()), upnpService.getConfiguration().getNamespace())));
        this.subscription = subscription;
    }

    @Override
    protected synchronized IncomingSubscribeResponseMessage executeSync() {
        OutgoingSubscribeRequestMessage request = getInputMessage();
        String eventURL = request.getUri().toString();
        UpnpHeader upnpHeader =request.getCallbackHeader();
        // The raw List cast assumes the callback header value is a list; only its first URL is
        // logged.
        if(upnpHeader!=null && upnpHeader.getValue()!=null && ((List) upnpHeader.getValue()).size()>0){
            LogHelper.info("Subscribe", "SendingSubscribe:executeSync:eventURL=" + eventURL+",callback=" + ((List) upnpHeader.getValue()).get(0) + ":subscribe ++++");
        }

        // Without a callback URL the device has nowhere to deliver events, so the subscription
        // fails with a null operation and null is returned without contacting the device.
        if (!getInputMessage().hasCallbackURLs()) {
            LogHelper.warn("Subscribe", "SendingSubscribe:executeSync: Subscribe failed, no active local callback URLs available");
            getUpnpService().getConfiguration().getRegistryListenerExecutor().execute(()-> subscription.fail(null));
            return null;
        }
        URI uri = request.getOperation().getURI();
        String host = uri.getHost();
        String serviceid= uri.getPath();
        IncomingSubscribeResponseMessage response;
        try {
            // The lock spans both the send and the registry insert, and the finally block releases
            // it on every path, including the early null return.
            getUpnpService().getRegistry().lockRemoteSubscriptions();
            StreamResponseMessage responseMessage = getUpnpService().getRouter().send(getInputMessage());
            LogHelper.debug("Subscribe", "SendingSubscribe:executeSync: Sub response : " + responseMessage);
            if (responseMessage == null) {
                LogHelper.error("Subscribe", "SendingSubscribe:executeSync: IP=" + host + ",service=" + serviceid + ":subscribe failed no response receive");
                getUpnpService().getConfiguration().getRegistryListenerExecutor().execute(()-> subscription.fail(null));
                return null;
            }
            response = new IncomingSubscribeResponseMessage(responseMessage);

            // Both failure branches still return the wrapped response, so callers get null only
            // when nothing was sent or nothing came back.
            if (responseMessage.getOperation().isFailed()) {
                LogHelper.error("Subscribe", "SendingSubscribe:executeSync: IP=" + host + ",service=" + serviceid + ":subscribe failed : " + responseMessage);
                getUpnpService().getConfiguration().getRegistryListenerExecutor().execute(()-> subscription.fail(response.getOperation()));

            } else if (!response.isValidHeaders()) {
                LogHelper.error("Subscribe", "SendingSubscribe:executeSync: IP=" + host + ",service=" + serviceid + ":subscribe failed : invalid response headers");
                getUpnpService().getConfiguration().getRegistryListenerExecutor().execute(()-> subscription.fail(response.getOperation()));
            } else {
                LogHelper.info("Subscribe", "SendingSubscribe:executeSync: IP=" + host + ",service=" + serviceid + ":subscribe success ----");
                // The ID and the granted duration come from the response headers and are set
                // before the subscription is registered and establish is scheduled.
                subscription.setSubscriptionId(response.getSubscriptionId());
                subscription.setActualSubscriptionDurationSeconds(response.getSubscriptionDurationSeconds());
                getUpnpService().getRegistry().addRemoteSubscription(subscription);
                getUpnpService().getConfiguration().getRegistryListenerExecutor().execute(()-> subscription.establish());
            }
        } finally {
           getUpnpService().getRegistry().unlockRemoteSubscriptions();
        }
        return response;
    }
}
