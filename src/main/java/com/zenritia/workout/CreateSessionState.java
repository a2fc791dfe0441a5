package com.zenritia.workout;

/**
 * Holds a group index and a set index for the owning session view.
 */
class CreateSessionState {
	final CreateSessionView owner;
	
	private int groupIndex;
	private int setIndex;
	
	public CreateSessionState(CreateSessionView owner, int groupIndex, int setIndex) {
		this.owner = owner;
		
		this.groupIndex = groupIndex;
		this.setIndex = setIndex;

	}
}
