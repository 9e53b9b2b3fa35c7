/*
 * Pairs an injection value with a parent id as a value object whose equals and hashCode both use
 * the two fields, so equal pairs collide in hash-based collections.
 */
package com.xn.lidroid.xutils.view;

public class ViewInjectInfo {
    public Object value;
    public int parentId;

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ViewInjectInfo)) {
            return false;
        }

        ViewInjectInfo that = (ViewInjectInfo) o;

        if (parentId != that.parentId) {
            return false;
        }
        // Two null values count as equal only once the parentId check above has passed.
        if (value == null) {
            if (that.value == null) {
                return true;
            }
            return false;
        }
        return value.equals(that.value);

    }

    public int hashCode() {
        // For example, a null value with parentId 5 hashes to 31 * 0 + 5 = 5.
        int result = value != null ? value.hashCode() : 0;
        result = 31 * result + parentId;
        return result;
    }
}
