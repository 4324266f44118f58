/*
 * Shows one paper as swipeable tabs: one tab per teacher solution, then a last tab with the
 * paper's given materials. onCreate reads the paper id from the intent and starts a loader. The
 * loader reads the paper from the local database store and, if it is not there, fetches it
 * synchronously through GetPaperApi and saves it. The loaded paper is kept in the paper field,
 * which the tab labels, both adapters and all delegates read, so none of them can be used before
 * onLoaded runs. The tab bar and the ViewPager follow each other in both directions.
 */
package com.vallenix.android.essay.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.misc.FbFragmentPagerAdapter;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.api.GetPaperApi;
import com.vallenix.android.essay.data.Paper;
import com.vallenix.android.essay.data.Question;
import com.vallenix.android.essay.data.QuestionSolution;
import com.vallenix.android.essay.fragment.BaseFragment;
import com.vallenix.android.essay.fragment.MaterialFragment;
import com.vallenix.android.essay.fragment.SolutionFragment;
import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;
import com.vallenix.android.essay.ui.TabGroup;
import com.vallenix.android.essay.ui.bar.CenterTabBar;

public class SinglePaperActivity extends BaseActivity {

    /**
     * Set only through the loader's saveData and null until then, yet every delegate and adapter
     * below dereferences it.
     */
    private Paper paper;

    /**
     * Reads the materials from the paper field on each call, so the material tab always sees the
     * currently loaded paper.
     */
    private MaterialFragment.MaterialFragmentDelegate materialFragmentDelegate = new MaterialFragment.MaterialFragmentDelegate() {

        @Override
        public String[] getMaterials() {
            return paper.getMaterials();
        }
    };

    private SolutionFragmentDelegateFactory solutionFragmentDelegateFactory = new SolutionFragmentDelegateFactory();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_paper);
        // Defaults to 0 when the extra is absent, and the loader still queries with that id.
        int paperId = getIntent().getIntExtra("paperId", 0);
        initLoader(savedInstanceState, paperId);
        initView();
    }

    private void initView() {
        // Swiping the pager moves the tab highlight; the other direction, from a tab click to the
        // pager, is wired in onLoaded.
        pager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                tabBar().setCurrentItem(i);
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void initLoader(Bundle savedInstanceState, final int paperId) {
        // Uses loader id 0. The callback supplies the context delegate, a dialog class, the
        // loading step and a getter and setter over the paper field, and onLoaded builds the tabs
        // once the data is in place.
        getSupportLoaderManager().initLoader(0, savedInstanceState, new FbLoaderCallback<Paper>() {

            @Override
            protected FbContextDelegate getContextDelegate() {
                return mContextDelegate;
            }

            @Override
            protected Class<? extends FbDialogFragment> getDialogClass() {
                return LoadingSinglePaperDialog.class;
            }

            @Override
            protected Paper innerLoadData() throws Exception {
                // This local shadows the paper field; the field is set later, only through
                // saveData.
                Paper paper = getDataSource().getDbStore().getPaper(paperId);
                if (paper == null) {
                    // Its callbacks stay empty because the result is taken from the return value
                    // of syncCall below.
                    GetPaperApi getPaperApi = new GetPaperApi(paperId) {

                        @Override
                        protected void onSuccess(Paper data) {
                        }

                        @Override
                        protected void onFailed(ApiException e) {
                        }
                    };
                    // If this throws, the exception leaves innerLoadData before savePaper, so
                    // nothing is cached.
                    paper = getPaperApi.syncCall(SinglePaperActivity.this);
                    getDataSource().getDbStore().savePaper(paper);
                }
                return paper;
            }

            @Override
            protected void saveData(Paper data) {
                paper = data;
            }

            @Override
            protected Paper getData() {
                return paper;
            }

            @Override
            protected void onLoaded() {
                // The tab count matches the pager: one tab per solution plus the materials tab at
                // index solutions.length. With 3 solutions, positions 0 to 2 are teacher tabs and
                // 3 is materials.
                tabBar().setAdapter(new TabGroup.TabGroupAdapter() {

                    @Override
                    public void onItemClick(int position) {
                        pager().setCurrentItem(position);
                    }

                    @Override
                    public String getLabel(int position) {
                        String label;
                        if (position == paper.getSolutions().length) {
                            label = getString(R.string.given_materials);
                        } else {
                            String teacherName = paper.getSolutions()[position].getTeacher()
                                    .getName();
                            // The ASCII opening bracket is searched first, and the full-width one
                            // only when no ASCII one is found.
                            int brackeyPos = teacherName.indexOf("(");
                            if (brackeyPos == -1) {
                                brackeyPos = teacherName.indexOf("（");
                            }
                            // The cut needs a closing bracket of either kind, so "Name(X" keeps
                            // its full text.
                            if (brackeyPos != -1) {
                                // cut off the bracketed suffix of the teacher name
                                if (teacherName.indexOf(")") != -1 || teacherName.indexOf("）") != -1) {
                                    // Cuts when a closing bracket of either kind is present. For
                                    // example, "Name（X）" and "Name(X)" both become "Name".
                                    teacherName = teacherName.substring(0, brackeyPos);
                                }
                            }
                            // The label is the trimmed teacher name followed by the localized
                            // solution suffix.
                            label = teacherName + getString(R.string.solution);
                        }
                        return label;
                    }

                    @Override
                    public int getCount() {
                        return paper.getSolutions().length + 1;
                    }
                });
                // The pager adapter is created only here because its getCount reads the loaded
                // paper.
                pager().setAdapter(new InnerAdapter());
                // Both start at position 0, which is the first solution tab, or the materials tab
                // when the paper has no solutions.
                pager().setCurrentItem(0);
                tabBar().setCurrentItem(0);
            }
        });
    }

    /**
     * Looks the view up on every call instead of caching it.
     */
    private CenterTabBar tabBar() {
        return (CenterTabBar) findViewById(R.id.tab_bar);
    }

    private ViewPager pager() {
        return (ViewPager) findViewById(R.id.pager);
    }

    /**
     * Positions use the same layout as the tab adapter: solutions first, then materials last at
     * getCount() - 1.
     */
    private class InnerAdapter extends FbFragmentPagerAdapter {

        public InnerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            if (position == getCount() - 1) {
                MaterialFragment materialFragment = new MaterialFragment();
                fragment = materialFragment;
                // Attached to each new material fragment so it reads materials from the activity's
                // paper.
                materialFragmentDelegate.delegate(materialFragment);
            } else {
                SolutionFragment solutionFragment = new SolutionFragment();
                // A fresh delegate bound to this position serves the solution at the same index.
                solutionFragmentDelegateFactory.createDelegate(position).delegate(solutionFragment);
                fragment = solutionFragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return paper.getSolutions().length + 1;
        }
    }

    /**
     * A named subclass so the loader callback can return it as its dialog class; it adds nothing
     * to ProgressDialogFragment.
     */
    public static class LoadingSinglePaperDialog extends ProgressDialogFragment {
    }

    private class SolutionFragmentDelegateFactory {

        /**
         * Captures position, so each delegate serves that teacher's material analysis and question
         * solutions, while all share the paper's full question list. Every getter reads the paper
         * field at call time.
         */
        public SolutionFragment.SolutionFragmentDelegate createDelegate(final int position) {
            SolutionFragment.SolutionFragmentDelegate delegate = new SolutionFragment.SolutionFragmentDelegate() {

                @Override
                public String getMaterialAnalysis() {
                    return paper.getSolutions()[position].getMaterialAnalysis();
                }

                @Override
                public Question[] getQuestions() {
                    return paper.getQuestions();
                }

                @Override
                public QuestionSolution[] getSolutions() {
                    return paper.getSolutions()[position].getQuestionSolutions();
                }
            };
            return delegate;
        }
    }
}
