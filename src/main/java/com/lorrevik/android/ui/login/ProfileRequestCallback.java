/*
 * Adapts the Graph SDK's completion callback to FacebookProfileFetcher. Each completed response is
 * forwarded to the fetcher's onProfileReceived, where the parsing and failure handling happen.
 */
package com.lorrevik.android.ui.login;

import com.facebook.GraphResponse;
import com.facebook.GraphRequest;

final class ProfileRequestCallback implements GraphRequest.Callback {

    private final FacebookProfileFetcher fetcher;

    private ProfileRequestCallback(FacebookProfileFetcher fetcher) {
        this.fetcher = fetcher;
    }

    public static GraphRequest.Callback create(FacebookProfileFetcher fetcher) {
        return new ProfileRequestCallback(fetcher);
    }

    @Override
    public void onCompleted(GraphResponse graphResponse) {
        fetcher.onProfileReceived(graphResponse);
    }
}
