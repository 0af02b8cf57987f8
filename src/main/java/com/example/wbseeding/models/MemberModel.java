/*
 * Holds one member's data as plain fields with a getter and setter for each. The fields are a
 * serial number, a relation, a name, a beneficiary id, a card number, a card id, an Aadhaar
 * status, an agent code and a reference number. The setters store values without any checks, so
 * nulls and empty strings are kept as given.
 */
package com.example.wbseeding.models;

import java.io.Serializable;

/**
 * Serializable works with default Java serialization, because every field is an int or a String.
 * Adding a field of a non-serializable type would make serialization throw
 * NotSerializableException.
 */
public class MemberModel implements Serializable {

    /**
     * slno has package access, unlike the other fields, so classes in this package can read and
     * write it without the accessors. It defaults to 0 until set.
     */
    int slno;
    private String relation;
    private String membernameEng;
    private String beneficiaryId;
    private String ratioinCardNo;
    private String cardId;
    private String aadhaarStatus;
    private String agentCode;
    private String uidRefNo;

    public int getSlno() {
        return slno;
    }

    public void setSlno(int slno) {
        this.slno = slno;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getMembernameEng() {
        return membernameEng;
    }

    public void setMembernameEng(String membernameEng) {
        this.membernameEng = membernameEng;
    }

    public String getBeneficiaryId() {
        return beneficiaryId;
    }

    public void setBeneficiaryId(String beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public String getRatioinCardNo() {
        return ratioinCardNo;
    }

    public void setRatioinCardNo(String ratioinCardNo) {
        this.ratioinCardNo = ratioinCardNo;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getAadhaarStatus() {
        return aadhaarStatus;
    }

    public void setAadhaarStatus(String aadhaarStatus) {
        this.aadhaarStatus = aadhaarStatus;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getUidRefNo() {
        return uidRefNo;
    }

    public void setUidRefNo(String uidRefNo) {
        this.uidRefNo = uidRefNo;
    }
}
