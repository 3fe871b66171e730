/*
 * Container pairing an AdvanceHead with a list of AdvanceGroupItem entries as its body, stored by
 * reference.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class AdvanceItemEn {

	private AdvanceHead Head;
	private List<AdvanceGroupItem> Body;
	public AdvanceHead getHead() {
		return Head;
	}
	public void setHead(AdvanceHead head) {
		Head = head;
	}
	public List<AdvanceGroupItem> getBody() {
		return Body;
	}
	public void setBody(List<AdvanceGroupItem> body) {
		Body = body;
	}
	
}
