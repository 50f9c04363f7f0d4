/*
 * Holds the shared state of a connection pool: a set of pool entries, an operator object and a
 * reentrant lock. All three are created in the constructor, and the class defines no pooling
 * behaviour itself.
 */
package app.net.pool;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import tc.k_2;

/**
 * @deprecated do not use
 */
@Deprecated
public abstract class AbstractConnPool {
    public pc.b_2 log = new pc.b_2(getClass());
    protected Set<PoolEntry> connections;
    protected k_2 connOperator;
    protected final Lock poolLock;

    protected AbstractConnPool() {
        this.connections = new HashSet<>();
        this.connOperator = new k_2();
        this.poolLock = new ReentrantLock();
    }
}
