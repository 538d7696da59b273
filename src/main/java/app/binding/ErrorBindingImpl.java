/*
 * Turns a ConstraintLayout-rooted error layout into an ErrorBinding. mapBindings fills a ten-slot
 * array, with the root in slot 0 and slots 1 through 9 taken from the id table. The private
 * constructor casts each slot to the type its field expects and passes them up. Rebind bookkeeping
 * is a single dirty bit, since the layout binds no expressions.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.call_transfer.error_view.ErrorView;

public class ErrorBindingImpl extends ErrorBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets a distinct slot from 1 to 9, matching the array size of 10 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_image, 1);
        sViewsWithIds.put(R.id.description, 2);
        sViewsWithIds.put(R.id.details_divider, 3);
        sViewsWithIds.put(R.id.error_image, 4);
        sViewsWithIds.put(R.id.button, 5);
        sViewsWithIds.put(R.id.separator_image, 6);
        sViewsWithIds.put(R.id.icons_image, 7);
        sViewsWithIds.put(R.id.icons_label, 8);
        sViewsWithIds.put(R.id.error_view, 9);
    }

    // views
    @NonNull
    private final ConstraintLayout layout;

    public ErrorBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ids and field names do not line up: slot 2, id description, becomes title, and slot 8,
        // id icons_label, becomes message.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (TextView) bindings[2]
            , (View) bindings[3]
            , (ErrorView) bindings[9]
            , (ImageView) bindings[7]
            , (TextView) bindings[8]
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (ImageView) bindings[1]
        );
        this.layout = (ConstraintLayout) bindings[0];
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long dirtyFlags = -1L;
    /**
     * Sets the single dirty bit under the lock; requestRebind then schedules executeBindings,
     * which clears it.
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
