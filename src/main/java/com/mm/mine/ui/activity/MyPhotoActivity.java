/*
 * Shows the signed-in user's photo album as a three-column grid with two modes, browsing and
 * picking photos to delete, toggled by the title bar's right text. initData loads the server list
 * into publicList and the adapter. Item taps either open a preview or toggle ids in deleteId,
 * which PhotoViewHolder reads to draw each tick. Confirming a delete sends deleteId to the server,
 * removes those photos from publicList on success and returns to browse mode. Picking pictures
 * with request code 108 uploads each file and refetches the list after every successful upload,
 * while EventBus cover-photo events also trigger a refetch.
 */
package com.mm.mine.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.AddPhotoCallbackBean;
import com.mm.framework.data.personal.PhotoModel;
import com.mm.framework.data.personal.event.PhotoEvent;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.FileUtil;
import com.mm.framework.utils.PictureSelectorUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.ConfirmDialog;
import com.mm.framework.widget.RoundRectImageView;
import com.mm.framework.widget.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.recyclerview.GridSpacingItemDecoration;
import com.mm.mine.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reachable through ARouter at ARouterConfig.Mine.PHOTO.
 */
@Route(path = ARouterConfig.Mine.PHOTO)
public class MyPhotoActivity extends MichatBaseActivity implements View.OnClickListener {
    /**
     * These three view fields are not private because MyPhotoActivity_ViewBinding assigns them
     * directly when ButterKnife.bind runs.
     */
    EasyRecyclerView easyrecyclerview;
    TextView tvHint;
    TextView tv_add;

    private RecyclerArrayAdapter<PhotoModel> photoAdapter;
    private UserService userService = new UserService();
    /**
     * Ids of the photos ticked in selection mode: item taps toggle them, PhotoViewHolder reads
     * them to pick the tick image, delete() sends them, and setEditDefMode clears them.
     */
    private List<String> deleteId = new ArrayList<>();

    /**
     * False means browsing, where a tap opens the preview and the add button shows; true means
     * selecting photos for deletion.
     */
    private boolean isEditMode;
    /**
     * The list the grid was last filled from, indexed by item-click positions; initData points
     * this field at the server's list, and delete() removes entries from it in place.
     */
    List<PhotoModel> publicList = new ArrayList<>();

    @Override
    protected void onCreate( final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEventBus receives cover-photo events
        // only while the activity exists.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.app_arrow_left_gray);
        titleBar.setTitleBarBackColor(R.color.base_color_ffffff);
        titleBar.setCenterText("我的相册", R.color.base_color_333333);
        titleBar.setTitleBarCall(this);
        // Starts in browse mode, which also sets the right title text to the delete label and
        // empties any selection.
        setEditDefMode();
    }

    @Override
    public void left_1_click(boolean isLeft) {
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        if (isEditMode) {
            setEditDefMode();
        } else {
            finish();
        }
    }

    /**
     * The null check lets this run before initView has created the adapter; otherwise a full
     * rebind hides every tick image.
     */
    private void setEditDefMode() {
        isEditMode = false;
        titleBar.removeAllRightView();
        titleBar.setRightText("删除", R.color.base_color_333333);
        deleteId.clear();
        tv_add.setVisibility(View.VISIBLE);
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }

    }

    /**
     * A full rebind is needed because every holder must switch to showing its tick image.
     */
    private void setEditDelMode() {
        titleBar.removeAllRightView();
        titleBar.setRightText("确定", R.color.base_color_333333);
        isEditMode = true;
        tv_add.setVisibility(View.GONE);
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void right_1_click() {
        super.right_1_click();
        if(publicList==null || publicList.size()==0){
            ToastUtil.showLongToastCenter("请先上传相册");
            return;
        }
        if (isEditMode) {
            if (deleteId == null || deleteId.size() == 0) {
                ToastUtil.showLongToastCenter("请选择您要删除的照片");
                return;
            }
            new ConfirmDialog.Builder(this).content("确定删除已选择的照片").left("取消", (v) -> {
                v.dismiss();
            }).right("确定", (v) -> {
                delete();
            }).build().show();
        } else {
            setEditDelMode();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myphoto2;
    }

    /**
     * Sends all ticked ids in one request, then filters the local list instead of refetching.
     * Example: publicList ids a, b, c with deleteId [b] leaves a, c in the grid.
     */
    private void delete() {
        if (deleteId != null && deleteId.size() > 0) {
            userService.deleteMyPhoto(deleteId, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking publicList.
                    Iterator<PhotoModel> iterator = publicList.iterator();
                    while (iterator.hasNext()) {
                        final PhotoModel item = iterator.next();
                        if(item!=null && deleteId.contains(item.id)) {
                            iterator.remove();
                        }
                    }
                    photoAdapter.clear();
                    photoAdapter.addAll(publicList);
                    // Must come after the loop, because it clears deleteId, which the loop reads.
                    setEditDefMode();
                }

                @Override
                public void onFail(int errCode, String error) {
                    // Error codes below -101 show the server's own message; any other failure
                    // shows the generic network-failure string.
                    ToastUtil.showShortToastCenter(errCode < -101 ? error : getResources().getString(R.string.net_fail));
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PhotoEvent.CoverPhotoEvent event) {
        if (event != null) {
            for (int i = 0; i < photoAdapter.getAllData().size(); i++) {
                if (photoAdapter.getAllData().get(i).id.equals(event.getPhotoid())) {
                    photoAdapter.getAllData().get(i).iscover = event.getIscover();
                    initData();
                }
            }
        }
    }

    @Override
    protected void initView() {
        setStatusBar();
        tv_add.setOnClickListener(this);
        // Three columns; GridSpacingItemDecoration gets the same span count of 3, so both must
        // change together.
        easyrecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        easyrecyclerview.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        photoAdapter = new RecyclerArrayAdapter<PhotoModel>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PhotoViewHolder(parent);
            }
        };
        easyrecyclerview.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions index publicList, and the bounds check drops any click outside it. In
                // selection mode a tap toggles the id and rebinds; in browse mode it opens the
                // preview with the whole list and the tapped position.
                if(publicList!=null){
                    if(position>=0 && publicList.size()-1>=position){
                        PhotoModel photoModel = publicList.get(position);
                        if (isEditMode) {
                            String id = photoModel.id;
                            if (deleteId != null && deleteId.contains(id)) {
                                deleteId.remove(id);
                            }else {
                                deleteId.add(id);
                            }
                            photoAdapter.notifyDataSetChanged();
                        } else {
                            RouterUtil.Dynamic.navToPhotoPreview2(UserSession.getUserid(), publicList, position,true);
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        userService.getPhtotList(new ReqCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> data) {
                if (data != null) {
                    //每次刷新时 都把原有的数据给清空
                    photoAdapter.clear();
                    // Empties the old list object before the field is pointed at data, so the
                    // adapter is then filled from the server's list.
                    publicList.clear();
                    publicList = data;
                    photoAdapter.addAll(publicList);

                } else {
                    photoAdapter.clear();
                    publicList.clear();
                    photoAdapter.addAll(publicList);
                }

            }

            @Override
            public void onFail(int errCode, String error) {
            }
        });
    }


    @Override
    public void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with request code 108, the code onClick passes to the picture selector,
        // is handled.
        if (resultCode == Activity.RESULT_OK) {
            // 108: request code used when picking photos for the album
            if (requestCode == 108) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() != 0) {
                    showLoading(getResources().getString(R.string.up_heading));
                    // A one-element array lets the anonymous callbacks decrement the count. It
                    // starts at the number of picked files, and the loading dialog closes when it
                    // reaches zero. Example: with 3 picked and one file unresolvable, that one
                    // drops the count to 2 at once, and the two upload replies bring it to 0.
                    final int[] pending = {selectList.size()};
                    for (LocalMedia media : selectList) {
                        File file;
                        // The compressed copy is uploaded when the selector made one; otherwise
                        // the original path is used.
                        if (media.isCompressed()) {
                            file = FileUtil.getFileByPath(media.getCompressPath());
                        } else {
                            file = FileUtil.getFileByPath(media.getPath());
                        }
                        if (file != null) {
                            // Each file goes up in its own request. Each success refetches the
                            // list and posts addPhotoEvent for other subscribers.
                            userService.addMyPhoto("N", file, new ReqCallback<AddPhotoCallbackBean>() {
                                @Override
                                public void onSuccess(AddPhotoCallbackBean data) {
                                    if (--pending[0] == 0) {
                                        dismissLoading();
                                    }
                                    initData();
                                    EventBus.getDefault().post(new PhotoEvent.addPhotoEvent());
                                }

                                @Override
                                public void onFail(int errCode, String error) {
                                    if (--pending[0] == 0) {
                                        dismissLoading();
                                    }
                                    KLog.i(error);
                                    if (errCode < -101) {
                                        ToastUtil.showShortToastCenter(error);
                                    } else {
                                        ToastUtil.showShortToastCenter(getResources().getString(R.string.net_fail));
                                    }
                                }
                            });
                        } else if (--pending[0] == 0) {
                            dismissLoading();
                        }

                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add) {
            // The 108 here must match the check in onActivityResult.
            PictureSelectorUtil.selectPictureForPhoalbum(this, BaseAppLication.isAppExamine(), 108);
        }
    }

    /**
     * An inner class, so setData can read the activity's isEditMode and deleteId.
     */
    public class PhotoViewHolder extends BaseViewHolder<PhotoModel> {
        RoundRectImageView ivPhoto = $(R.id.iv_photo);
        ImageView cb_select = $(R.id.cb_select);
        TextView tvVerify = $(R.id.tv_verify);
        ImageView ivIscover = $(R.id.iv_iscover);

        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_myphoto);
        }

        @Override
        public void setData(PhotoModel params) {
            // Holders are recycled, so every visibility is set on each bind. The cover badge shows
            // only when iscover is "1". The verify label is hidden when verify is "1" and
            // otherwise shows reason, in both modes.
            tvVerify.setVisibility(View.GONE);

            if (!StringUtil.isEmpty(params.iscover) && "1".equals(params.iscover)) {
                ivIscover.setVisibility(View.VISIBLE);
            } else {
                ivIscover.setVisibility(View.GONE);
            }
            // In selection mode the tick image is blue when the id is in deleteId and white
            // otherwise; in browse mode it is hidden.
            if (isEditMode) {
                if (!StringUtil.isEmpty(params.verify) && params.verify.equals("1")) {
                    tvVerify.setVisibility(View.GONE);
                }else{
                    tvVerify.setVisibility(View.VISIBLE);
                    tvVerify.setText(params.reason);
                }
                if (deleteId != null && deleteId.contains(params.id)) {
                    cb_select.setImageResource(R.drawable.base_radio_blue_54);

                } else {
                    cb_select.setImageResource(R.drawable.base_radio_white_54);
                }
                cb_select.setVisibility(View.VISIBLE);
            } else {
                if (!StringUtil.isEmpty(params.verify) && params.verify.equals("1")) {
                    tvVerify.setVisibility(View.GONE);
                }else{
                    tvVerify.setVisibility(View.VISIBLE);
                    tvVerify.setText(params.reason);
                }
                cb_select.setVisibility(View.GONE);
            }
            ivPhoto.loadDef(params.url);

        }
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }
}
