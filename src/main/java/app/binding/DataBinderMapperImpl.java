package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnefen.telenor.puremobile.R;

/**
 * The app's mapper from a bound layout to its binding class, as the data-binding compiler generates it;
 * androidx.databinding.DataBindingUtil asks it for the binding of each layout it inflates.
 */
public final class DataBinderMapperImpl {

    private DataBinderMapperImpl() {
    }

    /** The binding of a view inflated from layoutId, or null if that layout is not bound. */
    public static ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_consultation_call) {
            return new CallExtendedBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_contact_select) {
            return new CallViewBindingImpl(component, view);
        } else if (layoutId == R.layout.drawer_layout) {
            return new DrawerLayoutBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_active_call) {
            return new ErrorBindingImpl(component, view);
        } else if (layoutId == R.layout.list_item) {
            return new ListItemBindingImpl(component, view);
        } else if (layoutId == R.layout.settings) {
            return new SettingsBindingImpl(component, view);
        } else if (layoutId == R.layout.two_text) {
            return new TwoTextBindingImpl(component, view);
        }
        return null;
    }
}
