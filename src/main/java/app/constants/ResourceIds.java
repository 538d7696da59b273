/*
 * Holds a single int, assigned once in the static initializer and never changed.
 */
package app.constants;

public abstract class ResourceIds
{
    public static final int titleResId;

    static
    {
        titleResId = 2131755607;
    }
}
