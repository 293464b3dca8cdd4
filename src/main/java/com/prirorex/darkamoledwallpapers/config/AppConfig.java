/*
 * Constant query values that GalleryFragment concatenates, without encoding, into its Flickr REST
 * request URL.
 */
package com.prirorex.darkamoledwallpapers.config;

public class AppConfig {

    public static final String METHOD = "flickr.photosets.getPhotos";

    public static final String API_KEY = "YOUR_FLICKR_API_KEY";

    public static final String PHOTOSET_ID = "72157684826512830";

    public static final String USER_ID = "150423362%40N04";

}
