package com.nf.util;

import json.FastJsonObject;

import pool.PoolObject;

public class NFFastJson extends PoolObject{
    private final FastJsonObject parser = new FastJsonObject();
}
