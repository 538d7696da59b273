/*
 * Maps a ConstraintLayout-rooted list row into ListItemBinding. The public constructor asks
 * mapBindings for six slots, the root in slot 0 and five views by id. The private constructor
 * casts the slots into the superclass fields, stores the root and requests a first rebind that
 * only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnefen.telenor.puremobile.R;

public class ListItemBindingImpl extends ListItemBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids are keyed to slots 1 to 5; for example, id call_direction maps to slot 2, which the
        // constructor passes as icon.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.call_duration_container, 1);
        sViewsWithIds.put(R.id.call_direction, 2);
        sViewsWithIds.put(R.id.call_duration, 3);
        sViewsWithIds.put(R.id.phone_container, 4);
        sViewsWithIds.put(R.id.description, 5);
    }

    // views
    @NonNull
    private final ConstraintLayout layout;

    public ListItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[4]
        );
        // The root keeps its own private reference, since no superclass field holds it.
        this.layout = (ConstraintLayout) bindings[0];
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long dirtyFlags = -1L;
    /**
     * Called from the constructor and usable later to force another pass; the pass itself changes
     * no view.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }

}
