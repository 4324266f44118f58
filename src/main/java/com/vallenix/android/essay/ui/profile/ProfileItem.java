/*
 * Builds a settings-style row from the profile_item layout, with an icon, a name, a reminder
 * badge, a description, an arrow and a divider. initAttrs reads styled attributes into fields, and
 * init then inflates the layout and calls initView, which pushes those fields onto the views. The
 * public setters change single views after construction; the name and description setters also
 * keep the cached strings in step. renderDivider applies isShowDivider and marginDivider both at
 * startup and from showDivider.
 */
package com.vallenix.android.essay.ui.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.essay.R;

import unnamed.ReportStyleables;
import unnamed.StringUtils;

public class ProfileItem extends FbRelativeLayout {

    ImageView profileIcon;
    TextView profileName;
    ImageView profileRemind;
    TextView profileDesc;
    ImageView profileArrow;
    View profileDivider;

    /**
     * Cached attribute values; the color and drawable values are resource ids, and iconId 0 means
     * no icon.
     */
    String name;
    int nameColorId;
    String desc;
    int descColorId;
    int iconId;
    boolean isShowDivider;
    int arrowIconId;
    boolean marginDivider;
    boolean isArrowVisible;

    public ProfileItem(Context context) {
        super(context);
    }

    public ProfileItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater li, AttributeSet attrs) {
        super.init(context, li, attrs);
        li.inflate(R.layout.profile_item, this, true);
        initView();
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        super.initAttrs(attrs);

        // Each value is read by index into ReportStyleables.ProfileItem, and the second argument
        // of each getter is the default used when the attribute is absent. The TypedArray is
        // recycled once all values are read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, ReportStyleables.ProfileItem, 0, 0);
        int nameId = a.getResourceId(1, 0);
        // A missing name resource gives id 0, so name stays the empty string rather than null; the
        // same holds for desc below.
        name = "";
        if (nameId != 0) {
            name = getResources().getString(nameId);
        }
        nameColorId = a.getResourceId(2, R.color.profile_name);
        int descId = a.getResourceId(3, 0);
        desc = "";
        if (descId != 0) {
            desc = getResources().getString(descId);
        }
        descColorId = a.getResourceId(4, R.color.profile_desc);
        iconId = a.getResourceId(0, 0);
        isShowDivider = a.getBoolean(5, true);
        arrowIconId = a.getResourceId(7, R.drawable.arrow_right);
        marginDivider = a.getBoolean(6, true);
        isArrowVisible = a.getBoolean(8, true);
        a.recycle();
    }

    /**
     * Reads the fields filled by initAttrs, so those fields must be set before init inflates the
     * layout and calls this method.
     */
    private void initView() {
        profileIcon = (ImageView) findViewById(R.id.profileIcon);
        profileName = (TextView) findViewById(R.id.profileName);
        profileRemind = (ImageView) findViewById(R.id.profileRemind);
        profileDesc = (TextView) findViewById(R.id.profileDesc);
        profileArrow = (ImageView) findViewById(R.id.profileArrow);

        profileDivider = findViewById(R.id.profileDivider);

        profileName.setText(name);
        profileName.setTextColor(getResources().getColor(nameColorId));
        // The reminder badge always starts hidden; only showRemind makes it visible.
        profileRemind.setVisibility(GONE);
        if (!StringUtils.isEmpty(desc)) {
            profileDesc.setText(desc);
        } else {
            profileDesc.setText("");
        }
        profileDesc.setTextColor(getResources().getColor(descColorId));

        // With no icon attribute, iconId is 0 and the icon is removed from the layout with GONE.
        if (iconId != 0) {
            profileIcon.setVisibility(VISIBLE);
            profileIcon.setImageResource(iconId);
        } else {
            profileIcon.setVisibility(GONE);
        }

        if (isArrowVisible) {
            profileArrow.setVisibility(VISIBLE);
            profileArrow.setImageResource(arrowIconId);
        } else {
            // INVISIBLE hides the arrow but keeps its space in the layout, unlike the GONE used
            // for the icon.
            profileArrow.setVisibility(INVISIBLE);
        }

        renderDivider();
    }

    /**
     * When marginDivider is false, the divider's left margin is set to 0 and its other margins are
     * kept. The layout params are cast to LinearLayout.LayoutParams.
     */
    private void renderDivider() {
        if (isShowDivider) {
            profileDivider.setVisibility(VISIBLE);
            if (!marginDivider) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) profileDivider.getLayoutParams();
                params.setMargins(0, params.topMargin, params.rightMargin, params.bottomMargin);
            }
        } else {
            profileDivider.setVisibility(GONE);
        }
    }

    /**
     * Changes only the image; an icon hidden at startup because iconId was 0 stays GONE.
     */
    public void setProfileIcon(int resId) {
        this.iconId = resId;
        profileIcon.setImageResource(this.iconId);
    }

    /**
     * Neither arrowIconId nor the arrow's visibility changes, so an arrow hidden by the attribute
     * stays invisible.
     */
    public void setProfileArrow(int resId) {
        profileArrow.setImageResource(resId);
    }

    public ImageView getProfileArrow() {
        return profileArrow;
    }

    public void setDescBgResrouce(int resId) {
        profileDesc.setBackgroundResource(resId);
    }

    public void setDesc(String desc) {
        this.desc = desc;
        profileDesc.setText(desc);
    }

    /**
     * The view shows the styled spans, while desc keeps only the plain-text copy.
     */
    public void setDesc(SpannableString desc) {
        this.desc = desc.toString();
        profileDesc.setText(desc);
    }

    public void setDescColor(int resId) {
        profileDesc.setTextColor(getResources().getColor(resId));
    }

    public void setName(String name) {
        this.name = name;
        profileName.setText(name);
    }

    public void setName(SpannableString name) {
        this.name = name.toString();
        profileName.setText(name);
    }

    public boolean isRemindVisible() {
        return profileRemind.getVisibility() == VISIBLE;
    }

    public void showRemind(boolean show) {
        if (show) {
            showRemind();
        } else {
            hideRemind();
        }
    }

    public void showRemind() {
        profileRemind.setVisibility(VISIBLE);
    }

    public void hideRemind() {
        profileRemind.setVisibility(GONE);
    }

    /**
     * Sets the badge image first and then makes the badge visible.
     */
    public void showRemind(int resId) {
        profileRemind.setImageResource(resId);
        showRemind();
    }

    public void setRemindImageResource(int recId) {
        profileRemind.setImageResource(recId);
    }

    /**
     * Stores the flag and reapplies it through renderDivider, so the divider can be toggled after
     * construction.
     */
    public void showDivider(boolean isShow) {
        this.isShowDivider = isShow;

        renderDivider();
    }
}
