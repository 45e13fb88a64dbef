/*
 * Stand-in for a network speaker, for the tests: a small HTTP server on
 * 127.0.0.1 that answers the device's command API (/httpapi.asp?command=...), a UPnP event
 * SUBSCRIBE and a ContentDirectory Browse. It records what it receives.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs an HTTP server on an ephemeral loopback port whose three handlers record each request in
 * lists that tests read back. Commands answer OK, or for getShutdown the seconds stored by the
 * last setShutdown, with whatever status a test has set. A SUBSCRIBE is checked for its CALLBACK
 * and NT headers. Browse ignores the request's arguments and always returns the set DIDL-Lite
 * text, escaped, as its only output, whereas a UPnP ContentDirectory Browse response also carries
 * NumberReturned, TotalMatches and UpdateID.
 */
public class DeviceStandIn {
    public static final String EVENT_PATH = "/upnp/event/AVTransport1";
    public static final String CONTROL_PATH = "/upnp/control/ContentDirectory1";

    private final HttpServer server;
    private final List<String> commands = new CopyOnWriteArrayList<>();
    private final List<String> subscribeCallbacks = new CopyOnWriteArrayList<>();
    private final List<String> browseRequests = new CopyOnWriteArrayList<>();
    private volatile String shutdownSeconds = "0";
    private volatile int commandStatus = 200;
    private volatile String browseResult = "";

    public DeviceStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/httpapi.asp", this::command);
        server.createContext(EVENT_PATH, this::subscribe);
        server.createContext(CONTROL_PATH, this::browse);
        server.start();
    }

    /** "host:port", as a DeviceItem's IP holds it. */
    public String getAddress() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public List<String> getCommands() {
        return commands;
    }

    public List<String> getSubscribeCallbacks() {
        return subscribeCallbacks;
    }

    public List<String> getBrowseRequests() {
        return browseRequests;
    }

    /** The HTTP status the command API answers with (200 unless a test asks for a device error). */
    public void setCommandStatus(int commandStatus) {
        this.commandStatus = commandStatus;
    }

    /** The DIDL-Lite document that Browse answers with. */
    public void setBrowseResult(String didl) {
        this.browseResult = didl;
    }

    public void stop() {
        server.stop(0);
    }

    private void command(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String command = query != null && query.startsWith("command=") ? query.substring("command=".length()) : "";
        commands.add(command);
        String answer = "OK";
        if (command.startsWith("setShutdown:")) {
            shutdownSeconds = command.substring("setShutdown:".length());
        } else if (command.equals("getShutdown")) {
            answer = shutdownSeconds;
        }
        respond(exchange, commandStatus, commandStatus < 300 ? answer : "Failed");
    }

    private void subscribe(HttpExchange exchange) throws IOException {
        String callback = exchange.getRequestHeaders().getFirst("CALLBACK");
        String timeout = exchange.getRequestHeaders().getFirst("TIMEOUT");
        if (!"SUBSCRIBE".equals(exchange.getRequestMethod())) {
            respond(exchange, 405, "");
        } else if (callback == null || !"upnp:event".equals(exchange.getRequestHeaders().getFirst("NT"))) {
            respond(exchange, 412, "");
        } else {
            subscribeCallbacks.add(callback);
            exchange.getResponseHeaders().add("SID", "uuid:" + UUID.randomUUID());
            exchange.getResponseHeaders().add("TIMEOUT", timeout != null ? timeout : "Second-1800");
            respond(exchange, 200, "");
        }
    }

    private void browse(HttpExchange exchange) throws IOException {
        browseRequests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String result = browseResult.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=\"utf-8\"");
        respond(exchange, 200, "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + "<u:BrowseResponse xmlns:u=\"urn:schemas-upnp-org:service:ContentDirectory:1\"><Result>" + result
                + "</Result></u:BrowseResponse></s:Body></s:Envelope>");
    }

    static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
