package com.norsatec.mm.storage;

/**
 * The store's state of one product row: its purchase/download status and progress.
 */
public class EmojiProductStorage {
    private final String productId;
    private int status = -1;
    private int lastStatus = -1;
    private int progress;
    private int errorCode;
    private String cdnClientId;
    private String googlePrice;
    private String price;

    public EmojiProductStorage(String productId, String price, int status) {
        this.productId = productId;
        this.price = price;
        this.status = status;
    }

    public String getProductId() { return productId; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getLastStatus() { return lastStatus; }

    public void setLoadingStatus(int status) {
        lastStatus = this.status;
        this.status = status;
    }

    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getCdnClientId() { return cdnClientId; }
    public void setCdnClientId(String cdnClientId) { this.cdnClientId = cdnClientId; }
    public String getGooglePrice() { return googlePrice; }
    public void setGooglePrice(String googlePrice) { this.googlePrice = googlePrice; }
    public String getPrice() { return price; }
}
