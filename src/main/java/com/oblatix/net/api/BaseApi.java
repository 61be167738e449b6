/*
 * Declares the app's HTTP endpoints as a Retrofit service. Each method posts to a path relative to
 * the service's base URL and returns an RxJava Observable of the decoded response wrapped in
 * HttpResult. Methods marked FormUrlEncoded send their Field arguments as a form body, and
 * Multipart ones send a raw RequestBody as a file part. The methods with neither annotation take
 * no arguments and send no form fields.
 */
package com.oblatix.net.api;

import com.oblatix.bean.home.HomeProduct;
import com.oblatix.bean.home.Notice;
import com.oblatix.bean.home.NoticeInfo;
import com.oblatix.bean.net.HttpResult;
import com.oblatix.bean.net.Token;
import com.oblatix.bean.pay.BankInfo;
import com.oblatix.bean.pay.WxPayInfo;
import com.oblatix.bean.user.MessageInfo;
import com.oblatix.bean.user.PersonInfo;
import com.oblatix.bean.user.UserInfo;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface BaseApi {

    /**
     * home     *
     */
    @POST("api/notice/list.do")
    Observable<HttpResult<List<Notice>>> getNoticeList();

    /**
     * The int is form-encoded as its decimal text, so a length of 6 sends length=6 in the body.
     */
    @FormUrlEncoded
    @POST("api/mall/product/list.do")
    Observable<HttpResult<List<HomeProduct>>> homeProductList(@Field("length") int length);

    @FormUrlEncoded
    @POST("api/notice/info.do")
    Observable<HttpResult<NoticeInfo>> getNoticeInfo(@Field("noticeId") String noticeId);

    /**
     * mine     *
     */
    @POST("api/user/extinfo.do")
    Observable<HttpResult<PersonInfo>> getUserInfo();

    /**
     * 银行卡信息
     */
    @POST("api/bank/info.do")
    Observable<HttpResult<BankInfo>> getBankInfo();

    @POST("api/user/message/list.do")
    Observable<HttpResult<List<MessageInfo>>> getMessageList();

    /**
     * The payload is typed as a boxed Integer because generic type arguments cannot be primitives.
     */
    @POST("api/user/message/count.do")
    Observable<HttpResult<Integer>> getMessageCount();

    /**
     * login              *
     */
    @FormUrlEncoded
    @POST("api/token.do")
    Observable<HttpResult<Token>> getToken(@Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("type") String type, @Field("time") long time);

    /**
     * Sends mobile and password as form fields and yields a UserInfo, the same payload type that
     * register and findPassowrd return.
     */
    @FormUrlEncoded
    @POST("api/login.do")
    Observable<HttpResult<UserInfo>> login(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * An Object payload is not mapped to any bean, so callers can use only the HttpResult wrapper;
     * saveGps, the sms calls and saveBankInfo work the same way.
     */
    @POST("api/logout.do")
    Observable<HttpResult<Object>> logout();

    /**
     * The Java parameter longitude maps to the form field lng, so longitude comes first; 116.4 and
     * 39.9 send lng=116.4&lat=39.9.
     */
    @FormUrlEncoded
    @POST("api/savegps.do")
    Observable<HttpResult<Object>> saveGps(@Field("lng") double longitude, @Field("lat") double lat);

    /**
     * register           *
     */
    @FormUrlEncoded
    @POST("api/register/sms.do")
    Observable<HttpResult<Object>> getRegisterCode(@Field("mobile") String mobile);

    /**
     * Fields go in the order type, mobile, sms, password, agree; type is an int and agree is a
     * String rather than a boolean.
     */
    @FormUrlEncoded
    @POST("api/register.do")
    Observable<HttpResult<UserInfo>> register(@Field("type") int type, @Field("mobile") String mobile, @Field("sms") String sms, @Field("password") String password, @Field("agree") String agree);

    /**
     * find password      *
     */
    @FormUrlEncoded
    @POST("api/forgot/sms.do")
    Observable<HttpResult<Object>> findPassowrdCode(@Field("mobile") String mobile);

    /**
     * The argument order here is mobile, password, sms, which differs from register's mobile, sms,
     * password, so the two calls cannot share an argument list.
     */
    @FormUrlEncoded
    @POST("api/forgot.do")
    Observable<HttpResult<UserInfo>> findPassowrd(@Field("mobile") String mobile, @Field("password") String password, @Field("sms") String sms);

    /**
     * upload     *
     */
    @Multipart
    @POST("api/user/saveheadpic.do")
    Observable<HttpResult<String>> saveUserHead(@Part("file\";filename =\"head.jpg") RequestBody file);


    /**
     * pid goes into the URL query string while the image goes in the multipart body. The part name
     * embeds quotes so the Content-Disposition header reads name="file";filename ="bank.jpg",
     * giving the server a named file; saveUserHead does the same with head.jpg.
     */
    @Multipart
    @POST("api/insur/savebank.do")
    Observable<HttpResult<Object>> saveBankInfo(@Query("pid") String pid, @Part("file\";filename =\"bank.jpg") RequestBody file);

    /**
     * pay     *
     */
    @FormUrlEncoded
    @POST("api/{insur}/alipay.do")
    Observable<HttpResult<String>> getAliPay(@Path("insur") String insur, @Field("id") String id);

    /**
     * {insur} is replaced by the insur argument, so insur x with id 7 posts id=7 to
     * api/x/weixin.do; getAliPay uses the same scheme but returns a String instead of WxPayInfo.
     */
    @FormUrlEncoded
    @POST("api/{insur}/weixin.do")
    Observable<HttpResult<WxPayInfo>> getWxPay(@Path("insur") String insur, @Field("id") String id);
}
