/*
 * Completes a single sign-on registration. The caller passes a cookie and optionally a name, and
 * the user supplies an email and a quiz chosen in QuizActivity. No password is asked; RegisterApi
 * is sent with the email, the quiz id and the cookie. It reuses RegisterActivity.RegisterDialog
 * for progress. Like that screen, it treats 409 as an email conflict and goes home after storing
 * the user.
 */
package com.vallenix.android.essay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.FlurryUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.api.RegisterApi;
import com.vallenix.android.essay.data.Quiz;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.essay.util.ActivityUtils;
import com.vallenix.android.json.JsonMapper;

public class RegisterSsoActivity extends BaseActivity {
	/**
	 * Taken from the "cookie" extra in onCreate and forwarded unchanged to RegisterApi.
	 */
	private String strCookie;
	private Quiz quiz;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_sso);
        strCookie = getIntent().getStringExtra("cookie");
        // name stays null when the extra is absent; initView treats null and blank alike.
        if (getIntent().hasExtra("name")) {
        	name = getIntent().getStringExtra("name");
        }
		initView();
	}

	private void initView() {
		if (!StringUtils.isBlank(name)) {
			// The name is wrapped before use as the format argument, so "Ann" gives " Ann,";
			// without a name an empty string fills the slot.
			welcomeText().setText(getString(R.string.register_sso_welcome, " " + name + ","));
		} else {
			welcomeText().setText(getString(R.string.register_sso_welcome, ""));
			
		}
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
				Intent intent = new Intent(RegisterSsoActivity.this,
						QuizActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		licenceView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.openBrowser(RegisterSsoActivity.this,
						"http://www.company.example/cms/mobile-agreement");
			}
		});

	}

	private void doRegister() {
		// Only the email is validated; the quiz check follows, and the dialog opens only after
		// both pass.
		final String email = UIUtils.getTextValue(this, R.id.edit_email);
		if (!FormValidator.checkEmail(email)) {
			return;
		}
		if (quiz == null) {
			UIUtils.toast(R.string.choose_quiz_please);
			return;
		}
		mContextDelegate.showDialog(RegisterActivity.RegisterDialog.class);
		new RegisterApi(email, quiz.getId(), strCookie) {
			@Override
			protected void onFailed(ApiException e) {
				L.e(this, e);
				UIUtils.toast(R.string.register_failed);
			}

			@Override
			protected boolean onHttpStatusException(HttpStatusException e) {
				if (ExceptionUtils.getHttpStatusCode(e) == 409) {
					UIUtils.toast(R.string.email_conflict);
					return true;
				}
				return super.onHttpStatusException(e);
			}

			@Override
			protected void onFinish() {
				// Runs after success or failure, closing the shared dialog.
				mContextDelegate.dismissDialog(RegisterActivity.RegisterDialog.class);
			}

			@Override
			protected void onSuccess(User user) {
				getUserLogic().saveLoginUser(user);
				getUserLogic().saveUserEmail(email);
				// Logs the registration with true, where RegisterActivity passes false.
				FlurryUtils.logRegister(user.getId(), true);
				ActivityUtils.toHome(RegisterSsoActivity.this);
			}
		}.call(this);
	}

	private Button btnSelectQuiz() {
		return (Button) findViewById(R.id.btn_select_quiz);
	}

	private TextView licenceView() {
		return (TextView) findViewById(R.id.text_licence);
	}

	private TextView welcomeText() {
		return (TextView) findViewById(R.id.text_welcome);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Request code 1 matches the startActivityForResult call in initView; the JSON comes
			// from the "quiz" extra that QuizActivity sets.
			if (requestCode == 1) {
				String quizJson = data.getStringExtra("quiz");
				quiz = JsonMapper.parseJsonObject(quizJson, Quiz.class);
				btnSelectQuiz().setText(quiz.getName());
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
}
