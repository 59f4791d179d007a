package com.selsatra.model_account.manager;

import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model_account.response.CloudConfigResp;
import com.selsatra.model_account.response.LoginResp;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class CrmManager$11 implements Func1 
{
	String accessKey;
	int pageIndex;
	int pageSize;
	CrmManager crmManager;

	@Override
	public Object call(Object obj)
	{
		return loadCloudConfigs((LoginResp)obj);
	}

	public Observable<List<CloudConfigResp>> loadCloudConfigs(LoginResp result)
	{
		final String clientToken = result.getTokenType() + " " + result.getAccessToken();
		return crmManager.crmSource.getCloudConfigPage(clientToken, accessKey, pageIndex, pageSize)
				.compose(new ApiPageListErrorTrans(""));
	}
}
