package net.bralaro.goldprice.m122.interfaces;

/**
 * 网络数据的监听，获取到数据之后回调.
 */
public interface NetDataListener {

	/**
	 * 
	 * @param strResult 网络返回的结果
	 */
	public void onPostExecute(String strResult);
}
