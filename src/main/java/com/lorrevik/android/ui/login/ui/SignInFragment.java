/*
 * Runs the email-and-password sign-in screen inside LoginActivity. Text-change callbacks keep
 * trimmed copies of both fields in email and password. The sign-in click checks those copies and
 * network state, shows a spinner and hands the credentials to loginActivity.signIn. The outcome
 * comes back through showResultCode, where handleResultCode either opens SplashActivity in a fresh
 * task or shows an error toast.
 */
package com.lorrevik.android.ui.login.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.lorrevik.android.R;
import com.lorrevik.android.ui.activity.SplashActivity;
import com.lorrevik.android.ui.fragment.BaseFragment;
import com.lorrevik.android.util.Validator;
import timber.log.Timber;

public class SignInFragment extends BaseFragment {
	/**
	 * Replaced on each showProgress call; stays null until the first accepted sign-in attempt.
	 */
	private ProgressDialog progressDialog;

	Unbinder unbinder;

	View rootView;

	@BindView(R.id.signup_mail) EditText emailView;
	@BindView(R.id.signup_password) EditText passwordView;

	/**
	 * Start as empty strings so signIn has non-null values to check and measure even before any
	 * typing.
	 */
	String email = "";
	String password = "";

	LoginActivity loginActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loginActivity is already set here because onAttach runs before onCreate; a host that is
		// not a LoginActivity leaves it null and this line throws.
		loginActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The first inflated view is kept and returned again when the view is recreated, so the
		// same hierarchy with its current contents comes back.
		if(rootView==null) {
			rootView = inflater.inflate(R.layout.fragment_sign_in, container, false);
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Timber.d("onViewCreated");
		unbinder = ButterKnife.bind(this, view);

		InputMethodManager imm =
				(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the keyboard open, then points it at the email field, which also takes focus so
		// typing starts there.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		imm.showSoftInput(emailView, 0);
		emailView.requestFocus();
		emailView.setSelected(true);

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Both attach overloads set the same field, so it is filled whichever one the platform
		// calls.
		if (context instanceof LoginActivity) {
			loginActivity = (LoginActivity) context;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof LoginActivity) {
			loginActivity = (LoginActivity) activity;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		loginActivity = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		Timber.d("onResume");
	}

	@OnTextChanged(value = R.id.signup_mail, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	void onEmailChanged() {
		// With trimming, an input of only spaces becomes an empty string, so a password like that
		// is rejected as missing.
		email = emailView.getText().toString().trim();
	}

	@OnTextChanged(value = R.id.signup_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	void onPasswordChanged() {
		password = passwordView.getText().toString().trim();
	}

	@OnClick(R.id.sign_up_container)
	void signIn() {
		boolean hasInternet = Validator.hasInternetConnection();
		// Checks run email, then password, then network, and only the first failure is reported:
		// an invalid email with no connection shows only the invalid-email toast.
		if(Validator.isValidEmail(email)&& password.length()>0&& hasInternet) {
			showProgress();
			loginActivity.signIn(email,password);
		} else if(!Validator.isValidEmail(email)) {
			Toast.makeText(loginActivity,getResources().getString(R.string.message_invalid_email),Toast.LENGTH_LONG).show();
		} else if(password.length()==0) {
			Toast.makeText(loginActivity,getResources().getString(R.string.message_password_empty),Toast.LENGTH_LONG).show();
		}else if(!hasInternet) {
			Toast.makeText(loginActivity,getString(R.string.message_internet_connect_error),Toast.LENGTH_LONG).show();
		}
	}

	@OnClick(R.id.login_fb) void loginFB() {
		loginActivity.loginFB();
	}

	@OnClick(R.id.login_twitter) void loginTwitter() {
		loginActivity.loginWithTwitter();
	}

	@OnClick(R.id.login_vk) void loginVk() {
		loginActivity.loginWithVk();
	}

	@OnClick(R.id.reset_password_text) void onResetPassword() {
		startActivity(new Intent(getContext(), ResetPasswordActivity.class));
	}

	// The result may arrive off the UI thread, so handling is posted to it
	public void showResultCode(int code) {
		Timber.d("onMessageReceived code = "+ code);
		loginActivity.runOnUiThread(SignInFragmentRunnable.create(this, code));
	}

	final void handleResultCode(int code) {

		// Only codes 452 and 453 are handled; any other code leaves the progress dialog on screen.
		if(code==452) {
			dismissProgress();
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(emailView.getWindowToken(), 0);

			Intent intent= new Intent(loginActivity,SplashActivity.class);
			// NEW_TASK with CLEAR_TASK discards the current task, login screens included, so
			// SplashActivity becomes its only activity and Back cannot return here.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP| Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		} if(code==453) {
			dismissProgress();
			Toast.makeText(loginActivity,getResources().getString(R.string.message_invalid_user_name),Toast.LENGTH_LONG).show();
		}
	}
	public void showProgress() {
		progressDialog= new ProgressDialog(loginActivity);
		progressDialog.setTitle("Connect to the server");
		progressDialog.setMessage("Please wait ...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
	}

	private void dismissProgress() {
		if(progressDialog!=null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		Timber.d("onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		Timber.d("onDestroy");
		// The dialog is dismissed before the fragment goes away so it does not outlive its window;
		// unbinder exists only if onViewCreated has run.
		dismissProgress();
		unbinder.unbind();
		super.onDestroy();
	}
}
