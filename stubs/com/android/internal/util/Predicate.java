// Stand-in for the framework's hidden com.android.internal.util.Predicate, which Fresco 0.14.1 uses and newer Android (and Robolectric's android-all) no longer ship.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
