/*
 * Shows a full-screen tip with a title, a message and a tip text taken from its arguments, and
 * hides any view whose text is empty. Arguments come from createArguments. onCreate reads them,
 * and onContentReady binds the views and registers a back interceptor on the activity. Tapping the
 * container or pressing back removes that interceptor, schedules the fragment's dismissal and
 * notifies the optional callback.
 */
package com.vallenix.android.essay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;

import java.util.LinkedList;

import unnamed.BackPressInterceptor;
import unnamed.ComponentDelegate;
import unnamed.StringUtils;
import unnamed.TipFragmentCallback;

public class TipFragment extends BaseFragment {
    /**
     * Optional; when set, it is told of each dismissal, and it also makes a back press count as
     * handled.
     */
    public TipFragmentCallback backCallback;
    @ViewId(R.id.tip_fullscreen_container)
    private ViewGroup container;
    /**
     * Created in onContentReady and added to the activity's backInterceptors; both dismiss paths
     * remove it so it does not stay registered.
     */
    BackPressInterceptor dismissListener;
    private String messageText;
    @ViewId(R.id.tip_fullscreen_message)
    private TextView messageView;
    private String tipText;
    @ViewId(R.id.tip_fullscreen_tip)
    private TextView tipView;
    private String titleText;
    @ViewId(R.id.tip_fullscreen_title)
    private TextView titleView;

    /**
     * A null view is ignored. Null or empty text sets the view to GONE so it takes no space;
     * otherwise the text is set and the view made visible.
     */
    private static void setTextOrHide(TextView textView, String str) {
        if (textView != null) {
            if (StringUtils.isEmpty(str)) {
                textView.setVisibility(View.GONE);
                return;
            }
            textView.setText(str);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Without arguments all three texts stay null, so all three views end up hidden.
        if (arguments != null) {
            this.titleText = arguments.getString("title");
            this.messageText = arguments.getString("message");
            this.tipText = arguments.getString("tip");
        }
    }

    @Override
    protected final View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated with a null parent, so the layout root's layout_ attributes have no parent to
        // resolve against.
        return layoutInflater.inflate(R.layout.tip_fullscreen_fragment, null);
    }

    @Override
    protected final void onContentReady() {
        super.onContentReady();
        // A tap anywhere on the container dismisses the same way a back press does, except that
        // nothing is returned.
        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ComponentDelegate fragmentDelegate = TipFragment.this.contextDelegate;
                BackPressInterceptor dismissListener = TipFragment.this.dismissListener;
                FbActivity delegate = fragmentDelegate.getActivity();
                // The null and contains checks let this run when the list was never created or no
                // longer holds the listener, for example on a second tap.
                if (delegate.backInterceptors != null && delegate.backInterceptors.contains(dismissListener)) {
                    delegate.backInterceptors.remove(dismissListener);
                }
                TipFragment.this.contextDelegate.dismissFragmentDelayed(TipFragment.class);
                if (TipFragment.this.backCallback != null) {
                    TipFragment.this.backCallback.onDismiss();
                }
            }
        });
        setTextOrHide(this.titleView, this.titleText);
        setTextOrHide(this.messageView, this.messageText);
        setTextOrHide(this.tipView, this.tipText);
        // Back press dismisses the tip; it is consumed only when a callback is set
        this.dismissListener = new BackPressInterceptor() {
            @Override
            public final boolean onBackPressed() {
                ComponentDelegate fragmentDelegate = TipFragment.this.contextDelegate;
                BackPressInterceptor dismissListener = TipFragment.this.dismissListener;
                FbActivity delegate = fragmentDelegate.getActivity();
                if (delegate.backInterceptors != null && delegate.backInterceptors.contains(dismissListener)) {
                    delegate.backInterceptors.remove(dismissListener);
                }
                TipFragment.this.contextDelegate.dismissFragmentDelayed(TipFragment.class);
                if (TipFragment.this.backCallback != null) {
                    TipFragment.this.backCallback.onDismiss();
                    return true;
                }
                return false;
            }
        };
        ComponentDelegate fragmentDelegate = this.contextDelegate;
        BackPressInterceptor dismissListener = this.dismissListener;
        FbActivity delegate = fragmentDelegate.getActivity();
        // The activity's list is created lazily, so the first fragment to register allocates it.
        if (delegate.backInterceptors == null) {
            delegate.backInterceptors = new LinkedList<>();
        }
        // Must come after dismissListener is assigned above, or null would be registered.
        delegate.backInterceptors.add(dismissListener);
    }

    /**
     * Takes title, message and tip, in that order; any of them may be null or empty to hide that
     * view.
     */
    public static Bundle createArguments(String str, String str2, String str3) {
        Bundle bundle = new Bundle();
        bundle.putString("title", str);
        bundle.putString("message", str2);
        bundle.putString("tip", str3);
        return bundle;
    }
}
