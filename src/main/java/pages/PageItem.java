package pages;

import androidx.fragment.app.Fragment;

/**
 * An entry of the navigation drawer: its page, the fragment that shows it (none for the voice mail
 * page), the page title, and the label and icon of the drawer row.
 */
public class PageItem {

    private final Page page;
    private final Fragment fragment;
    private final int titleRes;
    private final int quickAccessRes;
    private final int drawableRes;

    public PageItem(Page page, Fragment fragment, int titleRes, int quickAccessRes, int drawableRes) {
        this.page = page;
        this.fragment = fragment;
        this.titleRes = titleRes;
        this.quickAccessRes = quickAccessRes;
        this.drawableRes = drawableRes;
    }

    public Page getPage() {
        return page;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getQuickAccessRes() {
        return quickAccessRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }
}
