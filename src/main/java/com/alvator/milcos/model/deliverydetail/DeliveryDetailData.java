/*
 * Holds one delivery detail line that Gson maps from capitalised JSON keys, and its getters and
 * setters only read and write the matching field. All values, including the bill amount, rate and
 * both quantities, are kept as Strings, so callers must parse them before doing arithmetic. A key
 * missing from the JSON leaves its field null. Because matching goes by the annotation text, the
 * casing of the Java fields, such as ProductCode and TommorowQty, does not affect which key is
 * read.
 */
package com.alvator.milcos.model.deliverydetail;

import com.google.gson.annotations.SerializedName;

public class DeliveryDetailData {
    /**
     * The key is Billamount, with only the first letter capitalised; a different casing from the
     * server would leave this field null.
     */
    @SerializedName("Billamount")
    private String billamount;
    @SerializedName("DeliveryStatus")
    private String deliveryStatus;
    @SerializedName("CustomerAddress")
    private String customerAddress;
    @SerializedName("CustomerEmailID")
    private String customerEmailID;
    /**
     * The field name is capitalised, so the setter assigns it without this.
     */
    @SerializedName("ProductCode")
    private String ProductCode;
    @SerializedName("ProductSaleRate")
    private String productSaleRate;
    /**
     * The challan header code and detail code come from two separate keys, and both are stored as
     * text.
     */
    @SerializedName("DeliveryChallanHdCode")
    private String deliveryChallanHdCode;
    @SerializedName("ProductName")
    private String productName;
    @SerializedName("CustomerName")
    private String customerName;
    /**
     * The key is spelled TommorowQty exactly as the server sends it; changing the annotation's
     * spelling would leave the value null.
     */
    @SerializedName("TommorowQty")
    private String TommorowQty;
    @SerializedName("DeliveryChallanDetailCode")
    private String deliveryChallanDetailCode;
    /**
     * Quantity arrives as a String, and a JSON number is also accepted and stored as its text
     * form.
     */
    @SerializedName("ProductQuantity")
    private String productQuantity;
    @SerializedName("CustomerMobileNo")
    private String customerMobileNo;
    /**
     * The key is UserMasterCode, cased differently from the usermastercode key that
     * AllDeliveryData reads.
     */
    @SerializedName("UserMasterCode")
    private String userMasterCode;

    public String getBillamount() {
        return billamount;
    }

    public void setBillamount(String billamount) {
        this.billamount = billamount;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getCustomerEmailID() {
        return customerEmailID;
    }

    public void setCustomerEmailID(String customerEmailID) {
        this.customerEmailID = customerEmailID;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public String getProductSaleRate() {
        return productSaleRate;
    }

    public void setProductSaleRate(String productSaleRate) {
        this.productSaleRate = productSaleRate;
    }

    public String getDeliveryChallanHdCode() {
        return deliveryChallanHdCode;
    }

    public void setDeliveryChallanHdCode(String deliveryChallanHdCode) {
        this.deliveryChallanHdCode = deliveryChallanHdCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getTommorowQty() {
        return TommorowQty;
    }

    public void setTommorowQty(String tommorowQty) {
        TommorowQty = tommorowQty;
    }

    public String getDeliveryChallanDetailCode() {
        return deliveryChallanDetailCode;
    }

    public void setDeliveryChallanDetailCode(String deliveryChallanDetailCode) {
        this.deliveryChallanDetailCode = deliveryChallanDetailCode;
    }

    public String getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(String productQuantity) {
        this.productQuantity = productQuantity;
    }

    public String getCustomerMobileNo() {
        return customerMobileNo;
    }

    public void setCustomerMobileNo(String customerMobileNo) {
        this.customerMobileNo = customerMobileNo;
    }

    public String getUserMasterCode() {
        return userMasterCode;
    }

    public void setUserMasterCode(String userMasterCode) {
        this.userMasterCode = userMasterCode;
    }
}
