// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which no
// registry here serves: inflates a layout and binds it through the app's own mapper from layout id to
// binding class (app.binding.DataBinderMapperImpl, which the data-binding compiler would generate).
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DataBindingUtil {
    private static final String MAPPER = "app.binding.DataBinderMapperImpl";
    private static Method sGetDataBinder;

    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        int childrenBefore = parent != null && attachToParent ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) {
            view = parent.getChildAt(childrenBefore);
        }
        return bind(view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    /** The binding of a view inflated from layoutId; null if the layout has no binding class. */
    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        try {
            synchronized (DataBindingUtil.class) {
                if (sGetDataBinder == null) {
                    sGetDataBinder = Class.forName(MAPPER)
                            .getMethod("getDataBinder", DataBindingComponent.class, View.class, int.class);
                }
            }
            return (T) sGetDataBinder.invoke(null, null, root, layoutId);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no binding mapper " + MAPPER, e);
        }
    }
}
