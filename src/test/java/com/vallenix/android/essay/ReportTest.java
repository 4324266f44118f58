/*
 * Checks the smart-check report and its analysis screens under Robolectric. One test submits
 * through the question UI; the others call check to create, answer and submit an exercise with the
 * app's own requests, then open its report directly with openReport, which waits until the report
 * has loaded. Proposal dialogs are found by fragment tag, the trend chart by its header area's
 * visibility, and the capacity tree's text by scrolling to the list's end. The tall-screen test
 * follows three checks of one question as their scores spread and then opens the newest from the
 * check history; the last test folds and unfolds a paragraph of a diagnosis report.
 */
package com.vallenix.android.essay;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.vallenix.android.essay.data.question.Exercise;
import com.vallenix.android.essay.data.question.UserAnswer;
import com.vallenix.android.essay.feature.question.activity.AnalysisActivity;
import com.vallenix.android.essay.feature.question.activity.QuestionActivity;
import com.vallenix.android.essay.feature.smartcheck.activity.MySmartCheckActivity;
import com.vallenix.android.essay.feature.smartcheck.activity.SmartCheckReportActivity;
import com.vallenix.android.essay.ui.question.CollapsibleParagraphView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import unnamed.ExerciseRequest2;
import unnamed.ExerciseSubmitRequest;
import unnamed.HeaderFooterListAdapter;
import unnamed.UserAnswerSubmitRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The smart-check report of a submitted exercise and its correction analysis. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Before
    public void setUp() {
        ServerStandIn.get().setVersions("3.1.1.6", "1.0");
        AppDriver.freshInstall();
    }

    /** The report screen, once its report has loaded. */
    static Activity loadedReport(final Activity report) {
        // Polls until the report-detail button is visible, taken here as the sign that the
        // report's data has arrived and been bound.
        AppDriver.until(new Callable<Boolean>() {
            public Boolean call() {
                return report.findViewById(R.id.view_report_detail_btn).getVisibility() == View.VISIBLE;
            }
        });
        return report;
    }

    @Test
    public void aSubmitShowsTheReportAndItsDetailTheAnalysis() {
        Activity tab = AnswerTest.smartCheckTab("13700000001");
        QuestionActivity question = AnswerTest.answerBoth(tab);
        AnswerTest.tap(question, "提交批改");
        // Lets the confirm dialog appear before its continue button is tapped.
        AppDriver.await(1000);
        AnswerTest.tapDialog("继续提交");
        Activity report = loadedReport(AppDriver.awaitNext());
        String texts = AppDriver.texts(report);
        // 15 marks' worth of key points and length: 5.5 of question 1, 3 of question 2
        assertTrue(texts, texts.contains("共2题，未答0题") && texts.contains("本次得分\n8.5"));
        // the first check of a set proposes a second one
        assertTrue(AnswerTest.dialogText(), AnswerTest.dialogText().contains("二次批改"));
        AnswerTest.tapDialog("好的");
        // the key points the answers gave went up
        String capacities = capacities(report);
        assertTrue(capacities, capacities.contains("居民意见") && capacities.contains("政府买单") && !capacities.contains("议事会"));

        AnswerTest.tap(report, report.getString(R.string.report_detail));
        final Activity analysis = AppDriver.awaitNext();
        assertTrue(analysis instanceof AnalysisActivity);
        // The pager only exists once the analysis has loaded, so its presence is awaited instead
        // of read at once.
        AppDriver.until(new Callable<Boolean>() {
            public Boolean call() {
                return analysis.findViewById(R.id.question_solution_viewpager) != null;
            }
        });
        ViewPager pager = (ViewPager) analysis.findViewById(R.id.question_solution_viewpager);
        // One page per answered question, two here.
        assertEquals(2, pager.getAdapter().getCount());
        String page = AppDriver.texts(analysis);
        assertTrue(page, page.contains("我的作答") && page.contains("得分分析") && page.contains("参考答案")
                && page.contains("答题演示"));
    }

    /** Checks an answer to a paper's one question through the app's own requests; its exercise id. */
    static long check(long paperId, long questionId, String text) {
        return check(paperId, new long[] {questionId}, text);
    }

    /**
     * questionIds must hold at least one id per text, pairing questionIds[i] with texts[i]; a
     * shorter array throws inside the try and surfaces as an AssertionError.
     */
    static long check(long paperId, long[] questionIds, String... texts) {
        try {
            // Each request runs synchronously with null passed, in this order: create the exercise
            // for the paper, save the answers to it, then submit it for checking.
            Exercise exercise = (Exercise) new ExerciseRequest2(paperId).syncCall(null);
            UserAnswer[] answers = new UserAnswer[texts.length];
            for (int i = 0; i < texts.length; i++) {
                answers[i] = new UserAnswer();
                answers[i].setQuestionId(questionIds[i]);
                answers[i].setAnswer(new UserAnswer.Answer());
                answers[i].getAnswer().setAnswer(texts[i]);
            }
            new UserAnswerSubmitRequest(exercise.getId(), answers, null).syncCall(null);
            new ExerciseSubmitRequest(exercise.getId()).syncCall(null);
            return exercise.getId();
        } catch (Exception e) {
            // Any failure becomes an AssertionError, so callers need no throws clause and the test
            // fails right there.
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the report straight from an intent; from is put only when non-null, so passing null
     * sends no from extra at all, which the third check below relies on.
     */
    static Activity openReport(long exerciseId, String from, int freeCount) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartCheckReportActivity.class)
                .putExtra("exerciseId", exerciseId).putExtra("free_count", freeCount);
        if (from != null) {
            intent.putExtra("from", from);
        }
        return loadedReport(AppDriver.start(intent));
    }

    static Object dialog(Activity report, String name) {
        // The fragment with this tag, or null when that dialog was never shown.
        return ((FragmentActivity) report).getSupportFragmentManager().findFragmentByTag(name);
    }

    static boolean chartShown(Activity report) {
        return report.findViewById(R.id.report_header_trend_area).getVisibility() == View.VISIBLE;
    }

    /** The capacity tree at the report's end, scrolled to. */
    static String capacities(Activity report) {
        ListView list = (ListView) report.findViewById(R.id.list_view);
        // Selecting the last row scrolls the list so its final rows, where the capacity tree sits,
        // are laid out before their text is read.
        list.setSelection(list.getCount() - 1);
        AppDriver.idle();
        return AnswerTest.texts(report.findViewById(R.id.capacity_list));
    }

    /** A tall screen shows the whole header at once. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void theReportsDialogsChartAndCapacitiesFollowTheChecks() {
        AnswerTest.smartCheckTab("13700000002");
        // one check: no spread to draw; the key point given went up
        long first = check(202, 20201, "实行定时定点投放");
        Activity report = openReport(first, "answer_card", 0);
        // A single score gives nothing to spread, so the header's trend area stays hidden.
        assertFalse(chartShown(report));
        assertNull(dialog(report, "ProposalDialog"));
        assertTrue(capacities(report), capacities(report).contains("定时定点") && !capacities(report).contains("督导员"));

        // a full answer: the scores spread by 5 or more, so the chart shows; the other key points
        // went up, the one given before stayed
        long second = check(202, 20201, "一是实行定时定点投放；二是安排督导员在投放点值守，现场指导；三是建立积分奖励机制，"
                + "激励居民正确分类；四是持之以恒，分类准确率稳步提高。各社区还应加强宣传，让居民了解分类标准，"
                + "养成分类习惯，推动垃圾分类工作长期坚持下去。");
        report = openReport(second, "question.smallclass", 0);
        assertTrue(chartShown(report));
        // seen on screen, the beaten share counts up to one of the two checks
        AppDriver.idleFor(3000);
        assertTrue(AppDriver.texts(report), AppDriver.texts(report).contains("击败考生\n50\n%"));
        assertNotNull(dialog(report, "SmallClassProposalDialog"));
        assertTrue(capacities(report), capacities(report).contains("督导员") && !capacities(report).contains("定时定点"));

        // an empty answer: every key point went down; an intent without a from shows no dialog
        long third = check(202, 20201, "无");
        // With free_count 1 and no from, neither proposal dialog appears.
        report = openReport(third, null, 1);
        assertNull(dialog(report, "ProposalDialog"));
        assertNull(dialog(report, "SmallClassProposalDialog"));
        assertTrue(capacities(report), capacities(report).contains("定时定点") && capacities(report).contains("督导员"));

        // The same report with from set to answer_card shows the proposal dialog again, so its
        // absence above comes from the missing from.
        assertNotNull(dialog(openReport(third, "answer_card", 1), "ProposalDialog"));

        // the check history holds every check, the newest first; a row opens its report
        final Activity mine = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MySmartCheckActivity.class));
        final ListView list = (ListView) mine.findViewById(R.id.list_view);
        // The ListView wraps the adapter in a HeaderViewListAdapter; unwrapping reaches the app's
        // adapter, its data count and its own header rows.
        final HeaderFooterListAdapter adapter = (HeaderFooterListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        AppDriver.until(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until all three checks have loaded into the history.
                return adapter.getDataCount() == 3;
            }
        });
        // The ListView's header views plus the adapter's own header rows come before the data, so
        // their sum is the position of the first data row, the newest check, whose report must be
        // the third.
        int position = list.getHeaderViewsCount() + adapter.getHeaderCount();
        // The position is passed as the id too; no row view is needed for the click.
        list.performItemClick(null, position, position);
        Activity opened = AppDriver.awaitNext();
        assertTrue(opened instanceof SmartCheckReportActivity);
        assertEquals(third, opened.getIntent().getLongExtra("exerciseId", 0));
    }

    static int visibleViews(View view) {
        // Counts a view and its visible descendants; an invisible view counts 0 and its children
        // are skipped, since the loop runs only while count is above zero. Example: a visible
        // group holding two visible children and one gone child counts 3.
        int count = view.getVisibility() == View.VISIBLE ? 1 : 0;
        for (int i = 0; count > 0 && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += visibleViews(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    @Test
    public void aReportByDiagnosesShowsTheDiagnosisAndParagraphsThatFold() {
        AnswerTest.smartCheckTab("13700000003");
        // Paper 102 and question 10201 instead of the paper above; this report shows diagnoses.
        Activity report = openReport(check(102, 10201, "产品品质参差不齐，物流成本偏高"), "smart_check_history", 0);
        AnswerTest.tap(report, report.getString(R.string.report_detail));
        final Activity analysis = AppDriver.awaitNext();
        AppDriver.until(new Callable<Boolean>() {
            public Boolean call() {
                return AppDriver.texts(analysis).contains("答题思路");
            }
        });
        String page = AppDriver.texts(analysis);
        assertTrue(page, page.contains("答卷诊断") && page.contains("答题过程") && page.contains("参考答案"));
        View thought = AnswerTest.findText(analysis.getWindow().getDecorView(), "答题思路");
        // Climbs from the heading's text view through its parents to the enclosing
        // CollapsibleParagraphView.
        while (!(thought instanceof CollapsibleParagraphView)) {
            thought = (View) thought.getParent();
        }
        int shown = visibleViews(thought);
        AnswerTest.tap(analysis, "答题思路");
        // The first tap folds the paragraph, so fewer views are visible; the second restores
        // exactly the earlier count.
        assertTrue(visibleViews(thought) < shown);
        AnswerTest.tap(analysis, "答题思路");
        assertEquals(shown, visibleViews(thought));
    }
}
