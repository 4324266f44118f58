/*
 * Wraps a tab strip inflated from a layout resource: init adds the layout's views as children of
 * this bar, and the setters forward the adapter and the selected index to the TabGroup found
 * inside it.
 */
package com.vallenix.android.essay.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.ui.TabGroup;

public class CenterTabBar extends FbRelativeLayout {

	public CenterTabBar(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	public CenterTabBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public CenterTabBar(final Context context) {
		super(context);
	}

	@Override
	protected void init(final Context context, final LayoutInflater inflater,
			final AttributeSet attrs) {
		super.init(context, inflater, attrs);

		inflater.inflate(R.layout.view_center_tab_bar, this);
	}

	public void setAdapter(TabGroup.TabGroupAdapter adapter) {
		tabGroup().setAdapter(adapter);
	}

	public void setCurrentItem(int i) {
		tabGroup().setCurrentItem(i);
	}

	/**
	 * Looks the tab group up by id on each call instead of caching it, and the cast assumes the
	 * view with this id is a TabGroup.
	 */
	private TabGroup tabGroup() {
		return (TabGroup) findViewById(R.id.tab_group);
	}

}
