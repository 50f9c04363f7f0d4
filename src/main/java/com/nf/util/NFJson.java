/*
 * Pooled object holding its own org.json JSONObject, created with each instance.
 */
package com.nf.util;

import org.json.JSONObject;

import pool.PoolObject;

public class NFJson extends PoolObject{
    private final JSONObject json = new JSONObject();

}
