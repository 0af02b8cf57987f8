/*
 * A plain data carrier with setters and no getters, so its values can leave the object only
 * through reflection on the private fields, whose names therefore matter. Each setter stores its
 * argument as given, with no trimming, copying or checking, so an empty or malformed value goes
 * out unchanged.
 */
package com.example.wbseeding.models;

/**
 * The SeedingRequest body: the member, the new Aadhaar number and the Auth XML in uidImg.
 */
public class SeedingRequestModel {

    /**
     * All seventeen fields are Strings and start as null; a field that is never set stays null.
     */
    private String beneficiaryId;
    private String cardNo;
    private String dateTime;
    private String deviceId;
    private String deviceTxnId;
    private String envFlag;
    private String name;
    private String newUid;
    private String seedingType;
    private String sessionId;
    private String shopId;
    private String slNo;
    private String txnMode;
    private String oldUid;
    private String uidVersion;
    private String version;
    /**
     * The XML travels as one string inside the body, not as a separate part.
     */
    private String uidImg;

    public void setBeneficiaryId(String beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceTxnId(String deviceTxnId) {
        this.deviceTxnId = deviceTxnId;
    }

    public void setEnvFlag(String envFlag) {
        this.envFlag = envFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewUid(String newUid) {
        this.newUid = newUid;
    }

    public void setSeedingType(String seedingType) {
        this.seedingType = seedingType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSlNo(String slNo) {
        this.slNo = slNo;
    }

    public void setTxnMode(String txnMode) {
        this.txnMode = txnMode;
    }

    public void setOldUid(String oldUid) {
        this.oldUid = oldUid;
    }

    public void setUidVersion(String uidVersion) {
        this.uidVersion = uidVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUidImg(String uidImg) {
        this.uidImg = uidImg;
    }
}
