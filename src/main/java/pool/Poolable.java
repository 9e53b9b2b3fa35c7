/*
 * Lets an element link itself into a pool and carry an in-pool flag.
 */
package pool;

public interface Poolable<T> {

    void setNext(T next);

    T getNext();

    boolean isInPool();

    void setInPool(boolean inPool);
}
