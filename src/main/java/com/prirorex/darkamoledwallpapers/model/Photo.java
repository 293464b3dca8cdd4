/*
 * Holds the three fields Gson fills from one photo entry by name. GalleryAdapter joins them into
 * the image URL.
 */
package com.prirorex.darkamoledwallpapers.model;

public class Photo {
    private String id;
    private String secret;
    private String server;

    public String getId() { return id; }

    public String getSecret() { return secret; }

    public String getServer() { return server; }
}
