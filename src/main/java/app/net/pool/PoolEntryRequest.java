/*
 * Declares a request for a PoolEntry that takes a timeout with its unit and may throw on
 * interruption or pool timeout, plus an abort hook.
 */
package app.net.pool;

import cz.msebera.android.httpclient.conn.ConnectionPoolTimeoutException;

import java.util.concurrent.TimeUnit;

@Deprecated
public interface PoolEntryRequest {
    PoolEntry getPoolEntry(long timeout, TimeUnit unit) throws InterruptedException, ConnectionPoolTimeoutException;

    void abortRequest();
}
