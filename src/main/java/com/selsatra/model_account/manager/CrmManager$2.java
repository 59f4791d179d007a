package com.selsatra.model_account.manager;

import com.selsatra.model_account.utils.Encryption;
import com.selsatra.model_common.request.VerifyCodeReq;

import rx.Observable;
import rx.functions.Func1;

class CrmManager$2 implements Func1 
{
	String phone;
	int codeType;
	CrmManager crmManager;

	@Override
	public Object call(Object obj)
	{
		return sendCode((String)obj);
	}

	public Observable<Boolean> sendCode(String result)
	{
		return crmManager.commonManager.sendVerifyCode(Encryption.encryptVerifyCodeReq(new VerifyCodeReq(phone, codeType)));
	}
}
