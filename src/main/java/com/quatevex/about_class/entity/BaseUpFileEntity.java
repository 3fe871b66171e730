/*
 * Pairs an Entity_UpFileContext body with an Entity_UpFileMessage head, so its head type differs
 * from HeadEntity.
 */
package com.quatevex.about_class.entity;

public class BaseUpFileEntity {
	private Entity_UpFileContext Body;
	private Entity_UpFileMessage Head;
	public Entity_UpFileContext getBody() {
		return Body;
	}
	public void setBody(Entity_UpFileContext body) {
		Body = body;
	}
	public Entity_UpFileMessage getHead() {
		return Head;
	}
	public void setHead(Entity_UpFileMessage head) {
		Head = head;
	}
	
}
