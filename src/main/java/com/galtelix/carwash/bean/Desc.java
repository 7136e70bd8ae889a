/*
 * Holds one agreement description String behind a plain getter and setter; it stays null until
 * set.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class Desc implements Serializable {
    private String agreement_desc;

    public String getAgreement_desc() {
        return agreement_desc;
    }

    public void setAgreement_desc(String agreement_desc) {
        this.agreement_desc = agreement_desc;
    }
}
