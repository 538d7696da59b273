package com.obnefen.telenor.puremobile.mgw;

/**
 * A member of a hunting plan, and whether calls to the plan reach the member.
 */
public class Member {

    public final String address;
    public final String name;
    public final int priority;
    private final int status;

    public Member(String address, String name, int status, int priority) {
        this.address = address;
        this.name = name;
        this.status = status;
        this.priority = priority;
    }

    public boolean isActive() {
        return status == 1;
    }
}
