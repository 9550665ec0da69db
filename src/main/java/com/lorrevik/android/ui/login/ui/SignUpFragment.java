/*
 * Runs the email-and-password registration screen hosted by LoginActivity. Text-change callbacks
 * keep trimmed copies of both fields. The sign-up click validates them and network state, shows a
 * spinner and passes the credentials to loginActivity.signUp. The result code comes back through
 * showResultCode, and handleResultCode either opens SplashActivity in a new task or shows the
 * invalid sign-up email message.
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

public class SignUpFragment extends BaseFragment {

	/**
	 * Created anew by each showProgress; null until the first accepted sign-up attempt, which
	 * dismissProgress checks for.
	 */
	private ProgressDialog progressDialog;

	Unbinder unbinder;
	
	View rootView;

	@BindView(R.id.signup_mail) EditText emailView;
	@BindView(R.id.signup_password) EditText passwordView;
		
	/**
	 * Empty defaults keep signUp's checks on non-null strings before the user types anything.
	 */
	String email = "";
	String password = "";
	
	LoginActivity loginActivity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Depends on onAttach having run first and found a LoginActivity host; otherwise
		// loginActivity is null here.
		loginActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The first inflated view is cached and handed back on later calls, so a recreated view
		// shows the same hierarchy and contents.
		if(rootView==null) {
			rootView = inflater.inflate(R.layout.fragment_sign_up, container, false);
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
		// Forces the soft keyboard up and aims it at the email field, which then takes focus.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		imm.showSoftInput(emailView, 0);
		emailView.requestFocus();
		emailView.setSelected(true);

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Both overloads assign the same field, so it is set whichever attach callback the
		// platform invokes.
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
		email = emailView.getText().toString().trim();
	}

	@OnTextChanged(value = R.id.signup_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	void onPasswordChanged() {
		// A password of only spaces trims to an empty string and is reported as empty at sign-up.
		password = passwordView.getText().toString().trim();
	}

	@OnClick(R.id.sign_up_container)
	void signUp() {
		boolean hasInternet = Validator.hasInternetConnection();
		// Failures are reported in order email, password, network, and only the first one shows.
		// For example, a valid email with an empty password and no connection shows only the
		// empty-password toast.
		if(Validator.isValidEmail(email)&& password.length()>0&& hasInternet) {
			showProgress();
			loginActivity.signUp(email,password);
		} else if(!Validator.isValidEmail(email)) {
			Toast.makeText(loginActivity,getResources().getString(R.string.message_invalid_email),Toast.LENGTH_LONG).show();
		} else if(password.length()==0) {
			Toast.makeText(loginActivity,getResources().getString(R.string.message_password_empty),Toast.LENGTH_LONG).show();
		} else if(!hasInternet) {
			Toast.makeText(loginActivity,getString(R.string.message_internet_connect_error),Toast.LENGTH_LONG).show();
		}
	}

	// The result may arrive off the UI thread, so handling is posted to it
	public void showResultCode(int code) {
		Timber.d("onMessageReceived code = "+ code);
		loginActivity.runOnUiThread(SignUpFragmentRunnable.create(this, code));
	}

	final void handleResultCode(int code) {

		// Codes other than 452 and 453 do nothing, so the spinner keeps showing.
		if(code==452) {
			dismissProgress();
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(emailView.getWindowToken(), 0);

			Intent intent= new Intent(loginActivity,SplashActivity.class);
			// Clearing the task removes the login screens, so SplashActivity starts as the only
			// activity and Back does not return here.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP| Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		} if(code==453) {
			dismissProgress();
			Toast.makeText(loginActivity,getResources().getString(R.string.message_invalid_sign_up_email),Toast.LENGTH_LONG).show();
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
	public void onDestroy() {
		Timber.d("onDestroy");
		// Dismissing first keeps the dialog from outliving the fragment; unbind requires that
		// onViewCreated set unbinder.
		dismissProgress();
		unbinder.unbind();
		super.onDestroy();
	}
	
}
