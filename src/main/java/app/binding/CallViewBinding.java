/*
 * Exposes the CallView and ViewPager of one inflated layout as final fields that
 * CallViewBindingImpl fills once, so callers use them directly instead of searching the view tree.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.obnefen.telenor.puremobile.call_transfer.call_view.CallView;

public abstract class CallViewBinding extends ViewDataBinding {
    @NonNull
    public final CallView callView;
    @NonNull
    public final ViewPager pager;

    protected CallViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CallView callView
        , ViewPager pager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callView = callView;
        this.pager = pager;
    }

}
