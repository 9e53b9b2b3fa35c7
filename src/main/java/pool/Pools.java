/*
 * Factory method that builds a limited pool from a factory and limit.
 */
package pool;

public class Pools {
    public static <T extends Poolable<T>> Pool<T> create(PoolObjectFactory<T> factory, int limit) {
        return new FinitePool<T>(factory, limit);
    }
}
