package com.nf.model;

/**
 * One remote config value as the game receives it.
 */
public class FBCData {
    public String mKey;
    public String mValue;
    public int mSource;
    public int mDataType;
}
