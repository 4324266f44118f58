/*
 * Dialog whose positive button opens a question screen for the paper and exercise stored in its
 * arguments. Its negative button logs a statistics event and opens the pay screen. createArguments
 * builds the Bundle that both handlers read.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.os.Bundle;

import com.vallenix.android.essay.ui.dialog.CommonDialogFragment;

import unnamed.ActivityNavigator;
import unnamed.EssayNavigator;
import unnamed.StatisticsManager;

public class LeftCountRemindDialog extends CommonDialogFragment {

    @Override
    protected void onPositiveButtonClick() {
        super.onPositiveButtonClick();
        // Reads the ids and the status put in by createArguments; a missing key gives 0.
        ActivityNavigator.openQuestion(
                getActivity(),
                getArguments().getLong("click.paper.id"),
                getArguments().getLong("click.exercise.id"),
                getArguments().getInt("request.paper.status"));
    }

    @Override
    protected void onNegativeButtonClick() {
        super.onNegativeButtonClick();
        StatisticsManager.getInstance3().logEvent("correction_test_popup", "pay", "");
        // The referrer passed to the pay screen is the simple class name of the host activity.
        final String refer = getActivity().getClass().getSimpleName();
        EssayNavigator.launchPay(getActivity(), refer, 0);
    }

    @Override
    protected String getPositiveButtonLabel() {
        return "先练习";
    }

    @Override
    protected String getNegativeButtonLabel() {
        return "续费";
    }

    public static Bundle createArguments(String title, String desc, long paperId,
                                         long exerciseId, int paperStatus) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("desc", desc);
        args.putLong("click.paper.id", paperId);
        args.putLong("click.exercise.id", exerciseId);
        args.putInt("request.paper.status", 20);
        return args;
    }
}
