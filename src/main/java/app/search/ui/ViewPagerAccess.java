/*
 * Reaches ViewPager methods that are not public by reflection, with one call per step.
 */
package app.search.ui;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Method;

/**
 * Calls the package-private ViewPager steps that its end-of-scroll runnable runs (DispatchTask kind 5):
 * setScrollState(int) and populate().
 */
public final class ViewPagerAccess {
    private ViewPagerAccess() {
    }

    public static void setScrollState(ViewPager pager, int state) {
        invoke(pager, "setScrollState", new Class<?>[] {int.class}, state);
    }

    public static void populate(ViewPager pager) {
        invoke(pager, "populate", new Class<?>[0]);
    }

    /**
     * The method is looked up on ViewPager itself on every call, so subclasses work too. Lookup
     * failures and exceptions thrown inside the method are rethrown unchecked, carrying the
     * method's name.
     */
    private static void invoke(ViewPager pager, String name, Class<?>[] types, Object... args) {
        try {
            Method method = ViewPager.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(pager, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ViewPager." + name, e);
        }
    }
}
