/*
 * Binds one ExerciseKeypointReport into a horizontal row: a title, an old and a new
 * CapacityProgress bar, two level-switched images, and connector lines above and below. bind fills
 * the row for its position within a group. applyTheme sets the colours and drawables through the
 * theme plugin.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.smartcheck.data.ExerciseKeypointReport;

import unnamed.OptionalTextUtils;

public class CapacityListItem extends FbLinearLayout implements IThemable {
    @ViewId(R.id.line_top)
    private View lineTop;
    @ViewId(R.id.line_bottom)
    private View lineBottom;
    @ViewId(R.id.text_title)
    private TextView textTitle;
    @ViewId(R.id.image_toggle)
    private ImageView imageToggle;
    @ViewId(R.id.image_arrow)
    private ImageView imageArrow;
    @ViewId(R.id.capacity_new)
    private CapacityProgress progressNew;
    @ViewId(R.id.capacity_old)
    public CapacityProgress progressOld;

    public CapacityListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CapacityListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapacityListItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater,
                        AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(HORIZONTAL);
        inflater.inflate(R.layout.view_capacity_list_item, this);
        Injector.inject(this, this);
    }

    public final void bind(ExerciseKeypointReport exerciseKeypointReport, boolean showKeypoint, boolean isFirstItem, boolean isLastItem) {
        // Level 0 when keypoints are shown, 1 otherwise; the same level drives both the arrow and
        // the dot drawables.
        int levelValue = showKeypoint ? 0 : 1;
        OptionalTextUtils.setTextWithOptional(getContext(), textTitle, exerciseKeypointReport.getName(), exerciseKeypointReport.isOptional());
        // progressOld takes the earlier capacity and progressNew the current one, so the two bars
        // sit side by side for comparison.
        progressOld.setProgress(exerciseKeypointReport.getOldCapacity());
        progressNew.setProgress(exerciseKeypointReport.getCapacity());

        imageArrow.setImageLevel(levelValue);
        imageToggle.setImageLevel(levelValue);

        // INVISIBLE rather than GONE keeps each line's space, so the rows stay aligned; a group
        // with one item hides both lines.
        lineTop.setVisibility(isFirstItem ? View.INVISIBLE : View.VISIBLE);
        lineBottom.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyTextColor(textTitle, R.color.text_keypoint_tree_title);
        // level_capacity_item_arrow and level_capacity_item_dot are the drawables whose level bind
        // sets on these two images.
        getThemePlugin().applyImageResource(imageArrow, R.drawable.level_capacity_item_arrow);
        getThemePlugin().applyImageResource(imageToggle, R.drawable.level_capacity_item_dot);
        getThemePlugin().applyBackgroundColor(lineTop, R.color.line_capacity_tree);
        getThemePlugin().applyBackgroundColor(lineBottom, R.color.line_capacity_tree);
    }

}
