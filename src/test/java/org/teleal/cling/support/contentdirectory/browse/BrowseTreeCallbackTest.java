/*
 * Checks how BrowseTreeCallback turns a ContentDirectory Browse reply into the ordered ContentNode
 * list it passes to setChildNodes. A DeviceStandIn serves the control URL, returns a preset
 * DIDL-Lite body and records each Browse request. Each test runs the callback synchronously and
 * collects titles from the nodes it receives. The expected orders put containers first in server
 * order, then music tracks without a track number, then numbered tracks by number with the title
 * breaking ties, then other items in server order.
 */
package org.teleal.cling.support.contentdirectory.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galsaza.model.ContentNode;

import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.meta.RemoteDeviceIdentity;
import org.teleal.cling.model.meta.RemoteService;
import org.teleal.cling.support.model.container.Container;

import standin.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class BrowseTreeCallbackTest {
    /**
     * The upnp:class marking an item as a music track; only such items are expected to be ordered
     * by originalTrackNumber.
     */
    private static final String TRACK = "<upnp:class>object.item.audioItem.musicTrack</upnp:class>";

    private DeviceStandIn server;
    private RemoteService service;
    /**
     * The root container's id 0 becomes the ObjectID of the Browse request.
     */
    private final Container root = new Container();
    private final List<String> titles = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new DeviceStandIn();
        // The service gets only a control URL; it has no event URL, since browsing needs none.
        service = new RemoteService(new RemoteDevice(new RemoteDeviceIdentity("uuid:server", InetAddress.getLoopbackAddress())),
                "urn:schemas-upnp-org:service:ContentDirectory:1", "ContentDirectory",
                URI.create("http://" + server.getAddress() + DeviceStandIn.CONTROL_PATH), null);
        root.setId("0");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void browseGivesContainersInServerOrderThenItemsByTrackNumberAndTitle() {
        // The reply interleaves containers and tracks and has two tracks numbered 3, so that the
        // tie has to be broken by title.
        server.setBrowseResult("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item id=\"t1\"><dc:title>Bolero</dc:title>" + TRACK + "<upnp:originalTrackNumber>3</upnp:originalTrackNumber></item>"
                + "<container id=\"c1\"><dc:title>Zeta</dc:title></container>"
                + "<item id=\"t2\"><dc:title>Aria</dc:title>" + TRACK + "<upnp:originalTrackNumber>3</upnp:originalTrackNumber></item>"
                + "<item id=\"t3\"><dc:title>Coda</dc:title>" + TRACK + "<upnp:originalTrackNumber>1</upnp:originalTrackNumber></item>"
                + "<container id=\"c2\"><dc:title>Alpha</dc:title></container>"
                + "<item id=\"t4\"><dc:title>Duet</dc:title>" + TRACK + "</item>"
                + "<item id=\"t5\"><dc:title>Etude</dc:title>" + TRACK + "<upnp:originalTrackNumber>2</upnp:originalTrackNumber></item>"
                + "</DIDL-Lite>");

        new BrowseTreeCallback(service, root) {
            @Override
            public void setChildNodes(ArrayList<ContentNode> pChildNodes) {
                // The overridden setChildNodes only records titles, so the test sees exactly the
                // list the callback produced.
                record(pChildNodes);
            }
        }.run();

        // Duet has no number and comes first among the tracks, Aria sorts before Bolero on the
        // shared number 3, and the containers keep their server order, Zeta before Alpha.
        assertEquals(List.of("Zeta", "Alpha", "Duet", "Coda", "Etude", "Aria", "Bolero"), titles);
        // The two-argument constructor browses direct children with filter *, start 0, count 0 and
        // sort criteria +dc:title.
        assertTrue(server.getBrowseRequests().get(0).contains("<ObjectID>0</ObjectID><BrowseFlag>BrowseDirectChildren</BrowseFlag><Filter>*</Filter>"
                + "<StartingIndex>0</StartingIndex><RequestedCount>0</RequestedCount><SortCriteria>+dc:title</SortCriteria>"));
    }

    @Test
    public void aMixedFolderKeepsEveryItemWithTracksInOrderThenPlainItems() {
        StringBuilder didl = new StringBuilder("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item id=\"n\"><dc:title>Night</dc:title>" + TRACK + "<upnp:originalTrackNumber>2</upnp:originalTrackNumber></item>"
                + "<item id=\"r\"><dc:title>Radio</dc:title><upnp:class>object.item.audioItem.audioBroadcast</upnp:class></item>"
                + "<container id=\"c\"><dc:title>Shelf</dc:title></container>");
        List<String> tracks = new ArrayList<>();
        // Writes tracks 33 down to 3 in reverse. Inserting each title at index 0 leaves tracks
        // ascending, Track 3 to Track 33, which the result must match numerically, for example
        // Track 9 before Track 10.
        for (int number = 33; number >= 3; number--) {
            didl.append("<item id=\"t").append(number).append("\"><dc:title>Track ").append(number).append("</dc:title>").append(TRACK)
                    .append("<upnp:originalTrackNumber>").append(number).append("</upnp:originalTrackNumber></item>");
            tracks.add(0, "Track " + number);
        }
        didl.append("<item id=\"i\"><dc:title>Intro</dc:title>" + TRACK + "</item>"
                + "<item id=\"p\"><dc:title>Cover</dc:title><upnp:class>object.item.imageItem.photo</upnp:class></item></DIDL-Lite>");
        server.setBrowseResult(didl.toString());

        new BrowseTreeCallback(service, root) {
            @Override
            public void setChildNodes(ArrayList<ContentNode> pChildNodes) {
                record(pChildNodes);
            }
        }.run();

        // Expected order is Shelf, then Intro with no number, Night with number 2, tracks 3 to 33,
        // and finally Radio and Cover in server order, so no item is dropped.
        List<String> expected = new ArrayList<>(List.of("Shelf", "Intro", "Night"));
        expected.addAll(tracks);
        expected.addAll(List.of("Radio", "Cover"));
        assertEquals(expected, titles);
    }

    @Test
    public void pagedBrowseSendsItsFirstIndexAndCount() {
        // An empty reply, since this test only checks the request.
        server.setBrowseResult("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\"/>");

        // The paged constructor takes a start index of 40 and a count of 20, and both must appear
        // in the request.
        new BrowseTreeCallback(service, 40, 20, root) {
            @Override
            public void setChildNodes(ArrayList<ContentNode> pChildNodes) {
                record(pChildNodes);
            }
        }.run();

        assertTrue(server.getBrowseRequests().get(0).contains("<StartingIndex>40</StartingIndex><RequestedCount>20</RequestedCount>"));
    }

    private void record(List<ContentNode> nodes) {
        for (ContentNode node : nodes) {
            // Each node holds either an item or a container, so the title comes from whichever is
            // present.
            titles.add(node.getItem() != null ? node.getItem().getTitle() : node.getContainer().getTitle());
        }
    }
}
