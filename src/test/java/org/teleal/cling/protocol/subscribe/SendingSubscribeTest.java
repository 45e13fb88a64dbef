/*
 * Runs SendingSubscribe synchronously against a GENA event URL and records how the subscription
 * ends. Subscription is a RemoteGENASubscription for an AVTransport service that asks for 1800
 * seconds. Its established and failed callbacks store the outcome, the response status and the
 * calling thread, then release a latch. The first test checks that the SID and timeout come from
 * the device's reply and that the subscription is registered. The second covers an address with no
 * stream server, a closed port, a 404 reply and a 200 reply without subscription headers.
 */
package org.teleal.cling.protocol.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.teleal.cling.UpnpServiceImpl;
import org.teleal.cling.model.gena.RemoteGENASubscription;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.meta.RemoteDeviceIdentity;
import org.teleal.cling.model.meta.RemoteService;

import standin.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class SendingSubscribeTest {
    private DeviceStandIn device;
    private UpnpServiceImpl upnpService;

    @Before
    public void setUp() throws Exception {
        device = new DeviceStandIn();
        // The service is bound to loopback, and the first test's regex expects the callback URL
        // sent to the device to use 127.0.0.1.
        upnpService = new UpnpServiceImpl(InetAddress.getLoopbackAddress());
    }

    @After
    public void tearDown() {
        device.stop();
        upnpService.shutdown();
    }

    @Test
    public void subscriptionTakesTheDevicesSidAndTimeoutAndIsEstablishedOnTheListenerExecutor() throws Exception {
        Subscription subscription = new Subscription("http://" + device.getAddress() + DeviceStandIn.EVENT_PATH, InetAddress.getLoopbackAddress());

        assertNotNull(subscribe(subscription));

        assertEquals("established", subscription.outcome);
        // established runs on a thread other than the test's, which is why subscribe waits on the
        // latch.
        assertNotSame(Thread.currentThread(), subscription.thread);
        assertTrue(subscription.getSubscriptionId().startsWith("uuid:"));
        assertEquals(Integer.valueOf(1800), subscription.getActualDurationSeconds());
        // A registry lookup by the new SID must return this very subscription object.
        assertSame(subscription, upnpService.getRegistry().getRemoteSubscription(subscription.getSubscriptionId()));
        // The device receives one callback URL in angle brackets, built from the device's uuid and
        // the service id.
        assertTrue(device.getSubscribeCallbacks().get(0).matches("<http://127\\.0\\.0\\.1:\\d+/upnp/dev/uuid:speaker/svc/AVTransport/event/cb>"));
    }

    @Test
    public void subscriptionFailsWithoutStreamServerAnswerStatusOrHeaders() throws Exception {
        Subscription noStreamServer = new Subscription("http://" + device.getAddress() + DeviceStandIn.EVENT_PATH, InetAddress.getByName("127.0.0.2"));
        assertNull(subscribe(noStreamServer));
        assertEquals("failed", noStreamServer.outcome);
        assertNull(noStreamServer.status);
        assertTrue(device.getSubscribeCallbacks().isEmpty());

        int closedPort;
        // The port is free but closed by the time of the request, so the connection gets no answer
        // and the status is null.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        Subscription noAnswer = new Subscription("http://127.0.0.1:" + closedPort + DeviceStandIn.EVENT_PATH, InetAddress.getLoopbackAddress());
        assertNull(subscribe(noAnswer));
        assertEquals("failed", noAnswer.outcome);
        assertNull(noAnswer.status);

        // An unknown event path returns 404, and that response is handed to failed.
        Subscription errorStatus = new Subscription("http://" + device.getAddress() + "/upnp/event/unknown", InetAddress.getLoopbackAddress());
        assertNotNull(subscribe(errorStatus));
        assertEquals("failed", errorStatus.outcome);
        assertEquals(404, errorStatus.status.getStatusCode());

        // This path answers 200 without subscription headers, which still counts as a failure and
        // leaves the subscription id null.
        Subscription noHeaders = new Subscription("http://" + device.getAddress() + "/httpapi.asp", InetAddress.getLoopbackAddress());
        assertNotNull(subscribe(noHeaders));
        assertEquals("failed", noHeaders.outcome);
        assertEquals(200, noHeaders.status.getStatusCode());
        assertNull(noHeaders.getSubscriptionId());
    }

    private Object subscribe(Subscription subscription) throws InterruptedException {
        SendingSubscribe sending = new SendingSubscribe(upnpService, subscription);
        sending.run();
        // If neither callback fires within 5 seconds, the test fails here.
        assertTrue(subscription.done.await(5, TimeUnit.SECONDS));
        // The response message, which is null when no request was sent or no answer came back.
        return sending.getOutputMessage();
    }

    private static class Subscription extends RemoteGENASubscription {
        final CountDownLatch done = new CountDownLatch(1);
        volatile String outcome;
        volatile UpnpResponse status;
        volatile Thread thread;

        Subscription(String eventUrl, InetAddress discoveredOn) {
            super(new RemoteService(new RemoteDevice(new RemoteDeviceIdentity("uuid:speaker", discoveredOn)),
                    "urn:schemas-upnp-org:service:AVTransport:1", "AVTransport", null, URI.create(eventUrl)), 1800);
        }

        @Override
        protected void established() {
            outcome = "established";
            thread = Thread.currentThread();
            done.countDown();
        }

        @Override
        protected void failed(UpnpResponse responseStatus) {
            outcome = "failed";
            status = responseStatus;
            done.countDown();
        }
    }
}
