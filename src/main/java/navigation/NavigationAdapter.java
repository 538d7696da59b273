/*
 * Adapts a list of PageItems to drawer rows, each a TextView showing the item's quick-access label
 * with its icon on the left. setItems replaces the whole list and then tells the attached list
 * view to redraw.
 */
package navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.R;

import java.util.ArrayList;

import pages.PageItem;

/**
 * The rows of the navigation drawer: each entry's icon and label.
 */
public class NavigationAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private ArrayList<PageItem> items;

    public NavigationAdapter(LayoutInflater inflater, ArrayList<PageItem> items) {
        this.inflater = inflater;
        this.items = items;
    }

    public void setItems(ArrayList<PageItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PageItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an item's id changes when setItems gives a list in another
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its text and icon are set again; the
        // layout's root must be a TextView, or the cast fails.
        TextView row = (TextView) (convertView != null ? convertView : inflater.inflate(R.layout.navigation_item, parent, false));
        PageItem item = getItem(position);
        row.setText(item.getQuickAccessRes());
        row.setCompoundDrawablesWithIntrinsicBounds(item.getDrawableRes(), 0, 0, 0);
        return row;
    }
}
