/*
 * Builds a SettingsBinding from a ConstraintLayout-rooted settings layout. mapBindings fills
 * thirteen slots, the root in slot 0 and twelve views placed by the id table. The private
 * constructor casts each slot to its field's type in parameter order. Nothing is bound to data, so
 * the dirty flag is set once by invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnefen.telenor.puremobile.R;

public class SettingsBindingImpl extends SettingsBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots run 1 to 12 without gaps, and the array size of 13 passed to mapBindings is one
        // more than the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.text_second, 2);
        sViewsWithIds.put(R.id.input, 3);
        sViewsWithIds.put(R.id.button_second, 4);
        sViewsWithIds.put(R.id.button_first, 5);
        sViewsWithIds.put(R.id.text_third, 6);
        sViewsWithIds.put(R.id.text_first, 7);
        sViewsWithIds.put(R.id.switch_first, 8);
        sViewsWithIds.put(R.id.text_fifth, 9);
        sViewsWithIds.put(R.id.switch_second, 10);
        sViewsWithIds.put(R.id.text_fourth, 11);
        sViewsWithIds.put(R.id.text_sixth, 12);
    }

    // views
    @NonNull
    private final ConstraintLayout layout;

    public SettingsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace one value: id switch_first is slot 8 and the first argument, so it becomes
        // switchFirst; id title_view is slot 1 and the last argument, so it becomes titleView.
        super(bindingComponent, root, 0
            , (SwitchCompat) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (AppCompatButton) bindings[5]
            , (TextView) bindings[6]
            , (AppCompatButton) bindings[4]
            , (TextView) bindings[11]
            , (SwitchCompat) bindings[10]
            , (TextView) bindings[9]
            , (EditText) bindings[3]
            , (TextView) bindings[12]
            , (TextView) bindings[1]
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

    /**
     * Clears the flag without touching any view, since the layout has no expressions to evaluate.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }

}
