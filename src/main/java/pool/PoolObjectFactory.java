/*
 * Callbacks a pool uses to create, prepare and recycle elements.
 */
package pool;

public interface PoolObjectFactory<T extends Poolable<T>> {

    T newInstance();

    void onAcquire(T element);

    void recycle(T element);
}
