package unnamed;

import android.graphics.Canvas;

import com.vallenix.android.ubb.UbbView;

/**
 * A [br]: the text after it starts on a new line.
 */
final class BreakBlock extends UbbBlock {

    BreakBlock(UbbView view, DividerNode node) {
        super(view, node);
    }

    @Override
    public int getLength() {
        return 0;
    }

    @Override
    void draw(Canvas canvas) {
    }
}
