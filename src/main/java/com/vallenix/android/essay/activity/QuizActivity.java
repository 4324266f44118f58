/*
 * Lists quizzes fetched from the server and lets the user pick one. A loader runs ListQuizApi once
 * and keeps the result in the quizs field. onLoaded then attaches an adapter that reads that same
 * field. A tap does one of two things: with no user logged in, it returns the chosen quiz as JSON
 * to the calling activity; for a logged-in user, it sends UpdateQuizApi, stores the quiz on the
 * saved login user and finishes. The adapter and click listener exist only after onLoaded, so
 * saveData must fill quizs before either reads it.
 */
package com.vallenix.android.essay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.Runtime;
import com.vallenix.android.essay.api.ListQuizApi;
import com.vallenix.android.essay.api.UpdateQuizApi;
import com.vallenix.android.essay.data.Quiz;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;
import com.vallenix.android.essay.ui.QuizItem;

import java.util.List;

public class QuizActivity extends BaseActivity {
	/**
	 * Written by saveData and read by getData, the adapter and the click handler; null until the
	 * loader delivers data.
	 */
	private List<Quiz> quizs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz);
		initLoader(savedInstanceState);
	}

	private void initLoader(Bundle args) {
		// The loader id is 0 and the saved state is passed as args; initLoader reuses an existing
		// loader with that id rather than starting a new one.
		getSupportLoaderManager().initLoader(0, args,
				new FbLoaderCallback<List<Quiz>>() {

					@Override
					protected FbContextDelegate getContextDelegate() {
						return mContextDelegate;
					}

					@Override
					protected Class<? extends FbProgressDialogFragment> getDialogClass() {
						return LoadingQuizDialog.class;
					}

					@Override
					protected List<Quiz> innerLoadData() throws Exception {
						// The callbacks are left empty because the list reaches the loader through
						// the return value of syncCall.
						ListQuizApi api = new ListQuizApi() {
							@Override
							protected void onSuccess(List<Quiz> t) {
							}

							@Override
							protected void onFailed(ApiException e) {
							}
						};
						return api.syncCall(QuizActivity.this);
					}

					@Override
					protected void saveData(List<Quiz> data) {
						quizs = data;
					}

					@Override
					protected List<Quiz> getData() {
						return quizs;
					}

					@Override
					protected void onLoaded() {
						listView().setAdapter(new InnerAdapter());
						listView().setOnItemClickListener(
								new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										// position indexes quizs directly, which matches
										// InnerAdapter showing quizs in order.
										final Quiz quiz = quizs.get(position);
										// Without a logged-in user the quiz is handed back as a
										// JSON string under the extra "quiz", which the
										// registration screens parse in onActivityResult.
										if (!Runtime.getInstance().isUserLogin()) {
											Intent intent = new Intent();
											intent.putExtra("quiz",
													quiz.writeJson());
											setResult(RESULT_OK, intent);
											finish();
										} else {
											// For a logged-in user the dialog is shown before the
											// request and closed in onFinish, whichever callback
											// ran.
											mContextDelegate
													.showDialog(UpdatingQuizDialog.class);
											new UpdateQuizApi(
													getUserLogic()
															.getLoginUserId(),
													quiz.getId()) {
												@Override
												protected void onSuccess(
														Void t) {
													// Updates the locally saved login user so it holds
													// the new quiz without a refetch; the result carries
													// RESULT_OK but no data.
													User user = getUserLogic()
															.getLoginUser();
													user.setQuiz(quiz);
													getUserLogic()
															.saveLoginUser(
																	user);
													UIUtils.toast(R.string.update_quiz_success);
													setResult(RESULT_OK);
													finish();
												}

												@Override
												protected void onFailed(
														ApiException e) {
													L.e(this, e);
													UIUtils.toast(R.string.update_quiz_failed);
												}

												@Override
												protected void onFinish() {
													mContextDelegate
															.dismissDialog(UpdatingQuizDialog.class);
												}
											}.call(QuizActivity.this);

										}
									}
								});
					}
				});
	}

	private ListView listView() {
		return (ListView) findViewById(R.id.list_view);
	}

	/**
	 * Adds nothing to ProgressDialogFragment; it exists as the distinct class returned by
	 * getDialogClass for the loading dialog.
	 */
	public static class LoadingQuizDialog extends ProgressDialogFragment {
	}

	public static class UpdatingQuizDialog extends ProgressDialogFragment {
		@Override
		protected String getMessage() {
			return getString(R.string.progress_sending);
		}
	}

	private class InnerAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Zero while quizs is null, so the list shows no rows if nothing was stored.
			return quizs == null ? 0 : quizs.size();
		}

		@Override
		public Quiz getItem(int position) {
			return quizs.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused; the cast holds because this adapter only ever returns
			// QuizItem views.
			QuizItem itemView = (QuizItem) convertView;
			if (itemView == null) {
				itemView = new QuizItem(QuizActivity.this);
			}
			Quiz quiz = getItem(position);
			itemView.render(quiz.getName());
			return itemView;
		}
	}
}
