/*
 * Binds an Alipay account and requests an SMS verification code for that flow. The bind result
 * reaches observers through bindAliPayBack.
 */
package com.mm.mine.model;

import androidx.lifecycle.MutableLiveData;

import com.mm.framework.base.BaseViewModel;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.ToastUtil;

public class AddAliModel extends BaseViewModel {

 /**
  * Receives the server response on success or null on failure, so observers can tell the two apart
  * by null.
  */
 public MutableLiveData<CommonResponse> bindAliPayBack = new MutableLiveData<>();

 public void bindAliPay(String ali,String name,String phone,String code){
  HttpServiceManager.getInstance().bindAlipay(ali, name, phone, code, new ReqCallback<CommonResponse>() {
   @Override
   public void onSuccess(CommonResponse result) {
    bindAliPayBack.postValue(result);
   }

   @Override
   public void onFail(int errorCode, String msg) {
    // Null is posted before the toast so observers also learn about the failure.
    bindAliPayBack.postValue(null);
    ToastUtil.showShortToastCenter(msg);
   }
  });
 }

 /**
  * A successful send is ignored here; only a failure shows the server's message.
  */
 public void getSmsCode(String phone) {
  RouterUtil.Login.getProvider().getSmsCode(phone, new ReqCallback<String>() {
   @Override
   public void onSuccess(String result) {
   }

   @Override
   public void onFail(int errorCode, String msg) {
    ToastUtil.showShortToastCenter(msg);
   }
  });
 }

}
