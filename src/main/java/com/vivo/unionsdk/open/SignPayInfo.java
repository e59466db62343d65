/*
 * Holds an agreement number and a uid; check needs only the number, and toMapParams uses
 * VivoPayInfo.put, so null fields are left out.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** A withholding (sign-and-pay) agreement that the game asks the player to sign. */
public class SignPayInfo {
    private String cpAgreementNo;
    private String uid;

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public void setCpAgreementNo(String cpAgreementNo) {
        this.cpAgreementNo = cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /** An agreement needs its number. */
    public boolean check() {
        return !TextUtils.isEmpty(cpAgreementNo);
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        VivoPayInfo.put(map, "cpAgreementNo", cpAgreementNo);
        VivoPayInfo.put(map, "uid", uid);
        return map;
    }

    @Override
    public String toString() {
        // Prints the map, e.g. SignPayInfo{cpAgreementNo=A1} when uid is null; the key order
        // follows HashMap and is not fixed.
        return "SignPayInfo" + toMapParams();
    }
}
