// Stand-in for Cling 2.x (org.fourthline.cling): one state variable's value in a LastChange event.
package org.fourthline.cling.support.lastchange;

public abstract class EventedValue<V> {
    protected final V value;

    protected EventedValue(V value) {
        this.value = value;
    }

    public V getValue() {
        return value;
    }
}
