/*
 * Process-wide wrapper around Picasso's shared instance that starts image loads from a path or a
 * file and returns a chainable ImageRequestCreator, and also pauses or resumes loads by tag.
 */
package com.kj.kdff.imageloader;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class ImageLoader {

    private Picasso picasso;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ImageLoader sImageLoader;

    public static ImageLoader getInstance() {
        if(sImageLoader == null) {
            synchronized (ImageLoader.class) {
                if(sImageLoader == null) {
                    sImageLoader = new ImageLoader();
                }
            }
        }
        return sImageLoader;
    }

    private ImageLoader() {
        picasso = Picasso.get();
    }

    public ImageRequestCreator load(String val) {
        // Picasso rejects an empty path but treats a null path as no request, only showing a
        // placeholder, so "  " is turned into null here.
        String path = (val != null && (val.trim().length() == 0)) ? null : val;
        RequestCreator rc = picasso.load(path);
        return new ImageRequestCreator().setCreator(rc);
    }

    public ImageRequestCreator load(File file) {
        RequestCreator rc = picasso.load(file);
        return new ImageRequestCreator().setCreator(rc);
    }

    /**
     * Pauses every pending load that was given this tag through ImageRequestCreator.tag, until
     * resumeTag is called with the same object.
     */
    public void pauseTag(Object object) {
        picasso.pauseTag(object);
    }

    public void resumeTag(Object object) {
        picasso.resumeTag(object);
    }

}
