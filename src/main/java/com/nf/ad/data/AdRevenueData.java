/*
 * Holds the fields of one ad revenue event in a pooled object: Create takes an instance from
 * ObjectPool and clears it, and Recycle hands it back, so a caller should not keep using it after
 * recycling.
 */
package com.nf.ad.data;

import base.BaseData;

import pool.ObjectPool;

public class AdRevenueData extends BaseData {

	public String adPlatform;
	public String currency;
	public double revenue;
	public String adType;
	public String adUnitId;
	public String networkName;
	public String adGroupId;
	public String impressionId;
	public String adPlacementName;
	
	public static AdRevenueData Create() {
		AdRevenueData data = ObjectPool.obtain(AdRevenueData.class);
		
		data.Clear();
		
		return data;
	}
	
	@Override
	public void Clear(){
		adPlatform = null;
		currency = null;
		revenue = 0;
		adType = null;
		adUnitId = null;
		networkName = null;
		adGroupId = null;
		impressionId = null;
		adPlacementName = null;
	}
	
	public void Recycle(){
		ObjectPool.recycle(this);
	}
}
