/*
 * Supplies the two pages of the smart-check screen through the activity's fragment manager.
 * Position 0 is the smart check history, and any other position is the jam history.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.vallenix.android.essay.feature.jam.ui.JamHistoryFragment;
import com.vallenix.android.essay.feature.smartcheck.activity.MySmartCheckActivity;
import com.vallenix.android.essay.feature.smartcheck.ui.SmartCheckHistoryFragment;

public final class SmartCheckPagerAdapter extends FragmentPagerAdapter {
    public SmartCheckPagerAdapter(final MySmartCheckActivity mySmartCheckActivity) {
        super(mySmartCheckActivity.getSupportFragmentManager());
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so each
     * call creates a new instance.
     */
    public final Fragment getItem(final int n) {
        Fragment fragment;
        if (n == 0) {
            fragment = new SmartCheckHistoryFragment();
        }
        else {
            fragment = new JamHistoryFragment();
        }
        return fragment;
    }

    public final int getCount() {
        return 2;
    }
}
