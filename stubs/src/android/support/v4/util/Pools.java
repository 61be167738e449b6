// Stand-in for the support library's Pools: a small thread-safe object pool, as Fresco uses it.
package android.support.v4.util;

public final class Pools {

    private Pools() {
    }

    public static class SynchronizedPool<T> {
        private final Object[] mPool;
        private int mSize;

        public SynchronizedPool(int maxPoolSize) {
            mPool = new Object[maxPoolSize];
        }

        /** An instance from the pool, or null when it is empty. */
        @SuppressWarnings("unchecked")
        public synchronized T acquire() {
            if (mSize == 0) {
                return null;
            }
            mSize--;
            T instance = (T) mPool[mSize];
            mPool[mSize] = null;
            return instance;
        }

        /** Puts an instance back; false when the pool is already full. */
        public synchronized boolean release(T instance) {
            if (mSize == mPool.length) {
                return false;
            }
            // Unlike the library, which throws IllegalStateException, this does not check for an
            // instance already in the pool.
            mPool[mSize++] = instance;
            return true;
        }
    }
}
