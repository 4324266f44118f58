/*
 * Binds unfinished small-class exercises into SmallClassHomeworkView rows of a header/footer list.
 * Each row shows the exercise's title and its end time as a deadline.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.smallclass.ExerciseState;
import com.vallenix.android.essay.feature.smallclass.SmallClassUnfinishedExerciseListActivity;
import com.vallenix.android.essay.feature.smallclass.ui.SmallClassHomeworkView;

public final class SmallClassHomeworkAdapter extends HeaderFooterListAdapter<ExerciseState> {
    public SmallClassHomeworkAdapter(final SmallClassUnfinishedExerciseListActivity smallClassUnfinishedExerciseListActivity, final Context context) {
        super(context);
    }

    @Override
    protected final int getItemViewId() {
        return R.layout.view_item_small_class_homework;
    }

    @Override
    protected final View createItemView() {
        return new SmallClassHomeworkView(this.context);
    }

    @Override
    protected final void bindItemView(final int n, final View view) {
        final SmallClassHomeworkView smallClassHomeworkView = (SmallClassHomeworkView) view;
        final ExerciseState exerciseState = this.getItem(n);
        smallClassHomeworkView.homeworkTitleView.setText(exerciseState.getTitle());
        // The deadline line puts the end time, formatted by TimeFormatter.formatDateTime, after a
        // fixed label.
        smallClassHomeworkView.deadlineView.setText(String.format("截止时间：%s", TimeFormatter.formatDateTime(exerciseState.getEndTime())));
    }
}
