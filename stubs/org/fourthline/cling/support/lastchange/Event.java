// Stand-in for Cling 2.x (org.fourthline.cling): a parsed LastChange event, the evented values of each InstanceID.
package org.fourthline.cling.support.lastchange;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Event {
    private final Map<Integer, List<EventedValue>> instances = new LinkedHashMap<>();

    void add(int instanceId, EventedValue value) {
        List<EventedValue> values = instances.get(instanceId);
        if (values == null) {
            values = new ArrayList<>();
            instances.put(instanceId, values);
        }
        values.add(value);
    }

    /** The value of the given type for the instance, or null if the event didn't carry it. */
    public <V extends EventedValue> V getEventedValue(int instanceId, Class<V> type) {
        List<EventedValue> values = instances.get(instanceId);
        if (values == null) return null;
        for (EventedValue value : values) {
            if (type.isInstance(value)) return type.cast(value);
        }
        return null;
    }
}
