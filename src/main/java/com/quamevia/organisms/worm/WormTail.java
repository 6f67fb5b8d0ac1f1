/*
 * Last segment; it lays eggs while the worm is roaming or panicking and is on screen.
 */
package com.quamevia.organisms.worm;

import animation.LoopingFrameAnimator;

import app.util.Vector2;

import com.quamevia.organisms.egg.Egg;

import motion.RectBody;

import game.PhysicsObject;

/**
 * Last segment, at index SEGMENT_COUNT - 1.
 */
final class WormTail extends WormSegment{

    WormTail(Worm owner, Worm boss){
        super(owner, boss, Worm.SEGMENT_COUNT-1);
        segmentSprite.setAnimator(new LoopingFrameAnimator(1.0f), "WormTail");
    }

    private float eggTimer;

    @Override
    protected void initSprites(){
        this.segmentSprite=new PhysicsObject(new Vector2(120, 80), sprite, 0);
        this.segmentSprite.setBounds(new RectBody(segmentSprite, new Vector2(0.0f), new Vector2(0.7f, 0.6f)));
    }

    @Override
    public void update(float dt){
        // Any other state resets the timer, so laying starts from zero after a charge or during
        // dying.
        if(boss.state==WormState.Roaming||boss.state==WormState.Panic){
            eggTimer+=dt;
            if(eggTimer>this.owner.config.eggInterval){
                // Off screen the timer is not reset, so an egg is dropped as soon as the tail
                // comes back into view.
                if(owner.context.getScreenBounds().containsPoint(position)){
                    eggTimer=0.0f;
                    // The egg is taken from the shared entity pool and given the config's reward
                    // chances before its first update.
                    Egg egg=(Egg)owner.context.getEntityPool().obtain(Egg.class);
                    egg.getPosition().setFrom(position);
                    egg.setRewardChance(owner.config.eggRewardChance);
                    egg.setSecondaryRewardChance(owner.config.eggSecondaryRewardChance);
                    egg.setHatchlingRewardChance(owner.config.hatchlingRewardChance);
                    egg.setHatchlingSecondaryRewardChance(owner.config.hatchlingSecondaryRewardChance);
                    egg.update();
                }
            }
        }else{
            eggTimer=0.0f;
        }
        super.update(dt);
    }
}
