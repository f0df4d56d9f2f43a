package net.bralaro.goldprice.m122.interfaces;

/**
 * 任务监听，异步任务的完成会掉.
 */
public interface TaskListener {
	/**
	 * 完成异步任务
	 */
	public void combinedDataEnd();
}
