/*
 * Exposes two TextViews of one inflated layout as final fields, set once by TwoTextBindingImpl
 * from its mapped views, so callers use them without a view lookup.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelFirst;
    @NonNull
    public final TextView labelSecond;

    protected TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView labelFirst
        , TextView labelSecond
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
    }

}
