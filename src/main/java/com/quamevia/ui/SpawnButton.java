/*
 * A circular button for one organism type. Its sprites are named after the type, and it reports
 * that type through getCell.
 */
package com.quamevia.ui;

import animation.LoopingFrameAnimator;
import animation.SpriteSheet;

import app.util.Vector2;

import com.quamevia.organisms.OrganismType;

import motion.ShapeType;

import ui.Button;

public class SpawnButton extends Button implements CellProvider
{
	/**
	 * Its getName supplies the sprite prefix. For example, "Amoeba" gives "AmoebaActive".
	 */
	private OrganismType spawnType;

	/*=============================================================
	 * Protected methods
	 *=============================================================*/
	
	@Override
	public final void showInactive()
	{
		// spawnType must be non-null here, or getName throws.
		setAnimator(new LoopingFrameAnimator(1), spawnType.getName() + "Inactive");
	}

	@Override
	public final void showActive()
	{
		setAnimator(new LoopingFrameAnimator(1), spawnType.getName() + "Active");
	}
	
	@Override
	public final OrganismType getCell()
	{
		return spawnType;
	}
	
	/*=============================================================
	 * Construction
	 *=============================================================*/
	
	protected SpawnButton(SpriteSheet sprites, OrganismType spawnType) {
		// Protected, so only subclasses or the package can create one.
		super(new Vector2(80), sprites, ShapeType.Circle);
		this.spawnType = spawnType;
	}
}
