/*
 * Shows reading materials in a pinned-header list, with one section per material string and one
 * item in each section. The strings come from a MaterialFragmentDelegate. It must be set through
 * setDelegate or delegate() before onActivityCreated attaches the adapter, because the adapter
 * reads it on every count and render.
 */
package com.vallenix.android.essay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.ui.pinnedList.PinnedHeaderListView;
import com.vallenix.android.common.ui.pinnedList.SectionedBaseAdapter;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.ui.MaterialItem;
import com.vallenix.android.essay.ui.SectionView;

public class MaterialFragment extends BaseFragment {
    /**
     * Hosts subclass this to supply the material texts and call delegate(fragment) to install it.
     */
    public static abstract class MaterialFragmentDelegate {
        public void delegate(MaterialFragment fragment) {
            fragment.setDelegate(this);
        }

        public abstract String[] getMaterials();
    }

    private MaterialFragmentDelegate delegate;

    private class InnerAdapter extends SectionedBaseAdapter {
        public Object getItem(int section, int position) {
            return null;
        }

        public long getItemId(int section, int position) {
            return 0;
        }

        public int getSectionCount() {
            // Each material becomes one section, and a null array gives zero sections.
            return delegate.getMaterials() == null ? 0 : delegate
                    .getMaterials().length;
        }

        public int getCountForSection(int section) {
            return 1;
        }

        public View getItemView(int section, int position, View convertView,
                ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getFbActivity());

            // Reuses the recycled view when the list passes one and inflates the material item
            // layout otherwise. The cast relies on recycled views coming from this same adapter.
            MaterialItem itemView = (MaterialItem) convertView;
            if (itemView == null) {
                itemView = (MaterialItem) inflater.inflate(
                        R.layout.view_item_material, null);
            }
            // The section index maps directly to the array index, so section 2 renders
            // materials[2].
            itemView.render(delegate.getMaterials()[section]);
            return itemView;
        }

        public View getSectionHeaderView(int section, View convertView,
                ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getFbActivity());

            SectionView sectionView = (SectionView) convertView;
            if (sectionView == null) {
                sectionView = (SectionView) inflater.inflate(
                        R.layout.view_item_material_section, null);
            }

            // The title is the material label followed by a one-based number, so section 0 shows
            // the label with 1.
            sectionView.setTitle(getString(R.string.material) + String.valueOf(section + 1));

            return sectionView;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_material, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is attached here because listView finds the list through getView(), which
        // exists only after createContentView has run.
        listView().setAdapter(new InnerAdapter());
    }

    private PinnedHeaderListView listView() {
        return (PinnedHeaderListView) getView().findViewById(R.id.list_view);
    }

    public void setDelegate(MaterialFragmentDelegate delegate) {
        this.delegate = delegate;
    }
}
