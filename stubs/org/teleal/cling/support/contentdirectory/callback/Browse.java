/*
 * Stand-in for the Cling UPnP library: a ContentDirectory Browse whose DIDL-Lite Result is parsed
 * into containers, items and music tracks (with their original track numbers).
 */
package org.teleal.cling.support.contentdirectory.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.model.BrowseFlag;
import org.teleal.cling.support.model.DIDLContent;
import org.teleal.cling.support.model.DIDLObject;
import org.teleal.cling.support.model.SortCriterion;
import org.teleal.cling.support.model.container.Container;
import org.teleal.cling.support.model.item.Item;
import org.teleal.cling.support.model.item.MusicTrack;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Sends a ContentDirectory Browse with the given arguments and, on success, turns the DIDL-Lite
 * Result into containers, items and music tracks. Of each element it reads only the id, title,
 * class and originalTrackNumber, whereas Cling's own DIDL parser also fills resources, creators
 * and other properties. If the Result cannot be parsed, it reports a failure instead of calling
 * received.
 */
public abstract class Browse extends ActionCallback {

    public enum Status {
        NO_CONTENT, LOADING, OK
    }

    public Browse(Service service, String objectID, BrowseFlag flag, String filter, long firstResult, Long maxResults, SortCriterion... orderBy) {
        super(new ActionInvocation(service, "Browse"));
        StringBuilder sortCriteria = new StringBuilder();
        for (SortCriterion criterion : orderBy) {
            sortCriteria.append(sortCriteria.length() == 0 ? "" : ",").append(criterion);
        }
        actionInvocation.setInput("ObjectID", objectID);
        actionInvocation.setInput("BrowseFlag", flag.toString());
        actionInvocation.setInput("Filter", filter);
        actionInvocation.setInput("StartingIndex", String.valueOf(firstResult));
        actionInvocation.setInput("RequestedCount", maxResults == null ? "0" : maxResults.toString());
        actionInvocation.setInput("SortCriteria", sortCriteria.toString());
    }

    @Override
    public void run() {
        updateStatus(Status.LOADING);
        super.run();
    }

    @Override
    public void success(ActionInvocation invocation) {
        DIDLContent didl = new DIDLContent();
        try {
            NodeList nodes = parseXml(invocation.getOutput("Result")).getDocumentElement().getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                if ("container".equals(node.getLocalName())) {
                    didl.getContainers().add(fill(new Container(), (Element) node));
                } else if ("item".equals(node.getLocalName())) {
                    Element element = (Element) node;
                    if (text(element, "class").startsWith("object.item.audioItem.musicTrack")) {
                        MusicTrack track = fill(new MusicTrack(), element);
                        String number = text(element, "originalTrackNumber");
                        track.setOriginalTrackNumber(number.isEmpty() ? null : Integer.valueOf(number.trim()));
                        didl.getItems().add(track);
                    } else {
                        didl.getItems().add(fill(new Item(), element));
                    }
                }
            }
        } catch (Exception e) {
            failure(invocation, null, "Can't parse DIDL XML response: " + e);
            return;
        }
        received(invocation, didl);
        updateStatus(didl.getContainers().isEmpty() && didl.getItems().isEmpty() ? Status.NO_CONTENT : Status.OK);
    }

    private static <T extends DIDLObject> T fill(T object, Element element) {
        object.setId(element.getAttribute("id"));
        object.setTitle(text(element, "title"));
        return object;
    }

    private static String text(Element element, String localName) {
        NodeList found = element.getElementsByTagNameNS("*", localName);
        return found.getLength() == 0 ? "" : found.item(0).getTextContent();
    }

    public abstract void received(ActionInvocation actionInvocation, DIDLContent didl);

    public abstract void updateStatus(Status status);
}
