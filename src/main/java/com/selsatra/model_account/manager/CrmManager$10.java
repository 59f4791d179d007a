package com.selsatra.model_account.manager;

import rx.functions.Action1;

class CrmManager$10 implements Action1 
{


	@Override
	public void call(Object obj)
	{
		handleResult((Boolean)obj);
	}

	public void handleResult(Boolean result)
	{
		result.booleanValue();
	}
}
