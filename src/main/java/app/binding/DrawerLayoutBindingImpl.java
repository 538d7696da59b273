/*
 * Binds a layout whose root is a DrawerLayout holding a ConstraintLayout. With no id map,
 * mapBindings fills its two slots only from the binding tags on those views. The constructor
 * stores both, clears their tags and schedules a first rebind, which only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerLayoutBindingImpl extends DrawerLayoutBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because neither view needs an id lookup; slots 0 and 1 come from view tags alone.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final ConstraintLayout layout;

    public DrawerLayoutBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private DrawerLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (DrawerLayout) bindings[0]
        );
        // drawer is already assigned by the superclass constructor, so its tag can be cleared
        // here.
        this.drawer.setTag(null);
        this.layout = (ConstraintLayout) bindings[1];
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
