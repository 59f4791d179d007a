package com.selsatra.model_account.manager;

import com.selsatra.common.security.Rsa;
import com.selsatra.model.base.response.base.trans.ApiDataErrorTrans;
import com.selsatra.model_account.request.TofaReq;
import com.selsatra.model_account.response.TofaResp;
import com.selsatra.model_account.utils.Encryption;

import rx.Observable;
import rx.functions.Func1;

class CrmManager$13 implements Func1 
{
	String account;
	String password;
	CrmManager crmManager;

	@Override
	public Object call(Object obj)
	{
		return requestTofa((String)obj);
	}

	public Observable<TofaResp> requestTofa(String result)
	{
		TofaReq req = Encryption.encryptTofaReq(new TofaReq(account, password));
		// 密码以RSA加密后提交
		req.setPassword(Rsa.encrypt(password, ""));
		return crmManager.crmSource.requestTofa(req)
				.compose(new ApiDataErrorTrans(""));
	}
}
