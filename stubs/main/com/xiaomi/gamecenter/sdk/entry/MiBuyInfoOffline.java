package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in for the Xiaomi game SDK's offline order: the order id, product code and count.
 */
public class MiBuyInfoOffline {
	private String mCpOrderId = null;
	private String mProductCode = null;
	private int mCount = 0;
	
	public void setCpOrderId(String _cpOrderId)	{
		mCpOrderId = _cpOrderId;
	}
	
	public void setProductCode(String _productCode)	{
		mProductCode = _productCode;
	}
	
	public void setCount(int _count)	{
		mCount = _count;
	}
	
	@Override
	public String toString()	{
		return mProductCode + " x" + mCount + " (order " + mCpOrderId + ")";
	}
}
