/*
 * Builds an analysis page for one question: question text, a type-and-difficulty row, then a panel
 * with the user's answer, the reference answer, a diagnosis and collapsible thought and process
 * sections. For a question with sub questions, the parent text is shown once, and each sub
 * question gets its own info row and panel, separated by spacers. Views are only appended, so each
 * render adds to what is already on the page. Collapse state comes from the delegate, which must
 * be set before a thought or process section is rendered.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.QuestionSolution;
import com.vallenix.android.essay.data.question.SolutionAccessory;
import com.vallenix.android.essay.data.question.UserAnswer;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionDiagnose;

import java.util.HashMap;

import unnamed.CollectionUtils;
import unnamed.StringUtils;

public class AnalysisPage extends BaseQuestionPage {

    /**
     * Read directly by both collapse delegate classes below, so it must be non-null whenever a
     * thought or process section is shown.
     */
    AnalysisPage$AnalysisPageDelegate delegate;

    public AnalysisPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnalysisPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnalysisPage(Context context) {
        super(context);
    }

    public void setDelegate(AnalysisPage$AnalysisPageDelegate delegate) {
        this.delegate = delegate;
    }

    public void render(QuestionSolution solution, HashMap<Long, UserAnswer> answerMap, HashMap<Long, QuestionDiagnose> diagnoseMap) {
        renderQuestion(solution);

        if (CollectionUtils.isEmpty(solution.getSubQuestions())) {
            // diagnoseMap needs an entry for this id, since renderQuestionInfo reads the diagnosis
            // without a null check.
            renderQuestionInfo(diagnoseMap.get(solution.getId()));
            renderDividerLine();
            renderAnalysisPanel(solution, answerMap, diagnoseMap);
        } else {
            renderDividerLine();

            // The first sub question gets no spacer, so spacers appear only between sub questions:
            // three subs give two spacers.
            for (int i = 0; i < solution.getSubQuestions().size(); i++) {
                if (i != 0) {
                    renderDividerSpace();
                }
                QuestionSolution subSolution = solution.getSubQuestions().get(i);
                renderQuestion(subSolution);
                renderQuestionInfo(diagnoseMap.get(subSolution.getId()));
                renderDividerLine();
                renderAnalysisPanel(subSolution, answerMap, diagnoseMap);
            }

        }
        renderBoottomMargin();
    }


    private void renderQuestionInfo(QuestionDiagnose diag) {
        View paragraphView = LayoutInflater.from(getContext()).inflate(R.layout.question_desc_view, null);
        TextView questionType = (TextView) paragraphView.findViewById(R.id.question_desc_type);
        TextView difficultLevel = (TextView) paragraphView.findViewById(R.id.question_desc_difficult);
        questionType.setText(diag.getType());
        // Halves the difficulty and shows one decimal place, so a value of 7 is shown as 3.5.
        difficultLevel.setText(String.format("%.1f", diag.getDifficulty() / 2.0f));

        // Margins go on the left, right and bottom only, so the row sits directly under the
        // preceding view.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(defaultMargin, 0, defaultMargin, defaultMargin);
        addView(paragraphView, layoutParams);
    }

    public void renderAnalysisPanel(QuestionSolution solution, HashMap<Long, UserAnswer> userAnswerMap, HashMap<Long, QuestionDiagnose> diagMap) {
        Long id = solution.getId();
        // The placeholder text stays unless the map holds this id with a non-empty answer string.
        String userAnswer = "你没有作答本题";
        if (userAnswerMap.containsKey(id)
                && !StringUtils.isEmpty(userAnswerMap.get(id).getAnswer().getAnswer())) {
            userAnswer = userAnswerMap.get(id).getAnswer().getAnswer();
        }
        NormalParagraphView myAnswar = new NormalParagraphView(getContext());
        myAnswar.render("我的答案", userAnswer);
        addView(myAnswar);

        // Each accessory section is added only when the accessory exists and its content is
        // non-empty.
        SolutionAccessory reference = solution.getSolutionAccessory("reference");
        if (reference != null && !StringUtils.isEmpty(reference.getContent())) {
            UbbParagrahView goodAnswer = new UbbParagrahView(getContext());
            goodAnswer.render("参考答案", reference.getContent());
            addView(goodAnswer);
        }

        if (diagMap.containsKey(id)) {
            // The diagnosis view is skipped when both the advantages and the issues lists are
            // empty, even though the id has an entry.
            if (CollectionUtils.isEmpty(diagMap.get(id).getAdvantages())
                    && CollectionUtils.isEmpty(diagMap.get(id).getIssues())) {
                // nop
            } else {
                QuestionDiagnose diagnose = diagMap.get(id);
                AnalysisParagraphView analysisParagraphView = new AnalysisParagraphView(getContext());
                analysisParagraphView.render("答案诊断", diagnose.getAdvantages(), diagnose.getIssues());
                addView(analysisParagraphView);
            }
        }

        SolutionAccessory thought = solution.getSolutionAccessory("thought");
        if (thought != null && !StringUtils.isEmpty(thought.getContent())) {
            UbbParagrahView thoughtPfView = new UbbParagrahView(getContext());
            // Collapse state is read from the delegate by question id. Changes go back through
            // ThoughtCollapseDelegate, so the state lives outside this view.
            thoughtPfView.render("答题思路", thought.getContent(), delegate.isThoughtCollpase(id));
            // The delegate object captures this page and the question id, so a toggle reports the
            // id of the question whose section was tapped.
            thoughtPfView.setCollapseDelegate(new ThoughtCollapseDelegate(this, id));
            addView(thoughtPfView);
        }

        SolutionAccessory process = solution.getSolutionAccessory("process");
        if (process != null && !StringUtils.isEmpty(process.getContent())) {
            UbbParagrahView analysisPfView = new UbbParagrahView(getContext());
            // Same as the thought section, with changes reported through ProcessCollapseDelegate.
            analysisPfView.render("答题过程", process.getContent(), delegate.isProcessCollapse(id));
            analysisPfView.setCollapseDelegate(new ProcessCollapseDelegate(this, id));
            addView(analysisPfView);
        }

        // Each panel ends with its own bottom spacer, and render adds one more at the end of the
        // page.
        renderBoottomMargin();

    }

    /**
     * Forwards collapse and expand events of a thought section to the page's delegate, tagged with
     * the question id it was created for.
     */
    static class ThoughtCollapseDelegate implements CollapsibleParagraphView$CollapseDelegate {

        final AnalysisPage page;

        final Long questionId;

        ThoughtCollapseDelegate(AnalysisPage page, Long questionId) {
            this.page = page;
            this.questionId = questionId;
        }

        @Override
        public void onCollpase(View view) {
            page.delegate.onThoughtCollpase(questionId.longValue());
        }

        @Override
        public void onExpand(View view) {
            page.delegate.onThoughtExpand(questionId.longValue());
        }
    }

    /**
     * Does the same forwarding as ThoughtCollapseDelegate, routed to the delegate's process
     * callbacks.
     */
    static class ProcessCollapseDelegate implements CollapsibleParagraphView$CollapseDelegate {

        final AnalysisPage page;

        final Long questionId;

        ProcessCollapseDelegate(AnalysisPage page, Long questionId) {
            this.page = page;
            this.questionId = questionId;
        }

        @Override
        public void onCollpase(View view) {
            page.delegate.onProcessCollapse(questionId.longValue());
        }

        @Override
        public void onExpand(View view) {
            page.delegate.onProcessExpand(questionId.longValue());
        }
    }

}
