package com.example.wbseeding.models;

/**
 * The VerifyOtp request: the agent's number, the OTP typed and the login session.
 */
public class VerifyOtpRequestModel {

    private String mobileNo;
    private String otp;
    private String sessionId;

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
