package com.nf.model;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose text is its JSON array.
 */
public class NFList<T> {
    public final List<T> mList = new ArrayList<>();

    public void addData(T data) {
        mList.add(data);
    }

    @Override
    public String toString() {
        return JSON.toJSONString(mList);
    }
}
