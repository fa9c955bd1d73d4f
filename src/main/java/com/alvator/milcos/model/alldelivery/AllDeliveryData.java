/*
 * Holds one delivery row that Gson fills from the JSON keys named in each SerializedName
 * annotation, and the getters and setters only read and write the matching field. Every value is
 * kept as a String, including amounts, rates, quantities and the date, so callers must parse
 * numbers themselves. Any key absent from the JSON leaves its field null. Key spellings mix
 * camelCase, snake_case and capitalised forms, so renaming a Java field changes nothing on the
 * wire, but editing an annotation string changes which key is read.
 */
package com.alvator.milcos.model.alldelivery;

import com.google.gson.annotations.SerializedName;

public class AllDeliveryData {
    /**
     * Annotation strings must match the server's keys exactly, including case, because Gson
     * matches on the annotation value and not on the field name.
     */
    @SerializedName("deliveryStatus")
    private String deliveryStatus;
    @SerializedName("locationName")
    private String locationName;
    @SerializedName("rate")
    private String rate;
    /**
     * This key is snake_case, unlike most of its neighbours, while the Java field stays camelCase.
     */
    @SerializedName("delivery_boy_name")
    private String deliveryBoyName;
    @SerializedName("cityName")
    private String cityName;
    /**
     * Kept as text, so parse it before doing arithmetic; Gson also accepts a JSON number here and
     * stores it as its text form.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("ProductName")
    private String productName;
    @SerializedName("CustomerAddress")
    private String customerAddress;
    @SerializedName("ProductSaleRate")
    private String productSaleRate;
    /**
     * The date is stored as raw text, with no parsing or format check.
     */
    @SerializedName("date")
    private String date;
    @SerializedName("CustomerName")
    private String customerName;
    @SerializedName("CustomerMobileNo")
    private String customerMobileNo;
    /**
     * The snake_case voucher keys here differ from the camelCase voucherCode and voucherNumber
     * keys that AllDeliveryResponse reads.
     */
    @SerializedName("voucher_code")
    private String voucherCode;
    @SerializedName("voucher_number")
    private String voucherNumber;
    @SerializedName("ProductQuantity")
    private String productQuantity;
    /**
     * This key is all lowercase, whereas DeliveryDetailData reads UserMasterCode, so the two
     * classes expect differently cased keys.
     */
    @SerializedName("usermastercode")
    private String usermastercode;

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getDeliveryBoyName() {
        return deliveryBoyName;
    }

    public void setDeliveryBoyName(String deliveryBoyName) {
        this.deliveryBoyName = deliveryBoyName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getProductSaleRate() {
        return productSaleRate;
    }

    public void setProductSaleRate(String productSaleRate) {
        this.productSaleRate = productSaleRate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerMobileNo() {
        return customerMobileNo;
    }

    public void setCustomerMobileNo(String customerMobileNo) {
        this.customerMobileNo = customerMobileNo;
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

    public String getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(String productQuantity) {
        this.productQuantity = productQuantity;
    }

    public String getUsermastercode() {
        return usermastercode;
    }

    public void setUsermastercode(String usermastercode) {
        this.usermastercode = usermastercode;
    }
}
