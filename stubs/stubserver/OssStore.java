// OssStore: an Aliyun-OSS-compatible object store inside StubServer, standing in for the OSS bucket
// the app's OSS Android SDK (2.9.4) talks to. It answers PUT object, GET object (presigned URLs too:
// their query is ignored), HEAD, DELETE, and a bucket GET ?prefix=&marker=&max-keys=&delimiter= as an
// XML ListBucketResult. Signatures are not checked. Objects are files in a temp folder.
// The app is given the endpoint http://localhost:PORT: the SDK sends no Host header for an IP
// endpoint unless the ClientConfiguration sets ipWithHeader (the app's doesn't), while for a host
// that is neither an IP nor an aliyuncs.com name it goes CNAME style (/<key>, the bucket bound to the
// host); StubServer sends every request with Host localhost:PORT to the seed's bucket. Path style
// (/<bucket>/<key> on 127.0.0.1) is served as well, for curl and tests.
package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;

public class OssStore {

    private final File folder;
    private final Map<String, String> contentTypes = new HashMap<>();

    public OssStore() throws IOException {
        folder = Files.createTempDirectory("stubserver-oss").toFile();
        folder.deleteOnExit();
    }

    /** The folder holding one sub-folder per bucket, one file per object. */
    public File folder() {
        return folder;
    }

    /** True when the path's first segment is a bucket named in the seed's "oss" table. */
    boolean isBucketPath(String path, SeedStore store) {
        String bucket = path.length() > 1 ? path.substring(1).split("/", 2)[0] : "";
        return !bucket.isEmpty() && store.find("oss", "bucket", bucket) != null;
    }

    // ---- direct access for other areas and tests --------------------------------------------

    public synchronized void put(String bucket, String key, byte[] data) throws IOException {
        File file = file(bucket, key);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
    }

    /** The object's bytes, or null when there is none. */
    public synchronized byte[] get(String bucket, String key) throws IOException {
        File file = file(bucket, key);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    /** Drops every object of every bucket. */
    public synchronized void clear() {
        File[] buckets = folder.listFiles();
        if (buckets != null) {
            for (File bucket : buckets) {
                File[] files = bucket.listFiles();
                if (files != null) {
                    for (File f : files) {
                        f.delete();
                    }
                }
            }
        }
        contentTypes.clear();
    }

    /** Keys of a bucket starting with prefix, sorted. */
    public synchronized List<String> keys(String bucket, String prefix) throws UnsupportedEncodingException {
        TreeSet<String> keys = new TreeSet<>();
        File[] files = new File(folder, bucket).listFiles();
        if (files != null) {
            for (File f : files) {
                String key = URLDecoder.decode(f.getName(), "UTF-8");
                if (key.startsWith(prefix)) {
                    keys.add(key);
                }
            }
        }
        return new ArrayList<>(keys);
    }

    private File file(String bucket, String key) throws UnsupportedEncodingException {
        // one flat file per key, so "a/" and "a/b" can both exist
        return new File(new File(folder, bucket), URLEncoder.encode(key, "UTF-8"));
    }

    // ---- HTTP -------------------------------------------------------------------------------

    /** Path style: /<bucket>/<key>, /<bucket> lists. */
    void handle(StubHttp.Exchange exchange) throws IOException {
        String[] parts = exchange.path.substring(1).split("/", 2);
        handle(exchange, parts[0], parts.length > 1 ? parts[1] : "");
    }

    /** One object call on a bucket; an empty key lists the bucket. */
    void handle(StubHttp.Exchange exchange, String bucket, String key) throws IOException {
        String method = exchange.method;
        exchange.setHeader("x-oss-request-id", SeedStore.newId());
        if (key.isEmpty()) {
            if ("GET".equals(method)) {
                list(exchange, bucket);
            } else {
                error(exchange, 405, "MethodNotAllowed", "only listing is served on a bucket");
            }
            return;
        }
        switch (method) {
            case "PUT": {
                byte[] data = exchange.body;
                put(bucket, key, data);
                String type = exchange.header("Content-Type");
                synchronized (this) {
                    contentTypes.put(bucket + "/" + key, type == null ? "application/octet-stream" : type);
                }
                exchange.setHeader("ETag", "\"" + hex(md5(data)) + "\"");
                exchange.setHeader("Content-MD5", Base64.getEncoder().encodeToString(md5(data)));
                exchange.reply(200, null, null);
                break;
            }
            case "GET":
            case "HEAD": {
                byte[] data = get(bucket, key);
                if (data == null) {
                    error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
                    return;
                }
                String type;
                synchronized (this) {
                    type = contentTypes.get(bucket + "/" + key);
                }
                exchange.setHeader("ETag", "\"" + hex(md5(data)) + "\"");
                exchange.setHeader("Content-MD5", Base64.getEncoder().encodeToString(md5(data)));
                exchange.setHeader("Last-Modified", rfc822(new Date(file(bucket, key).lastModified())));
                // a HEAD reply carries the same headers; StubHttp leaves its body out
                exchange.reply(200, type == null ? "application/octet-stream" : type, data);
                break;
            }
            case "DELETE": {
                synchronized (this) {
                    file(bucket, key).delete();
                    contentTypes.remove(bucket + "/" + key);
                }
                exchange.reply(204, null, null);
                break;
            }
            default:
                error(exchange, 405, "MethodNotAllowed", method + " is not served");
        }
    }

    private void list(StubHttp.Exchange exchange, String bucket) throws IOException {
        Map<String, String> query = StubServer.readForm(exchange);
        String prefix = value(query, "prefix");
        String marker = value(query, "marker");
        String delimiter = value(query, "delimiter");
        int maxKeys = query.containsKey("max-keys") ? Integer.parseInt(query.get("max-keys")) : 100;
        StringBuilder contents = new StringBuilder();
        TreeSet<String> commonPrefixes = new TreeSet<>();
        int count = 0;
        boolean truncated = false;
        String last = "";
        for (String key : keys(bucket, prefix)) {
            if (!marker.isEmpty() && key.compareTo(marker) <= 0) {
                continue;
            }
            if (!delimiter.isEmpty()) {
                int at = key.indexOf(delimiter, prefix.length());
                if (at >= 0) {
                    commonPrefixes.add(key.substring(0, at + delimiter.length()));
                    continue;
                }
            }
            if (count == maxKeys) {
                truncated = true;
                break;
            }
            File file = file(bucket, key);
            byte[] data = Files.readAllBytes(file.toPath());
            contents.append("<Contents><Key>").append(xml(key)).append("</Key>")
                    .append("<LastModified>").append(iso(new Date(file.lastModified()))).append("</LastModified>")
                    .append("<ETag>&quot;").append(hex(md5(data))).append("&quot;</ETag>")
                    .append("<Type>Normal</Type><Size>").append(data.length).append("</Size>")
                    .append("<StorageClass>Standard</StorageClass>")
                    .append("<Owner><ID>stub</ID><DisplayName>stub</DisplayName></Owner></Contents>");
            count++;
            last = key;
        }
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ListBucketResult>");
        out.append("<Name>").append(xml(bucket)).append("</Name>")
                .append("<Prefix>").append(xml(prefix)).append("</Prefix>")
                .append("<Marker>").append(xml(marker)).append("</Marker>")
                .append("<MaxKeys>").append(maxKeys).append("</MaxKeys>")
                .append("<Delimiter>").append(xml(delimiter)).append("</Delimiter>")
                .append("<IsTruncated>").append(truncated).append("</IsTruncated>");
        if (truncated) {
            out.append("<NextMarker>").append(xml(last)).append("</NextMarker>");
        }
        out.append(contents);
        for (String common : commonPrefixes) {
            out.append("<CommonPrefixes><Prefix>").append(xml(common)).append("</Prefix></CommonPrefixes>");
        }
        out.append("</ListBucketResult>");
        exchange.reply(200, "application/xml", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void error(StubHttp.Exchange exchange, int status, String code, String message) throws IOException {
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + xml(message)
                + "</Message><RequestId>" + exchange.replyHeaders.get("x-oss-request-id")
                + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        exchange.reply(status, "application/xml", body.getBytes(StandardCharsets.UTF_8));
    }

    private static String value(Map<String, String> query, String key) {
        String v = query.get(key);
        return v == null ? "" : v;
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private static String rfc822(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(date);
    }

    private static String iso(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(date);
    }
}
