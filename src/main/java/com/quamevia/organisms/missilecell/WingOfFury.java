/*
 * A damaging particle trail fixed at an angular offset from a launched seeker; MissileCell creates
 * one at offset 150 and one at 210. Each frame the wing places itself past the seeker's edge at
 * that angle. It emits particles from the edge that drift with the seeker's velocity. Unless the
 * seeker is guided, it damages overlapping enemies in proportion to the seeker's speed. On a
 * guided seeker the wing is neither drawn nor harmful.
 */
package com.quamevia.organisms.missilecell;

import animation.SpriteSheet;

import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.EnemyOrganism;

import graphics.Painter;

import motion.ShapeType;

import particles.EmitterConfig;
import particles.ParticleTrail;

import java.util.ArrayList;
import java.util.List;

public class WingOfFury extends ParticleTrail {
    private final GameContext context;
    /**
     * Enemies for which takeDamage has already returned true. They are skipped afterwards, so one
     * wing lands at most one successful hit on each enemy.
     */
    private final List hitOrganisms = new ArrayList();
    private final float offset;

    public WingOfFury(SpriteSheet sprite, float offset, MissileCell seeker, GameContext context) {
        super(new Vector2(70,10), sprite, 10, 200, seeker, 50f, createConfig());
        this.offset = offset;
        this.context = context;
        setBoundingShape(ShapeType.Rectangle);
    }

    private static EmitterConfig createConfig() {
        EmitterConfig config = new EmitterConfig();
        config.recycleTime = 0.4f;
        config.shrinkRate = 1.5f;
        config.minScale = 0.7f;
        config.maxScale = 1.3f;
        config.particleSize = 20;
        config.particleCount = 30;
        config.offsetScale = 1.2f;
        return config;
    }

    @Override
    public final void render(Painter painter) {
        if (!((MissileCell)source).guided) {
            super.render(painter);
        }
    }

    @Override
    protected final void updateRotation() {
        rotation = source.getRotation() + offset;
    }

    @Override
    protected final void onSpawn(Vector2 emitPoint) {
        // The emission point is the seeker's centre pushed out along the wing angle by half the
        // seeker's pivot x; with a pivot x of 70 it sits 35 out.
        emitPoint.setFrom(source.getPosition());
        Vector2 dirVector = Vector2.obtain(1, 0);
        dirVector.rotate(source.getRotation() + offset)
                 .scale(source.getPivot().x / 2f);
        emitPoint.addVector(dirVector);
        Vector2.release(dirVector);
    }

    @Override
    protected final void applyOffset(Vector2 offset) {
        // Particle offsets are turned to the wing's rotation, scaled by directionScale and then
        // shifted by the seeker's velocity.
        offset.rotate(rotation).scale(directionScale).addVector(source.getVelocity());
    }

    @Override
    protected final void updatePosition() {
        // The wing body sits farther out than the emission point, adding half its own pivot x.
        // With both pivot x values at 70, it is 35 + 35 = 70 from the seeker's centre.
        position.setFrom(source.getPosition());
        Vector2 dirVector = Vector2.obtain(1, 0);
        dirVector.rotate(source.getRotation() + offset)
                 .scale(source.getPivot().x / 2f + pivot.x / 2f);
        position.addVector(dirVector);
        Vector2.release(dirVector);
    }

    @Override
    public final void update(float delta) {
        if (!((MissileCell)source).guided) {
            for (EnemyOrganism organism: context.getEnemyOrganisms()) {
                // Enemies marked "ImmuneToWingsOfFury" in their tags are never damaged by
                // wings.
                if (hitOrganisms.contains(organism) || organism.getTags().get("ImmuneToWingsOfFury") != null) {
                    continue;
                }
                if (bounds.overlaps(organism.getBounds())) {
                    // Damage is the seeker's speed over SEEKER_SPEED times
                    // WINGS_OF_FURY_DAMAGE_SCALE; at twice SEEKER_SPEED a wing deals twice the
                    // scale.
                    if (organism.takeDamage((source.getVelocity().length() / GameParameters.SEEKER_SPEED) * GameParameters.WINGS_OF_FURY_DAMAGE_SCALE, true, source)) {
                        hitOrganisms.add(organism);
                    }
                }
            }
        }
        super.update(delta);
    }
}
