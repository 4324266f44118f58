/*
 * Shows one gallery image in a zoomable view, with optional delete and save actions. newInstance
 * serializes the item to JSON along with two flags, and onCreate parses them back. If the item has
 * a local URI, the image is decoded directly to at most 1024x1024. Otherwise a 1024-sized URL is
 * looked up in the in-memory store; on a miss, a cached preview is shown while the full image is
 * fetched, then stored in memory and in the user store. The delete and save buttons appear only
 * after a full bitmap is shown, and tapping the image triggers a back press on the host activity.
 */
package com.vallenix.android.essay.fragment.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.profile.ImageGalleryActivity;
import com.vallenix.android.essay.fragment.BaseFragment;
import com.vallenix.android.common.ui.TouchImageView;

import java.io.IOException;

import unnamed.AppUtils;
import unnamed.GetImageRequest;
import unnamed.ImageGalleryCallback;
import unnamed.AppRuntime2;
import unnamed.JsonUtil;
import unnamed.ResponseFailureException;
import unnamed.SessionManager2;
import unnamed.UiUtils;

public class GalleryImageFragment extends BaseFragment {
    /**
     * This stays null when JSON parsing fails, and onContentReady then stops early.
     */
    public ImageGalleryActivity.ImageGalleryItem item;
    @ViewId(R.id.view_touch_image)
    public TouchImageView imageView;
    @ViewId(R.id.text_delete)
    private View deleteView;
    @ViewId(R.id.text_save)
    private View saveView;
    /**
     * These flags are only checked in showBitmap, so the buttons never appear for the preview
     * alone.
     */
    private boolean deletable;
    private boolean savable;

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_gallery_image, container,false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deletable = getArguments().getBoolean("deletable");
        savable = getArguments().getBoolean("savable");
        String json = getArguments().getString("image_gallery_item");
        try {
            // If parsing fails, item stays null and the activity is sent back. onContentReady
            // then skips loading the image.
            item = JsonUtil.parseString(json, ImageGalleryActivity.ImageGalleryItem.class);
        } catch (ResponseFailureException e) {
            AppUtils.logError(this, e);
            applyThemeIfEnabled();
        }
    }

    @Override
    protected final void onContentReady() {
        super.onContentReady();
        // Both actions start hidden and only showBitmap can reveal them.
        deleteView.setVisibility(View.GONE);
        saveView.setVisibility(View.GONE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyThemeIfEnabled();
            }
        });
        // This return also skips wiring the delete and save listeners, which are then unreachable
        // anyway because the buttons stay hidden.
        if (item == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.getUriString())) {
            try {
                Uri uri = Uri.parse(item.getUriString());
                // A decode failure or out-of-memory error is logged and leaves the view empty and
                // the actions hidden. Only out-of-memory errors show a toast.
                Bitmap bitmap = AppUtils.decodeBitmap(uri, 1024, 1024, true);
                showBitmap(bitmap);
            } catch (IOException e) {
                AppUtils.logError(this, e);
            } catch (OutOfMemoryError e) {
                UiUtils.showToast(R.string.tip_image_upload_out_of_memory);
                AppUtils.logError(this, e);
            }
        } else {
            // The sized URL serves as the memory-cache key, the request target and the user-store
            // key, so all three stay in step.
            final String cacheKey = AppUtils.getSizedImageUrl(item.getBaseUrl(), 1024, 1024, true);
            Bitmap bitmap = AppRuntime2.getInstance().getDataStore().getBitmap(cacheKey);
            if (bitmap != null) {
                showBitmap(bitmap);
            } else {
                // Show the preview while the full image loads
                bitmap = AppRuntime2.getInstance().getDataStore().getBitmap(item.getPreviewUrl());
                if (bitmap != null) {
                    // The preview goes in directly, not through showBitmap, so delete and save
                    // stay hidden until the full image arrives.
                    imageView.setImageBitmap(bitmap);
                }
                new GetImageRequest(cacheKey) {
                    @Override
                    protected final void onSuccess(Bitmap bitmap) {
                        // A null result leaves any preview on screen and keeps the actions hidden.
                        if (bitmap != null) {
                            showBitmap(bitmap);
                            AppRuntime2.getInstance().getDataStore().putBitmap(cacheKey, bitmap);
                            // A failed disk save is only logged. The bitmap is already in the
                            // memory store, so it is still used during this run.
                            try {
                                SessionManager2.getUserStoreInstance().saveBitmap(cacheKey, bitmap);
                            } catch (IOException e) {
                                AppUtils.logError(this, e);
                            }
                        }
                    }
                }.call((FbActivity) getActivity());
            }
        }
        // The host activity must implement ImageGalleryCallback, or the cast throws when the
        // button is clicked.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ImageGalleryCallback) getActivity()).onDismiss();
            }
        });
        // The parsed item, not the bitmap, is handed to the activity.
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ImageGalleryCallback) getActivity()).onImageSelected(item);
            }
        });
    }

    final void showBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        if (deletable) {
            deleteView.setVisibility(View.VISIBLE);
        }
        if (savable) {
            saveView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The check for a null activity keeps a late call after detaching from crashing. When
     * attached, the call acts like a back press.
     */
    final void applyThemeIfEnabled() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * The item must not be null, because it is written to JSON at once. Arguments are used so the
     * values survive fragment re-creation.
     */
    public static GalleryImageFragment newInstance(ImageGalleryActivity.ImageGalleryItem item, boolean deletable, boolean savable) {
        final Bundle args = new Bundle();
        args.putString("image_gallery_item", item.writeJson());
        args.putBoolean("deletable", deletable);
        args.putBoolean("savable", savable);
        final GalleryImageFragment fragment = new GalleryImageFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
