package com.vallenix.android.essay;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.vallenix.android.essay.activity.HomeActivity;
import com.vallenix.android.essay.feature.pay.activity.PayActivity;
import com.vallenix.android.essay.feature.question.activity.QuestionActivity;
import com.vallenix.android.essay.feature.smartcheck.activity.MySmartCheckActivity;
import com.vallenix.android.essay.feature.smartcheck.activity.SmartCheckActivity;
import com.vallenix.android.essay.feature.smartcheck.data.SmartCheckPaper;
import com.vallenix.android.essay.feature.smartcheck.ui.LabelSmartCheckFragment;
import com.vallenix.android.essay.feature.smartcheck.ui.LeftCountRemindDialog;
import com.vallenix.android.essay.fragment.dialog.upgrade.ForceUpdateDialog;
import com.vallenix.android.essay.fragment.dialog.upgrade.UpdateDialog;

import unnamed.SmartCheckPaperAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Home's smart-check tab for a logged-in user, through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SmartCheckTest {

    @Before
    public void setUp() {
        ServerStandIn.get().setVersions("3.1.1.6", "1.0");
        AppDriver.freshInstall();
    }

    /** Registers and logs in, and returns the tab that home opens first. */
    static Activity smartCheckTab(String phone) {
        Accounts.register(phone);
        LoginTest.login(phone, "secret1");
        // Home must be the next screen started and the tab the one after it. The 2 s wait lets the
        // tab's label and paper requests return before callers count papers.
        assertTrue(AppDriver.next() instanceof HomeActivity);
        Activity tab = AppDriver.next();
        assertTrue(tab instanceof SmartCheckActivity);
        AppDriver.await(2000);
        return tab;
    }

    /** The papers the shown label's list holds, and a tap on one of them. */
    static List<String> papers(Activity tab) {
        List<String> names = new ArrayList<String>();
        // Names come straight from the adapter's items in their order, which tapPaper relies on
        // for its index.
        for (SmartCheckPaper paper : adapter(tab).items) {
            names.add(paper.getName());
        }
        return names;
    }

    static SmartCheckPaperAdapter adapter(Activity tab) {
        ListView list = (ListView) tab.findViewById(R.id.list_view);
        // The list wraps its adapter in a HeaderViewListAdapter for its header and footer views,
        // so the paper adapter is reached through getWrappedAdapter. A list with no header or
        // footer views would make this cast fail.
        return (SmartCheckPaperAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    static void tapPaper(Activity tab, String name) {
        SmartCheckPaperAdapter adapter = adapter(tab);
        ListView list = (ListView) tab.findViewById(R.id.list_view);
        // The click position counts the list's own headers, then the adapter's header rows, then
        // the paper's index. For example, one list header, no adapter header and the paper at
        // index 0 give position 1.
        int position = list.getHeaderViewsCount() + adapter.getHeaderCount() + papers(tab).indexOf(name);
        list.performItemClick(null, position, position);
        AppDriver.await(1500);
    }

    @Test
    public void theTabShowsTheReviewLabelsAndTheFirstLabelsPapers() {
        Activity tab = smartCheckTab("13500000001");
        String texts = AppDriver.texts(tab);
        // The two review labels appear as tabs, and the third text must not appear at all.
        assertTrue(texts, texts.contains("国考") && texts.contains("省考") && !texts.contains("历年真题"));
        assertEquals(2, papers(tab).size());
        assertTrue(papers(tab).contains("国考申论模拟卷（一）"));

        AppDriver.tap(tab.getWindow().getDecorView(), "我的批改");
        Activity mine = AppDriver.next();
        assertTrue(mine instanceof MySmartCheckActivity);
        AppDriver.await(1500);
        // A new account has tried no checks, so its list shows the empty-state string.
        assertTrue(AppDriver.texts(mine).contains(mine.getString(R.string.not_tried_smart_check_yet)));
    }

    @Test
    public void aPaperOpensForAnsweringWithPaidOrFreeChecksLeftElseTheRemindDialog() {
        Activity tab = smartCheckTab("13500000002");
        tapPaper(tab, "国考申论模拟卷（一）");
        assertTrue(AppDriver.next() instanceof QuestionActivity);
        AppDriver.back();

        // The same paper is tapped three times. The account's starting state opens it. setChecks
        // with 1 as its last argument opens it again. With 0, the remind dialog shows instead.
        ServerStandIn.get().setChecks("13500000002", 0, 101, 1);
        tapPaper(tab, "国考申论模拟卷（一）");
        assertTrue(AppDriver.next() instanceof QuestionActivity);
        AppDriver.back();

        ServerStandIn.get().setChecks("13500000002", 0, 101, 0);
        tapPaper(tab, "国考申论模拟卷（一）");
        // idle runs the posted work, so the dialog fragment is committed before it is looked up
        // under its class's simple name.
        AppDriver.idle();
        LeftCountRemindDialog remind = (LeftCountRemindDialog) ((FragmentActivity) tab)
                .getSupportFragmentManager().findFragmentByTag(LeftCountRemindDialog.class.getSimpleName());
        assertNotNull(remind);
        AppDriver.tap(remind.getDialog().getWindow().getDecorView(), "续费");
        assertTrue(AppDriver.next() instanceof PayActivity);
    }

    @Test
    public void aLabelsPapersComeInPagesOfFifteenWithLoadMore() {
        // Sixteen papers are added to the second label, with ids from 300. The 18 expected after
        // loading more means the label holds 2 papers besides these.
        for (int i = 0; i < 16; i++) {
            ServerStandIn.get().addPaper(300 + i, "省考练习卷" + i, 2);
        }
        Activity tab = smartCheckTab("13500000005");
        AppDriver.tap(tab.getWindow().getDecorView(), "省考");
        // FragmentPagerAdapter tags its fragments android:switcher:containerId:position, so
        // position 1 is the second label.
        LabelSmartCheckFragment second = (LabelSmartCheckFragment) ((FragmentActivity) tab).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.paper_list_container + ":1");
        assertEquals(15, second.adapter.items.size());
        // coming back loads the first page again, in place of what was shown
        AppDriver.leaveAndReturn();
        AppDriver.await(1500);
        // Coming back reloads page one in place, so the count stays 15 rather than growing to 30.
        assertEquals(15, second.adapter.items.size());
        ListView list = (ListView) second.getView().findViewById(R.id.list_view);
        // Selecting the last row brings the load-more footer into view, and idleFor lets the list
        // lay out before its idle text is tapped.
        list.setSelection(list.getCount() - 1);
        AppDriver.idleFor(100);
        AppDriver.tap(second.getView(), tab.getString(R.string.load_more_idle));
        AppDriver.await(1500);
        assertEquals(18, second.adapter.items.size());
    }

    /** The app checks versions only in the daytime: these run where it is noon now. */
    static Activity tabAtNoon(String phone) {
        TimeZone zone = TimeZone.getDefault();
        // The offset makes local time roughly noon. At 09:xx UTC the zone becomes GMT+3, and at
        // 20:xx UTC it becomes GMT-8.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - utcHour)));
        try {
            Activity tab = smartCheckTab(phone);
            AppDriver.idle();
            return tab;
        } finally {
            // The saved zone is restored even when login fails, so later tests keep the JVM's own
            // default.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aNewerVersionOffersTheUpdate() {
        // Only the first version rises above the installed one, so the optional update dialog is
        // expected. The next test also raises the second version, to 9.0, which forces the update.
        ServerStandIn.get().setVersions("9.9.9", "1.0");
        Activity tab = tabAtNoon("13500000003");
        assertNotNull(((FragmentActivity) tab).getSupportFragmentManager()
                .findFragmentByTag(UpdateDialog.class.getSimpleName()));
    }

    @Test
    public void anUnsupportedVersionForcesTheUpdate() {
        ServerStandIn.get().setVersions("9.9.9", "9.0");
        Activity tab = tabAtNoon("13500000004");
        assertNotNull(((FragmentActivity) tab).getSupportFragmentManager()
                .findFragmentByTag(ForceUpdateDialog.class.getSimpleName()));
    }
}
