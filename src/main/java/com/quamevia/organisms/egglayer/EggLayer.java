/*
 * Models an enemy that drops an Egg behind itself at a fixed interval and passes its own egg
 * settings to each one. configure() overrides those settings. reset() restores the GameParameters
 * defaults and rebuilds the hit box for pooled reuse. On death it shows a staggered burst of five
 * explosions, and it shows a health bar.
 */
package com.quamevia.organisms.egglayer;

import animation.PingPongSelector;
import animation.SpriteSheet;

import app.util.RandomUtil;
import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.egg.Egg;

import graphics.Color;
import graphics.Painter;

import motion.RectBody;

public class EggLayer extends EnemyOrganism {
    /**
     * The reward chances are fractions: a percentage parameter of 25 becomes 0.25.
     */
    private float layTimer, layInterval, eggHatchTime, eggRewardChance, eggSecondaryRewardChance;

    public EggLayer(SpriteSheet sheet, GameContext context) {
        super(new Vector2(100, 60), sheet, GameParameters.eggLayerHealth, context);
        maxAngularVelocity = 180.0f;
        layTimer = 0;
        layInterval = GameParameters.eggLayerTimeBetweenEggs;
        eggHatchTime = GameParameters.eggIncubationTime;
        eggRewardChance = GameParameters.eggEnergyPercentage/100.0f;
        eggSecondaryRewardChance = GameParameters.eggHealthPercentage/100.0f;
    }

    @Override
    public void update() {
        setAnimator(new PingPongSelector(1), "EggLayer");
        super.update();
    }

    public void configure(float layInterval, float eggHatchTime, float eggRewardChance, float eggSecondaryRewardChance) {
        this.layInterval = layInterval;
        this.eggHatchTime = eggHatchTime;
        this.eggRewardChance = eggRewardChance;
        this.eggSecondaryRewardChance = eggSecondaryRewardChance;
    }

    @Override
    public void render(Painter g) {
        super.render(g);
    }

    @Override
    public void update(float delta) {
        layTimer += delta;
        // layTimer is set to 0 rather than reduced, so time past the interval is dropped. With an
        // interval of 2, an egg laid at 2.1 is followed by the next one at 4.1.
        if(layTimer >= layInterval) {
            Egg egg = (Egg)context.getEntityPool().obtain(Egg.class);
            Vector2 offsetPos = Vector2.obtain(1,0);
            // Places the egg 33 units opposite the facing direction. At rotation 0 and position
            // (500, 300), (1, 0) becomes (33, 0), then (-33, 0), giving (467, 300).
            offsetPos.rotate(rotation).scale(33).negate().addVector(position);
            // The settings go in before egg.update(), which activates the egg but leaves its hatch
            // time as set here.
            egg.setHatchTime(eggHatchTime);
            egg.setRewardChance(eggRewardChance);
            egg.setSecondaryRewardChance(eggSecondaryRewardChance);
            egg.getPosition().setFrom(offsetPos);
            egg.update();
            // The pooled vector is returned only after its value has been written into the egg's
            // position.
            Vector2.release(offsetPos);
            layTimer = 0;
        }
        super.update(delta);
    }

    @Override
    protected OrganismType getOrganismType() {
        return null;
    }

    @Override
    public void reset() {
        setBounds(new RectBody(this, Vector2.newZero(), new Vector2(0.9f)));
        layTimer = 0;
        spriteColor = Color.yellow();
        layInterval = GameParameters.eggLayerTimeBetweenEggs;
        eggHatchTime = GameParameters.eggIncubationTime;
        eggRewardChance = GameParameters.eggEnergyPercentage/100.0f;
        eggSecondaryRewardChance = GameParameters.eggHealthPercentage/100.0f;
        super.reset();
    }

    @Override
    public int getScoreValue() {
        return GameParameters.eggLayerScore;
    }

    @Override
    protected int getRewardItem() {
        return GameParameters.eggLayerRewardItem;
    }

    @Override
    protected int getRewardAmount() {
        return GameParameters.eggLayerRewardAmount;
    }

    @Override
    public float getHealthCap() {
        return 100000.0f;
    }

    @Override
    protected void spawnExplosion() {
        Vector2 pos = Vector2.zero();
        // Five blasts within 15 units of the centre on each axis, each sized pivot.y*scale.y times
        // 1.3 to 1.7. The fifth argument rises by 0.1 per blast, from 0 to 0.4.
        for(int i=0; i<5; ++i) {
            pos.setFrom(position).add(RandomUtil.nextFloatInRange(-15.0f, 15.0f),
                    RandomUtil.nextFloatInRange(-15.0f, 15.0f));
            context.getEffectRegistry().spawnExplosion(pos, pivot.y*scale.y*RandomUtil.nextFloatInRange(1.3f, 1.7f),
                    spriteColor, 0.7f, i*0.1f, true);
        }
    }

    @Override
    protected boolean hasHealthBar() {
        return true;
    }

}
