/*
 * Builds JSON request messages for the socket server and hands each one to a SocketEventHandler.
 * Every method creates a top-level object with an operation name, usually the AppConfig clientid,
 * a parameters object and sometimes an other object, then emits it under an event name equal to
 * that operation. Register, Auth, AuthSocial, RegisterSocial, Settings and ResetPassword go out
 * through emitRequest, and all other operations go through emit. The only state is the social
 * login data that authenticateSocial stores and registerSocial reads, so registerSocial must
 * follow authenticateSocial on the same instance.
 */
package com.lorrevik.android.model.network.socket;

import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SocketRequests {
    /**
     * Social login data saved by authenticateSocial and read by registerSocial; each stays null
     * until authenticateSocial runs, and every later call overwrites all three.
     */
    String login, email, socialName;

    public SocketRequests() {
    }

    /**
     * Asks for the active ball list; the one jObjFilter instance is put under both parameters and
     * other, so both serialize as {"btype":"active"}, and the message is sent without checking
     * isConnected.
     */
    public void requestActiveBalls(SocketEventHandler client) {
        JSONObject jObjActiveBalls = new JSONObject();
        try {
            // The three ball list requests share the BallList operation and event name and differ
            // only in the btype value.
            jObjActiveBalls.put("operation", "BallList");
            jObjActiveBalls.put("clientid", AppConfig.clientId);
            JSONObject jObjParameters = new JSONObject();
            JSONObject jObjFilter = new JSONObject();
            jObjFilter.put("btype", "active");
            jObjParameters.put("filter", jObjFilter);
            JSONObject jObjOther = new JSONObject();
            jObjOther.put("filter", jObjFilter);
            jObjActiveBalls.put("parameters", jObjParameters);
            jObjActiveBalls.put("other", jObjOther);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.emit("BallList", jObjActiveBalls.toString());
        Timber.d("jObjActiveBalls = " + jObjActiveBalls);
    }

    /**
     * Same message as requestActiveBalls except that btype is "done".
     */
    public void requestDoneBalls(SocketEventHandler client) {
        JSONObject jObjDoneBalls = new JSONObject();
        try {
            jObjDoneBalls.put("operation", "BallList");
            jObjDoneBalls.put("clientid", AppConfig.clientId);
            JSONObject jObjParameters = new JSONObject();
            JSONObject jObjFilter = new JSONObject();
            jObjFilter.put("btype", "done");
            jObjParameters.put("filter", jObjFilter);
            JSONObject jObjOther = new JSONObject();
            jObjOther.put("filter", jObjFilter);
            jObjDoneBalls.put("parameters", jObjParameters);
            jObjDoneBalls.put("other", jObjOther);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.emit("BallList", jObjDoneBalls.toString());
        Timber.d("jObjDoneBalls = " + jObjDoneBalls);
    }

    /**
     * Same message again, with btype "future".
     */
    public void requestFutureBalls(SocketEventHandler client) {
        JSONObject jObjPostponeBalls = new JSONObject();
        try {
            jObjPostponeBalls.put("operation", "BallList");
            jObjPostponeBalls.put("clientid", AppConfig.clientId);
            JSONObject jObjParameters = new JSONObject();
            JSONObject jObjFilter = new JSONObject();
            jObjFilter.put("btype", "future");
            jObjParameters.put("filter", jObjFilter);
            JSONObject jObjOther = new JSONObject();
            jObjOther.put("filter", jObjFilter);
            jObjPostponeBalls.put("parameters", jObjParameters);
            jObjPostponeBalls.put("other", jObjOther);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.emit("BallList", jObjPostponeBalls.toString());
        Timber.d("jObjPostponeBalls = " + jObjPostponeBalls);
    }

    /**
     * TagsList needs no parameters object, so only operation and clientid are sent.
     */
    public void requestTagsList(SocketEventHandler client) {
        JSONObject jObjTagsList = new JSONObject();
        try {
            jObjTagsList.put("operation", "TagsList");
            jObjTagsList.put("clientid", AppConfig.clientId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.emit("TagsList", jObjTagsList.toString());
        Timber.d("jObjTagsList = " + jObjTagsList);
    }

    /**
     * Sends a new task as BallAdd: its fields go under parameters, and the list filter, androidId
     * and position go under other. A getter that returns null leaves its key out, since org.json
     * put with a null value removes the mapping. Nothing is sent while the client is disconnected.
     */
    public void addBall(final Tasks task, SocketEventHandler client) {
        JSONObject objAddBall = new JSONObject();
        try {
            JSONObject objParameters = new JSONObject();
            JSONObject objOther = new JSONObject();
            // Divides the stored radius by AppConfig.radiusScale and adds 50; for example, a
            // radius of 300 with a scale of 3 gives 150.0, sent as the string "150.0".
            float radius = (float) ((task.getRadius() / AppConfig.radiusScale) + 50);
            objParameters.put("radius", String.valueOf(radius));
            objParameters.put("color", task.getColor());
            objParameters.put("catid", String.valueOf(task.getCatId()));
            objParameters.put("text", task.getTitle());
            objParameters.put("comment", task.getDescription());
            objParameters.put("catname", task.getCatName());
            // The filter is "2" for a postponed task, but the done check below runs later and
            // overwrites it with "1", so a task with both flags is sent as done; with neither flag
            // the key is absent.
            if (task.getIsLatter() == 1)
                objOther.put("filter", "2");
            objParameters.put("dateadd", task.getDateAdd());
            if (task.getIsDone() == 1) {
                objOther.put("filter", "1");
            }
            objParameters.put("datedone", task.getDateDone());
            objParameters.put("deadline", task.getDateRemind());
            // The local task id goes under other as androidId, and x and y are always sent as "0".
            objOther.put("androidId", String.valueOf(task.getId()));
            objOther.put("x", "0");
            objOther.put("y", "0");
            objAddBall.put("clientid", AppConfig.clientId);
            objAddBall.put("operation", "BallAdd");
            objAddBall.put("parameters", objParameters);
            objAddBall.put("other", objOther);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When disconnected the message is dropped here rather than queued, and nothing is logged.
        if (client.isConnected()) {
            Timber.d("objAddBall = %s", objAddBall);
            client.emit("BallAdd", objAddBall.toString());
        }
    }

    /**
     * Sends the same fields as addBall plus id, in the same layout: the task fields are collected
     * in objOther and sent as parameters, while the filter is collected in objParameters and sent
     * as other. Unlike addBall, there is no androidId, x or y.
     */
    public void updateBall(final Tasks task, SocketEventHandler client) {
        JSONObject objUpdateBall = new JSONObject();
        try {
            JSONObject objParameters = new JSONObject();
            JSONObject objOther = new JSONObject();
            objOther.put("id", String.valueOf(task.getId()));
            float radius = (float) ((task.getRadius() / AppConfig.radiusScale) + 50);
            objOther.put("radius", String.valueOf(radius));
            objOther.put("color", task.getColor());
            objOther.put("catid", String.valueOf(task.getCatId()));
            objOther.put("text", task.getTitle());
            objOther.put("comment", task.getDescription());
            objOther.put("catname", task.getCatName());
            if (task.getIsLatter() == 1)
                objParameters.put("filter", "2");
            objOther.put("dateadd", task.getDateAdd());
            objOther.put("deadline", task.getDateRemind());
            // As in addBall, done is checked after postponed, so "1" wins when both flags are 1.
            if (task.getIsDone() == 1)
                objParameters.put("filter", "1");
            objOther.put("datedone", task.getDateDone());
            objUpdateBall.put("clientid", AppConfig.clientId);
            objUpdateBall.put("operation", "BallUpdate");
            objUpdateBall.put("parameters", objOther);
            objUpdateBall.put("other", objParameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Like addBall, skipped entirely while disconnected.
        if (client.isConnected()) {
            Timber.d("objUpdateBall = " + objUpdateBall);
            client.emit("BallUpdate", objUpdateBall.toString());
        }
    }

    /**
     * Only the task id identifies the ball to delete; unlike add and update, this is emitted
     * without an isConnected check.
     */
    public void deleteBall(final Tasks task, SocketEventHandler client) {
        JSONObject objDelBal = new JSONObject();
        try {
            JSONObject objParameters = new JSONObject();
            objParameters.put("id", String.valueOf(task.getId()));
            objDelBal.put("operation", "BallDelete");
            objDelBal.put("clientid", AppConfig.clientId);
            objDelBal.put("parameters", objParameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.emit("BallDelete", objDelBal.toString());
        Timber.d("objDelBal = " + objDelBal);
    }

    /**
     * Sends name and color as parameters and the local catId as other.androidCatId; it is emitted
     * only while connected.
     */
    public void addTag(final Category category, SocketEventHandler client) {
        JSONObject objAddColor = new JSONObject();
        try {
            JSONObject objParameters = new JSONObject();
            objParameters.put("name", category.getCatName());
            objParameters.put("color", category.getColor());
            JSONObject jObjOther = new JSONObject();
            jObjOther.put("androidCatId", String.valueOf(category.getCatId()));
            objAddColor.put("clientid", AppConfig.clientId);
            objAddColor.put("operation", "TagsAdd");
            objAddColor.put("parameters", objParameters);
            objAddColor.put("other", jObjOther);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (client.isConnected()) {
            client.emit("TagsAdd", objAddColor.toString());
            Timber.d("objAddColor = " + objAddColor);
        }
    }

    /**
     * The category's catId is sent as the id to update, alongside name and color.
     */
    public void updateTag(final Category category, SocketEventHandler client) {
        JSONObject objUpdateCategory = new JSONObject();
        try {
            JSONObject objParameters = new JSONObject();
            objParameters.put("id", String.valueOf(category.getCatId()));
            objParameters.put("name", category.getCatName());
            objParameters.put("color", category.getColor());
            JSONObject objOther = new JSONObject();
            // showInFunnel goes out under other, apart from the name and color parameters.
            objOther.put("showInFunnel", category.isShowInFunnel());
            objUpdateCategory.put("clientid", AppConfig.clientId);
            objUpdateCategory.put("operation", "TagsUpdate");
            objUpdateCategory.put("parameters", objParameters);
            objUpdateCategory.put("other", objOther);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (client.isConnected()) {
            Timber.d("objUpdateCategory = " + objUpdateCategory);
            client.emit("TagsUpdate", objUpdateCategory.toString());
        }
    }

    /**
     * Sends only the catId and, like deleteBall, emits without checking the connection.
     */
    public void deleteTag(final Category category, SocketEventHandler client) {
        JSONObject objDelCat = new JSONObject();
        try {
            JSONObject objParameters = new JSONObject();
            objParameters.put("id", String.valueOf(category.getCatId()));
            objDelCat.put("operation", "TagsDelete");
            objDelCat.put("clientid", AppConfig.clientId);
            objDelCat.put("parameters", objParameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.d("objDelCat = %s", objDelCat);
        client.emit("TagsDelete", objDelCat.toString());
    }

    /**
     * When hasLocalTags is true the request asks the server not to add its default tags by sending addtags "no";
     * when false the key is left out.
     */
    public void register(String email, String password, SocketEventHandler client, boolean hasLocalTags) {
        JSONObject objRegister = new JSONObject();
        try {
            JSONObject objParameters = new JSONObject();
            objParameters.put("email", email);
            objParameters.put("password", password);
            // os is fixed to "android", and imei and locale are read from AppConfig at call time.
            objParameters.put("os", "android");
            objParameters.put("imei", AppConfig.imei);
            objParameters.put("locale", AppConfig.locale);
            if (hasLocalTags)
                objParameters.put("addtags", "no");
            objRegister.put("parameters", objParameters);
            objRegister.put("operation", "Register");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload carries the password, so it is not logged
        Timber.d("objRegister sent");
        // Sent with emitRequest, as with the other sign-in and registration calls that run before a
        // clientid exists; no clientid is included.
        client.emitRequest("Register", objRegister.toString());
    }

    /**
     * Sends email, password and imei only; unlike register there is no os or locale, and there is
     * no clientid.
     */
    public void authenticate(String email, String password, SocketEventHandler client) {
        JSONObject objAut = new JSONObject();
        try {
            JSONObject objParameters = new JSONObject();
            objParameters.put("email", email);
            objParameters.put("password", password);
            objParameters.put("imei", AppConfig.imei);
            objAut.put("parameters", objParameters);
            objAut.put("operation", "Auth");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload carries the password, so it is not logged
        Timber.d("objAut sent");
        client.emitRequest("Auth", objAut.toString());
    }

    /**
     * Saves email, login and socialName into the fields before building the message, so
     * registerSocial can use them later. stype must not be null, because equals is called on it.
     */
    public void authenticateSocial(SocketEventHandler client, String email, String login, String socialName, String stype) {
        this.login = login;
        this.socialName = socialName;
        this.email = email;
        JSONObject objAuthSocial = new JSONObject();
        try {
            JSONObject objParameters = new JSONObject();
            // Email is included only when stype is "fb"; login, imei and stype are always sent.
            if (stype.equals("fb"))
                objParameters.put("email", email);
            objParameters.put("login", login);
            objParameters.put("imei", AppConfig.imei);
            objParameters.put("stype", stype);
            if (socialName != null && socialName.length() > 0)
                objParameters.put("socialname", socialName);
            JSONObject objOther = new JSONObject();
            // stype is repeated under other as well as in parameters.
            objOther.put("stype", stype);
            objAuthSocial.put("parameters", objParameters);
            objAuthSocial.put("other", objOther);
            objAuthSocial.put("operation", "AuthSocial");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.d("objAuthSocial = " + objAuthSocial);
        client.emitRequest("AuthSocial", objAuthSocial.toString());
    }

    /**
     * Builds the registration from the fields saved by the last authenticateSocial call, with
     * stype fixed to "fb". If authenticateSocial never ran, login and email are null and their
     * keys are left out. The social name is sent here as name rather than socialname, and addtags
     * "no" is added when hasLocalTags is true.
     */
    public void registerSocial(SocketEventHandler client, boolean hasLocalTags) {
        JSONObject objRegSocial = new JSONObject();
        try {
            JSONObject objParameters = new JSONObject();
            objParameters.put("login", login);
            objParameters.put("stype", "fb");
            objParameters.put("email", email);
            objParameters.put("imei", AppConfig.imei);
            objParameters.put("os", "android");
            objParameters.put("locale", AppConfig.locale);
            if (socialName != null && socialName.length() > 0)
                objParameters.put("name", socialName);
            if (hasLocalTags)
                objParameters.put("addtags", "no");
            objRegSocial.put("parameters", objParameters);
            objRegSocial.put("operation", "RegisterSocial");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.d("objRegSocial = " + objRegSocial);
        client.emitRequest("RegisterSocial", objRegSocial.toString());
    }

    /**
     * Sends clientid, yet goes through emitRequest like the sign-in calls.
     */
    public void requestSettings(SocketEventHandler client) {
        JSONObject jObjUserSettings = new JSONObject();
        JSONObject jObjParameters = new JSONObject();
        try {
            // Settings parameters hold only the imei, and clientid sits at the top level.
            jObjParameters.put("imei", AppConfig.imei);
            jObjUserSettings.put("parameters", jObjParameters);
            jObjUserSettings.put("operation", "Settings");
            jObjUserSettings.put("clientid", AppConfig.clientId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.d("jObjUserSettings = " + jObjUserSettings);
        client.emitRequest("Settings", jObjUserSettings.toString());
    }

    /**
     * The new password is sent twice, as password and password2; the message carries clientid and
     * goes through emit without an isConnected check.
     */
    public void changePassword(final String oldPassword, final String newPassword, SocketEventHandler client) {
        JSONObject objUpdatePassword = new JSONObject();
        try {
            JSONObject objParameters = new JSONObject();
            objParameters.put("oldpassword", oldPassword);
            objParameters.put("password", newPassword);
            objParameters.put("password2", newPassword);
            objUpdatePassword.put("clientid", AppConfig.clientId);
            objUpdatePassword.put("operation", "ChangePassword");
            objUpdatePassword.put("parameters", objParameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload carries the passwords, so it is not logged
        Timber.d("objUpdatePassword sent");
        client.emit("ChangePassword", objUpdatePassword.toString());
    }

    /**
     * Carries email and locale but no clientid or imei.
     */
    public void resetPassword(final String email, SocketEventHandler client) {
        JSONObject objReset = new JSONObject();
        try {
            JSONObject objParameters = new JSONObject();
            objParameters.put("email", email);
            objParameters.put("locale", AppConfig.locale);
            objReset.put("parameters", objParameters);
            objReset.put("operation", "ResetPassword");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.d("objReset = " + objReset);
        client.emitRequest("ResetPassword", objReset.toString());
    }

    /**
     * Carries no clientid but is sent with emit rather than emitRequest.
     */
    public void requestDefaultTags(SocketEventHandler client) {
        JSONObject jObjDefaultTags = new JSONObject();
        try {
            JSONObject jObjParameters = new JSONObject();
            // Only the locale goes into parameters.
            jObjParameters.put("locale", AppConfig.locale);
            jObjDefaultTags.put("operation", "DefaultTagsList");
            jObjDefaultTags.put("parameters", jObjParameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.d("objDefaultTags = " + jObjDefaultTags.toString());
        client.emit("DefaultTagsList", jObjDefaultTags.toString());
    }

    /**
     * The reply address goes under email and the message under txt, and subject is always
     * "Android".
     */
    public void sendFeedback(final String emailReply, final String message, SocketEventHandler client) {
        JSONObject objFeedback = new JSONObject();
        try {
            JSONObject objParameters = new JSONObject();
            objParameters.put("email", emailReply);
            objParameters.put("txt", message);
            objParameters.put("subject", "Android");
            objFeedback.put("clientid", AppConfig.clientId);
            objFeedback.put("operation", "SendEmail");
            objFeedback.put("parameters", objParameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.d("objFeedback = " + objFeedback);
        client.emit("SendEmail", objFeedback.toString());
    }
}
