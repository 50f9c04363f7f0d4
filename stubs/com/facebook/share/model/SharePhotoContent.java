// Stand-in for the Facebook SDK's SharePhotoContent: pictures to share.
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;

public class SharePhotoContent extends ShareContent {
    private final ArrayList<SharePhoto> photos;

    private SharePhotoContent(ArrayList<SharePhoto> photos) {
        this.photos = photos;
    }

    @Override
    public Bundle getParameters() {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        ArrayList<String> captions = new ArrayList<>();
        for (SharePhoto photo : photos) {
            bitmaps.add(photo.bitmap);
            captions.add(photo.caption);
        }
        Bundle parameters = new Bundle();
        parameters.putParcelableArrayList("photos", bitmaps);
        parameters.putStringArrayList("captions", captions);
        return parameters;
    }

    public static class Builder {
        private final ArrayList<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(photos);
        }
    }
}
