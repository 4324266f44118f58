package com.vallenix.android.essay.activity.profile;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.fragment.image.GalleryImageFragment;
import com.vallenix.android.essay.ui.image.ImageGalleryViewPager;
import com.vallenix.android.essay.ui.image.UploadImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.GalleryPagerAdapter;
import unnamed.ImageGalleryCallback;
import unnamed.JsonUtil;
import unnamed.ResponseFailureException;
import unnamed.UiUtils;

/**
 * Pages through the images of an ImageGalleryData (extra "image_gallery_data", JSON), starting at
 * its index. With "deletable" a page offers delete, which removes the image; the images left go
 * back as the result under the same extra. With "savable" a page offers save, which puts the
 * shown picture into the device's photo album.
 */
public class ImageGalleryActivity extends BaseActivity implements ImageGalleryCallback {
    @ViewId(R.id.view_pager)
    public ImageGalleryViewPager viewPager;
    public GalleryPagerAdapter adapter;
    private ImageGalleryData data;
    private boolean deletable;
    private boolean savable;

    public static ImageGalleryData getImageAdapter(ImageGalleryActivity activity) {
        return activity.data;
    }

    public static boolean getFragmentArgument(ImageGalleryActivity activity) {
        return activity.deletable;
    }

    public static boolean getFragmentExtra(ImageGalleryActivity activity) {
        return activity.savable;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_gallery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            data = JsonUtil.parseString(getIntent().getStringExtra("image_gallery_data"), ImageGalleryData.class);
        } catch (ResponseFailureException e) {
            finish();
            return;
        }
        deletable = getIntent().getBooleanExtra("deletable", false);
        savable = getIntent().getBooleanExtra("savable", false);
        adapter = new GalleryPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(data.getIndex());
    }

    /**
     * Delete: the current image leaves the gallery; the gallery closes when none is left.
     */
    @Override
    public void onDismiss() {
        data.removeItem(viewPager.getCurrentItem());
        Intent result = new Intent();
        result.putExtra("image_gallery_data", data.writeJson());
        setResult(RESULT_OK, result);
        if (data.getCount() == 0) {
            finish();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Save: the picture the current page shows goes into the photo album.
     */
    @Override
    public void onImageSelected(ImageGalleryItem item) {
        GalleryImageFragment fragment =
                (GalleryImageFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        Drawable drawable = fragment.imageView.getDrawable();
        String savedUrl = null;
        if (drawable instanceof BitmapDrawable) {
            savedUrl = MediaStore.Images.Media.insertImage(getContentResolver(),
                    ((BitmapDrawable) drawable).getBitmap(), "", "");
        }
        UiUtils.showToast(savedUrl != null ? R.string.gallery_image_saved : R.string.gallery_image_save_failed);
    }

    /**
     * One image: a local uri, or an uploaded image (imageId under baseUrl), with the preview url
     * its thumbnail was loaded from and its upload state.
     */
    public static class ImageGalleryItem extends BaseData {
        private String uriString;
        private String baseUrl;
        private String previewUrl;
        private String imageId;
        private UploadImageView.Status status;
        private boolean showUploadedIcon;

        public String getUriString() {
            return uriString;
        }

        public void setUriString(String uriString) {
            this.uriString = uriString;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public UploadImageView.Status getStatus() {
            return status;
        }

        public void setStatus(UploadImageView.Status status) {
            this.status = status;
        }

        public boolean isShowUploadedIcon() {
            return showUploadedIcon;
        }

        public void setShowUploadedIcon(boolean showUploadedIcon) {
            this.showUploadedIcon = showUploadedIcon;
        }
    }

    /**
     * The images of a gallery, in order, and the one to show first.
     */
    public static class ImageGalleryData extends BaseData {
        private List<ImageGalleryItem> items;
        private int index;

        public ImageGalleryData(int capacity) {
            items = new ArrayList<ImageGalleryItem>(capacity);
        }

        public void addItem(ImageGalleryItem item) {
            items.add(item);
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public ImageGalleryItem getItem(int position) {
            return items.get(position);
        }

        public int getCount() {
            return items.size();
        }

        final void removeItem(int position) {
            items.remove(position);
        }

        /**
         * The position of an item equal in content (its pages carry copies made from JSON), or -1.
         */
        public int indexOfItem(ImageGalleryItem item) {
            String json = item.writeJson();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).writeJson().equals(json)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
