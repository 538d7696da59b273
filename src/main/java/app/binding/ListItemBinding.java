/*
 * Holds the five views of a list row as final fields set once by ListItemBindingImpl: an icon, a
 * call-duration text and its container, a subtitle and a phone container. The class declares no
 * variables or setters, only these references.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView callDuration;
    @NonNull
    public final LinearLayout callDurationContainer;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final LinearLayout phoneContainer;

    /**
     * Receives views already cast by the subclass; no null checks are done here.
     */
    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , TextView callDuration
        , LinearLayout callDurationContainer
        , TextView subtitle
        , LinearLayout phoneContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.callDuration = callDuration;
        this.callDurationContainer = callDurationContainer;
        this.subtitle = subtitle;
        this.phoneContainer = phoneContainer;
    }

}
