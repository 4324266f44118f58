/*
 * Robolectric tests that take a freshly installed app through login into home's history-exam tab,
 * then check the label tabs, the label filter grid, paged paper lists and the solution screen.
 * Each test seeds ServerStandIn in setUp. historyTab is the entry path every test shares: it logs
 * in, waits for home, zeroes the stored screen width, taps the tab and returns its activity. page
 * finds a label's list through the pager fragment's tag, and papers unwraps the list's
 * HeaderViewListAdapter so the count comes from the inner adapter's data.
 */
package com.vallenix.android.essay;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.vallenix.android.essay.activity.HomeActivity;
import com.vallenix.android.essay.feature.historyexam.activity.HistoryExamActivity;
import com.vallenix.android.essay.feature.historyexam.fragment.LabelFilterFragment;
import com.vallenix.android.essay.feature.question.activity.SolutionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppRuntime2;
import unnamed.HeaderFooterListAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Home's history-exam tab and the past-paper solutions, through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HistoryExamTest {

    @Before
    public void setUp() {
        ServerStandIn.get().setVersions("3.1.1.6", "1.0");
        AppDriver.freshInstall();
    }

    /** Registers and logs in, then taps home's history-exam tab. */
    static Activity historyTab(String phone) {
        Accounts.register(phone);
        LoginTest.login(phone, "secret1");
        Activity home = AppDriver.awaitNext();
        assertTrue(home instanceof HomeActivity);
        // Consumes the screen home opens on its own, so the awaitNext after the tap returns the
        // screen the tap opens.
        AppDriver.awaitNext();
        AppDriver.await(1500);
        // The width is zeroed once home has settled, so the first test can show that the tab
        // itself writes a positive width back.
        AppRuntime2.getInstance().getPrefs().setScreenWidth(0);
        AppDriver.tap(home.getWindow().getDecorView(), home.getString(R.string.tab_history_exam));
        Activity tab = AppDriver.awaitNext();
        assertTrue(tab instanceof HistoryExamActivity);
        AppDriver.await(2000);
        return tab;
    }

    /** The list of the label at this tab index. */
    static ListView page(Activity tab, int index) {
        // Fragments a FragmentPagerAdapter adds are tagged "android:switcher:<container
        // id>:<position>", so index is the pager position; a page not yet created has no fragment
        // and this call throws.
        return (ListView) ((FragmentActivity) tab).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.label_exams_container + ":" + index)
                .getView().findViewById(R.id.list_view);
    }

    static int papers(ListView list) {
        // Reads the data count of the adapter inside the HeaderViewListAdapter, not the outer
        // getCount, which also counts header and footer views.
        return ((HeaderFooterListAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getDataCount();
    }

    @Test
    public void theTabShowsATabPerExamLabelWithItsPapersAndStoresTheScreenSize() {
        Activity tab = historyTab("15200000001");
        String texts = AppDriver.texts(tab);
        // The label names must appear as whole consecutive lines, and 国考 must not appear as a line
        // of its own.
        assertTrue(texts, texts.contains("历年真题\n省考真题\n"));
        assertFalse(texts, texts.contains("国考\n"));
        assertEquals(3, papers(page(tab, 0)));
        assertEquals("国考申论模拟卷（一）", AppDriver.texts(tab).split("\n")[3]);
        AppDriver.idleFor(100);
        // The idle lets the tab store a measured width, replacing the zero historyTab wrote.
        assertTrue(AppRuntime2.getInstance().getPrefs().getScreenWidth() > 0);
    }

    @Test
    public void theFilterGridJumpsToTheLabelPicked() {
        Activity tab = historyTab("15200000002");
        AppDriver.tap(tab.getWindow().getDecorView(), tab.getString(R.string.label_filter));
        LabelFilterFragment filter = (LabelFilterFragment) ((FragmentActivity) tab).getSupportFragmentManager()
                .findFragmentByTag(LabelFilterFragment.class.getSimpleName());
        AppDriver.tap(filter.getView(), "省考真题");
        // 省考真题 is the second label, so picking it moves the pager to position 1.
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.label_exams_container)).getCurrentItem());
        AppDriver.idleFor(1000);
        assertFalse(filter.isVisible());
    }

    @Test
    public void aLabelsPapersComeInPagesOfFifteenWithLoadMoreUntilTheLastPage() {
        // With these sixteen papers the second label holds 18 in total: the first page brings 15,
        // and load-more brings the remaining 3.
        for (int i = 0; i < 16; i++) {
            ServerStandIn.get().addPaper(400 + i, "省考真题卷" + i, 4);
        }
        Activity tab = historyTab("15200000003");
        ListView second = page(tab, 1);
        assertEquals(15, papers(second));
        AppDriver.tap(second, tab.getString(R.string.load_more_idle));
        AppDriver.await(1500);
        assertEquals(18, papers(second));
        // Once the last page has come, the load-more footer is removed.
        assertEquals(0, second.getFooterViewsCount());
    }

    @Test
    public void aPaperOpensItsMaterialsThenItsQuestionsWithTheirReferenceAnswers() {
        Activity tab = historyTab("15200000004");
        AppDriver.tap(tab.getWindow().getDecorView(), "国考申论模拟卷（一）");
        Activity solution = AppDriver.awaitNext();
        assertTrue(solution instanceof SolutionActivity);
        // The tapped paper's id reaches SolutionActivity as the long extra paperId; the 0 is only
        // the default for a missing extra.
        assertEquals(101, solution.getIntent().getLongExtra("paperId", 0));
        AppDriver.await(1500);
        assertTrue(AppDriver.texts(solution), AppDriver.texts(solution).contains("材料1：近年来，某市在老旧小区改造中"));

        // Switches the screen from the materials to the questions, whose reference answers must
        // show without the literal [p] tokens.
        solution.findViewById(R.id.question_material_goto_question).performClick();
        AppDriver.await(500);
        String texts = AppDriver.texts(solution);
        assertTrue(texts, texts.contains("问题一\n问题二\n"));
        assertTrue(texts, texts.contains("一是问需于民，社区收集居民意见"));
        assertFalse(texts, texts.contains("[p]"));
    }
}
