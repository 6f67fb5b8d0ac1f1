/*
 * SlowCell is a turret cell that fires SlowProjectiles only at enemies not yet wearing a
 * SlowMembrane. When Launched, it attaches a membrane itself on contact instead of using the base
 * collision, taking damage and shrinking. The static definition is shared and serves as the key
 * SlowMembrane uses to look up slow-cell upgrades.
 */
package com.quamevia.organisms.slowcell;

import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.organisms.CellState;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.TurretCellBase;

public class SlowCell extends TurretCellBase
{
    protected SlowCell() { super(null, null, 0, 0, null); }

    @Override protected final OrganismType getOrganismType() { return definition; }
    @Override public final float     getReward()         { return GameParameters.SLOW_CELL_REWARD; }
    @Override protected final String getTurretName()       { return "SlowCell"; }
    @Override protected final float  getRange()            { return GameParameters.SLOW_CELL_RANGE; }
    @Override protected final float  getProjectileSpeed()  { return GameParameters.PROJECTILE_SPEED; }
    @Override public final float     getBaseFireRate()                   { return GameParameters.SLOW_CELL_COOLDOWN; }

    @Override
    protected final void fire(Vector2 direction)
    {
        SlowProjectile bullet = (SlowProjectile)context.getEntityPool().obtain(SlowProjectile.class);
        // Velocity is the aim direction times the projectile speed, and the shot starts 10 units
        // ahead of the cell along that direction.
        bullet.getVelocity().set(direction.x * GameParameters.PROJECTILE_SPEED,
                                 direction.y * GameParameters.PROJECTILE_SPEED);
        bullet.getPosition().set(position.x, position.y).add(direction.x * 10, direction.y * 10);
        // launch sets the shot's animation before it joins the Main layer.
        bullet.launch();
        context.addToLayer(bullet, "Main");
    }

    @Override protected final void collide(EnemyOrganism target)
    {
        if (state == CellState.Launched)
        {
            // A target that already carries a membrane is ignored, so each launch affects an enemy
            // at most once.
            if (target.getTags().get(SlowMembrane.class) == null)
            {
                ((SlowMembrane)context.getEntityPool().obtain(SlowMembrane.class)).attach(target);
                // Self-damage falls as impact speed rises, e.g. a factor of 20 at speed 200
                // against target health 50 gives 20 / 200 * 50 = 5.
                damage((GameParameters.SLOW_CELL_DAMAGE / velocity.length()) * target.getHealth());
                // Each successful launch hit shrinks the cell to 70 percent of its current scale.
                scale.scale(0.7f);
            }
        }
        else
        {
            super.collide(target);
        }
    }

    @Override
    protected final boolean canTarget(EnemyOrganism target)
    {
        // Enemies that are already slowed are skipped, so no shots are spent on them.
        return super.canTarget(target) && target.getTags().get(SlowMembrane.class) == null;
    }

    public static final SlowCellDefinition definition = new SlowCellDefinition();
}
