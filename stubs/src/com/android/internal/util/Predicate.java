// Stand-in for the platform's hidden Predicate interface, which Fresco still refers to.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
