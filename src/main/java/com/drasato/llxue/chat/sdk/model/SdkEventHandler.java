package com.drasato.llxue.chat.sdk.model;

/**
 * Handler of the chat SDK's events, made by AppContext.createEventHandler.
 */
public interface SdkEventHandler {
}
