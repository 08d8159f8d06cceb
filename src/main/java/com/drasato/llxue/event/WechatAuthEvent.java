/*
 * Wraps a WeChat SDK SendAuth response so it can be passed around as an event.
 */
package com.drasato.llxue.event;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WechatAuthEvent extends BaseEvent {
    public SendAuth.Resp response;

    public WechatAuthEvent(SendAuth.Resp response) {
        this.response = response;
    }
}
