/*
 * Reuses objects through an intrusive stack threaded through each element's next link. release
 * pushes onto head up to limit, acquire pops from head, and poolSize tracks the stack length. The
 * factory creates objects when the stack is empty and is notified on every acquire and recycle.
 */
package pool;

class FinitePool<T extends Poolable<T>> implements Pool<T> {

    private final PoolObjectFactory<T> allocator;

    private final int limit;

    private final boolean unbounded;

    private T head;

    private int poolSize;

    FinitePool(PoolObjectFactory<T> factory, int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("The pool limit must be > 0");
        }
        this.allocator = factory;
        this.limit = limit;
        // Always false here, so the limit always applies.
        this.unbounded = false;
    }

    @Override
    public void release(T element) {
        if (element.isInPool()) {
            System.out.print("[FinitePool] Element is already in pool: " + element);
        } else {
            // When full, the element is not stored but recycle still runs; for example, with limit
            // 2 a third release is dropped.
            if (unbounded || poolSize < limit) {
                poolSize++;
                element.setNext(head);
                element.setInPool(true);
                head = element;
            }
            allocator.recycle(element);
        }
    }

    @Override
    public T acquire() {
        T element;
        if (head != null) {
            element = head;
            head = head.getNext();
            poolSize--;
        } else {
            // Pool is empty, create a new one.
            element = allocator.newInstance();
        }
        // newInstance may return null, in which case no hooks run and null is returned.
        if (element != null) {
            element.setNext(null);
            element.setInPool(false);
            allocator.onAcquire(element);
        }
        return element;
    }
}
