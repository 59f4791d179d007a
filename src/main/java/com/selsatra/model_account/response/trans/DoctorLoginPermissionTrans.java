/*
 * RxJava transformer, applied with compose, that lets a logged-in Customer through only when its
 * permission list holds the doctor client panel or the operation management panel system name. Any
 * other outcome becomes an error carrying the message given to the constructor.
 */
package com.selsatra.model_account.response.trans;

import android.text.TextUtils;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.entity.Customer;
import com.selsatra.model.base.entity.Permission;
import com.selsatra.model_account.error.LoginNoPermissionException;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DoctorLoginPermissionTrans implements Observable.Transformer<Customer, Customer> {

    private String emptyErrorMsg;

    public DoctorLoginPermissionTrans(String emptyErrorMsg){
        this.emptyErrorMsg = emptyErrorMsg;
    }

    @Override
    public Observable<Customer> call(Observable<Customer> observable) {
        return observable.flatMap(new Func1<Customer, Observable<Customer>>() {
            @Override
            public Observable<Customer> call(Customer customer) {
                List<Permission> permissions = customer.getPermissions();
                // An empty or null permission list fails at once with the same exception as a list
                // that has no matching entry.
                if(!CollectionVerify.isNotEmpty(permissions)){
                    return Observable.error(new LoginNoPermissionException(emptyErrorMsg));
                }
                for (Permission permission : permissions) {
                    // Null entries are skipped rather than failing the login; the first matching
                    // entry ends the loop.
                    if(permission == null){
                        continue;
                    }
                    if( TextUtils.equals(permission.getSystemName(),"PhoneClientDoctorAccessPanel")
                            || TextUtils.equals(permission.getSystemName(),"OperationManageAccessPanel")
                            ){
                        return Observable.just(customer);
                    }
                }
                return Observable.error(new LoginNoPermissionException(emptyErrorMsg));
            }
        });
    }
}
