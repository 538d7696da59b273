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
    public final TextView title;
    @NonNull
    public final LinearLayout containerFirst;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final LinearLayout containerSecond;

    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , TextView title
        , LinearLayout containerFirst
        , TextView subtitle
        , LinearLayout containerSecond
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.containerFirst = containerFirst;
        this.subtitle = subtitle;
        this.containerSecond = containerSecond;
    }

}
