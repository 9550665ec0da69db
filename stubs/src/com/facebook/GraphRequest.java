// Stand-in for com.facebook.GraphRequest (Facebook Graph API, a service not rebuilt here): a
// request for a user's node is answered with the profile of the account that the sign-in
// stand-in (login.LoginManager) signed in, the requested fields only, on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;
    private Bundle parameters;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        String[] account = LoginManager.getInstance().account;
        JSONObject node = new JSONObject();
        try {
            String userId = graphPath.equals("me") ? accessToken.getUserId() : graphPath;
            // When the user is not the signed-in account, this stub answers with an empty JSON
            // object and no error, whereas the real SDK sends the request to the Graph API.
            if (account != null && accessToken != null && account[0].equals(userId)) {
                String fields = parameters == null ? "id,name" : parameters.getString("fields", "id,name");
                for (String field : fields.split(",")) {
                    String value = profileField(account, field.trim());
                    if (value != null) {
                        node.put(field.trim(), value);
                    }
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        GraphResponse response = new GraphResponse(node);
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
    }

    private static String profileField(String[] account, String field) {
        switch (field) {
            case "id":
                return account[0];
            case "name":
                return account[1];
            case "email":
                return account[2];
            default:
                return null;
        }
    }
}
