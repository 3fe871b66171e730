package com.quatevex.about_class.entity;

import com.quatevex.about_class.adapter.MessageEntity;

/**
 * 最新消息（GET_MESSAGE Type 4），与聊天消息 MessageEntity 同为一条消息。
 */
public class NowMessageEntity extends MessageEntity {
}
