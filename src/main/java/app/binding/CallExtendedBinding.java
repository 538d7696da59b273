package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obnefen.telenor.puremobile.call_transfer.call_view.CallExtendedView;

public abstract class CallExtendedBinding extends ViewDataBinding {
    @NonNull
    public final Button button;
    @NonNull
    public final CallExtendedView callViewFirst;
    @NonNull
    public final CallExtendedView callViewSecond;

    protected CallExtendedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button button
        , CallExtendedView callViewFirst
        , CallExtendedView callViewSecond
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.callViewFirst = callViewFirst;
        this.callViewSecond = callViewSecond;
    }

}
