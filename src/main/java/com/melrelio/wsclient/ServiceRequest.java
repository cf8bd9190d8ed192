package com.melrelio.wsclient;

/**
 * One asynchronous call: executeAsync runs executeRequest on a worker thread, then hands the
 * value it left in __result, or the exception it threw, to the ResultHandler.
 */
public abstract class ServiceRequest implements Runnable
{
	protected Object __result;

	private final ResultHandler resultHandler;

	public ServiceRequest(ResultHandler resultHandler)
	{
		this.resultHandler = resultHandler;
	}

	public abstract void executeRequest() throws Exception;

	public void executeAsync()
	{
		new Thread(this).start();
	}

	public void run()
	{
		try
		{
			executeRequest();
		}
		catch (Exception e)
		{
			resultHandler.postError(e);
			return;
		}
		resultHandler.postResult(__result);
	}
}
