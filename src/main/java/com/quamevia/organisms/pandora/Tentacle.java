/*
 * Tentacle is a rectangle-bounded organism that rides on its owning Pandora at a fixed angle
 * offset. followOwner copies the owner's scale, adds the offset to the owner's rotation, and
 * places the tentacle out along that direction from the owner's position. On the first update
 * after its health runs out, it marks itself dead once, asks the owner to drop its bounds,
 * explodes, and switches to the dead animation. From then on its TentacleTrail is updated and
 * rendered.
 */
package com.quamevia.organisms.pandora;

import animation.LoopingFrameAnimator;
import animation.SpriteSheet;

import app.util.MathUtil;
import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.MicroOrganism;
import com.quamevia.organisms.OrganismType;

import graphics.Color;
import graphics.Painter;

import motion.ShapeType;

import particles.EmitterConfig;

final class Tentacle extends MicroOrganism
{
    /**
     * Latched once health is gone, so the bounds removal and explosion happen a single time.
     */
    private boolean         dead;
    private TentacleTrail   trail;

    final Pandora pandora;

    private final Pandora owner;
    private final float   angle;

    public Tentacle(Pandora pandora, SpriteSheet spriteSheet, GameContext context, Pandora owner, float angle)
    {
        super(new Vector2(60, 20), spriteSheet, GameParameters.TENTACLE_ID, context);

        this.pandora = pandora;
        this.owner = owner;
        this.angle = angle;

        // Bounds are rectangles, unlike the circular aura of the owner.
        setBoundingShape(ShapeType.Rectangle);
        EmitterConfig cfg = new EmitterConfig();
        cfg.recycleTime   = 3;
        cfg.shrinkRate    = 1;
        cfg.minScale      = 0.7f;
        cfg.maxScale      = 1.5f;
        cfg.particleSize  = 10;
        cfg.particleCount = 30;
        cfg.offsetScale   = 1.6f;
        cfg.minSpeed      = -10;
        cfg.maxSpeed      = 10;
        trail = new TentacleTrail(this, this, cfg);
    }

    /**
     * Moves the tentacle to its place on the owner, refreshes its bounds and
     * starts the living animation.
     */
    public final void updatePosition()
    {
        // Positioning comes before bounds.update so the bounds match the new place.
        followOwner();
        bounds.update();
        setAnimator(new LoopingFrameAnimator(1), "LivingTentacle");
    }

    @Override
    public final void render(Painter gfx)
    {
        super.render(gfx);

        if (dead)
        {
            trail.render(gfx);
        }
    }

    @Override
    public final void update(float delta)
    {
        // Following first means the death explosion below spawns at the tentacle's current spot.
        followOwner();

        if (!dead && !isAlive())
        {
            dead = true;
            owner.removeTentacle(this);
            context.getEffectRegistry().spawnExplosion(position, pivot.x * scale.x * 1.5f, spriteColor, 0.7f, true);
            setAnimator(new LoopingFrameAnimator(1), "DeadTentacle");
        }

        // If the tentacle has been defeated, simulate the trail.
        if (dead)
        {
            trail.update(delta);
        }

        super.update(delta);
    }

    @Override protected final OrganismType getOrganismType() { return null; }

    @Override
    public final void reset()
    {
        super.reset();
        spriteColor = Color.mediumGreen();
        dead = false;
        trail.reset();
    }

    // MOVEMENT METHODS.

    private void followOwner()
    {
        // Follow the owning Pandora.
        scale.setFrom(owner.getScale());
        // The tentacle's facing points outward from the owner at its fixed offset angle.
        rotation = MathUtil.normalizeAngle(angle + owner.getRotation());

        // Distance from the owner's centre is owner pivot.x / 2 times owner scale plus (pivot.x /
        // 2 - 3) times scale; e.g. pivots 50 and 30 at scale 1 give 25 + 12 = 37, rotated and then
        // added to the owner's position.
        position.set(owner.getPivot().x / 2 * owner.getScale().x + (pivot.x / 2 - 3) * scale.x, 0).rotate(
            rotation).addVector(owner.getPosition());
    }
}
