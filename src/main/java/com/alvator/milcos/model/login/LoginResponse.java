/*
 * Holds a login reply as Gson maps it from JSON, and offers getters only, with no setters. Besides
 * status and message it carries the user id, session token, name, email and mobile, which
 * LoginActivity saves one by one in preferences after a successful login.
 */
package com.alvator.milcos.model.login;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("token")
    private String token;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("mobile")
    private String mobile;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }
}
