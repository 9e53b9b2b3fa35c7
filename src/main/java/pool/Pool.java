/*
 * Contract for obtaining objects and handing them back for reuse.
 */
package pool;

public interface Pool<T extends Poolable<T>> {

    void release(T element);

    T acquire();
}
