/*
 * Collects the twelve views of a settings screen into final fields that SettingsBindingImpl fills
 * once: two switches, two buttons, an EditText and seven TextViews. The binding declares no
 * variables, so these references are all it adds to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsBinding extends ViewDataBinding {
    @NonNull
    public final SwitchCompat switchFirst;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final AppCompatButton buttonFirst;
    @NonNull
    public final TextView textThird;
    @NonNull
    public final AppCompatButton buttonSecond;
    @NonNull
    public final TextView textFourth;
    @NonNull
    public final SwitchCompat switchSecond;
    @NonNull
    public final TextView textFifth;
    @NonNull
    public final EditText input;
    @NonNull
    public final TextView textSixth;
    @NonNull
    public final TextView titleView;

    /**
     * Parameters follow field order, not slot order. Since several share a type, such as the seven
     * TextViews, a misordered argument would still compile and bind the wrong view.
     */
    protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SwitchCompat switchFirst
        , TextView textFirst
        , TextView textSecond
        , AppCompatButton buttonFirst
        , TextView textThird
        , AppCompatButton buttonSecond
        , TextView textFourth
        , SwitchCompat switchSecond
        , TextView textFifth
        , EditText input
        , TextView textSixth
        , TextView titleView
    ) {
        // The local field count is passed through; the implementation supplies zero because
        // nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.switchFirst = switchFirst;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.buttonFirst = buttonFirst;
        this.textThird = textThird;
        this.buttonSecond = buttonSecond;
        this.textFourth = textFourth;
        this.switchSecond = switchSecond;
        this.textFifth = textFifth;
        this.input = input;
        this.textSixth = textSixth;
        this.titleView = titleView;
    }

}
