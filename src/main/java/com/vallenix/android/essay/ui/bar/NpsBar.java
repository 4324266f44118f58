/*
 * Inflates the bar's layout into itself, sets its background, and passes each tap on the submit
 * button to the delegate that is set at the moment of the tap.
 */
package com.vallenix.android.essay.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

/**
 * The NPS screen's bar: its title and a submit button that reports to the delegate.
 */
public class NpsBar extends FbLinearLayout {

	private NpsBarDelegate delegate;

	public NpsBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NpsBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NpsBar(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
		super.init(context, inflater, attrs);
		inflater.inflate(R.layout.view_nps_bar, this);
		setBackgroundResource(R.drawable.bar_bg);
		findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delegate field is read when the tap happens, so a delegate set after init
				// still receives the clicks.
				delegate.onSubmitClicked();
			}
		});
	}

	public void setDelegate(NpsBarDelegate delegate) {
		this.delegate = delegate;
	}

	public static abstract class NpsBarDelegate {
		public abstract void onSubmitClicked();

		/**
		 * Lets a delegate attach itself. delegate(bar) has the same effect as
		 * bar.setDelegate(this).
		 */
		public void delegate(NpsBar npsBar) {
			npsBar.setDelegate(this);
		}
	}
}
