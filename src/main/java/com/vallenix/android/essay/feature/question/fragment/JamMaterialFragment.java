/*
 * A material fragment with a countdown timer placed at its bottom-left. The timer is created
 * hidden in onActivityCreated and is controlled through the show, hide, start and stop methods.
 * Each of these does nothing until the view exists. When the countdown finishes, the timer stops,
 * hides itself and notifies jamCallback. The optional jamCallback is also told when the material
 * is ready and when the theme has been applied.
 */
package com.vallenix.android.essay.feature.question.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.ui.CountDownView;

import unnamed.JamCallback;
import unnamed.UiUtils;

public class JamMaterialFragment extends MaterialFragment {
    @ViewId(R.id.question_material_container)
    private ViewGroup rootContainer;
    protected CountDownView countDownView;
    /**
     * Optional listener; every use checks it for null, so leaving it unset only skips the
     * notifications.
     */
    public JamCallback jamCallback;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        countDownView = new CountDownView(getActivity());
        // The alignment rules take effect only if rootContainer is a RelativeLayout, which these
        // layout params assume.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // Sets a 12dp left margin and a 6dp bottom margin from the container's bottom-left corner.
        lp.setMargins(UiUtils.dpToPx(12), 0, 0, UiUtils.dpToPx(6));
        countDownView.setVisibility(View.GONE);
        rootContainer.addView(countDownView, lp);
        countDownView.setWatcher(new CountDownView.CountDownWatcher() {
            @Override
            public void onTick(long tick) {
            }

            @Override
            public void onFinish() {
                // On finish the timer stops and hides before the listener runs, so the listener
                // sees a hidden, stopped timer.
                countDownView.stop();
                countDownView.setVisibility(View.GONE);
                if (jamCallback != null) {
                    jamCallback.onCountDownFinish();
                }
            }
        });
        // Called only after the countdown view has been added, so the listener can start or show
        // the countdown from here.
        if (jamCallback != null) {
            jamCallback.onMaterialReady();
        }
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.question_jam_material_fragment, null);
    }

    @Override
    protected final void applyThemeIfEnabled() {
        // The base theme is applied first; the listener is notified afterwards.
        super.applyThemeIfEnabled();
        if (jamCallback != null) {
            jamCallback.onThemeApplied();
        }
    }

    public final void showCountDown() {
        if (countDownView != null) {
            countDownView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideCountDown() {
        if (countDownView != null) {
            countDownView.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the duration straight to the view; before onActivityCreated the call is ignored.
     */
    public final void startCountDown(long duration) {
        if (countDownView != null) {
            countDownView.start(duration);
        }
    }

    public final void stopCountDown() {
        if (countDownView != null) {
            countDownView.stop();
        }
    }
}
