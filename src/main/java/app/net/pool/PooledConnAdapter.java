/*
 * Binds a PoolConnManager to a pool entry through its superclass and calls W() right after
 * construction. Each override only delegates to the superclass.
 */
package app.net.pool;

/**
 * @deprecated do not use
 */
@Deprecated
public class PooledConnAdapter extends tc.c_2 {
    protected PooledConnAdapter(PoolConnManager manager, tc.b_2 entry) {
        super(manager, entry);
        this.W();
    }

    @Override
    protected void i() {
        super.i();
    }

    @Override
    protected hc.b_2 j() {
        return super.j();
    }

    @Override
    protected tc.b_2 q() {
        return super.q();
    }
}
