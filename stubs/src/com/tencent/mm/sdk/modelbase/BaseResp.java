// Stand-in for the WeChat SDK's base response.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
}
