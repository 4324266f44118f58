/*
 * Abstract bar with a BarItem on the left and a subclass-rendered view on the right. init inflates
 * the subclass layout and sets the bar background. It then reads the hide-left, hide-right and
 * mode flags and the left icon and text. The left item gets mode-based defaults, and a tap on it
 * goes back or home. Subclass layouts must hold a BarItem with id left_item and a TextView with id
 * right_view.
 */
package com.vallenix.android.essay.ui.bar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.essay.R;

import com.vallenix.android.essay.util.ActivityUtils;
import unnamed.Styleables;
import unnamed.UiUtils;

public abstract class TwoColumnBar<RV extends View> extends FbRelativeLayout {
    public TwoColumnBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TwoColumnBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoColumnBar(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        // Must happen before leftItem() or rightView() is used, since both look up views inside
        // this layout.
        inflater.inflate(getLayoutId(), this);

        setBackgroundDrawable(getResources().getDrawable(R.drawable.bar_bg));

        // Mode values come from integer resources, so the mode attribute in layouts must use the
        // same numbers.
        final int MODE_BACK = getResources().getInteger(R.integer.MODE_BACK);
        final int MODE_BACK_WITH_TEXT = getResources().getInteger(R.integer.MODE_BACK_WITH_TEXT);

        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, Styleables.TwoColumnBar, 0, 0);

        boolean noneLeft = a.getBoolean(0, false);
        boolean noneRight = a.getBoolean(1, false);
        // An absent mode attribute means MODE_BACK.
        final int mode = a.getInt(2, MODE_BACK);

        a.recycle();

        if (noneLeft) {
            leftItem().setVisibility(GONE);
        } else {
            // Re-reads the same attrs with the BarItem styleable, so a left icon and text can be
            // set on the bar's own tag.
            a = getContext().getTheme().obtainStyledAttributes(attrs, Styleables.BarItem, 0, 0);
            Drawable icon = a.getDrawable(0);
            String text = a.getString(1);
            a.recycle();
            renderLeftItem(icon, text, mode);
            // Goes through BarItem's override, so it fires only from the icon's click handler, and
            // only when the item is clickable.
            leftItem().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Throws ClassCastException unless the bar's context is an Activity.
                    Activity activity = (Activity) getContext();
                    // Any mode besides the two back modes, MODE_HOME included, sends the user
                    // home.
                    if (mode == MODE_BACK || mode == MODE_BACK_WITH_TEXT) {
                        activity.onBackPressed();
                    } else {
                        ActivityUtils.toHome(activity);
                    }
                }
            });
        }
        if (noneRight) {
            rightView().setVisibility(GONE);
        } else {
            renderRightView(attrs);
        }
    }

    protected void renderLeftItem(Drawable icon, String text, int mode) {
        Resources res = getResources();
        int MODE_BACK = res.getInteger(R.integer.MODE_BACK);
        int MODE_HOME = res.getInteger(R.integer.MODE_HOME);
        int MODE_BACK_WITH_TEXT = res.getInteger(R.integer.MODE_BACK_WITH_TEXT);

        // Defaults apply only to missing values; with MODE_HOME and neither icon nor text, the
        // item shows the home icon and the home string.
        if (icon == null) {
            if (mode == MODE_BACK || mode == MODE_BACK_WITH_TEXT) {
                icon = res.getDrawable(R.drawable.selector_item_back);
            } else {
                icon = res.getDrawable(R.drawable.selector_item_home);
            }
        }
        // With MODE_BACK and no text, text stays null and render hides the label.
        if (text == null) {
            if (mode == MODE_BACK_WITH_TEXT) {
                text = res.getString(R.string.back);
            } else if (mode == MODE_HOME) {
                text = res.getString(R.string.home);
            }
        }
        leftItem().render(icon, text);
    }

    protected BarItem leftItem() {
        return (BarItem) findViewById(R.id.left_item);
    }

    protected TextView rightView() {
        return (TextView) findViewById(R.id.right_view);
    }

    protected abstract int getLayoutId();

    /**
     * Called from init only when the right view is not hidden; subclasses read their own
     * attributes here.
     */
    protected abstract void renderRightView(AttributeSet attrs);
}
