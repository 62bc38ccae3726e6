/*
 * Lets the user view, replace, remove and publish a cover image and a video for their personal
 * show. On start the presenter is asked to load the saved pair, and showPersonalShowDetail fills
 * coverUrl, videoUrl and the two image views. Tapping either view opens a bottom sheet whose
 * actions read or clear the same two fields, or start a picker. Its result is uploaded in
 * onActivityResult and stored as a full URL. The toolbar's publish button sends whatever the two
 * fields hold at that moment, and a successful reply closes the screen with result 666.
 */
package com.belbenia.dingtaokeA.activity.personalShow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.userinfodetail.UserInfoDetailActivity;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.constant.Constants;
import com.belbenia.dingtaokeA.utils.UpFileUtils;
import com.belbenia.dingtaokeA.widget.video.MyVideoPlayer;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.superpeer.base_libs.baserx.RxSchedulers;
import com.superpeer.base_libs.utils.ToastUitl;
import com.vincent.filepicker.activity.VideoPickActivity;
import com.vincent.filepicker.filter.entity.VideoFile;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import rx.Observable;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PersonalShowActivity extends BaseActivity<PersonalShowPresenter, PersonalShowModel> implements PersonalShowContract.View {

    private ImageView ivCover;
    private ImageView ivVideo;
    /**
     * Full remote URL of the video, or null or empty when there is none. It is set by the load or
     * by an upload, cleared by delete, and read by publish, the viewer and the thumbnail task.
     */
    private String videoUrl;
    /**
     * Full remote URL of the cover image, following the same life cycle as videoUrl: load or
     * upload sets it, delete clears it, publish sends it.
     */
    private String coverUrl;

    @Override
    public void initPresenter() {
        // Hands the presenter this activity as its view and mModel as its model, so the
        // presenter's replies come back through showPersonalShowDetail, showSetPersonalShowDetail
        // and showErrorTip.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("个人展示");
        setToolBarViewStubText("发布").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The body is built from the fields at tap time. A deleted or never-set item goes
                // out as null, and nothing here requires either one to be present.
                BaseBody body = new BaseBody();
                body.setVideo(videoUrl);
                body.setCover(coverUrl);
                Log.e("" + coverUrl, "" + videoUrl);
                mPresenter.setPersonalShow(body);
            }
        });
        ivCover = findViewById(R.id.ivCover);
        ivVideo = findViewById(R.id.ivVideo);
        // Listeners are attached before the load request returns. A tap made before the reply sees
        // null fields, so the sheet offers only upload and cancel.
        initListener();
        // Loading runs asynchronously; both fields stay null until showPersonalShowDetail receives
        // a status "1" reply.
        mPresenter.getPersonalShow(new BaseBody());
    }

    private void initListener() {
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new sheet and layout are built on every tap, so the listeners below each act
                // on the sheet from this tap only.
                final QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(mContext);
                View popView = getLayoutInflater().inflate(R.layout.pop_more2, null);
                TextView tvLook = popView.findViewById(R.id.tvLook);
                TextView tvUpdate = popView.findViewById(R.id.tvUpdate);
                TextView tvDelete = popView.findViewById(R.id.tvDelete);
                TextView tvCancel = popView.findViewById(R.id.tvCancel);

                // TextUtils.isEmpty treats null and "" alike. With no cover there is nothing to
                // view or delete, so only upload and cancel stay visible.
                if (TextUtils.isEmpty(coverUrl)) {
                    tvLook.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.GONE);
                }

                qmuiBottomSheet.setContentView(popView);
                qmuiBottomSheet.show();
                //查看
                tvLook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qmuiBottomSheet.dismiss();
                        View view = View.inflate(mContext, R.layout.item_dialog_photoview, null);
                        PhotoView photoView = view.findViewById(R.id.photoView);
                        // coverUrl is read when view is tapped, so a cover uploaded earlier on
                        // this screen is the one shown.
                        Glide.with(mContext).load(coverUrl).into(photoView);

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.TransparentDialog);
                        builder.setView(view);
                        builder.create();
                        // show() both creates and displays the dialog. It is kept in a final local
                        // so a tap on or outside the photo can dismiss it.
                        final Dialog dialog = builder.show();
                        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                            @Override
                            public void onPhotoTap(View view, float x, float y) {
                                dialog.dismiss();
                            }

                            public void onOutsidePhotoTap() {
                                dialog.dismiss();
                            }
                        });
                    }
                });
                //取消
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qmuiBottomSheet.dismiss();
                    }
                });
                //上传、更换
                tvUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen image comes back in onActivityResult under request code 66,
                        // where it is uploaded before coverUrl changes.
                        selectImage();
                        qmuiBottomSheet.dismiss();
                    }
                });
                //删除
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No request is made here. The cleared cover reaches the server only if
                        // the user then publishes, which sends null.
                        coverUrl = null;
                        ivCover.setImageResource(R.mipmap.add_black);
                        qmuiBottomSheet.dismiss();
                    }
                });
            }
        });
        ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(mContext);
                View popView = getLayoutInflater().inflate(R.layout.pop_more2, null);
                TextView tvLook = popView.findViewById(R.id.tvLook);
                TextView tvUpdate = popView.findViewById(R.id.tvUpdate);
                TextView tvDelete = popView.findViewById(R.id.tvDelete);
                TextView tvCancel = popView.findViewById(R.id.tvCancel);
                // Same rule as for the cover: with no video, view and delete are hidden.
                if (TextUtils.isEmpty(videoUrl)) {
                    tvLook.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.GONE);
                }

                qmuiBottomSheet.setContentView(popView);
                qmuiBottomSheet.show();
                //查看
                tvLook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qmuiBottomSheet.dismiss();
                        View view = View.inflate(mContext, R.layout.item_dialog_player, null);
                        MyVideoPlayer myVideoPlayer = view.findViewById(R.id.myVideoPlayer);
                        // The player is given the stored full URL and starts before the dialog is
                        // shown.
                        myVideoPlayer.setUp(videoUrl, "");
                        myVideoPlayer.startVideo();

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.TransparentDialog);
                        builder.setView(view);
                        builder.show();
                    }
                });
                //取消
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qmuiBottomSheet.dismiss();
                    }
                });
                //上传、更换
                tvUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qmuiBottomSheet.dismiss();
                        // 99 is the request code the video branch of onActivityResult checks for.
                        VideoPickActivity.start((Activity) mContext, 1, false, 99);
                    }
                });
                //删除
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with the cover, only local state changes; publish is what sends the
                        // null video.
                        videoUrl = null;
                        ivVideo.setImageResource(R.mipmap.add_black);
                        qmuiBottomSheet.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_show;
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Errors forwarded by the presenter end here and produce no visible feedback on this screen.
     */
    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showPersonalShowDetail(BaseBeanResult baseBeanResult) {
        // Only a non-null result with status "1" changes anything. Other statuses leave the fields
        // and views as they were, and any exception while reading the result is caught and
        // ignored.
        try {
            if (baseBeanResult != null) {
                if ("1".equals(baseBeanResult.getStatus())) {
                    // Both fields are overwritten from the reply. A missing value therefore
                    // becomes null or empty, and the sheets will then hide view and delete.
                    coverUrl = baseBeanResult.getData().getCover();
                    videoUrl = baseBeanResult.getData().getVideo();
                    if (!TextUtils.isEmpty(coverUrl)) {
                        Glide.with(mContext).load(coverUrl).into(ivCover);
                    }
                    if (!TextUtils.isEmpty(videoUrl)) {
                        // The thumbnail is a frame read from the remote URL off the UI thread; the
                        // retriever is released there, and a video that cannot be read shows none.
                        final String video = videoUrl;
                        mRxManager.add(Observable.fromCallable(() -> UserInfoDetailActivity.getNetVideoBitmap(video))
                                .compose(RxSchedulers.<Bitmap>io_main())
                                .subscribe(bitmap -> ivVideo.setImageBitmap(bitmap)));
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Video branch: the result of the picker started with request code 99.
        if (resultCode == RESULT_OK && requestCode == 99) {
            // The picker returns its selection as a list of VideoFile under the key
            // "ResultPickVideo"; only each file's path is used below.
            ArrayList<VideoFile> videoFileList = data.getParcelableArrayListExtra("ResultPickVideo"); //这里听取我们设定好的标签比配成功数据返回
            videoFileList.get(0).getPath();//获取视频路径
            Log.i("iiiiiiiii", "videoFiles = " + new Gson().toJson(videoFileList.get(0)));

            //视频文件上传七牛服务器
            final ArrayList<String> videos = new ArrayList<>();
            // Every picked path is collected, and the whole list is passed to upFiles.
            for (VideoFile videoFile : videoFileList) {
                videos.add(videoFile.getPath());
            }


            final UpFileUtils upFileUtils = new UpFileUtils(mContext);
            // A token is fetched first, and the upload starts only from its succeed callback, so
            // without that callback nothing is uploaded and videoUrl keeps its old value.
            upFileUtils.getToken(new UpFileUtils.GetTokenCompleteListener() {
                @Override
                public void succeed(String key, String token) {
                    upFileUtils.upFiles(videos, new UpFileUtils.SingleCallBackListener() {
                        @Override
                        public void callback(String url) {
                            // An empty url leaves the previous videoUrl and thumbnail in place.
                            if (!TextUtils.isEmpty(url)) {
                                // The upload yields a key relative to Constants.QINIUHOST. The
                                // full URL is stored because that is what publish sends and what
                                // the thumbnail reads, off the UI thread; a new file not yet
                                // readable shows no thumbnail.
                                videoUrl = Constants.QINIUHOST + url;
                                // Copied to a final local so the background task reads the URL
                                // from this upload even if videoUrl changes before it runs.
                                final String video = videoUrl;
                                mRxManager.add(Observable.fromCallable(() -> UserInfoDetailActivity.getNetVideoBitmap(video))
                                        .compose(RxSchedulers.<Bitmap>io_main())
                                        .subscribe(bitmap -> ivVideo.setImageBitmap(bitmap)));
                            }
                        }
                    });

                }
            });
        }

        // Image branch: the result of selectImage, request code 66. The upload follows the same
        // token-then-upload order as the video branch.
        if (resultCode == RESULT_OK && requestCode == 66) {
            // 获取返回的图片列表
            final ArrayList<String> callbackImages = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            final UpFileUtils upFileUtils = new UpFileUtils(mContext);
            upFileUtils.getToken(new UpFileUtils.GetTokenCompleteListener() {
                @Override
                public void succeed(String key, String token) {
                    upFileUtils.upFiles(callbackImages, new UpFileUtils.SingleCallBackListener() {
                        @Override
                        public void callback(String url) {
                            if (!TextUtils.isEmpty(url)) {
                                // For example, if the upload returns "abc.jpg", coverUrl becomes
                                // Constants.QINIUHOST followed by "abc.jpg". That full URL is what
                                // Glide loads here and what publish sends.
                                coverUrl = Constants.QINIUHOST + url;
                                Glide.with(mContext).load(coverUrl).into(ivCover);
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Opens the image selector with the camera off and a selection count of 1 under request code
     * 66, so the result branch uploads the returned list.
     */
    private void selectImage() {
        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        startActivityForResult(intent, 66);
    }

    @Override
    public void showSetPersonalShowDetail(BaseBeanResult baseBeanResult) {
        try {
            if (baseBeanResult != null) {
                // Any message from the server is shown as a toast, whether or not the save
                // succeeded.
                if (baseBeanResult.getMessage() != null) {
                    ToastUitl.showShort(mContext, baseBeanResult.getMessage());
                }
                if ("1".equals(baseBeanResult.getStatus())) {
                    // On status "1" the caller receives result code 666 and the screen closes. On
                    // any other status the screen stays open with the current fields, so publish
                    // can be tapped again.
                    setResult(666);
                    finish();
                }
            }
        } catch (Exception e) {

        }
    }
}
