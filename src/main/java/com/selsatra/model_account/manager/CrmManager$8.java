package com.selsatra.model_account.manager;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model_account.response.LoginResp;
import com.selsatra.model_account.response.UserInfoResp;

import rx.Observable;
import rx.functions.Func1;

class CrmManager$8 implements Func1 
{
	Observable loginObservable;
	StringBuffer tokenBuffer;
	StringBuffer expiryBuffer;
	CrmManager crmManager;

	@Override
	public Object call(Object obj)
	{
		return fetchUserInfo((String)obj);
	}

	public Observable<ApiDataResult<UserInfoResp>> fetchUserInfo(String result)
	{
		return loginObservable.flatMap(new Func1<LoginResp, Observable<ApiDataResult<UserInfoResp>>>() {
					@Override
					public Observable<ApiDataResult<UserInfoResp>> call(LoginResp loginResp) {
						// 拼接令牌
						tokenBuffer.append(loginResp.getTokenType()).append(" ").append(loginResp.getAccessToken());
						expiryBuffer.append(String.valueOf(System.currentTimeMillis() + loginResp.getExpiresIn() * 1000));
						// 保存用户令牌
						AppPrefs.putString(crmManager.context, "User_Authorization_Token", tokenBuffer.toString());
						return crmManager.crmSource.getUserInfo(tokenBuffer.toString());
					}
				});
	}
}
