/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each method maps to one
 * relative path. Calling a method returns an RxJava Observable that runs the request when
 * subscribed and emits the response body converted into the declared type. Most calls are POSTs
 * that send a BaseBody as JSON and read a BaseBeanResult. A few read their own bean types, two
 * upload multipart parts, and one is a GET built from query parameters. The interface itself holds
 * no state.
 */
package com.belbenia.dingtaokeA.api;

import com.belbenia.dingtaokeA.activity.businessEtiquetteHome.bean.CooperationImgsBean;
import com.belbenia.dingtaokeA.activity.hisfriendcircls.bean.CircleBean;
import com.belbenia.dingtaokeA.activity.withdrawal.bean.AliPayTokenBean;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.GiftsBeanResult;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 接口
 */
public interface ApiService {

    /**
     * Takes no parameters, so Retrofit still issues a POST but with an empty body, while the
     * static headers declare and accept JSON. Retrofit resolves this and every other relative path
     * against the base URL of the Retrofit instance that creates the interface. An Observable
     * return type needs an RxJava call adapter registered on that same instance.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("system/version")
    Observable<BaseBeanResult> update();

    /**
     * The instance's converter serializes the BaseBody argument into the JSON request body. The
     * same BaseBody type carries the parameters of every body-taking POST here, so the fields a
     * call needs are set by the caller, not by this signature.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/uploc")
    Observable<BaseBeanResult> upLocation(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("system/qiniuToken")
    Observable<BaseBeanResult> getUpToken(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/inviteCode")
    Observable<BaseBeanResult> getShareInfo();

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("system/index")
    Observable<BaseBeanResult> getIcon();

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("system/banners")
    Observable<BaseBeanResult> getBanner();

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("system/charmingRank")
    Observable<BaseBeanResult> getWomanList(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("system/strengthRank")
    Observable<BaseBeanResult> getManList(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("redenvlp/detail")
    Observable<BaseBeanResult> getRedPacketDetail(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("redenvlp/snatch")
    Observable<BaseBeanResult> getRedPacket(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/likes")
    Observable<BaseBeanResult> getLikeList(@Body BaseBody baseBody);


    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("redenvlp/status")
    Observable<BaseBeanResult> getRedEnvelopeStatus(@Body BaseBody baseBody);


    /**
     * Marked multipart and given no JSON headers, so Retrofit sets a multipart content type with
     * its own boundary. Each map entry becomes one part: the key is the part name, and the
     * RequestBody value supplies both the content and its media type. A null map, or a null key or
     * value inside it, makes Retrofit throw instead of sending.
     */
    @Multipart
    @POST("user/upVideo")
    Observable<BaseBeanResult> uploadVideo(@PartMap Map<String, RequestBody> map);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/upVideoVerify")
    Observable<BaseBeanResult> upVideoVerify(@Body BaseBody baseBody);

    /**
     * Follows the same part-per-entry rule as uploadVideo and differs only in path. The caller's
     * map decides which fields and files the server receives.
     */
    @Multipart
    @POST("user/upPic")
    Observable<BaseBeanResult> uploadImg(@PartMap Map<String, RequestBody> maps);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("system/ucovers")
    Observable<BaseBeanResult> getUcovers(@Body BaseBody baseBody);

    /**
     * Posts to the same path as getPublicNoticeList, with the same argument and result types, so
     * the two calls behave identically as declared. Changing the path on one leaves the other
     * unchanged.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("system/announcements")
    Observable<BaseBeanResult> getNotice(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("party/get")
    Observable<BaseBeanResult> getPartyDetail(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("party/all")
    Observable<BaseBeanResult> getParty(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/rechargeList")
    Observable<BaseBeanResult> getRechargeList(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/profile")
    Observable<BaseBeanResult> getProfile(@Body BaseBody baseBody);


    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/vcode")
    Observable<BaseBeanResult> getCode(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("redenvlp/give")
    Observable<BaseBeanResult> sentMoney(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("party/feeSets")
    Observable<BaseBeanResult> getFeeSets(@Body BaseBody baseBody);


    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("system/giftSets")
    Observable<BaseBeanResult> getGiftSets();

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("system/chargeSets")
    Observable<BaseBeanResult> getChargeSets(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/register")
    Observable<BaseBeanResult> register(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/resetPwd")
    Observable<BaseBeanResult> reSet(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/update")
    Observable<BaseBeanResult> updateInfo(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/login")
    Observable<BaseBeanResult> login(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/cover")
    Observable<BaseBeanResult> getUserCover(@Body BaseBody baseBody);


    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/redPoint")
    Observable<BaseBeanResult> getRedPoint();

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/setCover")
    Observable<BaseBeanResult> show(@Body BaseBody baseBody);


    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("party/publish")
    Observable<BaseBeanResult> publishParty(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("friend/confirm")
    Observable<BaseBeanResult> confirmNewFriendRequest(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("friend/applications")
    Observable<BaseBeanResult> getNewFriendMsg(@Body BaseBody baseBody);
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("friend/gift")
    Observable<BaseBeanResult> sendGift(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("friend/list1")
    Observable<BaseBeanResult> getContactListInfo();

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("party/checkin")
    Observable<BaseBeanResult> partySignIn(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("party/apply")
    Observable<BaseBeanResult> partyApply(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("party/answer")
    Observable<BaseBeanResult> partyAnswer(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("party/appoint")
    Observable<BaseBeanResult> publishBothParty(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("party/invite")
    Observable<BaseBeanResult> invite(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("party/candidates")
    Observable<BaseBeanResult> getInviteList(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/subordinates")
    Observable<BaseBeanResult> getInviteFriends(@Body BaseBody baseBody);



    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("actvy/answer")
    Observable<BaseBeanResult> AnswerActiveApply(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("actvy/get")
    Observable<BaseBeanResult> getActiveDetail(@Body BaseBody baseBody);


    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("friend/delete")
    Observable<BaseBeanResult> deleteFriend(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("actvy/myActivities")
    Observable<BaseBeanResult> getMyActive(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("actvy/appoint")
    Observable<BaseBeanResult> ApplyActive(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("actvy/setStatus")
    Observable<BaseBeanResult> ActiveSignIn(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("system/report")
    Observable<BaseBeanResult> report(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("circle/publish")
    Observable<BaseBeanResult> publishFriend(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("circle/comment")
    Observable<BaseBeanResult> comment(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("circle/praise")
    Observable<BaseBeanResult> praise(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("circle/delete")
    Observable<BaseBeanResult> deleteCircle(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("wallet/account1")
    Observable<BaseBeanResult> getAccount();

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("wallet/balanceList")
    Observable<BaseBeanResult> getAccountChange(@Body BaseBody baseBody);
    /**
     * Separate from getRechargeList, which posts to a user path, even though both share the same
     * argument and result types.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("wallet/rechargeList1")
    Observable<BaseBeanResult> rechargeList(@Body BaseBody baseBody);

    /**
     * The only GET here. Retrofit appends the ten arguments as URL-encoded query parameters in
     * declaration order and leaves out any argument that is null. The response is converted into
     * AliPayTokenBean rather than BaseBeanResult. Because the path is relative, the call reaches
     * gateway.do only through a Retrofit instance whose base URL serves that path. The JSON
     * Content-Type header is sent with a request that has no body.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("gateway.do")
    Observable<AliPayTokenBean> getAliPayToken(
            @Query("app_id") String appId,
            @Query("method") String method,
            @Query("format") String format,
            @Query("charset") String charset,
            @Query("sign_type") String signType,
            @Query("sign") String sign,
            @Query("timestamp") String timestamp,
            @Query("version") String version,
            @Query("grant_type") String grant_type,
            @Query("code") String code);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("wallet/exchangeList")
    Observable<BaseBeanResult> exchangeList(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("wallet/exchange")
    Observable<BaseBeanResult> exchange(@Body BaseBody baseBody);
    /**
     * Unlike the other wallet calls, reads a GiftsBeanResult directly, so the converter must map
     * this endpoint's JSON onto that type. A mismatch surfaces as an error on the returned
     * Observable.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("wallet/gifts1")
    Observable<GiftsBeanResult> getGifts(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("wallet/createAliOrder")
    Observable<BaseBeanResult> getAliPayOrder(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("wallet/prewithdraw")
    Observable<BaseBeanResult> getWithdrawInfo(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("wallet/withdraw")
    Observable<BaseBeanResult> applyWithdraw(@Body BaseBody baseBody);

    /**
     * Shares its path with getNotice, so both calls reach the same endpoint with the same request
     * shape.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("system/announcements")
    Observable<BaseBeanResult> getPublicNoticeList(@Body BaseBody baseBody);


    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("circle/praiseCover")
    Observable<BaseBeanResult> PraiseCover(@Body BaseBody baseBody);


    /**
     * Reads a CircleBean, as getWorldWall does, so both endpoints' responses must fit that one
     * type, and any change to CircleBean affects both calls.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("circle/get")
    Observable<CircleBean> getFriendCircle(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("wallet/bindingAlipay")
    Observable<BaseBeanResult> bindingAliPay(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("circle/wall")
    Observable<CircleBean> getWorldWall(@Body BaseBody baseBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("system/cooperation")
    Observable<BaseBeanResult> commitBusinessCooperation(@Body BaseBody baseBody);

    /**
     * Like getGifts, getFriendCircle, getWorldWall and getAliPayToken, reads its own bean type
     * instead of BaseBeanResult. A response that does not fit CooperationImgsBean fails conversion
     * and reaches subscribers as an error.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("system/cooperationImgs")
    Observable<CooperationImgsBean> getCooperationImgs(@Body BaseBody baseBody);
}
