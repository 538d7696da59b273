/*
 * Resolves the views of a ConstraintLayout-rooted layout into the fields of CallExtendedBinding
 * and tracks whether a rebind is pending. The public constructor maps the view tree into a
 * four-slot array, and the private one hands out the slots. Because no expressions are bound, the
 * dirty-flag methods only set or clear a single bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.call_transfer.call_view.CallExtendedView;

public class CallExtendedBindingImpl extends CallExtendedBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.call_view_1, 1);
        sViewsWithIds.put(R.id.call_view_2, 2);
        sViewsWithIds.put(R.id.button, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout layout;

    public CallExtendedBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private CallExtendedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: the view with id button lands in slot 3 and
        // becomes transferButton.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (CallExtendedView) bindings[1]
            , (CallExtendedView) bindings[2]
        );
        this.layout = (ConstraintLayout) bindings[0];
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long dirtyFlags = -1L;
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
