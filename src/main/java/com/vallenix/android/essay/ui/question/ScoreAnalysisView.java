/*
 * Shows a score tree flattened into list rows, in the order the caller supplies, with each node's
 * depth given as its level. The adapter binds each row's indentation, score text and comment. It
 * keeps whether a comment is open on the node object itself, so that state survives view
 * recycling. The decoration reads its own list of the rows and adds space before each top node
 * after the first. A tap toggles the comment and also reports the node's name to an optional
 * delegate.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.essay.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;
import unnamed.UiUtils;

/**
 * One score analysis tree as a list: a row per node, indented by its depth, with the score it got
 * out of its full mark. Tapping a row shows or hides the node's comment.
 */
public class ScoreAnalysisView extends RecyclerView {

    public ScoreAnalysisView(Context context) {
        super(context);
    }

    public ScoreAnalysisView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreAnalysisView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A node of the tree; level 0 is a top node. */
    public static class ScoreTreeElement {
        final int level;
        final String name;
        final String comment;
        final double score;
        final double fullScore;
        /**
         * Set by row taps and read on every bind.
         */
        boolean commentShown;

        public ScoreTreeElement(int level, String name, String comment, double score, double fullScore) {
            this.level = level;
            this.name = name;
            this.comment = comment;
            this.score = score;
            this.fullScore = fullScore;
        }
    }

    /**
     * Whole numbers print with no decimal part: 8.0 gives "8", while 7.5 stays "7.5", so a row
     * reads "7.5/8分".
     */
    private static String formatScore(double score) {
        return score % 1.0 == 0 ? String.valueOf((int) score) : String.valueOf(score);
    }

    public static class ScoreAnalysisAdapter extends RecyclerView.Adapter<ScoreAnalysisAdapter.Holder> {
        private List<ScoreTreeElement> elements = new ArrayList<ScoreTreeElement>();
        private Delegate delegate;

        public interface Delegate {
            void onAnalysisTreeItemClick(String id);
        }

        public void setDelegate(Delegate delegate) {
            this.delegate = delegate;
        }

        /** The question type is taken along with the rows; the rows alone decide what is shown. */
        public void setData(List<ScoreTreeElement> elements, int questionType) {
            // Keeps the caller's list itself, not a copy. Nothing here notifies the view, so the
            // caller refreshes the adapter after calling this.
            this.elements = elements;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_score_analysis_item, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            final ScoreTreeElement element = elements.get(position);
            // Only the left padding changes, by 16 dp per level. A level 2 node gets 32 dp, and
            // the other paddings keep their layout values.
            holder.itemView.setPadding(UiUtils.dpToPx(16) * element.level, holder.itemView.getPaddingTop(),
                    holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
            holder.nameView.setText(element.name);
            holder.scoreView.setText(formatScore(element.score) + "/" + formatScore(element.fullScore) + "分");
            // A null or empty comment stays hidden whatever commentShown holds, and tapping that
            // row does not toggle it.
            final boolean hasComment = !StringUtils.isEmpty(element.comment);
            holder.commentView.setText(hasComment ? element.comment : "");
            holder.commentView.setVisibility(hasComment && element.commentShown ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasComment) {
                        element.commentShown = !element.commentShown;
                        // Rebinding the row applies the new visibility. The position is read at
                        // tap time because the row may have moved since it was bound.
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                    if (delegate != null) {
                        // Runs on every tap, whether or not the row has a comment, and passes the
                        // node's name as the id.
                        delegate.onAnalysisTreeItemClick(element.name);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return elements.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView nameView;
            final TextView scoreView;
            final TextView commentView;

            Holder(View view) {
                super(view);
                nameView = (TextView) view.findViewById(R.id.score_analysis_name);
                scoreView = (TextView) view.findViewById(R.id.score_analysis_score);
                commentView = (TextView) view.findViewById(R.id.score_analysis_comment);
            }
        }
    }

    /** Space above every top node but the first. */
    public static class DividerItemDecoration extends RecyclerView.ItemDecoration {
        private List<ScoreTreeElement> elements = new ArrayList<ScoreTreeElement>();

        public void setScoreTreeElementList(List<ScoreTreeElement> elements) {
            this.elements = elements;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            // A view that is no longer in the adapter reports a negative position, which the first
            // test skips along with row 0.
            int position = parent.getChildAdapterPosition(view);
            // Uses the decoration's own list, so it must be given the same rows as the adapter.
            // For example, a level 0 node at position 3 gets 12 dp of space above it.
            if (position > 0 && position < elements.size() && elements.get(position).level == 0) {
                outRect.set(0, UiUtils.dpToPx(12), 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }
}
