/*
 * Declares the server's REST calls for Retrofit, which turns each method into an HTTP request
 * against the base URL set in WebApiClient and delivers the parsed reply through an rx Observable.
 * The request is only sent once that Observable is subscribed to. Login posts form fields, while
 * every other call puts its arguments in the URL query string. The delivery and quantity calls
 * carry the user id and token, and the three notification calls carry only a user or notification
 * id.
 */
package com.alvator.milcos.api;

import com.alvator.milcos.model.alldelivery.AllDeliveryResponse;
import com.alvator.milcos.model.deliverydetail.DeliveryDetailResponse;
import com.alvator.milcos.model.deliverydetail.TomorrowUpdateQtyResponse;
import com.alvator.milcos.model.deliverydetail.UpdateOrderDeliveryResponse;
import com.alvator.milcos.model.login.LoginResponse;
import com.alvator.milcos.model.notificationmodel.NotificationBadgeCountResponse;
import com.alvator.milcos.model.notificationmodel.NotificationListResponse;
import com.alvator.milcos.model.notificationmodel.NotificationReadResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface WebAPiClientEndPoints {

    /**
     * Posted as a form, so the password goes out in the body, not in the URL.
     */
    @FormUrlEncoded
    @POST("deliveryboylogin")
    Observable<LoginResponse> onLogin(
            @Field("mobile") String mobile,
            @Field("login_id") String login_id,
            @Field("password") String password,
            @Field("device_id") String device_id,
            @Field("device_type") String device_type,
            @Field("device_token") String device_token,
            @Field("status") String status);

    /**
     * The four values are appended to the query string, and Retrofit leaves out any parameter
     * passed as null rather than sending it empty.
     */
    @GET("getAllDeliveryByDate")
    Observable<AllDeliveryResponse> getAllDelivery(
            @Query("user_id") String user_id,
            @Query("token") String token,
            @Query("timezone") String timezone,
            @Query("status") String status);

    /**
     * Fetches one delivery by customer code and voucher code, with the same user id, token and
     * timezone that the list call uses.
     */
    @GET("getDeliverydetailById")
    Observable<DeliveryDetailResponse> getDeliveryDetail(
            @Query("user_id") String user_id,
            @Query("token") String token,
            @Query("timezone") String timezone,
            @Query("usermastercode") String usermastercode,
            @Query("voucher_code") String voucher_code);

    /**
     * Every argument is a String, so the caller formats quantity and status itself; mixed-case
     * keys such as DeliveryChallanHdCode go out exactly as written.
     */
    @GET("update_orderdelivery")
    Observable<UpdateOrderDeliveryResponse> updateOrderDelivery(
            @Query("user_id") String user_id,
            @Query("token") String token,
            @Query("DeliveryChallanDetailCode") String DeliveryChallanDetailCode,
            @Query("DeliveryChallanHdCode") String DeliveryChallanHdCode,
            @Query("status") String status,
            @Query("quantity") String quantity,
            @Query("Remarks") String Remarks,
            @Query("NotDeliveredStatus") String NotDeliveredStatus);

    /**
     * Sends the old and new quantity together for one product code and date.
     */
    @GET("update_tomorrow_quantity")
    Observable<TomorrowUpdateQtyResponse> updateTomorrowQty(
            @Query("user_id") String user_id,
            @Query("token") String token,
            @Query("usermastercode") String usermastercode,
            @Query("pre_orderqty") String pre_orderqty,
            @Query("new_orderqty") String new_orderqty,
            @Query("product_code") String product_code,
            @Query("tomorrow_date") String tomorrow_date);

    /**
     * These paths end in .php while the others do not; all of them are resolved relative to the
     * same base URL, which Retrofit requires to end with a slash.
     */
    @GET("badge_count.php")
    Observable<NotificationBadgeCountResponse> getNotificationBadgeCount(
            @Query("user_id") String user_id);

    @GET("getAllNotifications.php")
    Observable<NotificationListResponse> getNotificationList(
            @Query("user_id") String user_id);

    /**
     * Marks a single notification as read; no user id or token is sent.
     */
    @GET("read_notification.php")
    Observable<NotificationReadResponse> readNotifiaction(
            @Query("notification_id") String notification_id);
}
