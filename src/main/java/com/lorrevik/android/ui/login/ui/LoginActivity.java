package com.lorrevik.android.ui.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lorrevik.android.R;
import com.lorrevik.android.ToRoundApp;
import com.lorrevik.android.ui.activity.BaseActivity;
import com.lorrevik.android.ui.callback.ValueCallback;
import com.lorrevik.android.ui.login.FacebookProfileFetcher;
import com.lorrevik.android.ui.login.UserInfoListener;
import com.lorrevik.android.ui.login.presenter.LoginPresenter;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKScope;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

import java.util.Arrays;

/**
 * LoginActivity
 *
 * Hosts the sign-in and sign-up pages and signs in with Facebook or VK. The result of a sign-in
 * goes to the page in view: 452 the user is stored, 453 the server refused.
 */
public class LoginActivity extends BaseActivity implements ValueCallback, UserInfoListener,
        FacebookCallback<LoginResult>, VKCallback<VKAccessToken> {

    LoginPresenter loginPresenter;

    ViewPager pager;
    /**
     * The pager's getItem returns these same instances instead of creating new ones.
     * forwardResultToFragment relies on that.
     */
    final SignInFragment signInFragment = new SignInFragment();
    final SignUpFragment signUpFragment = new SignUpFragment();
    final CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The presenter field is set by injection, so injection must come before attachView and
        // subscribe.
        injectDependencies();
        loginPresenter.attachView(this);
        // The view is attached before subscribing, so a code that arrives at once finds a view.
        loginPresenter.subscribe();

        pager = (ViewPager) findViewById(R.id.login_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is sign-in and any other position is sign-up. getCount limits
                // positions to 0 and 1.
                return position == 0 ? signInFragment : signUpFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.sign_in_tab_name : R.string.sign_up_tab_name);
            }
        });
        ((TabLayout) findViewById(R.id.login_tabs)).setupWithViewPager(pager);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first stops bus codes before the view is detached.
        loginPresenter.unsubscribe();
        loginPresenter.detachView(this);
        super.onDestroy();
    }

    @Override
    protected void injectDependencies() {
        ToRoundApp.from(this).getAppComponent().injectLoginActivity(this);
    }

    void signIn(String email, String password) {
        loginPresenter.signIn(email, password);
    }

    void signUp(String email, String password) {
        loginPresenter.signUp(email, password);
    }

    void loginFB() {
        // The callback is registered again on every call, before the login starts. The result
        // comes back through onActivityResult and callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, this);
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    /**
     * No Twitter sign-in library is part of this build.
     */
    void loginWithTwitter() {
    }

    void loginWithVk() {
        VKSdk.login(this, VKScope.EMAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // VK sees the result first. Only a result VK does not claim goes on to Facebook's callback
        // manager and to the base class.
        if (!VKSdk.onActivityResult(requestCode, resultCode, data, this)) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    void forwardResultToFragment(int code) {
        // The result goes to whichever page is visible now, which may not be the page that made
        // the request.
        if (pager.getCurrentItem() == 0) {
            signInFragment.showResultCode(code);
        } else {
            signUpFragment.showResultCode(code);
        }
    }

    //----------------------------  ValueCallback  ----------------------------

    /**
     * The code may come from the socket's thread.
     */
    @Override
    public void onIndexSelected(int code) {
        // The code is handed to the UI thread because the fragments update views.
        runOnUiThread(LoginActivityRunnable.create(this, code));
    }

    @Override
    public void onTextChanged(String text) {
    }

    //----------------------------  social sign-in  ----------------------------

    @Override
    public void onSuccess(LoginResult loginResult) {
        // This activity is passed to the fetcher. Its onUserInfo passes the Facebook name, e-mail
        // and id on as a social sign-in.
        new FacebookProfileFetcher(this).run();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        // A Facebook error is shown as code 453, the same as a server refusal.
        forwardResultToFragment(453);
    }

    @Override
    public void onUserInfo(String email, String userId, String userName) {
        loginPresenter.signInSocial(userName, "fb", email, userId);
    }

    @Override
    public void onUserInfoFailed() {
        // A failed profile fetch is also shown as 453.
        forwardResultToFragment(453);
    }

    @Override
    public void onResult(VKAccessToken token) {
        // The VK user id is sent both as the name and as the id.
        loginPresenter.signInSocial(token.userId, "vk", token.email, token.userId);
    }

    /**
     * A VK error shows nothing on either page.
     */
    @Override
    public void onError(VKError error) {
    }
}
