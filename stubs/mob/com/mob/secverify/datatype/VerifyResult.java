// Stand-in for the MobTech SecVerify (one-click login) token result (com.mob.secverify.datatype.VerifyResult).
package com.mob.secverify.datatype;

public class VerifyResult {
    private String opToken;
    private String token;
    private String operator;

    public String getOpToken() {
        return opToken;
    }

    public String getToken() {
        return token;
    }

    public String getOperator() {
        return operator;
    }
}
