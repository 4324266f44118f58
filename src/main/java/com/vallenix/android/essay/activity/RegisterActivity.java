/*
 * Registers a new account from an email, a password typed twice and a quiz picked in QuizActivity.
 * The quiz comes back through onActivityResult with request code 1. doRegister validates the form,
 * RSA-encrypts the password, shows RegisterDialog and sends RegisterApi. Success stores the user
 * and email and goes to the home screen, while a 409 response is reported as an email conflict.
 * Cancelling the dialog arrives as a DIALOG_CANCELED broadcast, which cancels the pending request.
 */
package com.vallenix.android.essay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.FlurryUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.api.RegisterApi;
import com.vallenix.android.essay.data.Quiz;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;
import com.vallenix.android.essay.util.ActivityUtils;
import com.vallenix.android.json.JsonMapper;

import unnamed.BroadcastDispatcher;

public class RegisterActivity extends BaseActivity {
	/**
	 * Set only by onActivityResult; doRegister refuses to send while it is null.
	 */
	private Quiz quiz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initView();
	}

	private void initView() {
		findViewById(R.id.btn_register).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doRegister();
					}
				});
		btnSelectQuiz().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this,
						QuizActivity.class);
				// Request code 1 is the value onActivityResult checks to recognise the quiz
				// result.
				startActivityForResult(intent, 1);
			}
		});
		licenceView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.openBrowser(RegisterActivity.this,
						"http://www.company.example/cms/mobile-agreement");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// Reads the JSON that QuizActivity puts under "quiz" when no user is logged in;
				// picking a quiz sets this field and relabels the button with the quiz name.
				String quizJson = data.getStringExtra("quiz");
				quiz = JsonMapper.parseJsonObject(quizJson, Quiz.class);
				btnSelectQuiz().setText(quiz.getName());
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public BroadcastDispatcher onCreateBroadcastConfig() {
		// Subscribing to this action here is what makes onBroadcast receive dialog cancellations.
		return super.onCreateBroadcastConfig().addListener(
				"DIALOG_CANCELED", this);
	}

	private void doRegister() {
		final String email = UIUtils.getTextValue(this, R.id.edit_email);
		String password = UIUtils.getTextValue(this, R.id.edit_password);
		String pwConfirm = UIUtils.getTextValue(this,
				R.id.edit_password_confirm);
		// All checks run before the dialog is shown, so an early return leaves no dialog open.
		if (!FormValidator.checkEmail(email)
				|| !FormValidator.checkPassword(password, pwConfirm)) {
			return;
		}
		if (quiz == null) {
			UIUtils.toast(R.string.choose_quiz_please);
			return;
		}
		String pw;
		// Any encryption failure is wrapped in a RuntimeException and rethrown, so the dialog is
		// never shown and the request never sent.
		try {
			pw = RsaUtils.encrypt(password);
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
		mContextDelegate.showDialog(RegisterDialog.class);
		new RegisterApi(email, pw, quiz.getId()) {
			@Override
			protected void onFailed(ApiException e) {
				L.e(this, e);
				UIUtils.toast(R.string.register_failed);
			}

			@Override
			protected boolean onHttpStatusException(HttpStatusException e) {
				// Handles 409 itself and returns true; any other status goes to the superclass
				// handling.
				if (ExceptionUtils.getHttpStatusCode(e) == 409) {
					UIUtils.toast(R.string.email_conflict);
					return true;
				}
				return super.onHttpStatusException(e);
			}

			@Override
			protected void onFinish() {
				// Runs after either outcome, closing the dialog opened before call.
				mContextDelegate.dismissDialog(RegisterDialog.class);
			}

			@Override
			protected void onSuccess(User user) {
				// Saves the user and the typed email before leaving for the home screen; the
				// logged event passes false here, where RegisterSsoActivity passes true.
				getUserLogic().saveLoginUser(user);
				getUserLogic().saveUserEmail(email);
				FlurryUtils.logRegister(user.getId(), false);
				ActivityUtils.toHome(RegisterActivity.this);
			}
		}.call(this);
	}

	private Button btnSelectQuiz() {
		return (Button) findViewById(R.id.btn_select_quiz);
	}

	private TextView licenceView() {
		return (TextView) findViewById(R.id.text_licence);
	}

	@Override
	public void onBroadcast(Intent intent) {
		if (intent.getAction().equals("DIALOG_CANCELED")) {
			DialogCancelIntent dialogIntent = new DialogCancelIntent(
					intent);
			// Only a cancellation of this activity's RegisterDialog stops the request;
			// cancellations of other dialogs are ignored.
			if (dialogIntent.match(this, RegisterDialog.class)) {
				mContextDelegate.cancelRequests();
				mContextDelegate.dismissDialog(RegisterDialog.class);
			}
		} else {
			super.onBroadcast(intent);
		}
	}

	/**
	 * Also shown by RegisterSsoActivity, which shares this sending message.
	 */
	public static class RegisterDialog extends ProgressDialogFragment {
		@Override
		protected String getMessage() {
			return getString(R.string.progress_sending);
		}
	}

}
