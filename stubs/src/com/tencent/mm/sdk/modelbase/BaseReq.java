// Stand-in for the WeChat SDK's base request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
