package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.vallenix.android.ubb.UbbView;

import java.util.ArrayList;
import java.util.List;

/**
 * One laid-out piece of a UBB view: a paragraph, a run of text or an image. A leaf block is cut
 * into fragments, one per line it occupies. Character indexes inside a block run from 0 to
 * getLength(); coordinates are those of the view's content area.
 */
public abstract class UbbBlock {
    protected final UbbView view;
    protected final Element node;
    /** The paragraph holding this block; null for a paragraph. */
    BlockGroup group;
    /** Index of the block's first character in the whole view. */
    int charOffset;
    final List<Fragment> fragments = new ArrayList<Fragment>();

    /** The part of a block on one line: characters [start, end) from x, width wide. */
    static final class Fragment {
        int line;
        int x;
        int width;
        int start;
        int end;
    }

    UbbBlock(UbbView view, Element node) {
        this.view = view;
        this.node = node;
    }

    public final Element getNode() {
        return node;
    }

    public abstract int getLength();

    abstract void draw(Canvas canvas);

    final Rect fragmentRect(Fragment fragment) {
        BlockGroup.Line line = group.lines.get(fragment.line);
        int left = group.left + fragment.x;
        int top = group.top + line.top;
        return new Rect(left, top, left + fragment.width, top + line.height);
    }

    /** The smallest rect around all fragments; empty when the block has none. */
    public Rect getBounds() {
        Rect bounds = new Rect();
        for (Fragment fragment : fragments) {
            bounds.union(fragmentRect(fragment));
        }
        return bounds;
    }

    final boolean contains(int x, int y) {
        for (Fragment fragment : fragments) {
            if (fragmentRect(fragment).contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    /** Rects of the block's own characters [start, end); a picture gives its whole rect. */
    List<Rect> getLocalRects(int start, int end) {
        List<Rect> rects = new ArrayList<Rect>();
        for (Fragment fragment : fragments) {
            if (fragment.end > start && fragment.start < end) {
                rects.add(fragmentRect(fragment));
            }
        }
        return rects;
    }

    /** The block's own character under x on the given fragment. */
    int indexAt(Fragment fragment, int x) {
        return fragment.start;
    }
}
