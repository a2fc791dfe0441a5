package com.zenritia.workout;

/**
 * Holds a position and a count for the owning session view.
 */
class CreateSessionState {
	final CreateSessionView owner;
	
	private int position;
	private int count;
	
	public CreateSessionState(CreateSessionView owner, int position, int count) {
		this.owner = owner;
		
		this.position = position;
		this.count = count;

	}
}
