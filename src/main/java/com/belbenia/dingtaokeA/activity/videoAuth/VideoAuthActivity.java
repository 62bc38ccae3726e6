/*
 * Records a video with the system camera and sends a link to it for verification. A click on the
 * button requests storage and camera permissions under request code 1. Once they are granted, a
 * timestamped .mp4 path under the public Movies directory is created, wrapped in a FileProvider
 * Uri and handed to the camera with startActivityForResult, also under code 1. The videoFile field
 * carries that path from the launch to onActivityResult, which on RESULT_OK uploads the one file
 * through UpFileUtils and passes the resulting link to the presenter, whose answer comes back in
 * showUpVideoVerify.
 */
package com.belbenia.dingtaokeA.activity.videoAuth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.constant.Constants;
import com.belbenia.dingtaokeA.utils.UpFileUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.superpeer.base_libs.utils.MPermissionUtils;
import com.superpeer.base_libs.utils.ToastUitl;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoAuthActivity extends BaseActivity<VideoAuthPresenter, VideoAuthModel> implements VideoAuthContract.View {

    private QMUIRoundButton qmBtnOpenWeChat;
    private File videoFile;
    /**
     * Both permissions are passed to MPermissionUtils together before every recording.
     * WRITE_EXTERNAL_STORAGE goes with the file created in the shared Movies directory, and CAMERA
     * goes with the capture intent.
     */
    public String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_auth;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("视频认证");

        qmBtnOpenWeChat = findViewById(R.id.qmBtnOpenWeChat);
        setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        setAndroidNativeLightStatusBar(this, true);

        qmBtnOpenWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upAuthVideo();
            }
        });
    }

    /**
     * 上传认证文件
     */
    private void upAuthVideo() {
        // Request code 1 is the same number the camera launch uses. The two are kept apart because
        // permission results arrive in onRequestPermissionsResult, while the recording result
        // arrives in onActivityResult.
        MPermissionUtils.requestPermissionsResult(
                (Activity) mContext, 1, permissions,
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // 打开系统相机
                        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        //生成视频文件
                        videoFile = null;
                        // videoFile is reset to null just before this, so a failed creation never
                        // leaves an earlier recording's path in the field. A failure is either an
                        // IOException or a null return when the directory cannot be made.
                        try {
                            videoFile = createMediaFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Without a file to record into, the camera is not opened.
                        if (videoFile == null) {
                            ToastUitl.showShort(mContext, "视频文件创建失败");
                            return;
                        }
                        // 使用FileProvider生成文件的Uri
                        Uri videoUri = FileProvider.getUriForFile(mContext,
                                "com.belbenia.dingtaokeA.fileProvider", videoFile);
                        // EXTRA_OUTPUT makes the camera write into videoFile rather than pick its
                        // own location. That is why onActivityResult ignores the returned Intent
                        // and reads the field.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                        // Code 1 is the value onActivityResult checks before it uploads.
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void onPermissionDenied() {
                        //弹出打开权限的提示
                        MPermissionUtils.showTipsDialog(mContext);
                    }
                });
    }

    /**
     * 创建以时间命名的视频文件
     */
    private File createMediaFile() throws IOException {
        // The target is a CameraDemo folder inside the shared Movies directory. mkdirs also
        // creates any missing parents, and if it returns false the method returns null instead of
        // throwing.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES), "CameraDemo");
        // 创建存储以上文件的目录
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        //创建“年月日_时分秒”格式的日期，作为视频文件的文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        // The name is VID_ plus eight date digits, an underscore, six time digits and .mp4. Names
        // have one-second resolution, so two files made in the same second get the same path.
        //生成视频文件的文件名
        return new File(mediaStorageDir.getPath() + File.separator
                + "VID_" + timeStamp + ".mp4");
    }

    /**
     * 上传视频认证结果
     */
    @Override
    public void showUpVideoVerify(BaseBeanResult baseBeanResult) {
        // Comparing from the literal side keeps a null status from throwing. Only status "1" gives
        // any feedback; every other status leaves the screen unchanged.
        if ("1".equals(baseBeanResult.getStatus())) {
            ToastUitl.showShort(mContext, "认证视频上传成功");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //交由工具类处理权限回调
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as a cancelled recording, skips the upload, though the file path
        // created before the launch stays in videoFile.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //文件
            final List<File> files = new ArrayList<>();
            // The list holds only the file set in upAuthVideo. It is final so that the nested
            // callbacks can reach it.
            files.add(videoFile);
            //七牛云上传
            final UpFileUtils upFileUtils = new UpFileUtils(mContext);
            // The steps are nested: upFiles is called only after getToken succeeds, and the
            // presenter only from the upload callback. If either step never calls back, nothing is
            // sent.
            upFileUtils.getToken(new UpFileUtils.GetTokenCompleteListener() {
                @Override
                public void succeed(String key, String token) {
                    upFileUtils.upFiles(files, new UpFileUtils
                            .SingleCallBackListener() {
                        @Override
                        public void callback(String url) {
                            //上传视频认证
                            BaseBody body = new BaseBody();
                            // The url from the upload callback is appended to the
                            // Constants.QINIUHOST prefix to form the link sent in the body.
                            body.setVideo(Constants.QINIUHOST + url);
                            mPresenter.upVideoVerify(body);
                        }
                    });
                }
            });
        }
    }
}
