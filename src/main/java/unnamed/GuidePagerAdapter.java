/*
 * Shows one guide image per page, taking drawable resource ids from a list supplied by the welcome
 * activity. Each page inflates the guide layout, sets its image and adds itself to the container,
 * and the inflated view is also the page key. That is why isViewFromObject compares by identity
 * and destroyItem removes the key directly.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;

public final class GuidePagerAdapter extends PagerAdapter {
    private WelcomeActivity activity;
    private List<Integer> imageResIds = new ArrayList<>();

    /**
     * The raw list replaces the default empty one; its elements must be Integer or the get in
     * instantiateItem fails its cast.
     */
    public GuidePagerAdapter(WelcomeActivity welcomeActivity, List list) {
        this.activity = welcomeActivity;
        this.imageResIds = list;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent, then attached by hand below.
        View root = this.activity.getLayoutInflater().inflate(R.layout.view_guide_pager, null);
        ((ImageView) root.findViewById(R.id.image_view)).setImageResource(this.imageResIds.get(position).intValue());
        container.addView(root);
        return root;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View) obj);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final int getCount() {
        return this.imageResIds.size();
    }
}
