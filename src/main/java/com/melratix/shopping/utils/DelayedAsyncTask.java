/*
 * An AsyncTask whose background step only sleeps for the given milliseconds and returns null, so
 * steps AsyncTask runs after doInBackground, such as onPostExecute, come only after that delay.
 */
package com.melratix.shopping.utils;

import android.os.AsyncTask;

/**
 * 延时执行一个任务
 */
public class DelayedAsyncTask extends AsyncTask
{
	/**
	 * Milliseconds handed to Thread.sleep; a negative value makes sleep throw
	 * IllegalArgumentException.
	 */
	private long delayedTime;
	
	/**
	 * 
	 * @param delayedTime 延时的时间
	 */
	public DelayedAsyncTask(long delayedTime)
	{
		this.delayedTime = delayedTime;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		try
		{
			Thread.sleep(delayedTime);
		}
		catch (InterruptedException e)
		{
			// An interruption ends the wait early, and the task still returns null and completes.
			e.printStackTrace();
		}
		return null;
	}
}
