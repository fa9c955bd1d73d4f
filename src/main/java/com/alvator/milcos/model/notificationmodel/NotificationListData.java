/*
 * Holds one notification item mapped by Gson: a list of file names, an id, message text, subject,
 * status and sent-on text. It implements Serializable so instances can be written with Java
 * serialization. No serialVersionUID is declared, so the default computed one applies, and
 * changing the fields changes that value.
 */
package com.alvator.milcos.model.notificationmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NotificationListData implements Serializable {

    /**
     * Read from a JSON array of strings; the field is null if the key is absent.
     */
    @SerializedName("filename")
    private List<String> mFilename;
    @SerializedName("id")
    private String mId;
    @SerializedName("msg")
    private String mMsg;
    /**
     * The key contains a hyphen, so it cannot be a Java field name and must be given through the
     * annotation.
     */
    @SerializedName("sent-on")
    private String mSentOn;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("subject")
    private String mSubject;

    public List<String> getFilename() {
        return mFilename;
    }

    public String getId() {
        return mId;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getSentOn() {
        return mSentOn;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setFilename(List<String> filename) {
        mFilename = filename;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public void setSentOn(String sentOn) {
        mSentOn = sentOn;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }
}
