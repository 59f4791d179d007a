package com.selsatra.model_account.manager;

import com.selsatra.model.base.response.base.trans.ApiErrorTrans;
import com.selsatra.model_account.model.R;

import rx.Observable;
import rx.functions.Func1;

class CrmManager$9 implements Func1 
{
	String phone;
	String code;
	String newPassword;
	CrmManager crmManager;

	@Override
	public Object call(Object obj)
	{
		return requestReset((String)obj);
	}

	public Observable<Boolean> requestReset(String result)
	{
		return crmManager.crmSource.resetPassword(phone, code, newPassword)
				.compose(new ApiErrorTrans(crmManager.context.getString(R.string.act_request_error_pwd_reset)));
	}
}
