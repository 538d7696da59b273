package com.obnefen.telenor.puremobile.mgw.req;

import java.util.Date;

public class MgwCalendarTimes {
	private final Date start;
	private final Date end;
	private final StateCode state;
	
	/**
	 * Creates a new CalendarTimes from the given parameters.
	 * 
	 * @param start start time of the calendar state
	 * @param end end time of the calendar state
	 * @param state {@link StateCode}
	 */
	public MgwCalendarTimes(Date start, Date end, StateCode state) {
		this.start = start;
		this.end = end;
		this.state = state;
	}
	
	public Date getStart() {
		return start;
	}
	
	public StateCode getState() {
		return state;
	}
	
	public Date getEnd() {
		return end;
	}
	
	@Override
	public String toString() {
		return state + ": "+start.toString()+" - "+end.toString();
	}
	
	public static enum StateCode {
		AVAILABLE(0),
		BUSY(1),
		TENTATIVE(2);
		
		private int code;
		
		private StateCode(int code) {
			this.code = code;
		}
		
		public int getCode() {
			return code;
		}
		
		public static StateCode fromCode(int code) {
			for (StateCode en : StateCode.values())
				if (code == en.getCode())
					return en;
			return null;
		}
	}
}
