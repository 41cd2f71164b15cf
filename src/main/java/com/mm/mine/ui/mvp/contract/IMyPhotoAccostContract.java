/*
 * Defines both sides used by MyPhotoAccostActivity: the presenter loads the album list, keeps the
 * current accost photo and sets a new one, while the view receives the list, an error code with
 * message, or the photo just set, and can show or hide loading.
 */
package com.mm.mine.ui.mvp.contract;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;
import com.mm.framework.data.personal.PhotoModel;

import java.util.List;

/**
 * 从相册选择搭讪照片
 */
public interface IMyPhotoAccostContract {

    interface IMyPhotoAccostPresenter extends IBasePresenter<IMyPhotoAccostView> {
        void getMyPhotoList();

        String getAccost_photo();

        void setAccost_photo(String photo);
    }

    interface IMyPhotoAccostView extends IBaseView {
        void showLoading(String message);

        void dismissLoading();

        void getMyPhotoListSuccess(List<PhotoModel> list);

        void getMyPhotoListFail(int errCode, String errMsg);

        void setAccostPhotoSuccess(String photo);
    }
}
