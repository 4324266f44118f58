package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * The view lookups of the hand-written *_ViewBinding classes, done by butterknife.
 */
public final class ViewFinder {
    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
