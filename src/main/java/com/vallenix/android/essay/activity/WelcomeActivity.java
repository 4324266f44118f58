/*
 * Shows either a static welcome image or, on first launch, a two-page swipeable guide, and then
 * routes the user onward. onCreate fills the pager with the guide drawables and tracks the
 * selected page through a page listener. It also measures the screen width so the touch listener
 * can detect a leftward swipe on the last page. That swipe opens the home screen in debug builds,
 * or the login/register route otherwise. A stored flag decides which view is visible and is set
 * the first time the guide appears, while the SplashScreen presenter routes logged-in and
 * logged-out users through its two callbacks.
 */
package com.vallenix.android.essay.activity;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityDelegate;
import unnamed.ActivityLifecycleTracker;
import unnamed.ActivityNavigator;
import unnamed.AppRuntime;
import unnamed.GuidePagerAdapter;
import unnamed.Router;
import unnamed.SplashScreen;
import unnamed.StatisticsManager;
import unnamed.UserPreferences;

public class WelcomeActivity extends BaseActivity {
    /**
     * Drawable ids shown by the guide pager, in page order; the last index in this list is the
     * page that reacts to a swipe.
     */
    private List<Integer> guidePages = new ArrayList<Integer>();

    @ViewId(R.id.view_pager)
    ViewPager viewPager;

    @ViewId(R.id.welcome_view)
    private ImageView welcomeView;

    /**
     * Index of the selected guide page, written by onPageSelected and read by the touch listener;
     * starts at 0.
     */
    int currentPage;

    /**
     * Display width in pixels, measured in onCreate before the touch listener is attached.
     */
    int screenWidth = 0;

    // touch positions used to detect a swipe past the last guide page
    float touchDownX = 0;
    float touchUpX = 0;

    @Override
    protected ActivityDelegate createPresenter() {
        // Delegates to createLoginPresenter, so both hooks build the same SplashScreen-based
        // presenter.
        return createLoginPresenter();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        //引导页
        guidePages.add(R.drawable.guide_page1);
        guidePages.add(R.drawable.guide_page2);

        viewPager.setAdapter(new GuidePagerAdapter(this, guidePages));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        screenWidth = size.x;

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean swipe = false;

                // Only DOWN and UP change the positions; DOWN also resets touchUpX to the down
                // point, so the distance stays zero until the finger lifts.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = motionEvent.getX();
                        touchUpX = touchDownX;
                        break;
                    case MotionEvent.ACTION_UP:
                        touchUpX = motionEvent.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    default:
                        break;
                }

                // A swipe means the finger moved left by more than a fifth of the width, using
                // integer division: on a 1080-pixel screen the threshold is 216, so going from
                // x=900 to x=600 (300 pixels) counts.
                if (touchDownX - touchUpX > screenWidth / 5) {
                    swipe = true;
                }

                // Only on the last page (index 1 with two guide pages) does a swipe leave the
                // activity; earlier pages just scroll the pager.
                if (currentPage == (viewPager.getAdapter().getCount() - 1) && swipe) {
                    if (AppRuntime.getInstance().isDebug()) {
                        ActivityNavigator.logoutAndGoHome(getActivityDelegate(), WelcomeActivity.this);
                    } else {
                        Router.getInstance().open(WelcomeActivity.this, "/login_register");
                        WelcomeActivity.this.finish();
                    }
                }
                // Returning false leaves the event unconsumed, so the ViewPager still performs its
                // own paging.
                return false;
            }
        });

        StatisticsManager.getInstance().logEvent("app", "open", "");

        // First launch hides the welcome image, shows the guide and writes the shown flag
        // synchronously with commit.
        if (!UserPreferences.getInstance().isWelcomeGuideShown()) {
            welcomeView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            UserPreferences.getInstance().getPreferences().edit().putBoolean("welcome.guide.showed", true).commit();
        } else {
            welcomeView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPostCreate() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected ActivityLifecycleTracker createLoginPresenter() {
        // The flag is read once when the presenter is built and passed to SplashScreen.
        final boolean showGuide = UserPreferences.getInstance().isWelcomeGuideShown();

        return new SplashScreen<WelcomeActivity>(this, showGuide) {

            @Override
            protected void onNotLoggedIn() {
                Router.getInstance().open(getActivity(), "/login_register");
            }

            @Override
            protected void onLoggedIn() {
                ActivityNavigator.logoutAndGoHome(WelcomeActivity.this.getActivityDelegate(), WelcomeActivity.this);
            }
        };
    }
}
