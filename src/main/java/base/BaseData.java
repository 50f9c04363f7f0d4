package base;

import pool.PoolObject;

/**
 * A pooled data object; Clear empties its fields before it is used again.
 */
public class BaseData extends PoolObject {
    public void Clear() {
    }
}
