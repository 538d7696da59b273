/*
 * Keeps the DrawerLayout of one inflated layout in a final field, set once by
 * DrawerLayoutBindingImpl, so callers reach it without a view lookup.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

public abstract class DrawerLayoutBinding extends ViewDataBinding {
    @NonNull
    public final DrawerLayout drawer;

    protected DrawerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , DrawerLayout drawer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawer = drawer;
    }

}
