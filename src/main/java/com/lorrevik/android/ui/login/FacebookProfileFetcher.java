/*
 * Reads the signed-in user's Facebook profile through the Graph API and passes email, id and name
 * to a listener. run builds a GET request for the current access token's own user id with a fixed
 * field list and sends it without blocking. The SDK's reply comes back through
 * ProfileRequestCallback to onProfileReceived, which parses it and calls the listener.
 */
package com.lorrevik.android.ui.login;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import org.json.JSONObject;

public class FacebookProfileFetcher implements Runnable {

    UserInfoListener listener;

    public FacebookProfileFetcher(UserInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        GraphRequest request;
        Bundle parameters = new Bundle();
        // Of these fields, only email, id and name are read from the reply.
        parameters.putString("fields", "id,name,email,gender, birthday");
        request = new GraphRequest(
                AccessToken.getCurrentAccessToken(), AccessToken.getCurrentAccessToken().getUserId(), parameters, HttpMethod.GET,
                ProfileRequestCallback.create(this));
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Any missing field or failed response is caught and printed, and the listener is told that
     * the profile could not be read.
     */
    final void onProfileReceived(GraphResponse profileInfo) {
        try {
            // If the response carries no JSON object, or any of the three keys is absent, an
            // exception is thrown here or below and ends in onUserInfoFailed.
            JSONObject userInfo = profileInfo.getJSONObject();
            timber.log.Timber.d("object on completed = " + userInfo.toString());
            String email = userInfo.get("email").toString();
            String userId = userInfo.get("id").toString();
            String userName = userInfo.get("name").toString();
            listener.onUserInfo(email, userId, userName);

        } catch (Exception e) {
            e.printStackTrace();
            listener.onUserInfoFailed();
        }
    }
}
