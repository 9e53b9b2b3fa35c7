/*
 * Process-wide singleton that holds one OpenClassStore; initStore creates the holder if needed and
 * installs the store, after which getInstance().getStore() returns it. Before a store is set,
 * getStore returns null.
 */
package app.openclass;

public class OpenClassStoreHolder {
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed holder.
     */
    private static volatile OpenClassStoreHolder instance = null;

    public static OpenClassStoreHolder getInstance() {
        if (instance == null) {
            synchronized (OpenClassStoreHolder.class) {
                if (instance == null) {
                    instance = new OpenClassStoreHolder();
                }
            }
        }
        return instance;
    }

    /**
     * A later call replaces the store set by an earlier one.
     */
    public static void initStore(OpenClassStore store) {
        if (instance == null) {
            getInstance();
        }
        instance.setStore(store);
    }

    private OpenClassStore store;

    private OpenClassStoreHolder() {
    }

    public OpenClassStore getStore() {
        return store;
    }

    public void setStore(OpenClassStore store) {
        this.store = store;
    }
}
