package unnamed;

import android.graphics.Rect;

import com.vallenix.android.ubb.UbbView;

import java.util.List;

/**
 * Delegate of a selectable UBB view: told of a new selection (bindView) and of a long press on an
 * existing mark (drawSelection).
 */
public abstract class UbbHandler extends UbbDelegate {

    @Override
    public abstract void bindView(UbbView ubbView);

    @Override
    public abstract void drawSelection(UbbView ubbView, Range range, List<Rect> rectList);
}
