/*
 * Runs MainActivity under Robolectric against a local HTTP server that answers like Flickr. The
 * tests cover the gallery, error replies, adding a favorite by tap and removing one by long press.
 * Before each test a fresh server starts on a free port, and both system properties are pointed at
 * it. The fields status and reply decide what the server answers, so a test changes them before
 * launching. StartApp's launch, open and settle drive the UI and wait for it.
 */
package com.prirorex.darkamoledwallpapers;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirorex.darkamoledwallpapers.cache.PrefManager;
import com.prirorex.darkamoledwallpapers.model.PhotoFavorite;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.prirorex.darkamoledwallpapers.StartApp.launch;
import static com.prirorex.darkamoledwallpapers.StartApp.open;
import static com.prirorex.darkamoledwallpapers.StartApp.settle;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    /**
     * The folder must hold exactly three files, because the gallery test compares its length to
     * the three-entry reply. The order of listFiles is unspecified, so the tests check only counts
     * and non-null images, never which picture is where.
     */
    private static final File[] PHOTOS = new File("src/test/resources/photos").listFiles();

    private HttpServer server;
    private int status = 200;
    /**
     * Three entries on server 1 with ids 0 to 2 and secret s, so the adapter requests /1/0_s.jpg
     * through /1/2_s.jpg.
     */
    private String reply = "{\"photoset\":{\"photo\":[{\"id\":\"0\",\"secret\":\"s\",\"server\":\"1\"},{\"id\":\"1\",\"secret\":\"s\",\"server\":\"1\"},{\"id\":\"2\",\"secret\":\"s\",\"server\":\"1\"}]}}";

    // Serves the three test photos as Flickr does, answering with status and reply.
    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                // For example, /1/2_s.jpg matches the pattern, charAt(3) is '2', and PHOTOS[2] is
                // sent. Every other path gets an empty body, still with the current status.
                byte[] body = path.startsWith("/services/rest/")
                        ? reply.getBytes()
                        : path.matches("/1/\\d_s\\.jpg") ? Files.readAllBytes(PHOTOS[path.charAt(3) - '0'].toPath()) : new byte[0];
                // In this API a length of 0 means chunked transfer, which close ends with no data,
                // so empty bodies arrive empty.
                exchange.sendResponseHeaders(status, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // These must be set before launch, since ApiClient and GalleryAdapter read the properties
        // when they build each request.
        System.setProperty("flickr.api", address);
        System.setProperty("flickr.photos", address);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Writes the first count photo files as favorites directly through PrefManager, skipping the
     * gallery tap. The index of each favorite is left unset.
     */
    private static void store(Activity activity, int count) throws IOException {
        ArrayList<PhotoFavorite> favorites = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            PhotoFavorite favorite = new PhotoFavorite();
            favorite.setFavorite(Base64.encodeToString(Files.readAllBytes(PHOTOS[i].toPath()), Base64.DEFAULT));
            favorites.add(favorite);
        }
        new PrefManager(activity).writeToFavorites(favorites);
    }

    /**
     * When no snackbar is showing, findViewById gives null and getText throws
     * NullPointerException, which fails the calling test.
     */
    private static String snackbarText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void galleryShowsServedPhotos() throws Exception {
        // After settle, the grid must hold all three items, the last cell must have drawn, and
        // neither the progress spinner nor the offline icon may show.
        Activity activity = launch();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(PHOTOS.length, grid.getAdapter().getItemCount());
        assertNotNull(((ImageView) grid.getChildAt(PHOTOS.length - 1)).getDrawable());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.circular_progress).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.cloud_off).getVisibility());
    }

    @Test
    public void apiErrorHttpErrorOrNoServerShowsUnableToResolveHost() throws Exception {
        // A Flickr-style error body sent with status 200 must end in the snackbar and the offline
        // icon.
        reply = "{\"stat\":\"fail\",\"code\":1,\"message\":\"Photoset not found\"}";
        Activity activity = launch();
        assertEquals("Unable to resolve host", snackbarText(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cloud_off).getVisibility());

        // An HTTP 500 must give the same result, and the spinner must have been hidden.
        status = 500;
        activity = launch();
        assertEquals("Unable to resolve host", snackbarText(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cloud_off).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.circular_progress).getVisibility());

        // With the server gone the connection fails, and the test expects the same message.
        server.stop(0);
        activity = launch();
        assertEquals("Unable to resolve host", snackbarText(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cloud_off).getVisibility());
    }

    @Test
    public void favoriteShowsNoFavoriteThenStoredFavorites() throws Exception {
        Activity activity = launch();
        open(activity, R.id.favorite);
        assertEquals("No Favorite", snackbarText(activity));

        // Stored after the Favorite fragment has shown, so the screen is left and reopened to make
        // a fresh fragment read storage.
        store(activity, 2);
        open(activity, R.id.gallery);
        open(activity, R.id.favorite);
        RecyclerView grid = activity.findViewById(R.id.favGallery);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertNotNull(((ImageView) grid.getChildAt(1)).getDrawable());
    }

    @Test
    public void tapOnGalleryPhotoStoresItAsFavorite() throws Exception {
        Activity activity = launch();
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // The tap on the second cell above must add exactly one favorite, with index 1 and a
        // bitmap that decodes.
        ArrayList<PhotoFavorite> favorites = new PrefManager(activity).readFromFavorites();
        assertEquals(1, favorites.size());
        assertEquals(1, favorites.get(0).getIndex());
        assertNotNull(favorites.get(0).getBitmap());
    }

    @Test
    public void longPressOnFavoriteRemovesIt() throws Exception {
        Activity activity = launch();
        store(activity, 2);
        open(activity, R.id.favorite);
        RecyclerView grid = activity.findViewById(R.id.favGallery);
        // Removing the first of two favorites must leave one in storage and one cell. settle gives
        // the grid time to redraw after notifyDataSetChanged.
        grid.getChildAt(0).performLongClick();
        settle(activity);
        assertEquals(1, new PrefManager(activity).readFromFavorites().size());
        assertEquals(1, grid.getChildCount());
    }
}
