/*
 * Stand-in for the app's wallpapers server, which can't be had here. It is not the real service:
 * it serves the image files of a local folder (one subfolder per category) in the XML list
 * format the app parses, and is used by tests and local runs. Routes (GET):
 *   /api/photo/{category}/{number}-{page}-0-0-2   one page of a category's image URLs
 *   /api/photo/random/...                         PAGE_SIZE random image URLs from all categories
 *   /images/{category}/{file}                     the image file itself
 */
package com.example.wallpapers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WallpapersServer {

    /** Number of images listed per page (and per random request). */
    public static final int PAGE_SIZE = 10;

    private final File root;
    private HttpServer server;
    private ExecutorService executor;

    public WallpapersServer(File root) {
        this.root = root;
    }

    /** Binds host:port and starts serving on a small thread pool. */
    public void start(String host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Stops at once, freeing the port. */
    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
        }
        server = null;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Split the raw path first so that an encoded "/" stays inside its segment.
            String[] raw = ex.getRequestURI().getRawPath().split("/", -1);
            List<String> segs = new ArrayList<>();
            for (int i = 1; i < raw.length; i++) {
                segs.add(URLDecoder.decode(raw[i].replace("+", "%2B"), StandardCharsets.UTF_8));
            }
            int n = segs.size();
            boolean api = n >= 3 && segs.get(0).equals("api") && segs.get(1).equals("photo");
            if (api && n <= 4 && segs.get(2).equals("random")) {
                sendList(ex, randomImages());
            } else if (api && n == 4) {
                sendCategory(ex, segs.get(2), segs.get(3));
            } else if (n == 3 && segs.get(0).equals("images")) {
                sendImage(ex, segs.get(1), segs.get(2));
            } else {
                sendText(ex, 404, "Not found");
            }
        } catch (IllegalArgumentException e) {
            sendText(ex, 400, "Bad path");
        } finally {
            ex.close();
        }
    }

    private void sendCategory(HttpExchange ex, String name, String suffix) throws IOException {
        File dir = new File(root, name);
        if (!isSafeName(name) || !dir.isDirectory()) {
            sendText(ex, 404, "Unknown category: " + name);
            return;
        }
        // The suffix is {category number}-{page}-0-0-2; only the 1-based page matters here.
        String[] fields = suffix.split("-");
        int page = fields.length > 1 && fields[1].matches("[0-9]{1,9}")
                ? Integer.parseInt(fields[1]) : 0;
        if (page < 1) {
            sendText(ex, 400, "Bad page number in: " + suffix);
            return;
        }
        List<File> files = listImages(dir);
        int from = (int) Math.min((page - 1L) * PAGE_SIZE, files.size());
        sendList(ex, files.subList(from, Math.min(from + PAGE_SIZE, files.size())));
    }

    /** Up to PAGE_SIZE distinct images picked at random from all categories. */
    private List<File> randomImages() {
        List<File> all = new ArrayList<>();
        File[] dirs = root.listFiles(File::isDirectory);
        for (File dir : dirs == null ? new File[0] : dirs) {
            all.addAll(listImages(dir));
        }
        Collections.shuffle(all);
        return all.subList(0, Math.min(PAGE_SIZE, all.size()));
    }

    private void sendImage(HttpExchange ex, String name, String fileName) throws IOException {
        File file = new File(new File(root, name), fileName);
        if (!isSafeName(name) || !isSafeName(fileName) || !file.isFile()) {
            sendText(ex, 404, "No such image");
            return;
        }
        String lower = fileName.toLowerCase(Locale.ROOT);
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, file.length() == 0 ? -1 : file.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    /** Regular files of a folder, sorted by name. */
    private static List<File> listImages(File dir) {
        File[] files = dir.listFiles(File::isFile);
        List<File> list = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        list.sort(Comparator.comparing(File::getName));
        return list;
    }

    /** True for a single path segment that cannot leave its folder. */
    private static boolean isSafeName(String s) {
        return !s.isEmpty() && !s.equals(".") && !s.equals("..")
                && s.indexOf('/') < 0 && s.indexOf('\\') < 0 && s.indexOf('\0') < 0;
    }

    /** Writes the XML-RPC-like list of PHOTO_URL members, with URLs on the request's Host. */
    private static void sendList(HttpExchange ex, List<File> files) throws IOException {
        InetSocketAddress local = ex.getLocalAddress();
        String host = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Host"),
                local.getHostString() + ":" + local.getPort());
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<methodResponse><params><param><value><array>");
        xml.append(files.isEmpty() ? "<data/>" : "<data>\n");
        for (File f : files) {
            String url = "http://" + host + "/images/" + encode(f.getParentFile().getName())
                    + "/" + encode(f.getName());
            xml.append("<value><struct><member><name>PHOTO_URL</name><value><string>")
                    .append(escapeXml(url)).append("</string></value></member></struct></value>\n");
        }
        xml.append(files.isEmpty() ? "" : "</data>");
        xml.append("</array></value></param></params></methodResponse>\n");
        send(ex, 200, "text/xml; charset=UTF-8", xml.toString());
    }

    private static String encode(String segment) {
        return URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static String escapeXml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    private static void sendText(HttpExchange ex, int status, String text) throws IOException {
        send(ex, status, "text/plain; charset=UTF-8", text + "\n");
    }

    private static void send(HttpExchange ex, int status, String type, String body)
            throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
