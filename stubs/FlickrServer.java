// Stand-in for Flickr on this machine (its REST API and its photo host): flickr.photosets.getPhotos
// answers with the JPEG files of FOLDER as the photoset's photos, each served at
// /<server>/<id>_<secret>.jpg. Start: java stubs/FlickrServer.java PORT FOLDER
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

public class FlickrServer {

    public static void main(String[] args) throws IOException {
        File[] files = new File(args[1]).listFiles();
        Arrays.sort(files);
        final Map<String, File> photos = new HashMap<>();
        StringBuilder list = new StringBuilder();
        for (File file : files) {
            if (!file.getName().toLowerCase().matches(".*\\.jpe?g"))
                continue;
            CRC32 crc = new CRC32();
            crc.update(Files.readAllBytes(file.toPath()));
            String id = String.valueOf(photos.size() + 1);
            String secret = Long.toHexString(crc.getValue());
            String server = String.valueOf(file.length() % 10000);
            photos.put("/" + server + "/" + id + "_" + secret + ".jpg", file);
            list.append(list.length() == 0 ? "" : ",").append("{\"id\":\"").append(id).append("\",\"secret\":\"").append(secret)
                    .append("\",\"server\":\"").append(server).append("\",\"title\":\"").append(file.getName().split("\\.")[0]).append("\"}");
        }
        final String photoset = "{\"photoset\":{\"photo\":[" + list + "]},\"stat\":\"ok\"}";

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String query = String.valueOf(exchange.getRequestURI().getQuery());
                // Flickr checks api_key and answers for the photoset named by photoset_id. This
                // stub answers any getPhotos query with every JPEG in the folder, whatever key or
                // photoset is given.
                byte[] body = path.equals("/services/rest/") && query.contains("method=flickr.photosets.getPhotos") ? photoset.getBytes("UTF-8")
                        : photos.containsKey(path) ? Files.readAllBytes(photos.get(path).toPath()) : new byte[0];
                exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        System.out.println("Flickr stand-in on http://127.0.0.1:" + args[0] + "/ with " + photos.size() + " photos");
    }
}
