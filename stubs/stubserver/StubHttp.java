// StubHttp: the minimal HTTP/1.1 server under StubServer (one request per connection, answered with
// Connection: close). It stands in for the web server in front of the app's backend and OSS. Written
// instead of using com.sun.net.httpserver because that one rewrites reply header names ("ETag" to
// "Etag"), and the OSS SDK looks some of them up case-sensitively (ETag, Content-MD5).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StubHttp {

    /** One request and its reply. */
    public static class Exchange {
        public final String method;
        /** The decoded path, e.g. /user/new/login or /Engineer/ENG0001/head 1.jpg. */
        public final String path;
        /** The raw (still encoded) query, or null. */
        public final String rawQuery;
        /** Request headers, names matched case-insensitively. */
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public byte[] body = new byte[0];

        int status = 200;
        /** Reply headers, sent with the names exactly as put. */
        final Map<String, String> replyHeaders = new LinkedHashMap<>();
        byte[] replyBody = new byte[0];

        Exchange(String method, String target) {
            this.method = method;
            URI uri = URI.create(target.replace(" ", "%20"));
            this.path = uri.getPath();
            this.rawQuery = uri.getRawQuery();
        }

        public String header(String name) {
            return headers.get(name);
        }

        public void setHeader(String name, String value) {
            replyHeaders.put(name, value);
        }

        /** Sets status, Content-Type (when not null) and body (null: none). */
        public void reply(int status, String contentType, byte[] body) {
            this.status = status;
            if (contentType != null) {
                replyHeaders.put("Content-Type", contentType);
            }
            this.replyBody = body == null ? new byte[0] : body;
        }
    }

    public interface Handler {
        void handle(Exchange exchange) throws Exception;
    }

    private final Handler handler;
    private ServerSocket socket;
    private ExecutorService worker;
    private Thread acceptor;

    public StubHttp(Handler handler) {
        this.handler = handler;
    }

    /** Binds 127.0.0.1 at a free port; requests are handled one at a time on one worker thread. */
    public int start() throws IOException {
        return start(0);
    }

    /** Binds 127.0.0.1 at the given port (0: a free one). */
    public int start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "StubHttp-" + socket.getLocalPort());
                t.setDaemon(true);
                return t;
            }
        });
        acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket client = socket.accept();
                        worker.execute(new Runnable() {
                            @Override
                            public void run() {
                                serve(client);
                            }
                        });
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        }, "StubHttp-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return socket.getLocalPort();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        worker.shutdownNow();
    }

    private void serve(Socket client) {
        try {
            client.setSoTimeout(30000);
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            String[] parts = requestLine.split(" ");
            Exchange ex = new Exchange(parts[0], parts[1]);
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    // A header repeated in the request keeps only its last value here, because put
                    // replaces the earlier entry, whereas HTTP treats repeated fields of one name
                    // as a single comma-joined list.
                    ex.headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
            if ("100-continue".equalsIgnoreCase(ex.header("Expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
            ex.body = readBody(in, ex);
            try {
                handler.handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                ex.replyHeaders.clear();
                // A handler that throws gets a 500 reply whose body is the exception's text, and
                // any reply headers it had already set are dropped, unlike a server that would
                // send a generic error page.
                ex.reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            write(out, ex);
        } catch (IOException e) {
            if (!(e instanceof SocketException)) {
                e.printStackTrace();
            }
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
                // gone
            }
        }
    }

    private static void write(OutputStream out, Exchange ex) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(ex.status).append(' ').append(reason(ex.status)).append("\r\n");
        boolean headRequest = "HEAD".equals(ex.method);
        if (!ex.replyHeaders.containsKey("Content-Length")) {
            ex.replyHeaders.put("Content-Length", String.valueOf(ex.status == 204 ? 0 : ex.replyBody.length));
        }
        ex.replyHeaders.put("Connection", "close");
        for (Map.Entry<String, String> h : ex.replyHeaders.entrySet()) {
            if (ex.status == 204 && "Content-Length".equals(h.getKey())) {
                continue;
            }
            head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        }
        head.append("\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        if (!headRequest && ex.status != 204) {
            out.write(ex.replyBody);
        }
        out.flush();
    }

    private static byte[] readBody(InputStream in, Exchange ex) throws IOException {
        if ("chunked".equalsIgnoreCase(ex.header("Transfer-Encoding"))) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    while (!readLine(in).isEmpty()) {
                        // trailers
                    }
                    return buffer.toByteArray();
                }
                buffer.write(readExactly(in, n));
                readLine(in);
            }
        }
        String length = ex.header("Content-Length");
        return length == null ? new byte[0] : readExactly(in, Integer.parseInt(length.trim()));
    }

    private static byte[] readExactly(InputStream in, int n) throws IOException {
        byte[] data = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(data, off, n - off);
            if (r < 0) {
                throw new IOException("body cut short");
            }
            off += r;
        }
        return data;
    }

    /** A CRLF-ended line as ISO-8859-1 text, or null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                int len = sb.length();
                return len > 0 && sb.charAt(len - 1) == '\r' ? sb.substring(0, len - 1) : sb.toString();
            }
            sb.append((char) c);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 204: return "No Content";
            case 302: return "Found";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            // Only the five statuses above get their standard reason phrase; any other gets
            // "Server Error" from 500 up and "Status" below that, so 201 goes out as "201 Status"
            // and 400 as "400 Status".
            default: return status >= 500 ? "Server Error" : "Status";
        }
    }
}
