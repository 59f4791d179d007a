package com.selsatra.model_account.manager;

import com.selsatra.model.base.entity.Customer;

import rx.functions.Action1;

class CrmManager$6 implements Action1 
{
	String loginName;
	CrmManager crmManager;

	@Override
	public void call(Object obj)
	{
		saveCustomer((Customer)obj);
	}

	public void saveCustomer(Customer result)
	{
		if (result != null) {
			// 保存登录信息
			AccountSource.instance.saveLoginInfo(crmManager.context, loginName, result.getCustomerGuid());
			// 保存用户信息
			AccountSource.instance.setCustomer(result);
		}
	}
}
