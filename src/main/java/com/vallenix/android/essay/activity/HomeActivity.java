/*
 * Builds a tab bar at run time, with one equal-width text tab for each entry of TAB_ACTIVITIES,
 * and opens the first tab screen on a fresh start. Each tap starts the tab's activity with
 * REORDER_TO_FRONT, so a screen already in the task moves to the top instead of a new copy being
 * made. The tab screens are separate activities, not fragments.
 */
package com.vallenix.android.essay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.profile.ProfileActivity;
import com.vallenix.android.essay.feature.historyexam.activity.HistoryExamActivity;
import com.vallenix.android.essay.feature.smartcheck.activity.SmartCheckActivity;

import unnamed.ActivityDelegate;

/**
 * The home screen: a tab bar whose tabs open the tab screens, the first one at once. A tab screen
 * already open is brought back to the front rather than opened again.
 */
public class HomeActivity extends FbActivity {

    /** The tab screens, in tab order, with their tab labels. */
    private static final Class<?>[] TAB_ACTIVITIES = {SmartCheckActivity.class, HistoryExamActivity.class, ProfileActivity.class};
    /**
     * Read by the same index as TAB_ACTIVITIES, and the loop runs over TAB_ACTIVITIES, so this
     * array must be at least as long.
     */
    private static final int[] TAB_LABELS = {R.string.tab_smart_check, R.string.tab_history_exam, R.string.tab_profile};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout tabBar = (LinearLayout) findViewById(R.id.tab_bar);
        for (int i = 0; i < TAB_ACTIVITIES.length; i++) {
            // A final copy of i, so that each click listener keeps its own tab number.
            final int tab = i;
            TextView tabView = new TextView(this);
            tabView.setText(TAB_LABELS[i]);
            tabView.setGravity(Gravity.CENTER);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openTab(tab);
                }
            });
            // Width 0 with weight 1 shares the bar evenly: three tabs each get a third of it.
            tabBar.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // On recreation the tab screen is not opened again, so a rotation does not start a second
        // one.
        if (savedInstanceState == null) {
            openTab(0);
        }
    }

    private void openTab(int tab) {
        // With three tabs, tapping 0, then 1, then 0 again brings back the first
        // SmartCheckActivity instead of stacking a new one.
        startActivity(new Intent(this, TAB_ACTIVITIES[tab]).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    @Override
    public boolean isThemeEnable() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    public ActivityDelegate<?> createFragmentDelegate() {
        return new ActivityDelegate<HomeActivity>(this);
    }
}
