/*
 * Lists solutions in a pinned-header list. An optional material-analysis section comes first, then
 * one section per question showing that question with its solution. Data comes from a
 * SolutionFragmentDelegate that must be set before onActivityCreated attaches the adapter. Whether
 * the analysis string is blank decides both the section count and a one-step offset applied to
 * every question index. The question and solution arrays are read at the same index, so they must
 * line up.
 */
package com.vallenix.android.essay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.ubb.UBBHelper;
import com.vallenix.android.common.ui.UbbView;
import com.vallenix.android.common.ui.pinnedList.PinnedHeaderListView;
import com.vallenix.android.common.ui.pinnedList.SectionedBaseAdapter;
import com.vallenix.android.common.util.NumberUtils;
import com.vallenix.android.common.util.StringUtils;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.Question;
import com.vallenix.android.essay.data.QuestionSolution;
import com.vallenix.android.essay.ui.QuestionView;
import com.vallenix.android.essay.ui.SectionView;

public class SolutionFragment extends BaseFragment {
    /**
     * Subclasses supply the analysis text and the matching arrays of questions and solutions.
     * delegate(fragment) installs the subclass on the fragment.
     */
    public static abstract class SolutionFragmentDelegate {
        public void delegate(SolutionFragment fragment) {
            fragment.setDelegate(this);
        }

        public abstract String getMaterialAnalysis();

        public abstract Question[] getQuestions();

        public abstract QuestionSolution[] getSolutions();
    }

    private SolutionFragmentDelegate delegate;

    private class InnerAdapter extends SectionedBaseAdapter {
        /**
         * Item types and header types are each kept in the range 0 to count-1, as their type-count
         * methods declare. They are counted separately, so they can share values.
         */
        private static final int TYPE_ITEM_MATERIAL = 0;
        private static final int TYPE_ITEM_SOLUTION = 1;
        private static final int TYPE_SECTION_MATERIAL = 0;
        private static final int TYPE_SECTION_SOLUTION = 1;

        public Object getItem(int section, int position) {
            return null;
        }

        public long getItemId(int section, int position) {
            return 0;
        }

        public int getSectionCount() {
            // One section per question, plus one when the analysis is non-blank. For example, 3
            // questions with analysis give 4 sections and 3 without. A null questions array throws
            // here.
            int number = delegate.getQuestions().length;

            if (!StringUtils.isBlank(delegate.getMaterialAnalysis())) {
                ++number;
            }

            return number;
        }

        public int getCountForSection(int section) {
            return 1;
        }

        public int getItemViewTypeCount() {
            return 2;
        }

        public int getItemViewType(int section, int position) {
            // Section 0 is the analysis only when the analysis exists; otherwise every section is
            // a question.
            if (!StringUtils.isBlank(delegate.getMaterialAnalysis())
                    && section == 0) {
                return TYPE_ITEM_MATERIAL;
            } else {
                return TYPE_ITEM_SOLUTION;
            }
        }

        public int getSectionHeaderViewTypeCount() {
            return 2;
        }

        public int getSectionHeaderViewType(int section) {
            if (!StringUtils.isBlank(delegate.getMaterialAnalysis())
                    && section == 0) {
                return TYPE_SECTION_MATERIAL;
            } else {
                return TYPE_SECTION_SOLUTION;
            }
        }

        public View getItemView(int section, int position, View convertView,
                ViewGroup parent) {
            LayoutInflater inflator = LayoutInflater
                    .from(SolutionFragment.this.getFbActivity());

            // The type decides which view class convertView holds, so each branch casts the
            // recycled view to the class it inflates.
            int type = getItemViewType(section, position);

            if (type == TYPE_ITEM_MATERIAL) {
                UbbView ubb = (UbbView) convertView;

                if (ubb == null) {
                    ubb = (UbbView) inflator
                            .inflate(
                                    R.layout.view_material_analysis_item_content,
                                    null);
                }

                // Parses the UBB markup into the view on every call, replacing whatever a recycled
                // view showed before.
                UBBHelper.parseUbb(ubb, delegate.getMaterialAnalysis());

                return ubb;
            } else {
                QuestionView questionView = (QuestionView) convertView;

                if (questionView == null) {
                    questionView = (QuestionView) inflator.inflate(
                            R.layout.view_question_item_content, null);
                }

                // Steps back over the analysis section. With analysis present, section 1 reads
                // questions[0] and solutions[0].
                if (!StringUtils.isBlank(delegate.getMaterialAnalysis())) {
                    --section;
                }

                Question question = delegate.getQuestions()[section];
                // The solutions array is indexed like questions, so it must be at least as long or
                // this throws.
                QuestionSolution questionSolution = delegate.getSolutions()[section];

                questionView.render(question, questionSolution);

                return questionView;
            }
        }

        public View getSectionHeaderView(int section, View convertView,
                ViewGroup parent) {
            LayoutInflater inflator = LayoutInflater
                    .from(SolutionFragment.this.getFbActivity());

            int type = getSectionHeaderViewType(section);

            if (type == TYPE_SECTION_MATERIAL) {
                SectionView sectionView = (SectionView) convertView;

                if (sectionView == null) {
                    sectionView = (SectionView) inflator
                            .inflate(
                                    R.layout.view_material_analysis_item_section,
                                    null);
                }

                // The analysis header needs no title, so the inflated layout is returned
                // unchanged.
                return sectionView;

            } else {
                SectionView sectionView = (SectionView) convertView;

                if (sectionView == null) {
                    sectionView = (SectionView) inflator.inflate(
                            R.layout.view_question_item_section, null);
                }

                // Applies the same shift as getItemView so that the first question's header is
                // numbered 1.
                if (!StringUtils.isBlank(delegate.getMaterialAnalysis())) {
                    --section;
                }

                // Fills the header string with the one-based number after numberArab2CN converts
                // it. For example, section 2 with analysis becomes index 1 and number 2.
                sectionView
                        .setTitle(SolutionFragment.this
                                .getResources()
                                .getString(
                                        R.string.question_item_section,
                                        NumberUtils
                                                .numberArab2CN(Integer
                                                        .valueOf(section + 1))));

                return sectionView;
            }

        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_solution, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Attached here because listView finds the list through getView(), which exists only after
        // createContentView has run.
        listView().setAdapter(new InnerAdapter());
    }

    private PinnedHeaderListView listView() {
        return (PinnedHeaderListView) getView().findViewById(R.id.list_view);
    }

    public void setDelegate(SolutionFragmentDelegate delegate) {
        this.delegate = delegate;
    }
}
