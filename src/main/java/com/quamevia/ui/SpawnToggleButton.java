/*
 * A circular toggle button for choosing an organism type to spawn. For ordinary types, update
 * disables the button and shows a "not enough energy" icon whenever the player cell's energy is
 * below the type's cost. If this type was the active spawn selection, it is cleared as well.
 * Premium types skip that check: the base toggle receives true for them, their pivot is set
 * uniformly to 100 and the icon is switched off. updateState sets availability from the session's
 * organism state.
 */
package com.quamevia.ui;

import animation.LoopingFrameAnimator;
import animation.SpriteSheet;

import app.util.Vector2;

import com.quamevia.level2.GameContext;
import com.quamevia.level2.GameSession;
import com.quamevia.organisms.OrganismType;

import game.PhysicsObject;

import graphics.Painter;

import motion.ShapeType;

import ui.ToggleButton;

public class SpawnToggleButton extends ToggleButton implements CellProvider
{
	private final OrganismType spawnType;
	private final GameContext context;
	private PhysicsObject unaffordableIcon;
	
	/*=============================================================
	 * Protected methods
	 *=============================================================*/
	
	@Override
	protected final void showInactive()
	{
		setAnimator(new LoopingFrameAnimator(1), spawnType.getName() + "Inactive");
	}

	@Override
	protected final void notifyPressed(int oldState) {
		super.notifyPressed(oldState);
		// The sound goes through the game context.
		context.playSound("sounds/button.ogg");
	}

	@Override
	public final void render(Painter painter) {
		super.render(painter);
		// The icon is drawn only while the button is enabled.
		if(enabled) {
			unaffordableIcon.render(painter);
		}
	}

	public final void updateState(GameSession session) {
		// Writes the enabled field directly. For non-premium types, update may change it on the
		// next frame.
		enabled = session.getOrganismState(spawnType).isAvailable();
	}

	@Override
	protected final void showActive()
	{
		setAnimator(new LoopingFrameAnimator(1), spawnType.getName() + "Active");
	}
	
	@Override
	public final void update(float time)
	{
		// Automatically disable if the cost is too high
		if(!spawnType.isPremium())
		{
			// For example, energy 10 against a cost of 15 is unaffordable.
			boolean unaffordable = context.getPlayerCell().getEnergy() < spawnType.getCost();
			unaffordableIcon.setEnabled(unaffordable);
			// Only non-premium buttons move the icon. The premium icon stays disabled and
			// unpositioned.
			unaffordableIcon.getPosition().setFrom(position);
			if(unaffordable)
			{
				disable();
				CellSelection activeCell = context.getSelectedCell();
				// Clears the spawn selection so the player cannot keep spawning a type they can no
				// longer afford.
				if(activeCell != null && activeCell.cell.equals(spawnType))
					context.resetSpawnSelection();
			}
			else
				enable();
		}
		super.update(time);
	}
	
	@Override
	public final OrganismType getCell()
	{
		return spawnType;
	}
	
	/*=============================================================
	 * Construction
	 *=============================================================*/
	
	public SpawnToggleButton(SpriteSheet sprites, OrganismType cellType, GameContext context)
	{
		// The premium flag is also what is passed to the toggle base constructor.
		super(new Vector2(80), sprites, ShapeType.Circle, cellType.isPremium());
		this.spawnType = cellType;
		this.context = context;
		showInactive();
		
		this.unaffordableIcon = new PhysicsObject(new Vector2(40), sprites, 0);
		unaffordableIcon.setImage("NotEnoughEnergy");
		if(cellType.isPremium())
		{
			// Only premium types get this pivot.
			this.pivot.setUniform(100);
			unaffordableIcon.setEnabled(false);
		}
	}
}
