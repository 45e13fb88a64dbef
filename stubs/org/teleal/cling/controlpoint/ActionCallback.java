/*
 * Stand-in for the Cling UPnP library: runs an action invocation as a SOAP POST to the service's
 * control URL and fills the invocation's output from the answer.
 */
package org.teleal.cling.controlpoint;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.StreamRequestMessage;
import org.teleal.cling.model.message.StreamResponseMessage;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.RemoteService;
import org.teleal.cling.transport.Router;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class ActionCallback implements Runnable {
    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    public ActionInvocation getActionInvocation() {
        return actionInvocation;
    }

    /**
     * Sends the request itself through the static Router.exchange, whereas Cling's ActionCallback
     * runs a remote call through the control point it was given and throws when there is none.
     */
    @Override
    public void run() {
        RemoteService service = (RemoteService) actionInvocation.getService();
        String action = actionInvocation.getActionName();
        StreamRequestMessage request = new StreamRequestMessage("POST", service.getControlURI());
        request.getHeaders().put("CONTENT-TYPE", "text/xml; charset=\"utf-8\"");
        request.getHeaders().put("SOAPACTION", "\"" + service.getServiceType() + "#" + action + "\"");
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>"
                + "<u:" + action + " xmlns:u=\"" + service.getServiceType() + "\">");
        // Arguments are written in the order they were set, with no check against an action
        // definition.
        for (Map.Entry<String, String> argument : actionInvocation.getInput().entrySet()) {
            body.append('<').append(argument.getKey()).append('>').append(escape(argument.getValue()))
                    .append("</").append(argument.getKey()).append('>');
        }
        request.setBody(body.append("</u:").append(action).append("></s:Body></s:Envelope>").toString());

        StreamResponseMessage response = Router.exchange(request);
        if (response == null) {
            failure(actionInvocation, null, "Connection error or no response received");
            return;
        }
        if (response.getOperation().isFailed()) {
            failure(actionInvocation, response.getOperation(), "Error: " + response.getOperation());
            return;
        }
        try {
            NodeList answers = parseXml(response.getBody()).getElementsByTagNameNS("*", action + "Response");
            NodeList arguments = answers.item(0).getChildNodes();
            for (int i = 0; i < arguments.getLength(); i++) {
                Node argument = arguments.item(i);
                if (argument instanceof Element) {
                    actionInvocation.setOutput(argument.getLocalName(), argument.getTextContent());
                }
            }
        } catch (Exception e) {
            failure(actionInvocation, response.getOperation(), "Error: invalid SOAP response: " + e);
            return;
        }
        success(actionInvocation);
    }

    protected static Document parseXml(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    private static String escape(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
