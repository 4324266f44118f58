package com.vallenix.android.essay;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.essay.feature.smallclass.SmallClassQuestionActivity;
import com.vallenix.android.essay.feature.smallclass.SmallClassUnfinishedExerciseListActivity;
import com.vallenix.android.essay.feature.question.activity.QuestionActivity;
import com.vallenix.android.essay.feature.smartcheck.activity.MySmartCheckActivity;
import com.vallenix.android.essay.feature.smartcheck.activity.SmartCheckReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Small-class homework from the smart-check tab's card, through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SmallClassTest {

    @Before
    public void setUp() {
        // Fetching the server before the install makes the first test of this class start a new
        // one, with none of another class's accounts or exercises.
        ServerStandIn.get();
        AppDriver.freshInstall();
    }

    /** Taps the text and returns the screen it opens, once its requests have come back. */
    static Activity open(Activity screen, String text) {
        AppDriver.tap(screen.getWindow().getDecorView(), text);
        Activity opened = AppDriver.awaitNext();
        // awaitNext returns once the screen starts; the extra 1.5 s lets its requests come back
        // before callers read its texts.
        AppDriver.await(1500);
        return opened;
    }

    static void assertOpensHomework(Activity question, long lectureId, long episodeId, long paperId) {
        // A missing extra reads as 0, so a screen started without ids fails on the comparison
        // rather than with a null.
        assertTrue(String.valueOf(question), question instanceof SmallClassQuestionActivity);
        Intent intent = question.getIntent();
        assertEquals(lectureId, intent.getLongExtra("lecutre.id", 0));
        assertEquals(episodeId, intent.getLongExtra("episode.id", 0));
        assertEquals(paperId, intent.getLongExtra("paperId", 0));
    }

    @Test
    public void homeworkLeftListsItsExercisesAndOneOpensForAnswering() {
        Activity tab = PayTest.smartCheckTab("13316000011");
        // A fresh account shows three homeworks left (301/3011, 301/3012 and 302/3021), the same
        // three that noHomeworkLeftOpensMyChecks finishes to reach none.
        PayTest.until(tab, "你有3次申论作业待完成");
        Activity list = open(tab, "查看更多");
        assertTrue(list instanceof SmallClassUnfinishedExerciseListActivity);
        PayTest.until(list, "第2讲作业：提出对策");
        String texts = AppDriver.texts(list);
        assertTrue(texts, texts.contains("第1讲作业：归纳概括") && texts.contains("省考专项作业：综合分析"));
        assertTrue(texts, texts.contains("截止时间："));

        assertOpensHomework(open(list, "第2讲作业：提出对策"), 301, 3012, 102);
        // the question screen made the homework exercise: the list now opens that one
        AppDriver.back();
        AppDriver.await(3000);
        // After going back and waiting, the second open must also carry a positive exerciseId,
        // which shows that the list now points at the exercise made on the first visit.
        Activity again = open(list, "第2讲作业：提出对策");
        assertOpensHomework(again, 301, 3012, 102);
        assertTrue(again.getIntent().getLongExtra("exerciseId", 0) > 0);
    }

    @Test
    public void oneHomeworkLeftOpensIt() {
        Accounts.register("13316000012");
        // Finishing 301/3011 and 302/3021 leaves only 301/3012, so the card's button opens that
        // homework directly rather than a list.
        ServerStandIn.get().finishHomework("13316000012", 301, 3011);
        ServerStandIn.get().finishHomework("13316000012", 302, 3021);
        Activity tab = PayTest.loggedInTab("13316000012");
        PayTest.until(tab, "第2讲作业：提出对策");
        assertTrue(AppDriver.texts(tab).contains("你有申论作业待完成"));
        QuestionActivity question = AnswerTest.loaded((QuestionActivity) open(tab, "立即完成"));
        assertOpensHomework(question, 301, 3012, 102);

        // the homework is submitted for checking as a small-class one
        AnswerTest.tap(question, question.getString(R.string.answer));
        AnswerTest.answer(question).setText("建立品质标准，降低物流成本");
        AnswerTest.tap(question, question.getString(R.string.input_answer_card));
        AnswerTest.tap(question, "提交批改");
        AppDriver.await(1000);
        AnswerTest.tapDialog("继续提交");
        // The report is the next screen started after the confirm dialog, and its from extra is
        // pinned to question.smallclass.
        Activity report = AppDriver.awaitNext();
        assertTrue(report instanceof SmartCheckReportActivity);
        assertEquals("question.smallclass", report.getIntent().getStringExtra("from"));
    }

    @Test
    public void noHomeworkLeftOpensMyChecks() {
        Accounts.register("13316000013");
        // With all three homeworks finished, the card switches to its done state, and its button
        // leads to the user's own checks.
        ServerStandIn.get().finishHomework("13316000013", 301, 3011);
        ServerStandIn.get().finishHomework("13316000013", 301, 3012);
        ServerStandIn.get().finishHomework("13316000013", 302, 3021);
        Activity tab = PayTest.loggedInTab("13316000013");
        PayTest.until(tab, "所有申论作业已完成");
        assertTrue(open(tab, "查看详情") instanceof MySmartCheckActivity);
    }
}
