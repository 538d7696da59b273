/*
 * Binds a LinearLayout-rooted layout to CallViewBinding. mapBindings walks the view tree into a
 * three-slot array, with the root at 0, callView at 1 and pager at 2. The private constructor
 * casts the slots and hands them up, and the dirty-flag methods record whether a rebind was
 * requested.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.call_transfer.call_view.CallView;

public class CallViewBindingImpl extends CallViewBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.callView, 1);
        sViewsWithIds.put(R.id.pager, 2);
    }

    // views
    @NonNull
    private final LinearLayout layout;

    public CallViewBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private CallViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CallView) bindings[1]
            , (ViewPager) bindings[2]
        );
        this.layout = (LinearLayout) bindings[0];
        // Clears the tag that was used to locate this view during mapping.
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts with all bits set. The constructor's invalidateAll call narrows it to one bit, and
     * executeBindings returns it to zero, which is all hasPendingBindings checks.
     */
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
