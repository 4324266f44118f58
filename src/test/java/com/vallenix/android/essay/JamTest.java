/*
 * Robolectric tests of the jams the smart-check tab offers: entering the exam room, saving and
 * submitting answers, the countdown before the start, the automatic hand-in at the end, refusal of
 * late or finished sittings, and the report list and report. Jams are created on ServerStandIn's
 * own jam clock, in minutes relative to jamNow, and advanceJams moves that clock; AppDriver's
 * idleFor and await move the app's time. Helpers search the view tree by text, type or visible id.
 * enter, open and loaded wait until the room's loading dialog is gone and either its content or
 * its remind dialog shows, so each test starts from a room that has settled. Dialog fragments are
 * found through their class's simple name used as the tag.
 */
package com.vallenix.android.essay;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.essay.activity.HomeActivity;
import com.vallenix.android.essay.feature.jam.activity.JamAnalysisActivity;
import com.vallenix.android.essay.feature.question.activity.BasePaperActivity;
import com.vallenix.android.essay.feature.jam.activity.JamQuestionActivity;
import com.vallenix.android.essay.feature.jam.activity.JamReportActivity;
import com.vallenix.android.essay.feature.jam.activity.JamReportListActivity;
import com.vallenix.android.essay.feature.jam.ui.JamInfoView;
import com.vallenix.android.essay.feature.jam.ui.JamReportHeader$InterviewLineHelpDialog;
import com.vallenix.android.essay.feature.smartcheck.activity.MySmartCheckActivity;
import com.vallenix.android.essay.ui.CountDownView;
import com.vallenix.android.essay.feature.smartcheck.activity.SmartCheckActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Server;
import unnamed.DefaultResIds;

import static com.vallenix.android.essay.AppDriver.awaitNext;
import static com.vallenix.android.essay.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mock exams (jams) from the smart-check tab and "my checks", through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JamTest {

    /**
     * Milliseconds in a minute; the int product 60000 widens to long wherever it multiplies a
     * long.
     */
    private static final long MINUTE = 60 * 1000;

    @Before
    public void setUp() {
        ServerStandIn.get().setVersions("3.1.1.6", "1.0");
        AppDriver.freshInstall();
    }

    /** A jam of paper 101 on the server's jam clock, from start to end minutes from now. */
    static long jam(String subject, long startMinutes, long endMinutes, int enrollMode) {
        Server server = ServerStandIn.get();
        long now = server.jamNow();
        // Negative minutes put a bound in the past. For example, jam(s, -1, 120, 0) started a
        // minute ago and ends in two hours. The paper is always 101.
        return server.addJam(101, subject, now + startMinutes * MINUTE, now + endMinutes * MINUTE, enrollMode);
    }

    /** Registers an account (the server refuses a second code within the minute, so that much time passes). */
    static void register(String phone) {
        ServerStandIn.get().advance(61 * 1000);
        Accounts.register(phone);
    }

    /** Logs a registered account in and returns home's smart-check tab. */
    static Activity smartCheckTab(String phone) {
        // Logs in without LoginTest.login's fixed 1500 ms wait, so awaitNext picks up home and
        // then the tab as they open.
        Activity login = LoginTest.openLogin();
        LoginTest.type(login, R.id.input_account, phone);
        LoginTest.type(login, R.id.input_password, "secret1");
        login.findViewById(R.id.text_login).performClick();
        assertTrue(awaitNext() instanceof HomeActivity);
        Activity tab = awaitNext();
        assertTrue(tab instanceof SmartCheckActivity);
        AppDriver.await(2000);
        return tab;
    }

    static Activity registeredTab(String phone) {
        register(phone);
        return smartCheckTab(phone);
    }

    /** Taps "进入考场" on the jam card with this subject and returns the exam room it opens. */
    static JamQuestionActivity enter(Activity tab, String subject) {
        // The card's text is waited for because the jam list loads after the tab is shown.
        until(() -> find(tab.getWindow().getDecorView(), subject) != null);
        View card = find(tab.getWindow().getDecorView(), subject);
        // The subject is a TextView nested inside the card, so parents are climbed until the
        // JamInfoView is reached.
        while (!(card instanceof JamInfoView)) {
            card = (View) card.getParent();
        }
        JamInfoView info = (JamInfoView) card;
        // Requires the enter button to be showing, so a room that cannot be entered fails here
        // instead of the tap finding nothing.
        assertEquals(View.VISIBLE, info.enterExamView.getVisibility());
        AppDriver.tap(info, "进入考场");
        return loaded((JamQuestionActivity) awaitNext());
    }

    /** The room once its load has ended in its content or its remind dialog. */
    static JamQuestionActivity loaded(JamQuestionActivity room) {
        // Covers both outcomes: a room that opens shows its first material 材料一, and a room that
        // refuses entry shows the IllegalExamRemindDialog. The LoadingDialog must be gone in
        // either case.
        until(() -> dialog(room, BasePaperActivity.LoadingDialog.class) == null
                && (find(room.getWindow().getDecorView(), "材料一") != null
                || dialog(room, JamQuestionActivity.IllegalExamRemindDialog.class) != null));
        AppDriver.idle();
        return room;
    }

    static View find(View view, String text) {
        // Matches only a TextView whose whole text equals the given text, so a partial match does
        // not count. The search is depth-first in child order and returns null when no view
        // matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first visible view of this type under the root. */
    static <T extends View> T find(View view, Class<T> type) {
        // The root itself is tested first, then its children depth-first. The first match in that
        // order is returned, and null if none matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible view with this id under the root. */
    static View shown(View view, int id) {
        // A view that is not visible cuts off its whole subtree, so of several views with this id
        // the first one actually shown is returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        // The loop condition also checks the type, so a view that is not a group ends the loop at
        // once.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = shown(((android.view.ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the exam room of a jam as the tab's card does. */
    static JamQuestionActivity open(long jamId) {
        // The room is started straight from an intent carrying only the jam.id extra, with no tap
        // on a tab card.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JamQuestionActivity.class).putExtra("jam.id", jamId);
        return loaded((JamQuestionActivity) AppDriver.start(intent));
    }

    /** "My checks" from the tab, on its jam-history tab (tab 1). */
    static Activity jamHistory(Activity tab) {
        AppDriver.tap(tab.getWindow().getDecorView(), "我的批改");
        Activity mine = awaitNext();
        assertTrue(mine instanceof MySmartCheckActivity);
        AppDriver.tap(mine.getWindow().getDecorView(), mine.getString(R.string.jam_history));
        return mine;
    }

    /** The row of the report list that shows this subject, tapped. */
    static void tapReport(Activity screen, String subject) {
        until(() -> find(screen.getWindow().getDecorView(), subject) != null);
        View row = find(screen.getWindow().getDecorView(), subject);
        ListView list = null;
        View child = row;
        // Climbs to the ancestor that is the ListView's direct child, the row view that
        // performItemClick is given.
        while (list == null) {
            if (child.getParent() instanceof ListView) {
                list = (ListView) child.getParent();
            } else {
                child = (View) child.getParent();
            }
        }
        // The position counts any header rows, as getItemIdAtPosition expects.
        int position = list.getPositionForView(child);
        list.performItemClick(child, position, list.getItemIdAtPosition(position));
        AppDriver.idle();
    }

    /** Whether the report row of this subject shows "waiting". */
    static boolean waiting(Activity screen, String subject) {
        until(() -> find(screen.getWindow().getDecorView(), subject) != null);
        View row = find(screen.getWindow().getDecorView(), subject);
        // findViewById also searches descendants, so the first ancestor that contains
        // jam_wait_report is the row holding the subject.
        while (row.findViewById(R.id.jam_wait_report) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.jam_wait_report).getVisibility() == View.VISIBLE;
    }

    static DialogFragment dialog(Activity activity, Class<?> type) {
        // Returns null when no dialog of that class is added under its simple-name tag.
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    static void confirm(Activity activity, Class<?> type) {
        DialogFragment dialog = dialog(activity, type);
        assertNotNull(type.getSimpleName(), dialog);
        // Clicks the dialog's positive button through the id in DefaultResIds; the idle lets the
        // click's effects run before the test goes on.
        dialog.getDialog().findViewById(DefaultResIds.POSITIVE_BUTTON).performClick();
        AppDriver.idle();
    }

    @Test
    public void theTabsJamCardOpensTheRoomWhereAnswersGoToTheJamAndTheSubmitLeadsToTheReportList() {
        String subject = "模考一号";
        // Started a minute ago and ends in two hours, so the room opens for answering.
        long jamId = jam(subject, -1, 120, 0);
        Activity tab = registeredTab("13655500001");
        JamQuestionActivity room = enter(tab, subject);
        assertNotNull(dialog(room, JamQuestionActivity.MkdsStartTipDialog.class));
        // Entering creates the sitting on the server at once: the answer map exists here, and it
        // is filled only later, as the until below waits for.
        assertNotNull(ServerStandIn.get().jamAnswers("13655500001", jamId));

        AppDriver.tap(room.getWindow().getDecorView(), "作答");
        AppDriver.await(500);
        ((EditText) room.findViewById(R.id.edit_text)).setText("我的答案");
        // back closes the guides, then saves the answer and returns to the material
        for (int i = 0; i < 3 && !room.getAnswerEditFragment().isHidden(); i++) {
            room.onBackPressed();
            AppDriver.idle();
        }
        until(() -> !ServerStandIn.get().jamAnswers("13655500001", jamId).isEmpty());
        Map<String, Object> answers = ServerStandIn.get().jamAnswers("13655500001", jamId);
        // One question was answered, so the server holds exactly one entry.
        assertEquals(1, answers.size());
        assertTrue(answers.toString().contains("我的答案"));

        AppDriver.await(5000); // answering takes a while (the running jams are kept for 5 s)
        room.findViewById(R.id.answer_card_submit).performClick();
        AppDriver.idle();
        // Submitting goes through two dialogs: the confirm, and then the submit tip, which appears
        // once the server has answered. Confirming the tip closes the room and opens the report
        // list.
        confirm(room, JamQuestionActivity.SubmitConfirmDialog.class);
        until(() -> dialog(room, JamQuestionActivity.MkdsSubmitTipDialog.class) != null);
        confirm(room, JamQuestionActivity.MkdsSubmitTipDialog.class);
        assertTrue(room.isFinishing());
        Activity list = awaitNext();
        assertTrue(list instanceof JamReportListActivity);
        until(() -> find(list.getWindow().getDecorView(), subject) != null);
        String texts = AppDriver.texts(list);
        // The jam is still running after the hand-in, so its row shows the waiting text.
        assertTrue(texts, texts.contains(subject) && texts.contains(list.getString(R.string.jam_wait_report)));
    }

    @Test
    public void beforeTheStartTheRoomCountsDownWithAnswersLockedThenOpensThem() {
        String subject = "模考预备";
        // The jam starts three minutes from now, so the room counts down first.
        long jamId = jam(subject, 3, 120, 0);
        JamQuestionActivity room = enter(registeredTab("13655500002"), subject);
        assertNotNull(ServerStandIn.get().jamAnswers("13655500002", jamId));
        CountDownView countDown = find(room.getWindow().getDecorView(), CountDownView.class);
        assertEquals(View.VISIBLE, countDown.getVisibility());
        AppDriver.tap(room.getWindow().getDecorView(), "作答");
        AppDriver.idle();
        EditText edit = (EditText) room.findViewById(R.id.edit_text);
        View submit = room.findViewById(R.id.answer_card_submit);
        assertFalse(edit.isEnabled() || submit.isEnabled());

        // Three minutes of app time run the countdown out; the answer field and the submit button
        // then unlock.
        AppDriver.idleFor(3 * MINUTE);
        assertEquals(View.GONE, countDown.getVisibility());
        assertTrue(edit.isEnabled() && submit.isEnabled());
    }

    @Test
    public void onReturnTheRoomTakesTheJamsStatusFromTheServer() {
        String subject = "模考返回";
        jam(subject, 3, 120, 0);
        JamQuestionActivity room = enter(registeredTab("13655500007"), subject);
        AppDriver.tap(room.getWindow().getDecorView(), "作答");
        AppDriver.idle();
        EditText edit = (EditText) room.findViewById(R.id.edit_text);
        assertFalse(edit.isEnabled());

        // The server's jam clock is moved here, not the app's. The room unlocks only after it is
        // left and returned to, which shows that it takes the status from the server.
        ServerStandIn.get().advanceJams(3 * MINUTE);
        AppDriver.await(5000); // the running jams are fetched again after 5 s
        AppDriver.leaveAndReturn();
        until(edit::isEnabled);
        assertTrue(edit.isEnabled());
        assertEquals(View.GONE, find(room.getWindow().getDecorView(), CountDownView.class).getVisibility());
    }

    @Test
    public void aLateComerOrAHandedInSittingGetsTheRemindDialogAndTheRoomCloses() {
        String phone = "13655500003";
        // One jam started 40 minutes ago, too late to enter. The other started 10 minutes ago and
        // is handed in before login.
        long late = jam("模考迟到", -40, 120, 0);
        long handedIn = jam("模考已交卷", -10, 120, 0);
        register(phone);
        ServerStandIn.get().handInJam(phone, handedIn, "答案");
        smartCheckTab(phone);
        JamQuestionActivity room = open(late);
        DialogFragment remind = remind(room, R.string.jam_dialog_enter_exam_expired);
        confirm(room, JamQuestionActivity.IllegalExamRemindDialog.class);
        assertTrue(room.isFinishing());
        // A refused sitting leaves no answer record on the server.
        assertNull(ServerStandIn.get().jamAnswers(phone, late));

        room = open(handedIn);
        remind = remind(room, R.string.jam_dialog_exam_end);
        // Cancelling the remind dialog closes the room, just as confirming it does.
        remind.getDialog().cancel();
        AppDriver.idle();
        assertTrue(room.isFinishing());
    }

    private static DialogFragment remind(JamQuestionActivity room, int message) {
        // Asserts that the remind dialog is showing and that it carries this message, then returns
        // it so the caller can close it.
        DialogFragment remind = dialog(room, JamQuestionActivity.IllegalExamRemindDialog.class);
        assertNotNull(remind);
        assertNotNull(find(remind.getDialog().getWindow().getDecorView(), room.getString(message)));
        return remind;
    }

    @Test
    public void atTheEndTheAnswersAreSentAndTheExamIsHandedInByItself() {
        String subject = "模考限时";
        // One minute in, with 20 minutes left.
        long jamId = jam(subject, -1, 20, 0);
        JamQuestionActivity room = enter(registeredTab("13655500004"), subject);
        AppDriver.tap(room.getWindow().getDecorView(), "作答");
        ((EditText) room.findViewById(R.id.edit_text)).setText("加装电梯");
        // Twenty minutes of app time pass the 15-minutes-left toast and reach the end. At the end
        // the room sends the typed answer and shows the auto-submit tip.
        AppDriver.idleFor(20 * MINUTE);
        until(() -> dialog(room, JamQuestionActivity.MKdsAutoSubmitTipDialog.class) != null);
        assertTrue(ShadowToast.showedToast(room.getString(R.string.jam_question_exam_remain_15min_tip)));
        assertTrue(ServerStandIn.get().jamAnswers("13655500004", jamId).toString().contains("加装电梯"));

        // The server's jam clock is moved past the end before confirming, so the report list no
        // longer shows the jam as waiting.
        ServerStandIn.get().advanceJams(21 * MINUTE);
        confirm(room, JamQuestionActivity.MKdsAutoSubmitTipDialog.class);
        Activity list = awaitNext();
        assertTrue(list instanceof JamReportListActivity);
        assertFalse(waiting(list, subject));
    }

    @Test
    public void theJamTabShowsAHandedInJamAsWaitingUntilItEndsThenItsReport() {
        String phone = "13655500006";
        // One jam ended ten minutes ago; the other is running and ends in an hour. Both are handed
        // in before login.
        long over = jam("模考已结束", -200, -10, 0);
        long running = jam("模考进行中", -5, 60, 0);
        register(phone);
        ServerStandIn.get().handInJam(phone, over, "加装电梯");
        ServerStandIn.get().handInJam(phone, running, "加装电梯");
        Activity tab = smartCheckTab(phone);
        Activity mine = jamHistory(tab);
        assertFalse(waiting(mine, "模考已结束"));
        assertTrue(waiting(mine, "模考进行中"));
        tapReport(mine, "模考进行中");
        // Tapping a waiting report starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        AppDriver.back();
        // Sixty-one minutes take the server's jam clock past the running jam's end.
        ServerStandIn.get().advanceJams(61 * MINUTE);
        AppDriver.await(5000); // the running jams are fetched again after 5 s
        mine = jamHistory(tab);
        assertFalse(waiting(mine, "模考进行中"));
        tapReport(mine, "模考进行中");
        assertTrue(awaitNext() instanceof JamReportActivity);
    }

    @Test
    public void aReadyReportShowsScoreRanksAndPositionAndOpensTheAnalysis() {
        String phone = "13655500005";
        String subject = "模考成绩";
        // An ended jam, so reports are ready. The three sittings below differ in how many expected
        // points their answers cover, and the third is empty.
        long jamId = jam(subject, -200, -10, 2);
        register(phone);
        register("13655500015");
        register("13655500025");
        ServerStandIn.get().handInJam(phone, jamId, "居民意见 加装电梯 协商 补贴");
        ServerStandIn.get().handInJam("13655500015", jamId, "居民意见 政府买单 加装电梯 管网 停车位 议事会 监督 协商 费用分摊 补贴 工期 出行 长效管理 维护");
        ServerStandIn.get().handInJam("13655500025", jamId, "");
        Activity mine = jamHistory(smartCheckTab(phone));
        tapReport(mine, subject);
        Activity report = awaitNext();
        assertTrue(report instanceof JamReportActivity);
        until(() -> AppDriver.texts(report).contains("我的成绩"));
        String texts = AppDriver.texts(report);
        // score, rank, highest and average among the three; the position's rank and interview line
        assertTrue(texts, texts.contains("我的成绩\n11.5\n分\n排名\n2\n最高分\n40\n分\n平均分\n17.2"));
        // 2/3 is this account's rank among the three sittings for the position.
        assertTrue(texts, texts.contains("综合管理类 市税务局一级行政执法员的模考情况\n岗位排名\n2/3"));
        assertTrue(texts, texts.contains("去年进面分数线\n128.5") && texts.contains("成绩分布"));
        // shown picks the help icon that is visible, since the lookup skips views hidden in the
        // report's layout.
        shown(report.getWindow().getDecorView(), R.id.help_icon).performClick();
        AppDriver.idle();
        assertNotNull(dialog(report, JamReportHeader$InterviewLineHelpDialog.class));

        report.findViewById(R.id.view_report_detail_btn).performClick();
        Activity analysis = awaitNext();
        assertTrue(analysis instanceof JamAnalysisActivity);
        until(() -> AppDriver.texts(analysis).contains("我的作答"));
        texts = AppDriver.texts(analysis);
        // The analysis shows the account's own answer and the point it covered.
        assertTrue(texts, texts.contains("居民意见 加装电梯 协商 补贴") && texts.contains("答出了要点“居民意见”"));
    }
}
