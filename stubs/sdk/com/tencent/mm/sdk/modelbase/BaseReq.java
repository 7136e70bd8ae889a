// Stand-in for com.tencent.mm.sdk.modelbase.BaseReq (WeChat SDK): the base of a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
