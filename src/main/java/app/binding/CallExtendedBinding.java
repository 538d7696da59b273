/*
 * Holds direct references to one button and two CallExtendedView instances of a single inflated
 * layout, fixed at construction so callers reach them without view lookups;
 * CallExtendedBindingImpl supplies the views from its mapped array.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obnefen.telenor.puremobile.call_transfer.call_view.CallExtendedView;

public abstract class CallExtendedBinding extends ViewDataBinding {
    @NonNull
    public final Button transferButton;
    @NonNull
    public final CallExtendedView callViewA;
    @NonNull
    public final CallExtendedView callViewC;

    /**
     * Views arrive already resolved, and this constructor only stores them.
     */
    protected CallExtendedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button transferButton
        , CallExtendedView callViewA
        , CallExtendedView callViewC
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.transferButton = transferButton;
        this.callViewA = callViewA;
        this.callViewC = callViewC;
    }

}
