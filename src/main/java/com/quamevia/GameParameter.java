/*
 * Pairs a fixed field name with a mutable integer value.
 */
package com.quamevia;

public final class GameParameter {
	public final String name;
	public int value;
	
	public GameParameter(String name, int value) {
		this.name = name;
		this.value = value;
	}
}
