/*
 * Vertical icon-above-label item. It inflates view_bar_item into itself and reads the icon, text,
 * clickable flag and icon padding from the BarItem styleable, then renders them. When clickable, a
 * tap on the icon plays the bar-item animation and is passed to the listener kept by the
 * overridden setOnClickListener. A tap elsewhere on the item only scales the icon. Empty text
 * hides the label.
 */
package com.vallenix.android.essay.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.AnimUtils;
import com.vallenix.android.essay.R;

import unnamed.Anims;
import unnamed.AppContext;
import unnamed.StringUtils;
import unnamed.Styleables;
import unnamed.UiUtils;

public class BarItem extends FbLinearLayout {

  /**
   * setOnClickListener stores the caller's listener here instead of registering it, so the layout
   * keeps its own icon-scaling listener.
   */
  View.OnClickListener listener;

  public BarItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BarItem(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public BarItem(Context context) {
    super(context);
  }

  protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
    super.init(context, inflater, attrs);
    inflater.inflate(R.layout.view_bar_item, this);
    setOrientation(LinearLayout.VERTICAL);


    // Sets the size in pixels from the dimension resource; textView() also makes the label
    // visible.
    UiUtils.setTextSizePx(textView(), getResources().getDimension(R.dimen.text_bar));

    TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, Styleables.BarItem, 0, 0);

    Drawable icon = a.getDrawable(0);
    String text = a.getString(1);
    // The item is clickable by default when the attribute is absent.
    boolean clickable = a.getBoolean(2, true);
    int padding = a.getDimensionPixelSize(3, 0);

    a.recycle();

    // Zero, which is also the value when the attribute is absent, leaves the layout's padding
    // alone; a value of 8px puts 8 on every side.
    if (padding != 0) {
      iconView().setPadding(padding, padding, padding, padding);
    }

    if (clickable) {
      iconView().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          int resId = Anims.barItemClick;
          v.startAnimation(AnimationUtils.loadAnimation(AppContext.getInstance().getContext(), resId));
          // Raises the animating icon above its siblings in the parent's drawing order.
          v.bringToFront();
          v.setVisibility(VISIBLE);

          if (listener != null) {
            listener.onClick(v);
          }
        }
      });
      // Calls super because this class's override only stores the listener and would not attach
      // it.
      super.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          AnimUtils.performScaleAnimation(iconView());
        }
      });
    }

    render(icon, text);
  }

  @Override
  public void setOnClickListener(View.OnClickListener l) {
    this.listener = l;
  }

  public void render(Drawable icon, String text) {
    iconView().setImageDrawable(icon);
    // Null or empty text hides the label; non-empty text goes through textView(), which shows it
    // again.
    if (StringUtils.isEmpty(text)) {
      textView().setVisibility(GONE);
    } else {
      textView().setText(text);
    }
  }

  public void setIcon(Drawable icon) {
    iconView().setImageDrawable(icon);
  }

  final ImageView iconView() {
    return (ImageView) findViewById(R.id.image);
  }

  /**
   * Each lookup also sets the label VISIBLE, so setText unhides a label that render had hidden.
   */
  private TextView textView() {
    TextView textView = (TextView) findViewById(R.id.text);
    textView.setVisibility(VISIBLE);
    return textView;
  }

  public void setText(String text) {
    textView().setText(text);
  }
}
