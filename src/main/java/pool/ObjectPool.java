package pool;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Idle objects kept per class. obtain makes a new one through the public no-argument constructor
 * when none is idle; recycle hands one back.
 */
public class ObjectPool {
    private static final Map<Class<?>, ArrayDeque<PoolObject>> sPools = new HashMap<>();

    public static synchronized <T> T obtain(Class<T> tClass) {
        ArrayDeque<PoolObject> pool = sPools.get(tClass);
        PoolObject obj = pool == null ? null : pool.poll();
        if (obj != null) {
            obj.mInPool = false;
            return tClass.cast(obj);
        }
        try {
            return tClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ObjectPool cannot create " + tClass.getName(), e);
        }
    }

    public static synchronized void recycle(PoolObject obj) {
        if (obj == null || obj.mInPool) return;
        obj.mInPool = true;
        sPools.computeIfAbsent(obj.getClass(), c -> new ArrayDeque<>()).push(obj);
    }

    /**
     * Drops the idle objects of one class.
     */
    public static synchronized void clear(Class<?> tClass) {
        sPools.remove(tClass);
    }
}
