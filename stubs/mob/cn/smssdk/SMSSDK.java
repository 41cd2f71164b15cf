// Stand-in for the MobTech SMS verification SDK (cn.smssdk.SMSSDK). No SMS can be sent here: the request is
// accepted and no code is ever delivered.
package cn.smssdk;

public class SMSSDK {

    public static void getVerificationCode(String country, String phone) {
    }
}
