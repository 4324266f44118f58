package unnamed;

/**
 * The mock exam screen's hook on its answer editor: the editor is ready, so the screen decides
 * whether answering is open now.
 */
public abstract class AnswerEditCallback {

    public abstract void onEditStateChanged();

    public final void onReady() {
        onEditStateChanged();
    }
}
