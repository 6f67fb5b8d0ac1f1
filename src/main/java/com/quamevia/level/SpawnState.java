/*
 * Progress a spawner reports from each update call.
 */
package com.quamevia.level;

public enum SpawnState
{
	NotStarted,
	InProgress,
	Completed;
}
