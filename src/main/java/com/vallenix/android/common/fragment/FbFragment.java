/*
 * A base support fragment that wraps subclass content in a RelativeLayout it builds itself,
 * forwards lifecycle callbacks to a FragmentDelegate, and reapplies the theme when an
 * "update.theme" broadcast arrives. The host activity must be an FbActivity, because view
 * creation, state saving and state restoring all cast getActivity() to it. Subclasses supply views
 * through createContentView, get onContentReady once injection is done, and put styling in
 * applyTheme, which runs only while theming is enabled.
 */
package com.vallenix.android.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;

import unnamed.BroadcastConfigProvider;
import unnamed.BroadcastDispatcher;
import unnamed.BroadcastListener;
import unnamed.FragmentDelegate;

/**
 * Fragment基类，处理默认的局部布局和广播处理。
 * 如果要实现自己的布局，需要重写 {@link #createContentView(android.view.LayoutInflater, android.view.ViewGroup)}。
 */
public class FbFragment extends Fragment implements IThemable, BroadcastListener,
        BroadcastConfigProvider {
    /**
     * Created in onCreate; the start, stop, resume, pause and destroy forwards all assume it is
     * already set.
     */
    public FragmentDelegate contextDelegate;
    private ViewGroup rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contextDelegate = new FragmentDelegate(this);
        contextDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restoring happens only when a saved bundle exists, and hands the fragment to FbActivity,
        // which received the same bundle through saveFragmentState in onSaveInstanceState.
        if (savedInstanceState != null) {
            ((FbActivity) getActivity()).restoreFragmentState(this, savedInstanceState);
        }
    }

    /**
     * Final, so subclasses shape content only through createContentView; the returned view is
     * always this wrapper, with their content filling it at full width and height.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle 
            savedInstanceState) {
        rootLayout = new RelativeLayout((FbActivity) getActivity());
        View contentView = createContentView(inflater, rootLayout);
        rootLayout.addView(contentView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Injection and onContentReady run only after the content is attached, so the subclass
        // views are in the tree given to Injector; the theme is applied last so it sees the
        // finished views.
        Injector.inject(this, rootLayout);
        onContentReady();
        applyThemeIfEnabled();
        return rootLayout;
    }

    public FbActivity getFbActivity() {
        return (FbActivity) getActivity();
    }

    /**
     * The default supplies no content; subclasses override it and return a view, which this class
     * attaches to the passed RelativeLayout itself.
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }
    
    protected void onContentReady() {
    }

    @Override
    public void onStart() {
        super.onStart();
        contextDelegate.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        contextDelegate.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        contextDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        contextDelegate.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        contextDelegate.onDestroy();
    }

    /**
     * Registers this fragment for the "update.theme" action only, so onBroadcast handles just that
     * one action.
     */
    @Override
    public BroadcastDispatcher onCreateBroadcastConfig() {
        return new BroadcastDispatcher()
                .addListener("update.theme", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        String s = intent.getAction();
        if (s.equals("update.theme")) {
            applyThemeIfEnabled();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ((FbActivity) getActivity()).saveFragmentState(this, outState);
    }

    /**
     * Shared by view creation and the theme broadcast, so applyTheme never runs while ThemeUtils
     * reports theming disabled for the host activity.
     */
    private void applyThemeIfEnabled() {
        if (isThemeEnable()) {
            applyTheme();
        }
    }

    @Override
    public void applyTheme() {

    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getActivity());
    }

}
