package pool;

/**
 * Base of the objects ObjectPool hands out; mInPool keeps one object from being pooled twice.
 */
public class PoolObject {
    boolean mInPool;
}
