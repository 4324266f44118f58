/*
 * Builds the solution view for one essay question inside solutionContainer: the question, the
 * user's answer with its score and diagnosis, then the reference and other explanation paragraphs,
 * chosen by authType. For authType 2, collectRuleAnalyses first gathers the leaf score analyses
 * that have rules. addInputAnalysis then flattens the input analysis tree into ordered text
 * segments, linking each to those analyses by refIds. renderSolution adds markup and image
 * segments, and buildInputAnalysisList turns the segments into character ranges that the answer's
 * UbbView receives. The steps share the segments, scoreAnalyses and inputAnalysisList fields, so
 * this call order must be kept.
 */
package com.vallenix.android.essay.feature.question.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.QuestionSolution;
import com.vallenix.android.essay.data.question.SolutionAccessory;
import com.vallenix.android.essay.data.question.UserAnswer;
import com.vallenix.android.essay.feature.smartcheck.data.InputAnalysis;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionAnalysis;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionDiagnose;
import com.vallenix.android.essay.feature.smartcheck.data.ScoreAnalysis;
import com.vallenix.android.essay.ui.question.DiagnoseParagraphView;
import com.vallenix.android.essay.ui.question.DiagnoseView;
import com.vallenix.android.essay.ui.question.ScoreAnalysisParagraphView;
import com.vallenix.android.essay.ui.question.ScoreAnalysisView;
import com.vallenix.android.essay.ui.question.SimpleCollapsibleParagraphView;
import com.vallenix.android.ubb.UbbView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ArrayUtils;
import unnamed.DiagnoseClickListener;
import unnamed.DiagnosePopupHandler;
import unnamed.ParagraphCollapseDelegate;
import unnamed.ParagraphSection;
import unnamed.QuestionTipsDelegate;
import unnamed.ScoreAnalysisGroup;
import unnamed.ScoreNodeTipsDelegate;
import unnamed.StringCallback;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.ZoomState;

public class AnalysisPage extends BaseSolutionPage {
    /**
     * Paragraph views are kept as fields so adjustAllFontSize can reach them later; each stays
     * null until renderSolution creates it for the current authType and content.
     */
    private SimpleCollapsibleParagraphView answerParagraph;
    private SimpleCollapsibleParagraphView referenceParagraph;
    private DiagnoseParagraphView diagnoseParagraph;
    private SimpleCollapsibleParagraphView thoughtParagraph;
    private SimpleCollapsibleParagraphView processParagraph;
    private SimpleCollapsibleParagraphView demonstrateParagraph;
    private ScoreAnalysisParagraphView scoreParagraph;

    /**
     * answerText holds the plain answer or the placeholder on the non-authType-2 path; contentText
     * collects the marked-up answer text on the authType-2 path.
     */
    private String answerText = "";
    private String contentText = "";
    /**
     * Character ranges over the visible answer text: one per segment whose questionCount is not 0,
     * plus one width-3 range per analysis id that has questionCount-2 segments. This same list
     * instance is passed to the answer UbbView.
     */
    private CopyOnWriteArrayList<ZoomState> inputAnalysisList = new CopyOnWriteArrayList<ZoomState>();
    /**
     * Flattened answer segments in reading order; selectedIndex holds a segment's visible length,
     * and questionCount its kind: 0 for plain text, 1 for rule types 3 to 7, 2 for rule types 1
     * and 2.
     */
    public ArrayList<ScoreAnalysisGroup> segments = new ArrayList<>();

    /**
     * Receives the node name when a score tree item is tapped; while null, taps do nothing.
     */
    StringCallback analysisDelegate;
    /**
     * Leaf score analyses that carry rules, filled by collectRuleAnalyses and searched by id in
     * addInputAnalysis.
     */
    private List<ScoreAnalysis> scoreAnalyses = new ArrayList<>();

    public AnalysisPage(Context context) {
        super(context);
    }

    public AnalysisPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnalysisPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Rebuilds the page for one question: mark indexes analyses, and authType selects which
     * answer, score, diagnosis and explanation sections are added.
     */
    public final void renderSolution(final int authType,
                                     QuestionSolution question,
                                     HashMap<Long, UserAnswer> userAnswers,
                                     HashMap<Long, QuestionDiagnose> questionDiagnoses,
                                     QuestionAnalysis[] analyses,
                                     int mark) {
        boolean isVIP = authType == 2;

        // question
        long questionId = question.getId();
        questionView.bindSolution(question, questionDiagnoses.get(questionId));
        // The container is emptied first, so the sections below are appended in display order into
        // an empty layout.
        solutionContainer.removeAllViews();

        // my answer & score & diagnose
        if (isVIP) {
            InputAnalysis inputAnalysis = analyses[mark].getInputAnalysisVO();
            ScoreAnalysis scoreAnalysis = analyses[mark].getScoreAnalysisVO();
            answerParagraph = new SimpleCollapsibleParagraphView(getContext(), 2);
            answerParagraph.setTipsViewVisible(true);
            QuestionTipsDelegate paragraphTitleTipsDelegate = new QuestionTipsDelegate(this, analyses, mark);
            answerParagraph.setParagraphTitleDelegate(paragraphTitleTipsDelegate);

            int iqt = analyses[mark].getQuestionType();
            // contentText is reset here because the segment names are appended to it further down.
            this.contentText = "";
            // This must run before addInputAnalysis, which looks up each refId in the
            // scoreAnalyses list filled here.
            collectRuleAnalyses(scoreAnalysis);
            addInputAnalysis(inputAnalysis,iqt);

            for (int i = 0; i < segments.size(); i++) {
                ScoreAnalysisGroup g = segments.get(i);
                // wrongCount holds the question type set by addInputAnalysis. Type 25 segments get
                // no em markup here, but they may get an image segment after them.
                boolean isQuestionLevel = g.wrongCount == 25;
                if (!isQuestionLevel && g.questionCount == 2) {
                    String gn = g.groupName;
                    gn = "[em=@2131558713]" + gn + "[/em]";
                    // selectedIndex is set to the visible name length before the em markup is wrapped
                    // around it. Offsets then count only visible characters, not the tag text.
                    g.selectedIndex = g.groupName.replaceAll("\\[p]", "").replaceAll("\\[/p]", "").replace("\n", "").length();
                    g.groupName = gn;
                }

                // An image is added after a type-25 segment of kind 1, or of kind 2 when it is the
                // selected, latest segment for its analysis. This gives one image per such segment
                // or per kind-2 analysis.
                boolean needAddImageSpan = g.questionCount == 1 || (g.questionCount == 2 && g.selected == true);
                if (isQuestionLevel && needAddImageSpan) {
                    ScoreAnalysisGroup g1 = new ScoreAnalysisGroup();
                    // The image segment carries the group's analysis id in its markup. Its
                    // selectedIndex of 1 counts it as one visible character, which keeps the later
                    // ranges aligned.
                    g1.groupName = "[imgspan=id:" + g.analysisId() + "]drawable:2130837973[/imgspan]";
                    g1.selectedIndex = 1;
                    // skip the inserted image segment on the next iteration
                    segments.add(++i, g1);
                }
            }
            // Ranges are built only now, because they add up the selectedIndex of every segment in
            // final order, including the em and image changes above.
            buildInputAnalysisList();

            for (ScoreAnalysisGroup g : segments) {
                contentText += g.groupName;
            }
            StringBuilder sb = new StringBuilder();
            // Each line becomes its own paragraph block; for example "ab\ncd" becomes
            // "[p]ab[/p][p]cd[/p]". An empty contentText gives "[p][/p]", which the check below
            // treats as unanswered.
            for (String text : contentText.split("\\n")) {
                sb.append(String.format("[p]%s[/p]", text));
            }
            contentText = sb.toString();
            boolean hasAnswered = !StringUtils.isEmpty(contentText.replaceAll("\\[p]", "").replaceAll("\\[/p]", "").trim());
            if (!hasAnswered) {
                // Placeholder text meaning the question was not answered.
                contentText = "你没有作答本题";
            }
            answerParagraph.render("我的作答", contentText, delegate.isCollapsedWithDefault(questionId, ParagraphSection.Answer, false), false);
            // The type-2 paragraph's content view is used as a UbbView. The range list is attached
            // to it so the markup text and the segment offsets are shown together.
            UbbView ubbView = (UbbView) answerParagraph.getContentView();
            ubbView.setPadding(0, 0, 0, UiUtils.dpToPx(10));
            ubbView.setInputAnalysisList(inputAnalysisList);
            answerParagraph.setCollapseDelegate(new ParagraphCollapseDelegate(this, questionId, ParagraphSection.Answer, delegate));

            // Score and diagnosis views are inserted into answerParagraph, so they can only be
            // added after it has been created above.
            if (hasAnswered) {
                ubbView.setElementClickListener(new DiagnosePopupHandler(this, ubbView));
                addScoreView(scoreAnalysis);
                // The diagnosis comes from the analysis at mark; the block is shown only when the
                // joined advantages or issues text is non-empty.
                if (analyses.length > mark) {
                    QuestionDiagnose.Diagnose questionDiagnose = analyses[mark].getDiagnose();
                    if (null!=questionDiagnose) {
                        String advantages = StringUtils.join(questionDiagnose.getAdvantages());
                        String issues     = StringUtils.join(questionDiagnose.getIssues());
                        // 只在有诊断内容时显示
                        if (StringUtils.isEmpty(advantages) && StringUtils.isEmpty(issues)) {
                            ;
                        } else {
                            // The inflated diagnosis block gets a DiagnoseView in its
                            // main_container. Its switch_view arrow gets a DiagnoseClickListener
                            // that holds both views.
                            View diagnoseView = LayoutInflater.from(getContext()).inflate(R.layout.view_input_analysis_diagnose, null);
                            LinearLayout.LayoutParams lParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lParams1.setMargins(0, UiUtils.dpToPx(20), 0, UiUtils.dpToPx(30));
                            diagnoseView.setLayoutParams(lParams1);
                            final ViewGroup mainContainer = (ViewGroup) diagnoseView.findViewById(R.id.main_container);
                            final DiagnoseView dv = new DiagnoseView(getContext());
                            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lParams.setMargins(0, UiUtils.dpToPx(20), 0, 0);
                            dv.setLayoutParams(lParams);
                            dv.renderNewRule(questionDiagnose.getAdvantages(), questionDiagnose.getIssues());
                            mainContainer.addView(dv);
                            final ImageView hidden = (ImageView) diagnoseView.findViewById(R.id.switch_view);
                            hidden.setOnClickListener(new DiagnoseClickListener(dv, hidden));
                            answerParagraph.insertView(diagnoseView);
                        }
                    }
                }
            }
            solutionContainer.addView(answerParagraph);
        } else {
            boolean hasAnswered = false;
            // Only an existing entry with a non-empty answer string counts as answered. Otherwise
            // the placeholder is shown and no score view is added.
            if (userAnswers.containsKey(questionId)
                    && !StringUtils.isEmpty(userAnswers.get(questionId).getAnswer().getAnswer())) {
                answerText = userAnswers.get(questionId).getAnswer().getAnswer();
                hasAnswered = true;
            } else {
                answerText = "你没有作答本题";
            }
            // On this path the paragraph is built with type 1 and uses the three-argument render,
            // so there is no UbbView and no range list.
            answerParagraph = new SimpleCollapsibleParagraphView(getContext(), 1);
            answerParagraph.render("我的作答", answerText, delegate.isCollapsedWithDefault(questionId, ParagraphSection.Answer, false));
            answerParagraph.setCollapseDelegate(new ParagraphCollapseDelegate(this, questionId, ParagraphSection.Answer, delegate));
            if (hasAnswered) {
                if (authType == 2) {
                    addScoreView(analyses[mark].getScoreAnalysisVO());
                }
            }
            solutionContainer.addView(answerParagraph);
        }

        // parse
        if (authType == 2) {
            addScoreAnalysisView(analyses, mark, analyses[mark].getQuestionType());
            addReferenceView(authType, questionId, question);
            SolutionAccessory demonstrate = question.getSolutionAccessory("demonstrate");
            if (null != demonstrate && !StringUtils.isEmpty(demonstrate.getContent())) {
                demonstrateParagraph = new SimpleCollapsibleParagraphView(getContext());
                demonstrateParagraph.render("答题演示", demonstrate.getContent(), delegate.isCollapsed(questionId, ParagraphSection.Demonstrate));
                demonstrateParagraph.setCollapseDelegate(new ParagraphCollapseDelegate(this, questionId, ParagraphSection.Demonstrate, delegate));
                solutionContainer.addView(demonstrateParagraph);
            }
        } else if (authType == 1) {
            addReferenceView(authType, questionId, question);
            // The map entry must exist and hold at least one non-empty advantages or issues array.
            // The joined-string check below also skips arrays whose joined text is empty.
            if (questionDiagnoses.containsKey(questionId)
                    && (!ArrayUtils.isEmpty(questionDiagnoses.get(questionId).getAdvantages())
                    || !ArrayUtils.isEmpty(questionDiagnoses.get(questionId).getIssues()))) {
                QuestionDiagnose questionDiagnose = questionDiagnoses.get(questionId);
                String advantages = StringUtils.join(questionDiagnose.getAdvantages());
                String issues = StringUtils.join(questionDiagnose.getIssues());
                // 只在有诊断内容时显示
                if (StringUtils.isEmpty(advantages) && StringUtils.isEmpty(issues)) {
                    ;
                } else {
                    diagnoseParagraph = new DiagnoseParagraphView(getContext());
                    diagnoseParagraph.render("答卷诊断",
                            questionDiagnose.getAdvantages(),
                            questionDiagnose.getIssues(),
                            delegate.isCollapsed(questionId, ParagraphSection.Analysis),
                            1);
                    diagnoseParagraph.setCollapseDelegate(new ParagraphCollapseDelegate(this, questionId, ParagraphSection.Analysis, delegate));
                    solutionContainer.addView(diagnoseParagraph);
                }
            }

            // Thought and process each appear only when their accessory exists and has non-empty
            // content.
            SolutionAccessory thought = question.getSolutionAccessory("thought");
            if (null != thought && !StringUtils.isEmpty(thought.getContent())) {
                thoughtParagraph = new SimpleCollapsibleParagraphView(getContext());
                thoughtParagraph.render("答题思路", thought.getContent(), delegate.isCollapsed(questionId, ParagraphSection.Thought));
                thoughtParagraph.setCollapseDelegate(new ParagraphCollapseDelegate(this, questionId, ParagraphSection.Thought, delegate));
                solutionContainer.addView(thoughtParagraph);
            }
            SolutionAccessory process = question.getSolutionAccessory("process");
            if (null != process && !StringUtils.isEmpty(process.getContent())) {
                processParagraph = new SimpleCollapsibleParagraphView(getContext());
                processParagraph.render("答题过程", process.getContent(), delegate.isCollapsed(questionId, ParagraphSection.Process));
                processParagraph.setCollapseDelegate(new ParagraphCollapseDelegate(this, questionId, ParagraphSection.Process, delegate));
                solutionContainer.addView(processParagraph);
            }
        }
    }

    /**
     * A whole number is shown without its decimal part, so 8.0 shows "8" and 7.5 shows "7.5"; the
     * full mark is shown the same way. A null analysis adds nothing. The view is inserted into
     * answerParagraph, which must already exist.
     */
    private void addScoreView(ScoreAnalysis sa) {
        if (sa != null) {
            View scoreView = LayoutInflater.from(getContext()).inflate(R.layout.view_input_analysis_score, null);
            TextView textView = (TextView) scoreView.findViewById(R.id.text_score);
            double score = sa.getScore();
            if (score % 1.0 == 0) {
                textView.setText(String.valueOf((int) score));
            } else {
                textView.setText(String.valueOf(score));
            }
            TextView fullScoreTextView = (TextView) scoreView.findViewById(R.id.text_total_score);
            double fullScore = sa.getFullMark();
            if (fullScore % 1.0 == 0) {
                fullScoreTextView.setText(String.valueOf((int) fullScore));
            } else {
                fullScoreTextView.setText(String.valueOf(fullScore));
            }
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lParams.setMargins(0, UiUtils.dpToPx(20), 0, UiUtils.dpToPx(30));
            scoreView.setLayoutParams(lParams);
            answerParagraph.insertView(scoreView);
        }
    }

    /**
     * Any state other than GONE, INVISIBLE included, switches to GONE. The arrow points up while
     * the view is shown and down while it is hidden.
     */
    public final static void toggleDiagnoseView(DiagnoseView diagnoseView, ImageView hidden) {
        if (diagnoseView.getVisibility() == View.GONE) {
            diagnoseView.setVisibility(View.VISIBLE);
            hidden.setImageResource(R.drawable.arrow_gray_up);
        } else {
            diagnoseView.setVisibility(View.GONE);
            hidden.setImageResource(R.drawable.arrow_gray_down);
        }
    }

    /**
     * Builds one list per top-level child of the score analysis. Each list holds that child's
     * shown subtree in preorder, with levels starting at 0. For example, child A with children B
     * and C gives [A at 0, B at 1, C at 1]. analysisDelegate is read at tap time, so calling
     * setAnalysisDelegate after render still takes effect.
     */
    private void addScoreAnalysisView(QuestionAnalysis[] analyses, int mark, int questionType) {
        if (analyses.length > mark) {
            ScoreAnalysis scoreAnalysis = analyses[mark].getScoreAnalysisVO();
            if (null!=scoreAnalysis) {
                scoreParagraph = new ScoreAnalysisParagraphView(getContext());
                scoreParagraph.setTipsViewVisible(true);
                ScoreNodeTipsDelegate tipsDelegate = new ScoreNodeTipsDelegate(this);
                scoreParagraph.setParagraphTitleDelegate(tipsDelegate);
                scoreParagraph.setAnalysisDelegate(new ScoreAnalysisParagraphView.AnalysisDelegate() {
                    @Override
                    public void onAnalysisTreeItemClick(String nodeName) {
                        if (null != analysisDelegate) {
                            analysisDelegate.onResult(nodeName);
                        }
                    }
                });
                List<List<ScoreAnalysisView.ScoreTreeElement>> dataSource = new ArrayList<List<ScoreAnalysisView.ScoreTreeElement>>();
                for (int i=0; i<scoreAnalysis.getChildren().length; i++) {
                    ArrayList<ScoreAnalysisView.ScoreTreeElement> treeElements = new ArrayList<ScoreAnalysisView.ScoreTreeElement>();
                    collectScoreTree(treeElements, 0, scoreAnalysis.getChildren()[i]);
                    dataSource.add(treeElements);
                }
                scoreParagraph.render("得分分析", dataSource, questionType);
                solutionContainer.addView(scoreParagraph);
            }
        }
    }

    private void addReferenceView(int authType, long questionId, QuestionSolution question) {
        SolutionAccessory reference = question.getSolutionAccessory("reference");
        if (null != reference && !StringUtils.isEmpty(reference.getContent())) {
            referenceParagraph = new SimpleCollapsibleParagraphView(getContext());
            // Every authType except 2 passes defaultCollapsed as true; the stored state is looked
            // up with false as its default.
            boolean defaultCollapsed = authType != 2;
            referenceParagraph.render("参考答案", reference.getContent(), delegate.isCollapsedWithDefault(questionId, ParagraphSection.Reference, false), defaultCollapsed);
            referenceParagraph.setCollapseDelegate(new ParagraphCollapseDelegate(this, questionId, ParagraphSection.Reference, delegate));
            solutionContainer.addView(referenceParagraph);
        }
    }

    /**
     * Recurses depth-first to the leaves and adds one segment per leaf, so segment order follows
     * the leaf order of the tree. iqt is stored in wrongCount on each segment.
     */
    private void addInputAnalysis(InputAnalysis inputAnalysis,int iqt) {
        if (null == inputAnalysis) return;

        if (null != inputAnalysis.getChildren() && inputAnalysis.getChildren().length > 0) {
            for (int i = 0; i < inputAnalysis.getChildren().length; i++) {
                addInputAnalysis(inputAnalysis.getChildren()[i],iqt);
            }
        } else {
            ScoreAnalysisGroup lg = new ScoreAnalysisGroup();
            lg.groupName = inputAnalysis.getContent();
            // The visible length drops [p] tags and newlines. For example, "[p]ab\nc[/p]" strips
            // to "ab\nc" (length 4), and one newline brings it to 3.
            int selectedIndex = lg.groupName.replaceAll("\\[p]", "").replaceAll("\\[/p]", "").length();
            lg.selectedIndex = selectedIndex;
            lg.questionCount = 0;
            lg.wrongCount=iqt;
            if (lg.groupName.contains("\n")) {
                Pattern p = Pattern.compile("\n");
                Matcher m = p.matcher(lg.groupName);
                int ret = 0;
                while (m.find()) {
                    ret++;
                }
                lg.selectedIndex = selectedIndex - ret;
            }
            // Each refId is matched against scoreAnalyses by a linear scan. A match is added to
            // the segment only once per id, and an id with no match is ignored.
            if (inputAnalysis.getRefIds().length > 0) {
                for (int i = 0; i < inputAnalysis.getRefIds().length; i++) {
                    long id = inputAnalysis.getRefIds()[i];
                    ScoreAnalysis scoreAnalysis = null;
                    for (ScoreAnalysis candidate : scoreAnalyses) {
                        if (id == candidate.getId()) {
                            scoreAnalysis = candidate;
                            break;
                        }
                    }
                    if (scoreAnalysis != null) {
                        boolean found = false;
                        long aid = scoreAnalysis.getId();
                        for (ScoreAnalysis sa : lg.analyses) {
                            if (sa.getId() == aid) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            lg.analyses.add(scoreAnalysis);
                        }
                    }
                }
                // A leaf with refIds but no matching analysis stays plain text, with questionCount
                // 0.
                if (lg.analyses.size() == 0) {
                    segments.add(lg);
                    return;
                }

                boolean  isQuestionLevel   = iqt==25;
                boolean  addDigList        =lg.collectDiagnoses().size()>0;

                // For question type 25, a segment whose analyses yield no diagnoses is emptied and
                // kept as plain text.
                if (isQuestionLevel&&(!addDigList)) {
                    lg.analyses.clear();
                    segments.add(lg);
                    return;
                }
                // Score and kind come from primaryAnalysis and the type of its first rule. Any
                // other rule type leaves questionCount at 0, so buildInputAnalysisList treats the
                // segment as plain text.
                ScoreAnalysis sa = lg.primaryAnalysis();
                lg.score = sa.getScore();
                if (sa.getRules().length > 0) {
                    int type = sa.getRules()[0].getType();
                    if (type == 1 || type == 2) {
                        lg.questionCount = 2;
                    } else if (type == 3 || type == 4 || type == 5 || type == 6 || type == 7) {
                        lg.questionCount = 1;
                    }
                }

                // Among questionCount-2 segments that share an analysis id, only the most recently
                // added one stays selected.
                if (lg.questionCount == 2) {
                    for (ScoreAnalysisGroup g : segments) {
                        if (g.questionCount == 2 && g.analysisId() == lg.analysisId() && g.selected) {
                            g.selected = false;
                        }
                    }
                    lg.selected = true;
                }
            }
            segments.add(lg);
        }
    }

    /**
     * Walks the score tree depth-first and keeps only leaves that have rules. An inner node is
     * never added, even when it has rules.
     */
    private void collectRuleAnalyses(ScoreAnalysis analysis) {
        if (null == analysis) return;
        if (null != analysis.getChildren() && analysis.getChildren().length > 0) {
            for (int i = 0; i < analysis.getChildren().length; i++) {
                collectRuleAnalyses(analysis.getChildren()[i]);
            }
        } else if (analysis.getRules().length > 0) {
            scoreAnalyses.add(analysis);
        }
    }

    /**
     * Adds up visible lengths in segment order. Plain segments only move start forward; every
     * other segment gets the range [start, end). Example: "ab" plain (2), "cde" kind 2 (3), "f"
     * plain (1), "gh" kind 2 with the same id (2). This gives kind-2 ranges [2,5] and [6,8], and
     * one width-3 range that grows from [2,5] to [2,8].
     */
    private void buildInputAnalysisList() {
        if (null == segments || segments.size() == 0) return;
        int start = 0;
        int end = 0;
        for (ScoreAnalysisGroup g : segments) {
            // A negative selectedIndex falls back to the raw groupName length, markup included.
            end += g.selectedIndex >= 0 ? g.selectedIndex : g.groupName.length();
            if (g.questionCount == 0) {
                start = end;
            } else {
                ZoomState zs = new ZoomState();
                zs.offsetX = start;
                zs.offsetY = end;
                zs.scale = g.score;
                // Ranges from question type 25 are marked disabled; all others are enabled.
                zs.enabled=g.wrongCount==25? false:true;
                if (g.questionCount == 1) {
                    zs.width = 1;
                } else if (g.questionCount == 2) {
                    zs.width = 2;
                    boolean found = false;
                    for (ZoomState z : inputAnalysisList) {
                        // The width-3 range is keyed by analysis id in duration. It starts at the
                        // first kind-2 segment for that id, and each later one moves its offsetY
                        // forward. It is added to the list before its first width-2 range.
                        if (z.duration == g.analysisId() && z.width == 3) {
                            found = true;
                            z.offsetY = end;
                            break;
                        }
                    }
                    if (!found) {
                        ZoomState z = new ZoomState();
                        z.duration = g.analysisId();
                        z.width = 3;
                        z.offsetX = start;
                        z.offsetY = end;
                        z.scale = g.score;
                        z.enabled=g.wrongCount==25? false:true;
                        inputAnalysisList.add(z);
                    }
                }
                inputAnalysisList.add(zs);
                start = end;
            }
        }
    }

    private void collectScoreTree(List<ScoreAnalysisView.ScoreTreeElement> treeElements, int level, ScoreAnalysis sa) {
        // A node that is not shown skips its whole subtree, even if its children are marked shown.
        if (!sa.isShow()) {
            return;
        }
        boolean hasChildren = null != sa.getChildren() && sa.getChildren().length > 0;
        String categoryName = sa.getName();
        String comment = sa.getComment();
        double score = sa.getScore();
        double fullScore = sa.getFullMark();
        treeElements.add(new ScoreAnalysisView.ScoreTreeElement(level, categoryName, comment, score, fullScore));
        if (hasChildren) {
            for (int i = 0; i < sa.getChildren().length; i++) {
                collectScoreTree(treeElements, level + 1, sa.getChildren()[i]);
            }
        }
    }

    /**
     * Only the views created by the last render are non-null, so each one is checked before its
     * font size is changed.
     */
    public final void adjustAllFontSize(int size) {
        if (questionView != null) {
            questionView.setTextSize(size);
        }
        if (answerParagraph != null) {
            answerParagraph.adjustFontSize(size);
        }
        if (referenceParagraph != null) {
            referenceParagraph.adjustFontSize(size);
        }
        if (diagnoseParagraph != null) {
            diagnoseParagraph.adjustFontSize(size);
        }
        if (thoughtParagraph != null) {
            thoughtParagraph.adjustFontSize(size);
        }
        if (processParagraph != null) {
            processParagraph.adjustFontSize(size);
        }
        if (demonstrateParagraph != null) {
            demonstrateParagraph.adjustFontSize(size);
        }
    }

    public void setAnalysisDelegate(StringCallback analysisDelegate) {
        this.analysisDelegate = analysisDelegate;
    }
}
