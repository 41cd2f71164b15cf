/*
 * Lets the user pick an accost photo from their verified album photos, with every method reaching
 * the model through the lazy getModel. getMyPhotoList loads the album under a loading indicator
 * and hands the view only photos that pass the model's verify filter. getAccost_photo reads the
 * model's cached address. setAccost_photo saves a new address and reports success to the view.
 */
package com.mm.mine.ui.mvp.presenter;

import com.mm.framework.base.mvp.BaseMvpPresenter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.personal.PhotoModel;
import com.mm.mine.ui.mvp.contract.IMyPhotoAccostContract;
import com.mm.mine.ui.mvp.model.MyPhotoAccostModel;

import java.util.List;

public class MyPhotoAccostPresenter extends BaseMvpPresenter<IMyPhotoAccostContract.IMyPhotoAccostView>
        implements IMyPhotoAccostContract.IMyPhotoAccostPresenter {

    private MyPhotoAccostModel model;

    /**
     * Because the model is built on first use, its read of UserSession happens at the first call,
     * not when the presenter is created.
     */
    public MyPhotoAccostModel getModel() {
        if (model == null) {
            model = new MyPhotoAccostModel();
        }
        return model;
    }

    @Override
    public void getMyPhotoList() {
        getView().showLoading("");
        getModel().getPhotoList(new ReqCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> list) {
                getView().dismissLoading();
                getView().getMyPhotoListSuccess(getModel().filterPhoto(list));
            }

            @Override
            public void onFail(int code, String msg) {
                getView().dismissLoading();
                getView().getMyPhotoListFail(code, msg);
            }
        });
    }

    @Override
    public String getAccost_photo() {
        return getModel().getAccost_photo();
    }

    @Override
    public void setAccost_photo(String photo) {
    	getView().showLoading("");
		getModel().setAccost_photo(photo, new ReqCallback<String>() {
			@Override
			public void onSuccess(String result) {
				getView().dismissLoading();
				getView().setAccostPhotoSuccess(result);
			}

			@Override
			public void onFail(int code, String msg) {
				// On failure only the loading indicator is closed; the view receives no failure
				// callback and the stored address is left unchanged.
				getView().dismissLoading();
			}
		});
    }

}
