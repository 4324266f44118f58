/*
 * A BaseAdapter that lays out its positions as header views, then data items, then footer views.
 * Header and footer views are returned as they are, are disabled, and report view type -2. Item
 * views come from the subclass's createItemView and are reused only when a recycled view's id
 * matches getItemViewId. The list-changing methods never call notifyDataSetChanged, so callers
 * must do that themselves.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterListAdapter<T> extends BaseAdapter {
    protected Context context;
    private List<View> footerViews;
    private List<View> headerViews;
    private LayoutInflater inflater;
    /**
     * Public and changed in place by setItems, appendItems and clearItems, so a reference taken
     * from getItems keeps seeing later changes.
     */
    public List<T> items = new ArrayList();

    protected abstract void bindItemView(int i, View view);

    protected abstract View createItemView();

    protected abstract int getItemViewId();

    public HeaderFooterListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.headerViews = new ArrayList();
        this.footerViews = new ArrayList();
    }

    /**
     * The index argument is not used; the view always goes to the front, and duplicates are not
     * checked, unlike the one-argument overload.
     */
    public final void addHeaderView(int i, View view) {
        this.headerViews.add(0, view);
    }

    /**
     * Appends at the end, so headers appear in the order they were added; a view that is already
     * present is skipped.
     */
    public final void addHeaderView(View view) {
        if (!this.headerViews.contains(view)) {
            this.headerViews.add(view);
        }
    }

    public final void addFooterView(View view) {
        if (!this.footerViews.contains(view)) {
            this.footerViews.add(view);
        }
    }

    public final void removeHeaderView(View view) {
        this.headerViews.remove(view);
    }

    public final void clearHeaders() {
        this.headerViews.clear();
    }

    public final void clearFooters() {
        this.footerViews.clear();
    }

    /**
     * Copies the elements into the existing list instead of replacing the list object; a null list
     * throws from addAll after the old items are cleared.
     */
    public final void setItems(List<T> list) {
        clearItems();
        this.items.addAll(list);
    }

    public final int getDataCount() {
        return this.items.size();
    }

    public final int getHeaderCount() {
        return this.headerViews.size();
    }

    public final int getFooterCount() {
        return this.footerViews.size();
    }

    public final void clearItems() {
        this.items.clear();
    }

    public final void appendItems(List<T> list) {
        this.items.addAll(list);
    }

    public int getCount() {
        return (getDataCount() + getHeaderCount()) + getFooterCount();
    }

    /**
     * Maps an adapter position to a data index by subtracting the header count. Example: with 2
     * headers, position 2 gives items[0].
     */
    public T getItem(int i) {
        return this.items.get(i - getHeaderCount());
    }

    public final List<T> getItems() {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        return this.items;
    }

    /**
     * The id is the adapter position, headers included, not anything taken from the item.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    private boolean isHeaderPosition(int i) {
        return i < getHeaderCount();
    }

    private boolean isFooterPosition(int i) {
        // Example: with 2 headers and 3 items, positions 0 and 1 are headers, 2 to 4 are items,
        // and 5 onward are footers.
        return i >= getDataCount() + getHeaderCount();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        View create;
        if (isHeaderPosition(i)) {
            create = this.headerViews.get(i);
        } else if (isFooterPosition(i)) {
            // The footer index is the position minus headers minus items. Example: position 6 with
            // 2 headers and 3 items gives footer 1.
            create = this.footerViews.get((i - getHeaderCount()) - getDataCount());
        } else {
            // Recycling is keyed on the view id, so a convertView whose id differs from
            // getItemViewId gets a fresh item view with that id stamped on it.
            if (view == null || getItemViewId() != view.getId()) {
                create = createItemView();
                create.setId(getItemViewId());
            } else {
                create = view;
            }
            // The adapter position is passed, headers included; subclasses must subtract
            // getHeaderCount or use getItem to reach the data.
            bindItemView(i, create);
        }
        return create;
    }

    public boolean isEnabled(int i) {
        if (isHeaderPosition(i) || isFooterPosition(i)) {
            return false;
        }
        return super.isEnabled(i);
    }

    public int getItemViewType(int i) {
        if (isHeaderPosition(i) || isFooterPosition(i)) {
            // -2 is AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER; ListView does not recycle views
            // of that type, so header and footer views are never passed back as convertView for
            // items.
            return -2;
        }
        return super.getItemViewType(i);
    }
}
