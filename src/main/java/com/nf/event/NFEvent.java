package com.nf.event;

/**
 * One delivery of NFNotification.PushData: mType is the subtype, the arguments follow in order.
 */
public class NFEvent {
    public String mType;
    private final Object[] mArgs;

    public NFEvent(String type, Object[] args) {
        mType = type;
        mArgs = args == null ? new Object[0] : args;
    }

    public Object getObject(int idx) {
        return idx < mArgs.length ? mArgs[idx] : null;
    }

    /**
     * The first argument as text, or null when there is none.
     */
    public String getString() {
        return getString(0);
    }

    public String getString(int idx) {
        Object value = getObject(idx);
        return value == null ? null : value.toString();
    }

    public int getInt(int idx) {
        Object value = getObject(idx);
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
    }

    public boolean getBool(int idx) {
        Object value = getObject(idx);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }
}
