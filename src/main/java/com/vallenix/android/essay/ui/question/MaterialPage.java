/*
 * A tabbed pager that shows one page per material, each page holding the material's UBB content
 * inside a scroll view. render replaces the adapter's list, notifies it, and binds the tab strip
 * so the tabs follow the new pages. The selectable flag, UBB handler and text size are kept on the
 * page and read by the adapter as each page is created. Text-size changes also reach pages that
 * already exist through a map keyed by position. An optional delegate supplies the marked ranges
 * for each page.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.Material;
import com.vallenix.android.ubb.UbbView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.NumberUtils;
import unnamed.Range;
import unnamed.UbbHandler;

public class MaterialPage extends FbLinearLayout {
    public MaterialPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MaterialPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialPage(Context context) {
        super(context);
    }

    @ViewId(R.id.material_panel_navigator)
    private SmartTabLayout tabLayout;
    @ViewId(R.id.material_panel_viewpager)
    private ViewPager viewPager;

    boolean selectable;
    UbbHandler ubbHandler;
    int textSize;

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Inflating with this as root attaches the layout. Injector then fills the @ViewId fields,
        // so it must run before viewPager is used.
        inflater.inflate(R.layout.material_panel, this);
        Injector.inject(this, this);
        adapter = new MaterialAdapter();
        viewPager.setAdapter(adapter);
    }

    private MaterialAdapter adapter;
    /**
     * The tab strip is bound after the notify so its tabs are built from the new count and titles.
     */
    public void render(List<Material> materialList) {
        adapter.set(materialList);
        adapter.notifyDataSetChanged();
        tabLayout.setViewPager(viewPager);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setDelegate(MaterialDelegate delegate) {
    }

    /**
     * Pages that already exist keep their old settings until they are created again, for example
     * by the next render.
     */
    public void setSelectable(boolean selectable, UbbHandler ubbHandler, MaterialDelegate delegate) {
        this.selectable = selectable;
        this.ubbHandler = ubbHandler;
        adapter.setDelegate(delegate);
    }

    /**
     * Pages that exist now are updated through the map, and pages created later read the field.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        adapter.notifyTextSizeChange();
    }

    class MaterialAdapter extends PagerAdapter {

        private MaterialDelegate delegate;
        private ArrayList<Material> materialList = new ArrayList<Material>();

        public void add(Material material) {
            materialList.add(material);
        }

        public void addAll(List<Material> materials) {
            // Null or empty input is ignored, so set(null) leaves the list empty.
            if (null == materials || materials.size() == 0) {
                return;
            }
            materialList.addAll(materials);
        }

        public void set(List<Material> materials) {
            materialList.clear();
            addAll(materials);
        }

        public void setDelegate(MaterialDelegate delegate) {
            this.delegate = delegate;
        }

        public Material get(int i) {
            return materialList.get(i);
        }

        public List<Material> getAll() {
            return materialList;
        }

        /**
         * Holds only the pages the ViewPager currently has instantiated. It is filled in
         * instantiateItem and emptied in destroyItem.
         */
        private Map<Integer, UbbView> ubbViewMap = new HashMap<Integer, UbbView>();

        public void notifyTextSizeChange() {
            for (UbbView ubbView : ubbViewMap.values()) {
                ubbView.setTextSize(textSize);
            }
        }

        @Override
        public int getCount() {
            return materialList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager destroy and rebuild every page on
            // notifyDataSetChanged, so a new list in render redraws all content.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are one-based: position 0 gets the prefix followed by NumberUtils.format(1).
            return "材料" + NumberUtils.format(position + 1);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and added to the container below. The view itself is
            // returned as the key object, which isViewFromObject compares by identity.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.question_material_item_view, null);
            UbbView ubbView = (UbbView) view.findViewById(R.id.material_content);
            ubbView.setSelectable(selectable);
            ubbView.setDelegate(ubbHandler);
            ubbView.setScrollView((ViewGroup) view.findViewById(R.id.material_scroll));
            ubbView.setTextSize(textSize);
            ubbView.setUbb(get(position).getContent());
            // Marks are applied only when a delegate has been given through setSelectable.
            if (null != delegate) {
                ubbView.setMarkList(delegate.getMarkInfoList(position));
            }
            ubbViewMap.put(position, ubbView);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            ubbViewMap.remove(position);
        }
    }


    public interface MaterialDelegate {
        public List<Range> getMarkInfoList(int i);
    }
}
