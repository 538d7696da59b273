/*
 * Collects members under an id and display label, counting those active at the moment they were
 * added; the count does not follow later changes in a member's state.
 */
package com.obnefen.telenor.puremobile.mgw;

import java.util.ArrayList;
import java.util.List;

public class MemberGroup {

  public final String name;
  public final String label;
  public final List<Member> members;

  private int activeCount = 0;

  public MemberGroup(String id, String displayName) {
    this.name = id;
    this.label = displayName;
    members = new ArrayList<Member>();
  }

  public void addMember(Member member) {
    members.add(member);
    if ( member.isActive() ) {
      activeCount++;
    }
  }

  public int getActiveCount() {
    return activeCount;
  }

}
