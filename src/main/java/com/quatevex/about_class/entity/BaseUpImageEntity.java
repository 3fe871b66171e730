/*
 * Pairs an Entity_UpImageContext body with an Entity_UpImageMessage head, using this head type in
 * place of HeadEntity; both fields start null.
 */
package com.quatevex.about_class.entity;

public class BaseUpImageEntity {
	private Entity_UpImageContext Body;
	private Entity_UpImageMessage Head;
	public Entity_UpImageContext getBody() {
		return Body;
	}
	public void setBody(Entity_UpImageContext body) {
		Body = body;
	}
	public Entity_UpImageMessage getHead() {
		return Head;
	}
	public void setHead(Entity_UpImageMessage head) {
		Head = head;
	}
	
	
}
