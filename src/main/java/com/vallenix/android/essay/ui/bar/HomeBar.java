/*
 * Horizontal bar whose settings and scan buttons forward their clicks to a single, replaceable
 * delegate. init inflates the layout, sets the orientation and background, then wires each
 * button's click to the matching delegate callback; HomeBarDelegate.delegate lets a delegate
 * register itself on a bar.
 */
package com.vallenix.android.essay.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

/**
 * 首页的Bar，包括扫描和系统菜单按钮。
 */
public class HomeBar extends FbLinearLayout {

	public HomeBar(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	public HomeBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeBar(final Context context) {
		super(context);
	}

	@Override
	protected void init(final Context context, final LayoutInflater inflater,
			final AttributeSet attrs) {
		super.init(context, inflater, attrs);

		inflater.inflate(R.layout.view_home_bar, this);

		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundResource(R.drawable.bar_bg);

		// The listeners read the delegate field at click time, so a delegate set after init is
		// still used, but one must be set before either button is clicked.
		btnSettings().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				delegate.onSettingClicked();
			}
		});
		btnScan().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				delegate.onScanClicked();
			}
		});
	}

	private View btnSettings() {
		return findViewById(R.id.bar_item_settings);
	}

	private View btnScan() {
		return findViewById(R.id.bar_item_scan);
	}

	public static abstract class HomeBarDelegate {
		public abstract void onSettingClicked();

		public abstract void onScanClicked();

		public void delegate(HomeBar homeBar) {
			homeBar.setDelegate(this);
		}
	}

	/**
	 * Only one delegate is held, and a later setDelegate call replaces the earlier one.
	 */
	private HomeBarDelegate delegate;

	public void setDelegate(HomeBarDelegate delegate) {
		this.delegate = delegate;
	}
}
