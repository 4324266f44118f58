package com.vallenix.android.essay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.essay.activity.HomeActivity;
import com.vallenix.android.essay.data.question.Exercise;
import com.vallenix.android.essay.feature.pay.activity.PayActivity;
import com.vallenix.android.essay.feature.question.activity.QuestionActivity;
import com.vallenix.android.essay.feature.question.fragment.MaterialFragment;
import com.vallenix.android.essay.feature.smartcheck.activity.SmartCheckActivity;
import com.vallenix.android.essay.feature.smartcheck.activity.SmartCheckReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

import unnamed.ActivityNavigator;
import unnamed.QuestionManager;
import unnamed.Range;
import unnamed.UserPreferences;

import static com.vallenix.android.essay.AppDriver.awaitNext;
import static com.vallenix.android.essay.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Answering a paper from the smart-check tab and submitting it for checking. */
@RunWith(RobolectricTestRunner.class)
public class AnswerTest {

    static final String PAPER = "国考申论模拟卷（一）";

    @Before
    public void setUp() {
        ServerStandIn.get().setVersions("3.1.1.6", "1.0");
        AppDriver.freshInstall();
        // what the test before this one left running ends first (it may end the session), then
        // the app starts as new
        AppDriver.await(3000);
        AppDriver.freshInstall();
    }

    /** A new account's smart-check tab with its first label's papers shown. */
    static Activity smartCheckTab(String phone) {
        Accounts.register(phone);
        Activity login = LoginTest.openLogin();
        LoginTest.type(login, R.id.input_account, phone);
        LoginTest.type(login, R.id.input_password, "secret1");
        login.findViewById(R.id.text_login).performClick();
        // home must open; a screen that the test before this one left opening is passed over
        for (Activity home = awaitNext(); !(home instanceof HomeActivity); home = awaitNext()) {
            System.out.println("passed over " + home.getClass().getName());
        }
        final Activity tab = awaitNext();
        assertTrue(tab instanceof SmartCheckActivity);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return tab.findViewById(R.id.list_view) != null && SmartCheckTest.adapter(tab).items.size() > 0;
            }
        });
        return tab;
    }

    /** The answering screen of a paper tapped in the tab, with its paper loaded. */
    static QuestionActivity openPaper(Activity tab, String paper) {
        SmartCheckTest.tapPaper(tab, paper);
        return loaded((QuestionActivity) awaitNext());
    }

    static QuestionActivity loaded(final QuestionActivity question) {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return question.getSupportFragmentManager().findFragmentByTag(MaterialFragment.class.getName()) != null;
            }
        });
        return question;
    }

    static void back(Activity activity) {
        activity.onBackPressed();
        AppDriver.idle();
    }

    static void tap(Activity activity, String text) {
        AppDriver.tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps a button of the dialog on top. */
    static void tapDialog(String text) {
        AppDriver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Range range(int start, int end) {
        Range range = new Range();
        range.start = start;
        range.end = end;
        return range;
    }

    static Exercise exerciseOf(QuestionActivity question) {
        return question.getAnswerEditFragment().presenter.getExercise();
    }

    static EditText answer(Activity question) {
        return (EditText) question.findViewById(R.id.edit_text);
    }

    /** Opens the paper, answers both questions in the editor and opens the answer card. */
    static QuestionActivity answerBoth(Activity tab) {
        QuestionActivity question = openPaper(tab, PAPER);
        tap(question, question.getString(R.string.answer));
        answer(question).setText("居民意见，政府买单，加装电梯");
        tap(question, "问题二");
        answer(question).setText("完善协商机制");
        tap(question, question.getString(R.string.input_answer_card));
        return question;
    }

    /** Waits for the submit (or its failure) to come back. */
    static void awaitSubmit(final QuestionActivity question) {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return question.getSupportFragmentManager().findFragmentByTag("QuestionActivity$SubmittingDialog") == null;
            }
        });
        AppDriver.await(300);
    }

    @Test
    public void answeringAPaperFromTheTab() {
        Activity tab = smartCheckTab("13600000001");
        QuestionActivity question = openPaper(tab, PAPER);
        String material = AppDriver.texts(question);
        assertTrue(material, material.contains("材料一") && material.contains("材料二") && material.contains("作答"));
        // the download guide shows once and goes first on back
        assertTrue(material.contains("点这里可以下载试卷 PDF"));
        back(question);
        assertFalse(AppDriver.texts(question).contains("点这里可以下载试卷 PDF"));
        // marks are kept per material; a mark joins the marks it overlaps
        QuestionManager marks = ((MaterialFragment) question.getSupportFragmentManager()
                .findFragmentByTag(MaterialFragment.class.getName())).questionManager;
        marks.addMark(1011, range(3, 6));
        marks.addMark(1011, range(10, 12));
        marks.addMark(1011, range(5, 11));
        assertEquals(Collections.singletonList(range(3, 12)), marks.getMarks(1011));
        assertTrue(marks.getMarks(1012).isEmpty());
        // a tap on the title cycles the font size
        TextView title = findText(question.findViewById(R.id.title_bar), "材料");
        float size = title.getTextSize();
        tap(question, "材料");
        assertTrue(title.getTextSize() != size);

        tap(question, question.getString(R.string.answer));
        String editor = AppDriver.texts(question);
        assertTrue(editor, editor.contains("问题一") && editor.contains("问题二"));
        // each question keeps to its word limit (200, then 400)
        answer(question).setText(new String(new char[300]).replace('\0', '字'));
        assertEquals(200, answer(question).length());
        answer(question).setText("居民意见，政府买单");
        // the question's clock counts minutes and seconds
        AppDriver.idleFor(60000);
        assertTrue(AppDriver.texts(question), AppDriver.texts(question).contains("01:0"));
        tap(question, "问题二");
        answer(question).setText(new String(new char[300]).replace('\0', '字'));
        assertEquals(300, answer(question).length());
        answer(question).setText("完善协商机制");
        tap(question, question.getString(R.string.input_answer_card));
        String card = AppDriver.texts(question);
        assertTrue(card, card.contains(PAPER) && card.contains("9字") && card.contains("6字"));
        tap(question, "1");
        assertEquals("居民意见，政府买单", answer(question).getText().toString());
        tap(question, "问题二");

        // back: the editor's guide -> editor -> material -> exit confirmation
        assertTrue(AppDriver.texts(question).contains("可以用键盘、语音或拍照输入答案"));
        back(question);
        String guideGone = AppDriver.texts(question);
        assertTrue(guideGone.contains("答题卡") && !guideGone.contains("可以用键盘、语音或拍照输入答案"));
        back(question);
        assertTrue(AppDriver.texts(question), AppDriver.texts(question).contains("作答"));
        back(question);
        assertTrue(dialogText().contains("确定退出"));
        tapDialog("确定");
        assertTrue(question.isFinishing());
        long exerciseId = exerciseOf(question).getId();
        AppDriver.back();

        // the unfinished exercise opens again (as the tab opens it) on the question left last,
        // with the answers the server kept
        ActivityNavigator.openQuestion(tab, 101, exerciseId, 20);
        QuestionActivity again = loaded((QuestionActivity) awaitNext());
        tap(again, again.getString(R.string.answer));
        assertEquals("完善协商机制", answer(again).getText().toString());
        assertEquals(Collections.singletonList(range(3, 12)), ((MaterialFragment) again.getSupportFragmentManager()
                .findFragmentByTag(MaterialFragment.class.getName())).questionManager.getMarks(1011));
        // the guides showed once
        assertFalse(AppDriver.texts(again).contains("可以用键盘、语音或拍照输入答案"));
        assertFalse(AppDriver.texts(again).contains("点这里可以下载试卷 PDF"));
    }

    @Test
    public void aSubmitConsumesACheckAndOpensTheReport() {
        Activity tab = smartCheckTab("13600000002");
        QuestionActivity question = answerBoth(tab);
        long exerciseId = exerciseOf(question).getId();
        tap(question, "提交批改");
        AppDriver.await(1000);
        // a new account has paid sets and nothing opened on the paper yet
        assertTrue(dialogText(), dialogText().contains("第一次批改"));
        tapDialog("继续提交");
        Activity report = awaitNext();
        assertTrue(report instanceof SmartCheckReportActivity);
        assertEquals(exerciseId, report.getIntent().getLongExtra("exerciseId", 0));
        assertEquals("answer_card", report.getIntent().getStringExtra("from"));
        assertEquals(1, report.getIntent().getIntExtra("free_count", -1));
        assertTrue(question.isFinishing());
        assertFalse(UserPreferences.getInstance().getPreferences().contains(UserPreferences.getExerciseStatusKey(exerciseId)));
    }

    @Test
    public void submitBranches() {
        Activity tab = smartCheckTab("13600000003");
        QuestionActivity question = openPaper(tab, PAPER);
        tap(question, question.getString(R.string.answer));
        answer(question).setText("居民意见");
        tap(question, question.getString(R.string.input_answer_card));

        // unfinished answers ask first; the paper's set has one check left: the second one
        ServerStandIn.get().setChecks("13600000003", 0, 101, 1);
        tap(question, "提交批改");
        assertTrue(dialogText(), dialogText().contains("还有题目未做完"));
        tapDialog("确定");
        AppDriver.await(1000);
        assertTrue(dialogText(), dialogText().contains("第二次批改"));
        tapDialog("取消");

        // nothing left: the pay screen is offered
        ServerStandIn.get().setChecks("13600000003", 0, 101, 0);
        tap(question, "提交批改");
        tapDialog("确定");
        AppDriver.await(1000);
        assertTrue(dialogText(), dialogText().contains("批改套装不足"));
        tapDialog("去续费");
        assertTrue(AppDriver.next() instanceof PayActivity);
        AppDriver.back();

        // the count ran out between the check and the submit: 402
        ServerStandIn.get().setChecks("13600000003", 0, 101, 1);
        tap(question, "提交批改");
        tapDialog("确定");
        AppDriver.await(1000);
        ServerStandIn.get().setChecks("13600000003", 0, 101, 0);
        tapDialog("确认提交");
        awaitSubmit(question);
        assertTrue(dialogText(), dialogText().contains("批改套装不足"));
        assertFalse(question.isFinishing());
        tapDialog("暂不续费");

        // the same exercise submitted on another screen first: 409, then its report
        ServerStandIn.get().setChecks("13600000003", 1, 101, 0);
        Intent intent = new Intent(question.getIntent()).putExtra("exerciseId", exerciseOf(question).getId());
        QuestionActivity other = loaded((QuestionActivity) AppDriver.start(intent));
        tap(other, other.getString(R.string.answer));
        tap(other, other.getString(R.string.input_answer_card));
        tap(other, "提交批改");
        tapDialog("确定");
        AppDriver.await(1000);
        tapDialog("继续提交");
        assertTrue(awaitNext() instanceof SmartCheckReportActivity);
        AppDriver.back();
        AppDriver.back();
        // the home below reloads on the submit's new version, with its progress dialog
        AppDriver.await(1000);
        tap(question, "提交批改");
        tapDialog("确定");
        AppDriver.await(1000);
        tapDialog("确认提交");
        awaitSubmit(question);
        assertTrue(dialogText(), dialogText().contains("已在其它设备上完成批改"));
        tapDialog("确定");
        Activity report = AppDriver.next();
        assertTrue(report instanceof SmartCheckReportActivity);
    }

    @Test
    public void changedAnswersAreSavedEveryThreeMinutesAndOnPause() {
        Activity tab = smartCheckTab("13600000004");
        QuestionActivity question = openPaper(tab, PAPER);
        tap(question, question.getString(R.string.answer));
        answer(question).setText("居民意见");
        int saved = ShadowToast.shownToastCount();
        AppDriver.idleFor(179000);
        assertEquals(saved, ShadowToast.shownToastCount());
        AppDriver.idleFor(2000);
        AppDriver.await(1000);
        // saved by the timer: the server has it
        assertEquals(saved + 1, ShadowToast.shownToastCount());
        assertTrue(exerciseOf(question).getUserAnswers().values().iterator().next().isUpload());

        // an unchanged answer is not sent again within three minutes of the last save
        tap(question, question.getString(R.string.input_answer_card));
        AppDriver.await(500);
        assertEquals(saved + 1, ShadowToast.shownToastCount());

        // the text changed, then the screen paused: the server keeps the latest answer
        tap(question, "1");
        answer(question).setText("居民意见，政府买单");
        long exerciseId = exerciseOf(question).getId();
        AppDriver.back();
        AppDriver.await(1000);
        ActivityNavigator.openQuestion(tab, 101, exerciseId, 20);
        QuestionActivity again = loaded((QuestionActivity) awaitNext());
        tap(again, again.getString(R.string.answer));
        assertEquals("居民意见，政府买单", answer(again).getText().toString());
    }
}
