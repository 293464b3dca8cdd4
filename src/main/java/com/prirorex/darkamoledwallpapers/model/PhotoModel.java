/*
 * Mirrors the JSON shape photoset.photo[] so that Gson can parse a photoset reply. On a reply
 * without photoset, as an error reply is, getPhotoset gives null.
 */
package com.prirorex.darkamoledwallpapers.model;

import java.util.List;

public class PhotoModel {
    private Photoset photoset;

    public Photoset getPhotoset() { return photoset; }

    public static class Photoset {
        private List<Photo> photo;

        public List<Photo> getPhoto() { return photo; }
    }
}
