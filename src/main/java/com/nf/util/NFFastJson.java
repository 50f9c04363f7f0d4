/*
 * Pooled object holding its own fastjson JSONObject, created with each instance.
 */
package com.nf.util;

import com.alibaba.fastjson.JSONObject;

import pool.PoolObject;

public class NFFastJson extends PoolObject{
    private final JSONObject parser = new JSONObject();
}
