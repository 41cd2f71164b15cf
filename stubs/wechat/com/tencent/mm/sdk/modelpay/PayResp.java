// Stand-in for the WeChat SDK's pay response (com.tencent.mm.sdk.modelpay.PayResp). WeChat never runs here, so no
// response is ever made.
package com.tencent.mm.sdk.modelpay;

public class PayResp {
}
