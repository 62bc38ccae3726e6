/*
 * Turns the publish and image-upload calls into observables, each composed with
 * RxSchedulers.io_main for threading. The upload builds a map of one multipart body per local path
 * before calling the service.
 */
package com.belbenia.dingtaokeA.activity.publishfriend;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Func1;

/**
 * publishFriend posts the circle; uploadImage sends the local pictures as multipart parts
 * "file0", "file1", ... with their file names.
 */
public class PublishModel implements PublishContract.Model {
    @Override
    public Observable<BaseBeanResult> publishFriend(BaseBody baseBody) {
        return Api.getInstance()
                .service
                .publishFriend(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> uploadImage(ArrayList<String> strings) {
        // HashMap keeps no insertion order, so parts may be sent in a different order than the
        // list; the index in each key keeps entries apart even when two files share a name.
        Map<String, RequestBody> map = new HashMap<>();
        // An empty list gives an empty map, and the request is still sent.
        for (int i = 0; i < strings.size(); i++) {
            File file = new File(strings.get(i));
            // The key closes the part name and appends a filename: for path "/sdcard/a.jpg" at
            // index 0 the key is file0"; filename="a.jpg, so a part header written as name="<key>"
            // reads name="file0"; filename="a.jpg".
            map.put("file" + i + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        return Api.getInstance()
                .service
                .uploadImg(map)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
