package com.lorrevik.android.ui.login;

import com.facebook.GraphResponse;
import com.facebook.o;

/**
 * Forwards the Graph request result to the fetcher that created it.
 */
final class ProfileRequestCallback implements o {

    private final FacebookProfileFetcher fetcher;

    private ProfileRequestCallback(FacebookProfileFetcher fetcher) {
        this.fetcher = fetcher;
    }

    /**
     * Creates a new callback bound to one fetcher.
     */
    public static o create(FacebookProfileFetcher fetcher) {
        return new ProfileRequestCallback(fetcher);
    }

    @Override
    public void a(GraphResponse graphResponse) {
        fetcher.onProfileReceived(graphResponse);
    }
}
