package com.example.wbseeding.models;

/**
 * The CardHolderFamilyInfo request: the ration card number typed and the agent's id.
 */
public class CardHolderFamilyInfoRequest {

    private String cardNo;
    private String agentId;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }
}
