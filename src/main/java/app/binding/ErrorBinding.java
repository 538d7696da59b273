/*
 * Gathers the nine views of one error layout into final fields that ErrorBindingImpl supplies in
 * one constructor call: an action button, title and message texts, a divider, an ErrorView and
 * four images. The fields are never reassigned after construction, so the references stay fixed
 * for the binding's lifetime.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obnefen.telenor.puremobile.call_transfer.error_view.ErrorView;

public abstract class ErrorBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView title;
    @NonNull
    public final View divider;
    @NonNull
    public final ErrorView errorView;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView message;
    @NonNull
    public final ImageView errorImage;
    @NonNull
    public final ImageView separatorImage;
    @NonNull
    public final ImageView headerImage;

    /**
     * Parameter order must match the casts in ErrorBindingImpl; swapping two ImageView arguments
     * would still compile but point fields at the wrong images.
     */
    protected ErrorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , TextView title
        , View divider
        , ErrorView errorView
        , ImageView icon
        , TextView message
        , ImageView errorImage
        , ImageView separatorImage
        , ImageView headerImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.title = title;
        this.divider = divider;
        this.errorView = errorView;
        this.icon = icon;
        this.message = message;
        this.errorImage = errorImage;
        this.separatorImage = separatorImage;
        this.headerImage = headerImage;
    }

}
