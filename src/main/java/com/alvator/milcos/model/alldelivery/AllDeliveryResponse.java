/*
 * Top-level reply for a delivery listing. It holds status and message strings, voucher
 * identifiers, two quantity totals kept as strings, and a list of AllDeliveryData rows, all filled
 * by Gson.
 */
package com.alvator.milcos.model.alldelivery;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllDeliveryResponse {
    /**
     * The field name starts with a capital letter, so the setter assigns it without this; the JSON
     * key still comes from the annotation.
     */
    @SerializedName("IssueQty")
    private String IssueQty;
    @SerializedName("TotalChallanQty")
    private String TotalChallanQty;
    /**
     * This key is camelCase here, while each AllDeliveryData row reads voucher_code and
     * voucher_number instead.
     */
    @SerializedName("voucherCode")
    private String voucherCode;
    @SerializedName("voucherNumber")
    private String voucherNumber;
    @SerializedName("status")
    private String status;
    /**
     * Null when the JSON has no data key, so check it before iterating; the getter returns this
     * stored list itself.
     */
    @SerializedName("data")
    private List<AllDeliveryData> data;
    @SerializedName("message")
    private String message;

    public String getIssueQty() {
        return IssueQty;
    }

    public void setIssueQty(String issueQty) {
        IssueQty = issueQty;
    }

    public String getTotalChallanQty() {
        return TotalChallanQty;
    }

    public void setTotalChallanQty(String totalChallanQty) {
        TotalChallanQty = totalChallanQty;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public String getVoucherNumber() {
        return voucherNumber;
    }

    public void setVoucherNumber(String voucherNumber) {
        this.voucherNumber = voucherNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<AllDeliveryData> getData() {
        return data;
    }

    public void setData(List<AllDeliveryData> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
