// Stand-in for the Facebook SDK's SharePhoto: one picture with its caption.
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto {
    final Bitmap bitmap;
    final String caption;

    private SharePhoto(Bitmap bitmap, String caption) {
        this.bitmap = bitmap;
        this.caption = caption;
    }

    /**
     * Keeps only a bitmap and caption; the SDK builder also takes an image URL.
     */
    public static class Builder {
        private Bitmap bitmap;
        private String caption;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(bitmap, caption);
        }
    }
}
