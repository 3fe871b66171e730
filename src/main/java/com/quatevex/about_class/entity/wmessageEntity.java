package com.quatevex.about_class.entity;

import com.quatevex.about_class.adapter.MessageEntity;

/**
 * 通知消息与问答消息（GET_MESSAGE Type 1 / 7），与 MessageEntity 同为一条消息。
 */
public class wmessageEntity extends MessageEntity {
}
