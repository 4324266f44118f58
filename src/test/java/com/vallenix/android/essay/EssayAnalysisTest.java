/*
 * Checks that a marked key point in an essay's analysis opens a popup when tapped. The test signs
 * in, submits a check of paper 202 through ReportTest, opens its report and then the detail view.
 * It waits for the answer label, then moves the solution pager to its second page. It collects
 * every UbbView in the window and uses namedBlock to find the first rendered block tied to a score
 * node. It taps the centre of that block with a synthesised down and up, and expects the
 * application's latest popup to be showing.
 */
package com.vallenix.android.essay;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.vallenix.android.ubb.UbbView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.BlockGroup;
import unnamed.UbbBlock;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** An essay question's analysis: its marked key points (own server: paper 202's scores stay apart). */
@RunWith(RobolectricTestRunner.class)
public class EssayAnalysisTest {

    @Before
    public void setUp() {
        ServerStandIn.get().setVersions("3.1.1.6", "1.0");
        AppDriver.freshInstall();
    }

    /** The first block of the view's text that names a score node, as the marks of an essay do. */
    static UbbBlock namedBlock(UbbBlock block) {
        // Groups are searched child by child and return the first qualifying descendant, or null
        // when none qualifies. A leaf qualifies only if it has a node whose id is non-null and
        // non-empty. A block with a node but an empty id is therefore passed over.
        if (block instanceof BlockGroup) {
            for (UbbBlock child : ((BlockGroup) block).children) {
                UbbBlock found = namedBlock(child);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        return block.getNode() != null && block.getNode().getId() != null && !block.getNode().getId().isEmpty() ? block : null;
    }

    static void collectUbbViews(View view, List<UbbView> out) {
        if (view instanceof UbbView) {
            out.add((UbbView) view);
        }
        // The loop condition rechecks instanceof on every pass, so a leaf view runs no iterations.
        // Each view is added before its children, which puts the list in pre-order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectUbbViews(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void anEssaysKeyPointsOpenTheirDiagnosisInAPopup() {
        AnswerTest.smartCheckTab("13700000004");
        long id = ReportTest.check(202, new long[] {20201, 20202}, "定时定点", "垃圾分类是新时尚，贵在养成习惯");
        Activity report = ReportTest.openReport(id, "smart_check_history", 0);
        AnswerTest.tap(report, report.getString(R.string.report_detail));
        final Activity analysis = AppDriver.awaitNext();
        // Polls the analysis's visible texts until the answer label appears, before the pager is
        // touched.
        AppDriver.until(new Callable<Boolean>() {
            public Boolean call() {
                return AppDriver.texts(analysis).contains("我的作答");
            }
        });
        ((ViewPager) analysis.findViewById(R.id.question_solution_viewpager)).setCurrentItem(1);
        // Lets the page switch settle so the second page's views exist before the tree is walked.
        AppDriver.idle();
        List<UbbView> views = new ArrayList<UbbView>();
        collectUbbViews(analysis.getWindow().getDecorView(), views);
        UbbView answer = null;
        UbbBlock mark = null;
        for (UbbView view : views) {
            // A view with no layout yet contributes an empty list instead of throwing.
            for (BlockGroup group : view.layout == null ? new ArrayList<BlockGroup>() : view.layout.groups) {
                // Only the first qualifying block across all views is kept, together with the view
                // holding it. Later matches are skipped because mark is no longer null.
                if (mark == null && namedBlock(group) != null) {
                    mark = namedBlock(group);
                    answer = view;
                }
            }
        }
        assertNotNull(mark);
        Rect bounds = mark.getBounds();
        // Block bounds are taken inside the view's padding, so the padding is added to get view
        // coordinates. For example, bounds (10,20)-(50,40) with left padding 8 and top padding 4
        // put the tap at (38, 34).
        float x = bounds.centerX() + answer.getPaddingLeft();
        float y = bounds.centerY() + answer.getPaddingTop();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap on the view holding the
        // mark.
        answer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        answer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
    }
}
