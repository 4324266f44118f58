/*
 * Runs the common flow for question screens: check the launch ids, load content off the main
 * thread, then hand the result to the subclass. onCreate checks hasPaperId, shows LoadingDialog
 * and runs loadSolution in an AsyncTask. onPostExecute runs on the main thread; it dismisses the
 * dialog and calls either onLoadFailed or onContentLoaded followed by showGuide. Subclasses extend
 * hasPaperId and loadSolution to fetch more data and must call through to them so that paperId and
 * solution get set.
 */
package com.vallenix.android.essay.feature.question;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;
import com.vallenix.android.essay.data.question.PaperSolution;
import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;

import unnamed.ApiException;
import unnamed.AppContext;
import unnamed.PaperSolutionRequest;
import unnamed.ServerException;
import unnamed.ToastUtil;

public abstract class BaseQuestionActivity extends BaseActivity {
    private AsyncTask<Void, Integer, Boolean> loadTask;
    protected long paperId;
    public PaperSolution solution;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An invalid launch shows a toast and closes the screen without starting any load.
        if (!hasPaperId()) {
            ToastUtil.show("非法调用");
            finish();
        } else {
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            dialogManager.show(LoadingDialog.class, null);
            // loadSolution runs on a background thread so it can make blocking syncCall requests;
            // views are touched only in onPostExecute.
            loadTask = new AsyncTask<Void, Integer, Boolean>() {
                private Boolean runLoad() {
                    try {
                        return loadSolution();
                    } catch (ServerException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                    return false;
                }

                @Override
                protected final Boolean doInBackground(Void... params) {
                    return runLoad();
                }

                @Override
                protected final void onPostExecute(Boolean result) {
                    super.onPostExecute(result);
                    dialogManager.dismiss(LoadingDialog.class);
                    // A false return and a caught exception both end here in onLoadFailed, which
                    // does nothing unless a subclass overrides it.
                    if (!result) {
                        onLoadFailed();
                    } else {
                        onContentLoaded();
                        showGuide();
                    }
                }
            }.execute();
        }
    }

    public static class LoadingDialog extends ProgressDialogFragment {
        @Override
        protected final String getMessage() {
            return getString(R.string.loading);
        }
    }

    public boolean hasPaperId() {
        paperId = getIntent().getLongExtra("paperId", -1);
        return paperId > 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask skips onPostExecute, so no content or failure callback reaches a
        // destroyed activity.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    public boolean loadSolution() throws ServerException {
        solution = new PaperSolutionRequest(paperId).syncCall(this);
        return true;
    }

    public void onLoadFailed() {
    }

    public abstract void onContentLoaded();

    protected ViewGroup getGuideContainer() {
        return null;
    }

    /**
     * The guide is shown only when a container exists and the shared flag is unset. The flag is
     * set before inflating, and tapping the overlay removes it from the container.
     */
    protected final void showGuide() {
        if (getGuideContainer() != null && !AppContext.getInstance().isGuideShown()) {
            AppContext.getInstance().setGuideShown();
            getLayoutInflater().inflate(R.layout.view_question_guide, getGuideContainer());
            final View guideView = findViewById(R.id.question_guide);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    getGuideContainer().removeView(guideView);
                }
            });
        }
    }
}
