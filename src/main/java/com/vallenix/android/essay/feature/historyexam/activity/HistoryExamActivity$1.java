package com.vallenix.android.essay.feature.historyexam.activity;

import android.view.Display;

import unnamed.AppRuntime2;

// Records the display size once the layout has been posted.
final class HistoryExamActivity$1
    implements Runnable
{

    /**
     * Activity whose window gives the display size.
     */
    private HistoryExamActivity activity;

    @Override
    public final void run()
    {
        // Height and width are stored in preferences for later screens.
        Display display = activity.getWindowManager().getDefaultDisplay();
        int i = display.getHeight();
        int j = display.getWidth();
        AppRuntime2.getInstance().getPrefs().setScreenHeight(i);
        AppRuntime2.getInstance().getPrefs().setScreenWidth(j);
    }

    HistoryExamActivity$1(HistoryExamActivity historyexamactivity)
    {
        activity = historyexamactivity;
    }
}
