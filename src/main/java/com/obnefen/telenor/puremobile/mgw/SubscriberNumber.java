package com.obnefen.telenor.puremobile.mgw;

public class SubscriberNumber {

    /** The number. Never null. */
	public final String number;
	
	public final int type;
	
	public final Contact.MemberType info;

	public SubscriberNumber(String number, int type, Contact.MemberType info) {
		if (number==null) throw new IllegalArgumentException("number cannot be null");
		this.number = number;
		this.type = type;
		this.info = info;
	}
	
	/** A pattern starting with '+' must match the start of the number; otherwise it may occur anywhere in it. */
	public boolean matches(String pattern) {
        if (pattern == null || pattern.length()==0) return false;
        else if (pattern.charAt(0)=='+') {
            return number.startsWith(pattern);
        }
        else {
            return number.contains(pattern);
        }
    }
	
}
