/*
 * Uploads local image files to Qiniu storage, using an upload token fetched from the app's API. A
 * caller first runs getToken, which stores the token in the instance. It then runs upFiles, which
 * builds a key for each file from the user id, date, time and image size, and puts the file with
 * the stored token. A loading dialog stays up until every upload reports back. Dismissing the
 * dialog sets a flag that the SDK polls to cancel uploads, and each successful upload hands its
 * stored key to the single-key listener.
 */
package com.belbenia.dingtaokeA.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.superpeer.base_libs.baserx.RxManager;
import com.superpeer.base_libs.baserx.RxSchedulers;
import com.superpeer.base_libs.utils.ToastUitl;
import com.superpeer.base_libs.view.LoadingDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

public class UpFileUtils {
    /** Upload host (host:port) from the "qiniu.upload" setting; Qiniu's own zone when unset. */
    private static final String UP_HOST = System.getProperty("qiniu.upload");
    /**
     * With no configured host, the fixed zone2 is used over HTTPS. With one, uploads go to that
     * single host over plain HTTP, as set by useHttps below.
     */
    private Zone zone = UP_HOST == null ? FixedZone.zone2 : new FixedZone(new String[]{UP_HOST});
    private Context context;
    private Configuration configuration;
    private UploadManager uploadManager;
    private String token;
    /**
     * Read by the UpCancellationSignal of the current batch, and set when the loading dialog is
     * dismissed.
     */
    private boolean isCancelled = false;
    private RxManager mRxManage = new RxManager();
    /**
     * Counts finished uploads, successful or not, for the current batch; it is reset at the start
     * of each upFiles call.
     */
    private int completeCount = 0;

    public UpFileUtils(Context context) {
        this.context = context;

        configuration = new Configuration.Builder()
                .connectTimeout(10)           // 链接超时
                .zone(zone)
                .useHttps(UP_HOST == null)
                .responseTimeout(60)          // 服务器响应超时
                .build();

        // Always null in a fresh instance, so every UpFileUtils builds its own UploadManager.
        if (uploadManager == null) {
            uploadManager = new UploadManager(configuration);
        }
    }

    public void getToken(final GetTokenCompleteListener getTokenCompleteListener) {
        mRxManage.add(Api.getInstance().service.getUpToken(new BaseBody())
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult homeBeanResult) {

                        return homeBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main())
                .subscribe(new RxSubscriber<BaseBeanResult>(this.context, false) {
                    @Override
                    protected void _onNext(BaseBeanResult t) {
                        // A null token leaves any earlier token in place, and the listener then
                        // receives that earlier value.
                        if (t.getData().getToken() != null) {
                            token = t.getData().getToken();
                        }
                        String key = t.getData().getKey();

                        if (getTokenCompleteListener != null) {
                            // The returned key is passed on, but upFiles builds its own keys and
                            // does not use it.
                            getTokenCompleteListener.succeed(key, token);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // On error the listener is never called; only a short toast is shown.
                        ToastUitl.showShort(context, message);
                    }
                }));
    }

    public interface GetTokenCompleteListener {
        public void succeed(String key, String token);
    }

    public void upFiles(ArrayList<String> paths, final SingleCallBackListener singleCallBackListener) {
        List<File> list = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            list.add(new File(paths.get(i)));
        }
        upFiles(list, singleCallBackListener);
    }


    public void upFiles(final List<File> files, final SingleCallBackListener singleCallBackListener) {
        // Both resets matter when an instance is reused. A leftover count would throw off when the
        // dialog closes, and a leftover cancel flag would abort the new batch.
        completeCount = 0;
        isCancelled = false;
        // The context must be an Activity here, and a BaseActivity below for the user id; any
        // other Context type throws ClassCastException.
        final Dialog dialog = LoadingDialog.showDialogForLoading((Activity) context,
                "请稍等", true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Dismissal also happens after the last completion, so the flag ends up true after
                // every batch.
                isCancelled = true;
            }
        });
        final long finalStartTime = System.currentTimeMillis();

        UploadOptions uploadOptions = new UploadOptions(null, null, false,
                null, new UpCancellationSignal() {
            public boolean isCancelled() {
                return isCancelled;
            }
        });

        // Every put starts without waiting for the previous one and uses the token field, so
        // getToken must have completed before this call.
        for (int i = 0; i < files.size(); i++) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            Date curDate = new Date(System.currentTimeMillis());
            String dateString = formatter.format(curDate);
            int[] wh = getImageWidthHeight(files.get(i).getPath());
            // Example key for an 800x600 image:
            // "mt/<imid>/<yyyyMMdd>/<millis>+width-800+height-600abcd".
            final String key = "mt/" + ((BaseActivity) context).getUserInfo().getImid() +
                    "/" + dateString + "/" + System.currentTimeMillis() + "+width-" + wh[0] + "+height-" + wh[1] + "abcd";
            uploadManager.put(files.get(i), key, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            long endTime = System.currentTimeMillis();
                            if (info.isOK()) {
                                try {
                                    Log.e("上传成功" + (endTime - finalStartTime) + "ms",
                                            response.toString() + info.toString());
                                    // The key and hash are read from the server reply. A missing
                                    // field throws JSONException, and that file is only logged as
                                    // failed.
                                    String results = response.getString("key");
                                    response.getString("hash");
                                    if (singleCallBackListener != null) {
                                        singleCallBackListener.callback(results);
                                    }
                                } catch (JSONException e) {
                                    Log.e("上传失败", response.toString() + info.toString());
                                }
                            } else {
                                Log.e("上传失败", info.response + "");
                            }
                            // Failures are counted too, so one failed file does not keep the
                            // dialog open. With an empty list no completion runs, and the dialog
                            // stays until the user closes it.
                            completeCount++;
                            if (completeCount == files.size()) {
                                dialog.dismiss();
                            }

                        }
                    }, uploadOptions
            );
        }

    }

    public interface CallBackListener {
        public void callback(List<String> keys);
    }

    public interface SingleCallBackListener {
        public void callback(String key);
    }


    /**
     * Reads an image's pixel size from its header without decoding the pixels, and returns {width,
     * height}.
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        /**
         * 最关键在此，把options.inJustDecodeBounds = true;
         * 这里再decodeFile()，返回的bitmap为空，但此时调用options.outHeight时，已经包含了图片的高了
         */
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options); // 此时返回的bitmap为null
        /**
         *options.outHeight为原始图片的高
         */
        int[] wh=new int[2];
        // Slot 0 holds the width and slot 1 the height, the order the upload key uses.
        wh[0]=options.outWidth;
        wh[1]=options.outHeight;
        return  wh;
    }

}
