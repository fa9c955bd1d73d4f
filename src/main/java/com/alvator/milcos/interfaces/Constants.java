/*
 * Shared string constants: key names for stored user and notification values, plus the base
 * address for web service calls.
 */
package com.alvator.milcos.interfaces;

public interface Constants {
    String INTENT_NOTIFICATION_DATA = "intent_notification_data";
    String USEREMAIL = "user_mail";
    String USERMOBILE = "user_mobile";
    String USERTOKEN = "user_token";
    String USERNAME = "user_name";
    String TOKEN = "token";
    /**
     * The milcos.base_url system property overrides the default, but it is read only once, when
     * the interface is initialized, so later changes to the property are not seen.
     */
    String BASE_URL = System.getProperty("milcos.base_url", "http://demo.example/milkos/index.php/webservice/");
    String USERID = "userid";
    String VERIFIEDPHONENUMBER = "phonenumber";
}
