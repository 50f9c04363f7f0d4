// Stand-in for the Facebook SDK's Sharer: the result of a share that went through.
package com.facebook.share;

public interface Sharer {
    class Result {
        final String postId;

        public Result(String postId) {
            this.postId = postId;
        }
    }
}
