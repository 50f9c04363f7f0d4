// Stand-in for the Facebook SDK's ShareLinkContent: a link with a quote.
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

public class ShareLinkContent extends ShareContent {
    private final Bundle parameters;

    private ShareLinkContent(Bundle parameters) {
        this.parameters = parameters;
    }

    @Override
    public Bundle getParameters() {
        return parameters;
    }

    public static class Builder {
        private final Bundle parameters = new Bundle();

        public Builder setContentUrl(Uri contentUrl) {
            parameters.putParcelable("url", contentUrl);
            return this;
        }

        public Builder setQuote(String quote) {
            parameters.putString("quote", quote);
            return this;
        }

        public ShareLinkContent build() {
            // The built content shares the builder's Bundle, so later setter calls change it too.
            return new ShareLinkContent(parameters);
        }
    }
}
