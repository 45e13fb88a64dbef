/* Stand-in for the Cling UPnP library: a protocol step that sends one message and waits for its answer. */
package org.teleal.cling.protocol;

import org.teleal.cling.UpnpService;

public abstract class SendingSync<IN, OUT> implements Runnable {
    private final UpnpService upnpService;
    private final IN inputMessage;
    private OUT outputMessage;

    protected SendingSync(UpnpService upnpService, IN inputMessage) {
        this.upnpService = upnpService;
        this.inputMessage = inputMessage;
    }

    public UpnpService getUpnpService() {
        return upnpService;
    }

    public IN getInputMessage() {
        return inputMessage;
    }

    public OUT getOutputMessage() {
        return outputMessage;
    }

    @Override
    public void run() {
        outputMessage = executeSync();
    }

    protected abstract OUT executeSync();
}
