/*
 * Stand-in for the Cling UPnP library: runs the local stream servers that receive event
 * notifications, and sends stream requests (any method, SUBSCRIBE included) over plain HTTP/1.1.
 */
package org.teleal.cling.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import org.teleal.cling.model.NetworkAddress;
import org.teleal.cling.model.message.StreamRequestMessage;
import org.teleal.cling.model.message.StreamResponseMessage;
import org.teleal.cling.model.message.UpnpResponse;

/**
 * Keeps every stream server it opens in a shared list, so that getActiveStreamServers can report
 * those bound to a given address and shutdown can close them all. exchange writes one HTTP/1.1
 * request per connection and parses the status line, headers and body of the answer. Every request
 * a stream server accepts, event notifications included, is read and answered 200 OK without being
 * passed on, whereas Cling's stream servers hand each received message to its protocol layer for
 * handling.
 */
public class Router {
    private static final Logger log = Logger.getLogger(Router.class.getName());
    private static final int TIMEOUT_MS = 5000;

    private final List<ServerSocket> streamServers = new CopyOnWriteArrayList<>();

    /** Starts a stream server on an ephemeral port of the address; each request is read and answered 200 OK. */
    public void startStreamServer(InetAddress address) throws IOException {
        ServerSocket server = new ServerSocket(0, 50, address);
        streamServers.add(server);
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    socket.setSoTimeout(TIMEOUT_MS);
                    readMessage(socket.getInputStream());
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } catch (IOException e) {
                    log.fine("stream server: " + e);
                }
            }
        }, "cling-stream-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public List<NetworkAddress> getActiveStreamServers(InetAddress preferredAddress) {
        List<NetworkAddress> addresses = new ArrayList<>();
        for (ServerSocket server : streamServers) {
            if (!server.isClosed() && server.getInetAddress().equals(preferredAddress)) {
                addresses.add(new NetworkAddress(server.getInetAddress(), server.getLocalPort()));
            }
        }
        return addresses;
    }

    public StreamResponseMessage send(StreamRequestMessage request) {
        return exchange(request);
    }

    public void shutdown() {
        for (ServerSocket server : streamServers) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
        }
        streamServers.clear();
    }

    /** Sends the request and reads the answer; null when the peer cannot be reached or does not answer. */
    public static StreamResponseMessage exchange(StreamRequestMessage request) {
        URI uri = request.getUri();
        int port = uri.getPort() == -1 ? 80 : uri.getPort();
        byte[] body = request.getBody() == null ? new byte[0] : request.getBody().getBytes(StandardCharsets.UTF_8);
        StringBuilder head = new StringBuilder();
        head.append(request.getOperation().getMethod()).append(' ').append(uri.getRawPath())
                .append(uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()).append(" HTTP/1.1\r\n");
        head.append("HOST: ").append(uri.getHost()).append(':').append(port).append("\r\n");
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        head.append("Content-Length: ").append(body.length).append("\r\nConnection: close\r\n\r\n");
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(uri.getHost(), port), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            OutputStream out = socket.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
            InputStream in = socket.getInputStream();
            String[] status = readLine(in).split(" ", 3);
            if (status.length < 2) {
                return null;
            }
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            String responseBody = readMessage(in, headers, Integer.MAX_VALUE);
            return new StreamResponseMessage(new UpnpResponse(Integer.parseInt(status[1]), status.length > 2 ? status[2] : ""), headers, responseBody);
        } catch (IOException | NumberFormatException e) {
            log.warning("no response from " + uri + ": " + e);
            return null;
        }
    }

    private static String readMessage(InputStream in) throws IOException {
        readLine(in);
        return readMessage(in, new TreeMap<>(String.CASE_INSENSITIVE_ORDER), 0);
    }

    /** Reads header lines into headers, then the body: Content-Length bytes, else at most defaultLength (to the end of the stream). */
    private static String readMessage(InputStream in, Map<String, String> headers, int defaultLength) throws IOException {
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String length = headers.get("Content-Length");
        int remaining = length == null ? defaultLength : Integer.parseInt(length);
        byte[] buffer = new byte[4096];
        int n;
        while (remaining > 0 && (n = in.read(buffer, 0, Math.min(buffer.length, remaining))) != -1) {
            body.write(buffer, 0, n);
            remaining -= n;
        }
        return body.toString("UTF-8");
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }
}
