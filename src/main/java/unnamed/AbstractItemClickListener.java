/*
 * Abstract base for AdapterView item-click listeners; it adds nothing, so each subclass must
 * supply onItemClick.
 */
package unnamed;

import android.widget.AdapterView;

public abstract class AbstractItemClickListener implements AdapterView.OnItemClickListener {
}
