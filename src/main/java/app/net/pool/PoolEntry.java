/*
 * Pool entry that records when it was created and computes a fixed expiry from its time-to-live. A
 * movable deadline starts at that expiry. A time-to-live of zero or less means the entry never
 * expires, because Long.MAX_VALUE is used.
 */
package app.net.pool;

import hc.o_2;

import java.util.concurrent.TimeUnit;

/**
 * @deprecated do not use
 */
@Deprecated
public class PoolEntry extends tc.b_2 {
    private final long created;
    private long updated;
    private long deadline;
    private final long expiry;

    public PoolEntry(hc.d_2 conn, jc.b_2 route, long timeToLive, TimeUnit tunit) {
        super(conn, route);
        ed.a_2.i(route, "HTTP route");
        this.created = System.currentTimeMillis();
        if (timeToLive > 0L) {
            this.expiry = this.created + tunit.toMillis(timeToLive);
        } else {
            this.expiry = Long.MAX_VALUE;
        }

        this.deadline = this.expiry;
    }

    public void updateExpiry(long timeToLive, TimeUnit tunit) {
        this.updated = System.currentTimeMillis();
        long newExpiry;
        if (timeToLive > 0L) {
            newExpiry = this.updated + tunit.toMillis(timeToLive);
        } else {
            newExpiry = Long.MAX_VALUE;
        }

        // The deadline can never pass the original expiry. For example, created at 0 with 60 s
        // gives an expiry of 60000. An update at 50000 with 30 s gives 80000, so the deadline
        // stays at 60000.
        this.deadline = Math.min(this.expiry, newExpiry);
    }

    @Override
    protected void e() {
        super.e();
    }

    protected final o_2 getConnection() {
        return this.b;
    }

    protected final jc.b_2 getRoute() {
        return this.c;
    }

    public boolean isExpired(long now) {
        // An entry counts as expired at exactly its deadline, not only after it.
        return now >= this.deadline;
    }
}
