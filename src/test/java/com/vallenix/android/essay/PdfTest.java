/*
 * Robolectric tests drive the app through AppDriver against ServerStandIn, checking how paper and
 * report PDFs are downloaded, listed, opened and deleted. A test opens a screen that shows a
 * paper, taps a fragment's download icon, waits for the file at PaperPdfDownloader's path, then
 * taps the icon again to reach PaperPdfListActivity and acts on its rows. ServerStandIn is shared
 * by all tests, so any test that changes its data version or jam clock puts it back in a finally
 * block. Each test starts from a fresh install.
 */
package com.vallenix.android.essay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.vallenix.android.essay.feature.jam.activity.JamQuestionActivity;
import com.vallenix.android.essay.feature.question.fragment.AnalysisFragment;
import com.vallenix.android.essay.feature.question.fragment.MaterialFragment;
import com.vallenix.android.essay.feature.question.fragment.SolutionFragment;
import com.vallenix.android.essay.feature.smartcheck.activity.PaperPdfListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.PaperPdfDownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paper and report PDFs: download, list, open, delete, through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PdfTest {

    @Before
    public void setUp() {
        // The versions are set before the fresh install, so the app starts with them from its
        // first request.
        ServerStandIn.get().setVersions("3.1.1.6", "1.0");
        AppDriver.freshInstall();
    }

    /** Opens a past paper from the history-exam tab and goes on to its questions. */
    static Activity solution(Activity tab, String paper) {
        AppDriver.tap(tab.getWindow().getDecorView(), paper);
        Activity solution = AppDriver.awaitNext();
        AppDriver.await(1500);
        // The solution screen first shows the material page, and this button moves on to the
        // question pages where the download icon is tapped.
        solution.findViewById(R.id.question_material_goto_question).performClick();
        AppDriver.await(500);
        return solution;
    }

    /** Taps the download icon of the page this fragment shows. */
    static void tapDownload(Activity screen, Class<? extends Fragment> page) {
        // The page is found by a tag equal to its class's full name, so the screen must have added
        // that fragment with that tag and created its view; otherwise this lookup fails before the
        // tap.
        Fragment shown = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(page.getName());
        AppDriver.tap(shown.getView().findViewById(R.id.right_container));
        AppDriver.await(500);
    }

    /** Downloads the page's PDF into this file. */
    static void download(Activity screen, Class<? extends Fragment> page, File file) {
        tapDownload(screen, page);
        awaitFile(file);
    }

    /** Waits for a download to land, as long as a slow machine needs. */
    static void awaitFile(File file) {
        // Polls at most 100 times at 100 ms, about ten seconds in all, and fails nothing itself: a
        // download that never lands shows up in the caller's later checks on the file.
        for (int i = 0; i < 100 && !file.exists(); i++) {
            AppDriver.await(100);
        }
        // One more short wait after the file appears gives the app's work that follows the
        // download a moment before the test goes on.
        AppDriver.await(100);
    }

    /** A second tap on a downloaded paper's icon opens the list of downloads. */
    static Activity list(Activity screen, Class<? extends Fragment> page) {
        // The icon only opens the list once the paper is downloaded, so this must follow
        // download() for the same page.
        tapDownload(screen, page);
        Activity list = AppDriver.awaitNext();
        assertTrue(list instanceof PaperPdfListActivity);
        AppDriver.await(500);
        return list;
    }

    static File file(long id, String type, boolean finished) throws Exception {
        // The finished flag picks which path is used: paper downloads here pass false, and the
        // ended jam's report PDF passes true.
        return new File(PaperPdfDownloader.getPdfPath(id, type, finished));
    }

    static void tapRow(Activity list, int row) {
        ListView view = (ListView) list.findViewById(R.id.report_pdf_list);
        // getChildAt counts only the rows laid out on screen, so the row must be visible; the row
        // index is passed as both position and id.
        view.performItemClick(view.getChildAt(row), row, row);
        AppDriver.await(1500);
    }

    static Dialog dialog() {
        // Fails unless the most recent dialog is still showing, so a dialog that closed before the
        // check does not count.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    static Intent viewer() {
        // getNextStartedActivity takes the intent off the application's queue, so each call
        // returns a different started activity or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void thePastPaperSolutionsDownloadActionStoresThePaperPdfAndItsRecord() throws Exception {
        Activity solution = solution(HistoryExamTest.historyTab("15300000001"), "国考申论模拟卷（一）");
        download(solution, SolutionFragment.class, file(101, "exercise", false));
        assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());
        // Reading as ASCII is enough to check the PDF header marker and, after trim drops trailing
        // whitespace, the end-of-file trailer.
        String pdf = new String(Files.readAllBytes(file(101, "exercise", false).toPath()), StandardCharsets.US_ASCII);
        assertTrue(pdf.startsWith("%PDF-") && pdf.trim().endsWith("%%EOF"));

        String texts = AppDriver.texts(list(solution, SolutionFragment.class));
        // The screen's texts come one per line, so the title, the edit button and the paper's name
        // must appear as consecutive lines.
        assertTrue(texts, texts.contains("我的下载\n编辑\n国考申论模拟卷（一）\n"));
    }

    @Test
    public void theProfilesCellOpensTheListWhichIsEmptyBeforeAnyDownload() {
        Activity profile = ProfileTest.profileTab("15300000002");
        AppDriver.tap(profile.getWindow().getDecorView(), profile.getString(R.string.profile_essay_cache));
        Activity list = AppDriver.awaitNext();
        assertTrue(list instanceof PaperPdfListActivity);
        String texts = AppDriver.texts(list);
        // An empty list shows only its hint; the edit button appears once there is a row.
        assertTrue(texts, texts.contains("还没有下载过试卷") && !texts.contains("编辑"));
    }

    @Test
    public void aCurrentPaperOpensInAPdfViewerAndWithoutOneAToastSaysSo() throws Exception {
        Activity solution = solution(HistoryExamTest.historyTab("15300000003"), "国考申论模拟卷（一）");
        download(solution, SolutionFragment.class, file(101, "exercise", false));
        Activity list = list(solution, SolutionFragment.class);
        tapRow(list, 0);
        Intent view = viewer();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(Uri.fromFile(file(101, "exercise", false)), view.getData());

        // With activity checking on, starting an intent that no installed activity handles throws,
        // which leads the app to its toast about having no PDF viewer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapRow(list, 0);
        assertEquals(list.getString(R.string.no_available_software_for_pdf), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChangedPaperOffersTheRedownloadWhichRecordsTheNewVersion() throws Exception {
        Activity tab = HistoryExamTest.historyTab("15300000004");
        download(solution(tab, "国考申论模拟卷（一）"), SolutionFragment.class, file(101, "exercise", false));
        // Version 2 makes the downloaded copy out of date; the finally block restores version 1
        // for the other tests on the shared ServerStandIn.
        ServerStandIn.get().setDataVersion(2);
        try {
            // answering the paper from the smart-check tab brings the new version
            AppDriver.back();
            // The first back leaves the solution screen and this one leaves the history tab, so
            // the smart-check tab is returned.
            Activity smartCheck = AppDriver.back();
            SmartCheckTest.tapPaper(smartCheck, "国考申论模拟卷（一）");
            Activity answering = AppDriver.awaitNext();
            AppDriver.await(1500);
            Activity list = list(answering, MaterialFragment.class);
            tapRow(list, 0);
            // Tapping an out-of-date download offers a redownload in a dialog instead of opening
            // the viewer.
            assertTrue(AppDriver.texts(dialog().getWindow().getDecorView()).contains("本套试卷有更改，需重新下载"));
            AppDriver.tap(dialog().getWindow().getDecorView(), "重新下载");
            awaitFile(file(101, "exercise", false));
            // the only file was replaced: its row and the edit button show again
            AppDriver.until(() -> !AppDriver.texts(list).contains("还没有下载过试卷"));
            assertTrue(AppDriver.texts(list).contains("编辑"));

            // Clears any intent already queued so the next viewer() call returns the one started
            // by the row tap.
            viewer();
            tapRow(list, 0);
            assertEquals("application/pdf", viewer().getType());
        } finally {
            ServerStandIn.get().setDataVersion(1);
        }
    }

    @Test
    public void aJamPaperIsUnavailableOnceTheJamIsNoLongerRunningAndConfirmingDeletesIt() throws Exception {
        long now = System.currentTimeMillis();
        // The jam began a minute ago and ends in an hour, so it is running when its room opens
        // below.
        long jam = ServerStandIn.get().addJam(102, "下载测试模考", now - 60000, now + 3600000, 0);
        HistoryExamTest.historyTab("15300000005");
        Activity room = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), JamQuestionActivity.class)
                .putExtra("jam.id", jam));
        AppDriver.await(2000);
        download(room, MaterialFragment.class, file(jam, "jam", false));
        assertTrue(file(jam, "jam", false).exists());
        Activity list = list(room, MaterialFragment.class);

        // Moving the jam thirty to twenty-nine days back ends it on the server.
        ServerStandIn.get().moveJam(jam, now - 30L * 24 * 3600000, now - 29L * 24 * 3600000);
        // the app keeps the running jams for five seconds
        Thread.sleep(5100);
        tapRow(list, 0);
        assertTrue(AppDriver.texts(dialog().getWindow().getDecorView()).contains("模考试卷仅考试期间提供"));
        AppDriver.tap(dialog().getWindow().getDecorView(), "确定");
        // Confirming removes the file as well as the row, which leaves the list empty.
        assertFalse(file(jam, "jam", false).exists());
        assertTrue(AppDriver.texts(list).contains("还没有下载过试卷"));
    }

    @Test
    public void aJamReportPdfDownloadsOnceTheJamHasEndedOnTheJamClock() throws Exception {
        String phone = "15300000007";
        long jam = JamTest.jam("报告下载模考", -5, 60, 0);
        JamTest.register(phone);
        ServerStandIn.get().handInJam(phone, jam, "加装电梯");
        // Moving the jam clock 61 minutes on ends this jam so its report exists; the finally block
        // moves it back by the same amount.
        ServerStandIn.get().advanceJams(61 * 60 * 1000L);
        try {
            Activity mine = JamTest.jamHistory(JamTest.smartCheckTab(phone));
            JamTest.tapReport(mine, "报告下载模考");
            Activity report = AppDriver.awaitNext();
            AppDriver.until(() -> AppDriver.texts(report).contains("我的成绩"));
            report.findViewById(R.id.view_report_detail_btn).performClick();
            Activity analysis = AppDriver.awaitNext();
            AppDriver.until(() -> AppDriver.texts(analysis).contains("我的作答"));
            // The report PDF is stored under the finished path, separate from the paper's.
            download(analysis, AnalysisFragment.class, file(jam, "jam", true));
            assertTrue(file(jam, "jam", true).exists());
        } finally {
            ServerStandIn.get().advanceJams(-61 * 60 * 1000L);
        }
    }

    @Test
    public void aLongPressDeletesOneAndEditSelectsAllAndDeletesThemWithTheirCount() throws Exception {
        Activity tab = HistoryExamTest.historyTab("15300000006");
        download(solution(tab, "国考申论模拟卷（一）"), SolutionFragment.class, file(101, "exercise", false));
        AppDriver.back();
        download(solution(tab, "省考联考申论模拟卷"), SolutionFragment.class, file(201, "exercise", false));
        AppDriver.back();
        Activity solution = solution(tab, "省考联考申论真题精编");
        download(solution, SolutionFragment.class, file(202, "exercise", false));
        Activity list = list(solution, SolutionFragment.class);
        ListView rows = (ListView) list.findViewById(R.id.report_pdf_list);
        // Footer views are counted by the list view, so they are subtracted to get the three
        // downloaded papers.
        assertEquals(3, rows.getCount() - rows.getFooterViewsCount());

        // A long press opens a dialog for that single row, whose delete button leaves two rows.
        rows.getChildAt(0).performLongClick();
        AppDriver.idle();
        AppDriver.tap(dialog().getWindow().getDecorView(), "删除");
        assertEquals(2, rows.getCount() - rows.getFooterViewsCount());

        AppDriver.tap(list.getWindow().getDecorView(), "编辑");
        AppDriver.tap(list.getWindow().getDecorView(), "全选");
        // Select-all puts the count in the delete button's label, so with two rows left it reads
        // "删除(2)".
        AppDriver.tap(list.getWindow().getDecorView(), "删除(2)");
        assertTrue(AppDriver.texts(list).contains("还没有下载过试卷"));
        // None of the three files remain, including the one deleted by long press.
        assertFalse(file(101, "exercise", false).exists() || file(201, "exercise", false).exists()
                || file(202, "exercise", false).exists());
    }
}
