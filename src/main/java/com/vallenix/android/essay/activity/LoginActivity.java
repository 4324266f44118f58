/*
 * Sign-in screen for an email and password, with links to registration and third-party sign-in.
 * doLogin checks both fields, encrypts the password, shows LoginDialog and sends LoginApi;
 * onFinish dismisses the dialog, and on success the email and user are saved before going home.
 * Cancelling the dialog reaches onBroadcast through the DIALOG_CANCELED listener added in
 * onCreateBroadcastConfig, which cancels pending requests. A delayed task pins the background and
 * content heights.
 */
package com.vallenix.android.essay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallenix.android.common.annotation.TaskMovedOnBack;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.common.util.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.api.LoginApi;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;
import com.vallenix.android.essay.util.ActivityUtils;

import unnamed.BroadcastDispatcher;

@TaskMovedOnBack
public class LoginActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setTitle(R.string.login);
		// Prefills the email field with the last saved email.
		UIUtils.setTextAndCursor(this, R.id.edit_email, getUserLogic()
				.getUserEmail());
		initView();

		// Delayed 50 ms so the image has been measured. A height under 300 is treated as a failed
		// measurement and only logged. Otherwise both the image and the content container are
		// fixed to it; for example, a measured 1200 keeps both at 1200.
		backgroundImage().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					int height = backgroundImage().getMeasuredHeight();
					if (height < 300) {
						throw new Exception("something wrong! height="
								+ height);
					}
					backgroundImage().getLayoutParams().height = height;
					containerContent().getLayoutParams().height = height;
				} catch (Throwable e) {
					L.e(this, e);
				}
			}
		}, 50);
	}

	private void initView() {
		findViewById(R.id.btn_login).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doLogin();
					}
				});
		// Registration and the three third-party buttons only start other activities; each string
		// names the sign-in service to use.
		findViewById(R.id.text_register).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActivityUtils.toRegister(LoginActivity.this);
					}
				});
		findViewById(R.id.login_qq).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActivityUtils.toLoginSso(LoginActivity.this, "qq");
					}
				});
		findViewById(R.id.login_sina).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActivityUtils.toLoginSso(LoginActivity.this, "weibo");
					}
				});
		findViewById(R.id.login_renren).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActivityUtils.toLoginSso(LoginActivity.this, "renren");
					}
				});
	}

	@Override
	public BroadcastDispatcher onCreateBroadcastConfig() {
		// Adds DIALOG_CANCELED to the base listeners so that onBroadcast receives dialog
		// cancellations.
		return super.onCreateBroadcastConfig().addListener(
				"DIALOG_CANCELED", this);
	}

	private void doLogin() {
		String email = UIUtils.getTextValue(this, R.id.edit_email);
		String password = UIUtils.getTextValue(this, R.id.edit_password);
		// Empty fields stop here with a toast, before any encryption or network call.
		if (StringUtils.isEmpty(email)) {
			UIUtils.toast(R.string.tip_empty_account);
			return;
		}
		if (StringUtils.isEmpty(password)) {
			UIUtils.toast(R.string.tip_password_empty);
			return;
		}
		String encryptPw;
		// An encryption failure is rethrown unchecked, so it surfaces as a crash rather than as
		// the login-failed toast.
		try {
			encryptPw = RsaUtils.encrypt(password);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		mContextDelegate.showDialog(LoginDialog.class);
		// The account type is derived from the email text and sent along with it.
		final RegUtils.AccountType type = RegUtils.determineAccountType(email);
		L.d("network", "URL=http://learnhub.example/android/users/login");
		new LoginApi(type, email, encryptPw) {
			@Override
			protected boolean onHttpStatusException(HttpStatusException exception) {
				// A 401 is taken as a wrong password. A toast is shown and true is returned
				// instead of deferring to the base handling.
				if (ExceptionUtils.getHttpStatusCode(exception) == 401) {
					// 密码错误
					UIUtils.toast(R.string.username_password_wrong);
					return true;
				}
				return super.onHttpStatusException(exception);
			}

			@Override
			protected void onFailed(ApiException exception) {
				L.e(LoginActivity.class, exception);
				UIUtils.toast(R.string.login_failed);
			}

			@Override
			protected void onFinish() {
				mContextDelegate.dismissDialog(LoginDialog.class);
			}

			@Override
			protected void onSuccess(User newUser) {
				// The typed email is saved so the next visit can prefill it.
				getUserLogic().saveUserEmail(email);
				getUserLogic().saveLoginUser(newUser);
				ActivityUtils.toHome(LoginActivity.this);
			}
		}.call(this);
	}

	@Override
	public void onBroadcast(Intent intent) {
		if (intent.getAction()
				.equals("DIALOG_CANCELED")) {
			DialogCancelIntent data = new DialogCancelIntent(intent);
			// Only cancellation of this activity's LoginDialog aborts the requests; other actions
			// go to the base class.
			if (data.match(this, LoginDialog.class)) {
				mContextDelegate.cancelRequests();
				mContextDelegate.dismissDialog(LoginDialog.class);
			}
		} else {
			super.onBroadcast(intent);
		}
	}

	private ImageView backgroundImage() {
		return (ImageView) findViewById(R.id.image_bg);
	}

	private ViewGroup containerContent() {
		return (ViewGroup) findViewById(R.id.container_content);
	}

	public static class LoginDialog extends ProgressDialogFragment {
		@Override
		protected String getMessage() {
			return getString(R.string.progress_login);
		}
	}
}
