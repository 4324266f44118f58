/*
 * Base screen for papers. It checks intent arguments in onCreate, loads the PaperSolution on a
 * background task on each resume while it is still missing, then hands display to the subclass
 * through showContent. Subclasses supply the title, the paper type and id used in mark keys, and
 * the download and page behaviour. A MaterialFragment reads the solution and stores text marks
 * through materialCallback, which merges a new mark range into the question's stored ranges in
 * MarkStore. An IdleTimer, started on resume and stopped on pause, is touched by every touch and
 * key event and pauses the screen with a tip when it fires.
 */
package com.vallenix.android.essay.feature.question.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.PaperSolution;
import com.vallenix.android.essay.feature.question.fragment.MaterialFragment;
import com.vallenix.android.essay.fragment.TipFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmptyIOException;
import unnamed.ErrorReporter;
import unnamed.IdleListener;
import unnamed.IdleTimer;
import unnamed.JsonUtil;
import unnamed.MarkStore;
import unnamed.MaterialCallback;
import unnamed.NetworkException;
import unnamed.PaperSolutionRequest2;
import unnamed.Range;
import unnamed.ResumeCallback;
import unnamed.StatusBarUtil;
import unnamed.UiUtils;

public abstract class BasePaperActivity extends BaseActivity {

    // intent参数
    protected long paperId;

    // 界面控件
    private MaterialFragment materialFragment;
    private MaterialCallback materialCallback;

    // 界面数据
    protected PaperSolution solution;
    /**
     * At most one load runs at a time: onResume cancels the previous task before starting a new
     * one, and onDestroy cancels it so its onPostExecute does not run on a destroyed activity.
     */
    private AsyncTask<Void, Integer, Boolean> loadTask;

    /**
     * Records which page the subclass is showing; it is saved and restored with the fragment
     * state.
     */
    protected int page = 0;

    // idle检测
    protected IdleTimer idleTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclass readIntent overrides run here, before the timer or the callback exists. On
        // failure the activity shows a toast and finishes.
        if (!readIntent()) {
            UiUtils.showToast("\u975e\u6cd5\u8c03\u7528");
            finish();
            return;
        }

        // The listener runs once the timer's period of 600 * 1000 passes; touch() calls from the
        // dispatch methods count as activity.
        idleTimer = new IdleTimer(600 * 1000, new IdleListener() {
            @Override
            public void onIdle() {
                // The timer is stopped before the tip appears and restarted only from the tip's
                // back callback, so it cannot fire again while the tip is open. Subclasses pause
                // in onIdleTimeout and resume in onResumeFromIdle.
                idleTimer.stop();
                onIdleTimeout();

                final TipFragment tip = dialogManager.showDialog(TipFragment.class,
                        TipFragment.createArguments("", "\u4f60\u5df2\u957f\u65f6\u95f4\u6ca1\u6709\u64cd\u4f5c\uff0c\u7ec3\u4e60\u81ea\u52a8\u6682\u505c", "\u70b9\u51fb\u4efb\u610f\u4f4d\u7f6e\u7ee7\u7eed"));
                tip.backCallback = new ResumeCallback() {
                    @Override
                    public void onResumed() {
                        idleTimer.start();
                        onResumeFromIdle();
                    }
                };
            }
        });

        // Gives MaterialFragment the solution, paper id and title, and stores its marks in
        // MarkStore under the subclass's paper type, paper id and question id.
        materialCallback = new MaterialCallback() {
            @Override
            public PaperSolution getPaperSolution() {
                return solution;
            }

            @Override
            public long getPaperId() {
                return paperId;
            }

            @Override
            public String getPageTitle() {
                return BasePaperActivity.this.getPageTitle();
            }

            @Override
            public void addMark(final long questionId, final Range range) {
                final MarkStore store = MarkStore.getInstance();
                final int type = getPaperType();
                // Uses getPaperId, which a subclass may override, rather than the paperId field,
                // so the mark key follows the subclass.
                final long paperId = getPaperId();
                final List<Range> ranges = store.getRanges(type, paperId, questionId);
                List<Range> newRanges = ranges;
                // A null range saves the stored list unchanged.
                if (range != null) {
                    newRanges = new ArrayList<Range>();
                    // The merge expects the stored ranges in ascending order without overlap. The
                    // first three cases only fill an empty list, prepend or append.
                    if (ranges.size() == 0) {
                        // 空
                        newRanges.add(range);
                    } else if (range.end < ranges.get(0).start) {
                        // 最前面
                        newRanges.add(range);
                        newRanges.addAll(ranges);
                    } else if (range.start > ranges.get(ranges.size() - 1).end) {
                        // 最后
                        newRanges.addAll(ranges);
                        newRanges.add(range);
                    } else {
                        // 中间
                        final int size = ranges.size();
                        int index = 0;
                        Range r = null;
                        // Walks the list in order, copying ranges that lie before the new one. For
                        // example, with stored [2,5],[8,10],[15,20] and new [4,9], where overlaps
                        // reports the first two: merge.start = min(2,4) = 2, the inner loop moves
                        // r to [8,10] and stops at [15,20], and merge.end = max(10,9) = 10, giving
                        // [2,10],[15,20].
                        for (index = 0; index < size; index++) {
                            r = ranges.get(index);
                            if (r.overlaps(range)) {
                                final Range merge = new Range();
                                merge.start = Math.min(r.start, range.start);
                                // Advances past every following range that also overlaps, leaving
                                // r on the last of them and index on the first that does not, or
                                // at size.
                                while (++index < size) {
                                    final Range tmp = ranges.get(index);
                                    if (tmp.overlaps(range)) {
                                        r = tmp;
                                    } else {
                                        break;
                                    }
                                }
                                merge.end = Math.max(r.end, range.end);
                                newRanges.add(merge);
                                // Ranges from index on did not overlap and are kept as they are.
                                final List<Range> tail = ranges.subList(index, ranges.size());
                                newRanges.addAll(tail);
                                break;
                            }

                            // No overlap and the new range starts before r, so it goes into the
                            // gap before r. For example, stored [2,5],[15,20] with new [8,10] are
                            // saved as [2,5],[8,10],[15,20].
                            if (range.start < r.start) {
                                // 插在r前面
                                newRanges.add(range);
                                newRanges.addAll(ranges.subList(index, size));
                                break;
                            }

                            newRanges.add(r);
                        }
                    }
                }

                // The whole list for the question is written back under the key MarkStore.buildKey
                // forms from type, paper id and question id.
                MarkStore.getEditor().save(MarkStore.buildKey(type, paperId, questionId), newRanges);
            }

            @Override
            public void removeMark(final long questionId, final Range range) {
                final MarkStore store = MarkStore.getInstance();
                // Removal is left to MarkStore.delete with the same type and id pair.
                store.delete(getPaperType(), getPaperId(), questionId, range);
            }

            @Override
            public List<Range> getMarks(final long questionId) {
                return MarkStore.getInstance().getRanges(getPaperType(), getPaperId(), questionId);
            }

            @Override
            public void showAnalysisPage() {
                BasePaperActivity.this.showAnalysisPage();
            }

            @Override
            public boolean isSolutionRequired() {
                return BasePaperActivity.this.isSolutionRequired();
            }

            @Override
            public void downloadPaper() {
                BasePaperActivity.this.downloadPaper();
            }

            @Override
            public void onPageSelected(int position) {
                BasePaperActivity.this.onPageSelected(position);
            }
        };
    }

    @Override
    protected final void initStatusBar() {
        StatusBarUtil.setTranslucent(this, null);
        StatusBarUtil.setColor(this, 0, null);
    }

    @Override
    public void saveFragmentState(final Fragment fragment, final Bundle bundle) {
        super.saveFragmentState(fragment, bundle);

        bundle.putLong("paper.id", paperId);
        // The solution goes into the bundle as JSON so restoreFragmentState can refill it;
        // onResume loads only while solution is still null.
        bundle.putString("paper.solution", JsonUtil.getDoubleGson().toJson(solution));

        bundle.putInt("page", page);
    }

    @Override
    public void restoreFragmentState(final Fragment fragment, final Bundle bundle) {
        super.restoreFragmentState(fragment, bundle);

        paperId = bundle.getLong("paper.id");
        solution = JsonUtil.getGson().<PaperSolution>fromJson(bundle.getString("paper.solution"), PaperSolution.class);

        page = bundle.getInt("page");
        // A recreated MaterialFragment lacks the callback field, so it is set again here.
        if (fragment instanceof MaterialFragment) {
            ((MaterialFragment) fragment).questionManager = materialCallback;
        }
    }

    protected final MaterialFragment getMaterialFragment() {
        if (materialFragment != null) {
            return materialFragment;
        }

        // Found by the same tag that is used when the fragment is added; otherwise the subclass
        // factory creates it. The callback is assigned on every path.
        materialFragment = (MaterialFragment) getSupportFragmentManager().findFragmentByTag(MaterialFragment.class.getName());
        if (materialFragment == null) {
            materialFragment = createMaterialFragment();
        }
        materialFragment.questionManager = materialCallback;
        return materialFragment;
    }

    /**
     * Hook for subclasses that need another MaterialFragment type.
     */
    protected MaterialFragment createMaterialFragment() {
        return new MaterialFragment();
    }

    protected boolean isSolutionRequired() {
        return true;
    }

    protected void onPageSelected(int position) {
        // do nothing
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Started on each resume and stopped in onPause, so time in the background does not count
        // as idle.
        idleTimer.start();

        // Loading happens only while no solution is held, so a resume after a successful load or
        // restore skips it.
        if (solution == null) {
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            dialogManager.show(LoadingDialog.class, null);
            loadTask = new AsyncTask<Void, Integer, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    try {
                        // loadSolution runs off the main thread, so overrides must not touch
                        // views.
                        return loadSolution();
                    } catch (NetworkException e) {
                        ErrorReporter.report(e);
                    } catch (EmptyIOException e) {
                        ErrorReporter.report(e);
                    }
                    return false;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);
                    // The loading dialog is dismissed on success and on failure before either
                    // outcome is handled.
                    dialogManager.dismiss(LoadingDialog.class);
                    if (!result) {
                        onLoadFailed();
                    } else {
                        showContent();
                    }
                }
            };
            loadTask.execute();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        idleTimer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    protected abstract String getPageTitle();

    protected abstract void downloadPaper();

    protected abstract int getPaperType();

    protected abstract long getPaperId();

    protected boolean readIntent() {
        // -1 when the extra is missing, which fails the positive check.
        paperId = getIntent().getLongExtra("paperId", -1);
        return paperId > 0;
    }

    /**
     * A public static nested class, so the fragment framework can create it again by class.
     */
    public static class LoadingDialog extends ProgressDialogFragment {
        @Override
        protected final String getMessage() {
            return getString(R.string.loading);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        try {
            idleTimer.touch();

            // 材料Fragment在显示时
            if (materialFragment != null && materialFragment.isAdded()) {
                if (materialFragment.markManager != null) {
                    materialFragment.markManager.onTouch(ev);
                }
            }

            // An IllegalArgumentException from dispatch is dropped and the event is reported as
            // not handled.
            ret = super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // ignored
        }
        return ret;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key input counts as activity, just like touches.
        idleTimer.touch();
        return super.dispatchKeyEvent(event);
    }

    protected abstract void showContent();
    protected abstract void showAnalysisPage();

    protected boolean loadSolution() throws NetworkException, EmptyIOException {
        // A blocking request on the calling thread. Its exceptions are caught in the load task,
        // and the return value only reports success.
        solution = (PaperSolution) new PaperSolutionRequest2(this.paperId).syncCall(this);
        return true;
    }

    /**
     * Hooks with empty defaults: onLoadFailed runs after a failed load, and onIdleTimeout and
     * onResumeFromIdle run around the idle tip.
     */
    protected void onLoadFailed() {
    }

    protected void onIdleTimeout() {
    }

    protected void onResumeFromIdle() {
    }

}
