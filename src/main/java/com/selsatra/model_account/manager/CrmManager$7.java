package com.selsatra.model_account.manager;

import com.selsatra.model.base.entity.Customer;
import com.selsatra.model_account.response.UserInfoResp;

import rx.Observable;
import rx.functions.Func1;

class CrmManager$7 implements Func1 
{

	@Override
	public Object call(Object obj)
	{
		return toCustomer((UserInfoResp)obj);
	}

	public Observable<Customer> toCustomer(UserInfoResp result)
	{
		Customer customer = result.getBaseinfo();
		customer.setDoctorInfo(result.getDoctorInfo());
		customer.setPermissions(result.getPermissions());
		customer.setInstitutions(result.getInstitutionManagerInfos());
		return Observable.just(customer);
	}
}
