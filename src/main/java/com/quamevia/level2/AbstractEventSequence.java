/*
 * Runs a level's events one at a time as a state machine driven by update. advance picks the next
 * event and starts a timing phase that waits the event's weight. A wave event then resets its
 * spawners and runs until they are spent and no enemies remain, or the player cell dies; any other
 * event is applied once. A finishing phase then waits the event's delay, stops and notifies the
 * listener. Subclasses supply events through nextEvent(int) and can hook per-frame and wave-start
 * work.
 */
package com.quamevia.level2;

import com.quamevia.level.LevelDefinition;
import com.quamevia.level.LevelEvent;
import com.quamevia.level.SpawnState;
import com.quamevia.level.Spawner;
import com.quamevia.level.WaveEvent;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class AbstractEventSequence implements EventSequence {

	protected final LevelDefinition definition;
	private LevelEvent currentEvent;
	/**
	 * -1 means no event has started, so the first advance moves to index 0.
	 */
	protected int eventIndex = -1;
	private float waveTime;
	private boolean running;
	private float eventTimer;
	private boolean finishing;
	private float finishTimer;
	private boolean timing;
	protected final GameContext context;
	private EventListener listener;
	private ArrayList spawners;

	protected AbstractEventSequence(GameContext context, LevelDefinition definition) {
		this.context = context;
		this.definition = definition;
	}
	
	private void updateWave(float deltaTime) {
		waveTime += deltaTime;
		// Looping over a copy lets completed spawners be removed from the list inside the loop.
		Object[] spawners = this.spawners.toArray();
		int count = spawners.length;
		for (int i = 0; i < count; i++) {
			Spawner spawner = (Spawner)spawners[i];
			if (spawner.update(waveTime, context) == SpawnState.Completed) {
				this.spawners.remove(spawner);
			}
		}

		// The wave ends once everything is spawned and killed, or the cell dies
		if (((this.spawners.isEmpty()) && (context.getEnemyCount() == 0))
			|| !context.getPlayerCell().isAlive()) {
			
			beginFinishing();
		} else {
			updateFrame(deltaTime);
		}
	}

	private void beginFinishing() {
		finishing = true;
		finishTimer = 0.0F;
	}
	
	protected void updateFrame(float deltaTime) {
	}

	@Override
	public void setWave(int index) {
		// With all phase flags cleared, update does nothing until advance, which then starts at
		// index + 1.
		timing = finishing = running = false;
		eventIndex = index;
	}

	@Override
	public final void setListener(EventListener listener) {
		this.listener = listener;
	}

	protected abstract LevelEvent nextEvent(int index);

	@Override
	public final void update(float deltaTime) {
		if (running) {
			if (timing) {
				eventTimer += deltaTime;
				// The weight acts as a start delay: the event begins on the first frame the timer
				// passes it.
				if (eventTimer > currentEvent.getWeight()) {
					timing = false;
					if (currentEvent instanceof WaveEvent) {
						WaveEvent waveEvent = (WaveEvent)currentEvent;
						spawners = new ArrayList(waveEvent.getSpawners());
						for (Iterator i = spawners.iterator(); i.hasNext();) {
							Spawner spawner = (Spawner)i.next();
							spawner.reset();
						}

						waveTime = 0.0F;
						onWaveStarted();
					}

					if (listener != null) {
						listener.onEventStarted(currentEvent);
					}
				}
			} else if (finishing) {
				finishTimer += deltaTime;
				if (finishTimer > currentEvent.getDelay()) {
					running = false;
					if (listener != null) {
						LevelEvent event = currentEvent;
						// Called only for its side effect; in SurvivalMode this can generate and
						// store the upcoming event.
						nextEvent();
						listener.onEventCompleted(event);
					}
				}
			} else if (currentEvent instanceof WaveEvent) {
				updateWave(deltaTime);
			} else {
				currentEvent.apply(context);
				beginFinishing();
			}
		}
	}

	protected void onWaveStarted() {
	}

	@Override
	public final boolean isWave() {
		return (currentEvent instanceof WaveEvent);
	}
	
	@Override
	public final LevelEvent nextEvent() {
		return nextEvent(eventIndex + 1);
	}

	@Override
	public final void advance() {
		if (nextEvent() == null) {
			throw new RuntimeException("No next game event to start");
		}
		
		eventIndex++;
		currentEvent = nextEvent(eventIndex);
		running = true;
		finishing = false;
		timing = true;
		eventTimer = 0.0F;
	}
	
	/**
	 * Returns the zero-based ordinal of the first wave event at or after eventIndex; for events
	 * [text, wave, wave] and eventIndex 2 it returns 1.
	 */
	protected final int getWaveNumber() {
		int ordinal = -1;
		int index = 0;
		for (Iterator i = definition.getEvents().iterator(); i.hasNext(); index++) {
			LevelEvent event = (LevelEvent)i.next();
			if (event instanceof WaveEvent) {
				ordinal++;
				if (index >= eventIndex) {
					return ordinal;
				}
			}
		}
		
		throw new RuntimeException("No wave events found");
	}
	
}
