/*
 * Supplies a picture block sized by the node's width and height, drawing the image named by the
 * node's value.
 */
package unnamed;

import com.vallenix.android.ubb.UbbView;

/**
 * An [img=WxH]source[/img] picture.
 */
public final class ImageBlock extends PictureBlock {

    ImageBlock(UbbView view, SizeNode node) {
        super(view, node, node.width, node.height);
    }

    @Override
    String getSource() {
        return ((SizeNode) node).value;
    }
}
