package com.quatevex.about_class.entity;

import com.quatevex.about_class.adapter.MessageEntity;

/**
 * 个人消息（GET_MESSAGE Type 8），与 MessageEntity 同为一条消息。
 */
public class MyselfMessage extends MessageEntity {
}
