/*
 * One-shot spawner that creates a Blob with the given stats once the passed time reaches its start
 * time.
 */
package com.quamevia.level;

import com.quamevia.level2.GameContext;
import com.quamevia.organisms.blob.Blob;
import com.quamevia.organisms.blob.BlobStats;

public final class BlobSpawn extends SpawnBase
{
	private final BlobStats stats;

	public BlobSpawn(float startTime, BlobStats stats)
	{
		super(startTime);

		this.stats = stats;
	}
	
	@Override
	public SpawnState update(float time, GameContext context)
	{
		if(time < this.time) return SpawnState.NotStarted;
		
		// Each call at or after the start time builds a new Blob and reports Completed, so the
		// caller can stop polling.
		new Blob(context.getSpriteSheet("organisms/blob.spr"), context, this.stats).update();
		return SpawnState.Completed;		
	}

	@Override
	public void reset()
	{
		// nothing to reset
	}
	
}
