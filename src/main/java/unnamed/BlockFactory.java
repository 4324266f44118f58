/*
 * Maps each parsed node to the block that lays it out and draws it inside the given view. The type
 * tests run in order and the first match wins; for example, a node that is both a SizeNode and an
 * ImageNode becomes an ImageBlock.
 */
package unnamed;

import com.vallenix.android.ubb.UbbView;

/**
 * Makes the layout block of a parsed UBB element.
 */
public final class BlockFactory {
    public final UbbView view;
    public NodeList document;

    public BlockFactory(UbbView view) {
        this.view = view;
    }

    /** Null for an element that is not drawn. */
    public UbbBlock createBlock(Element element) {
        if (element instanceof ContainerNode) {
            return new BlockGroup(view, (ContainerNode) element);
        } else if (element instanceof TextNode) {
            return new TextBlock(view, (TextNode) element);
        } else if (element instanceof SizeNode) {
            return new ImageBlock(view, (SizeNode) element);
        } else if (element instanceof ImageNode) {
            return new ImageSpanBlock(view, (ImageNode) element);
        } else if (element instanceof DividerNode) {
            return new BreakBlock(view, (DividerNode) element);
        }
        return null;
    }
}
