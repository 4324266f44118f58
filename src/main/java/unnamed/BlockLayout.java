package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.vallenix.android.ubb.UbbView;

import java.util.ArrayList;
import java.util.List;

/**
 * The laid-out paragraphs of a UBB view. Characters are indexed through the whole view in reading
 * order (a picture counts as one character); ranges and selections are [start, end).
 */
public final class BlockLayout {
    private static final String SENTENCE_ENDS = "。！？；!?;\n";
    private final UbbView view;
    public final List<BlockGroup> groups = new ArrayList<BlockGroup>();

    public BlockLayout(UbbView view) {
        this.view = view;
    }

    public BlockGroup getLastGroup() {
        return groups.isEmpty() ? null : groups.get(groups.size() - 1);
    }

    /** Every leaf block in reading order, each told where its characters start. */
    private List<UbbBlock> leaves() {
        List<UbbBlock> leaves = new ArrayList<UbbBlock>();
        int offset = 0;
        for (BlockGroup group : groups) {
            for (UbbBlock child : group.children) {
                child.charOffset = offset;
                offset += child.getLength();
                leaves.add(child);
            }
        }
        return leaves;
    }

    /** The leaf block under the point, or null. */
    public UbbBlock findBlock(int x, int y) {
        for (UbbBlock block : leaves()) {
            if (block.contains(x, y)) {
                return block;
            }
        }
        return null;
    }

    /**
     * The character under the point; a point beside a line gives the line's nearest character, a
     * point outside every paragraph gives -1.
     */
    public int findIndex(int x, int y) {
        List<UbbBlock> leaves = leaves();
        UbbBlock.Fragment best = null;
        UbbBlock bestBlock = null;
        for (UbbBlock block : leaves) {
            for (UbbBlock.Fragment fragment : block.fragments) {
                Rect rect = block.fragmentRect(fragment);
                if (y < rect.top || y >= rect.bottom) {
                    continue;
                }
                if (x >= rect.left && x < rect.right) {
                    return block.charOffset + block.indexAt(fragment, x);
                }
                // The last fragment left of the point, or the first one when the point is left of
                // the line.
                if (best == null || (x >= rect.right && rect.right >= bestBlock.fragmentRect(best).right)) {
                    best = fragment;
                    bestBlock = block;
                }
            }
        }
        if (best == null) {
            return -1;
        }
        Rect rect = bestBlock.fragmentRect(best);
        int local = x >= rect.right ? best.end - 1 : best.start;
        return bestBlock.charOffset + Math.max(best.start, local);
    }

    /** The sentence around the character under the point; EMPTY when there is none. */
    public SelectInfo findSelect(int x, int y) {
        int index = findIndex(x, y);
        if (index < 0) {
            return new SelectInfo(SelectInfo.EMPTY.start, SelectInfo.EMPTY.end);
        }
        int groupStart = 0;
        for (BlockGroup group : groups) {
            int groupEnd = groupStart + group.getLength();
            if (index < groupEnd) {
                String text = groupText(group);
                int local = index - groupStart;
                int start = local;
                while (start > 0 && SENTENCE_ENDS.indexOf(text.charAt(start - 1)) < 0) {
                    start--;
                }
                int end = local;
                while (end < text.length() && SENTENCE_ENDS.indexOf(text.charAt(end)) < 0) {
                    end++;
                }
                if (end < text.length()) {
                    // the closing punctuation belongs to the sentence
                    end++;
                }
                return new SelectInfo(groupStart + start, groupStart + Math.max(end, local + 1));
            }
            groupStart = groupEnd;
        }
        return new SelectInfo(SelectInfo.EMPTY.start, SelectInfo.EMPTY.end);
    }

    /** The paragraph's characters, a picture standing as one space. */
    private static String groupText(BlockGroup group) {
        StringBuilder sb = new StringBuilder();
        for (UbbBlock child : group.children) {
            if (child instanceof TextBlock) {
                sb.append(((TextBlock) child).text);
            } else if (child.getLength() == 1) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    /** The view's mark holding the character, or null. */
    public Range getRange(int index) {
        if (view.markList != null) {
            for (Range range : view.markList) {
                if (range.start <= index && index < range.end) {
                    return range;
                }
            }
        }
        return null;
    }

    /** Rects of the characters [start, end), one or more per line. */
    public List<Rect> getRects(int start, int end) {
        List<Rect> rects = new ArrayList<Rect>();
        for (UbbBlock block : leaves()) {
            int from = Math.max(start, block.charOffset) - block.charOffset;
            int to = Math.min(end, block.charOffset + block.getLength()) - block.charOffset;
            if (from < to) {
                rects.addAll(block.getLocalRects(from, to));
            }
        }
        return rects;
    }

    public List<Rect> getRectsOf(SelectInfo selectInfo) {
        return getRects(selectInfo.start, selectInfo.end);
    }

    public void drawBlocks(Canvas canvas) {
        for (BlockGroup group : groups) {
            group.draw(canvas);
        }
    }

    public void drawMarks(Canvas canvas, List<Range> marks) {
        if (marks == null) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(view.markColor);
        paint.setAlpha(0x40);
        for (Range mark : marks) {
            for (Rect rect : getRects(mark.start, mark.end)) {
                canvas.drawRect(rect, paint);
            }
        }
    }

    /** The selection's background and a handle before its first and after its last character. */
    public void drawSelect(Canvas canvas, SelectInfo selectInfo) {
        if (selectInfo == null || selectInfo.start < 0 || selectInfo.end <= selectInfo.start) {
            return;
        }
        List<Rect> rects = getRectsOf(selectInfo);
        if (rects.isEmpty()) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(view.selectColor);
        for (Rect rect : rects) {
            canvas.drawRect(rect, paint);
        }
        paint.setColor(view.markColor);
        Rect first = rects.get(0);
        Rect last = rects.get(rects.size() - 1);
        canvas.drawRect(first.left - view.selectHandleWidth, first.top, first.left, first.bottom, paint);
        canvas.drawRect(last.right, last.top, last.right + view.selectHandleWidth, last.bottom, paint);
    }

    /**
     * Answer-analysis highlight of the characters [offsetX, offsetY): kind (width) 1 is a scored
     * keyword on a light background, kind 3 a scored sentence with a wavy underline; kind 2 (the
     * sentence's core words) is coloured in the text itself.
     */
    public void drawInputAnalysis(Canvas canvas, ZoomState state) {
        if (state.offsetY <= state.offsetX) {
            return;
        }
        List<Rect> rects = getRects(state.offsetX, state.offsetY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (state.width == 1) {
            paint.setColor(view.getResources().getColor(com.vallenix.android.essay.R.color.bg_ubb_keyword));
            for (Rect rect : rects) {
                canvas.drawRect(rect, paint);
            }
        } else if (state.width == 3) {
            paint.setColor(view.getResources().getColor(com.vallenix.android.essay.R.color.ubb_sentence_line));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(UiUtils.dpToPx(1));
            int wave = UiUtils.dpToPx(3);
            for (Rect rect : rects) {
                Path path = new Path();
                int y = rect.bottom;
                path.moveTo(rect.left, y);
                boolean up = true;
                for (int x = rect.left; x < rect.right; x += wave) {
                    path.lineTo(Math.min(x + wave, rect.right), up ? y - wave / 2 : y);
                    up = !up;
                }
                canvas.drawPath(path, paint);
            }
        }
    }
}
