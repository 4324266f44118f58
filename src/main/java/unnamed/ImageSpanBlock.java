package unnamed;

import com.vallenix.android.ubb.UbbView;

/**
 * An [imgspan]source[/imgspan] picture, usually a small icon inside the text.
 */
final class ImageSpanBlock extends PictureBlock {

    ImageSpanBlock(UbbView view, ImageNode node) {
        super(view, node, 0, 0);
    }

    @Override
    String getSource() {
        return ((ImageNode) node).src;
    }
}
