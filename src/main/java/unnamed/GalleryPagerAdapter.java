/*
 * Pages a ViewPager through GalleryImageFragment instances built from the gallery activity's image
 * adapter, which is re-read on every call so the count and items follow its current contents. Each
 * fragment gets its item plus the activity's fragment argument and extra. getItemPosition maps a
 * fragment back to its item's index, so pages whose item left the adapter are dropped.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.vallenix.android.essay.activity.profile.ImageGalleryActivity;
import com.vallenix.android.essay.fragment.image.GalleryImageFragment;

public final class GalleryPagerAdapter extends FragmentStatePagerAdapter {
    private ImageGalleryActivity activity;

    public GalleryPagerAdapter(ImageGalleryActivity imageGalleryActivity, FragmentManager fm) {
        super(fm);
        this.activity = imageGalleryActivity;
    }

    @Override
    public final Fragment getItem(int position) {
        return GalleryImageFragment.newInstance(ImageGalleryActivity.getImageAdapter(this.activity).getItem(position), ImageGalleryActivity.getFragmentArgument(this.activity), ImageGalleryActivity.getFragmentExtra(this.activity));
    }

    @Override
    public final int getCount() {
        return ImageGalleryActivity.getImageAdapter(this.activity).getCount();
    }

    @Override
    public final int getItemPosition(Object obj) {
        GalleryImageFragment galleryImageFragment = (GalleryImageFragment) obj;
        int indexOfItem = ImageGalleryActivity.getImageAdapter(this.activity).indexOfItem(galleryImageFragment.item);
        // -2 is PagerAdapter.POSITION_NONE: a negative index means the item is gone, so the pager
        // removes that page.
        return indexOfItem < 0 ? -2 : indexOfItem;
    }
}
