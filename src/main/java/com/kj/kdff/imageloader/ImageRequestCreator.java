/*
 * Fluent wrapper that passes options on to a Picasso RequestCreator and returns itself so calls
 * can chain, with into starting the actual load.
 */
package com.kj.kdff.imageloader;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

public class ImageRequestCreator {

    private RequestCreator creator;

    /**
     * Must be called before any other method, since each method calls into the creator;
     * ImageLoader.load does this when it creates the wrapper.
     */
    public ImageRequestCreator setCreator(RequestCreator creator) {
        this.creator = creator;
        return this;
    }

    public ImageRequestCreator error(int res) {
        creator.error(res);
        return this;
    }

    /**
     * Takes dimension resource ids, while resize takes pixel sizes.
     */
    public ImageRequestCreator resizeDimen(int w, int h) {
        creator.resizeDimen(w, h);
        return this;
    }

    public ImageRequestCreator placeholder(int res) {
        creator.placeholder(res);
        return this;
    }

    public ImageRequestCreator centerCrop() {
        creator.centerCrop();
        return this;
    }

    public ImageRequestCreator tag(Object obj) {
        creator.tag(obj);
        return this;
    }

    public ImageRequestCreator resize(int w, int h) {
        creator.resize(w, h);
        return this;
    }

    /**
     * Ends the chain and returns nothing, so options must be set before this call.
     */
    public void into(ImageView iv) {
        creator.into(iv);
    }
}
