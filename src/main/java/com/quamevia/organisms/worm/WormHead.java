/*
 * Front segment of the worm. It sets its own sprite offset instead of bridging to the segment
 * ahead, draws a tentacle in front, and switches to an angry animation while preparing or
 * charging.
 */
package com.quamevia.organisms.worm;

import animation.LoopingFrameAnimator;

import app.util.Vector2;

import game.PhysicsObject;

import graphics.Painter;

import motion.RectBody;

final class WormHead extends WormSegment{

    WormHead(Worm owner, Worm boss){
        super(owner, boss, 0);
        setSprite("WormHead");
    }

    /**
     * Has no initializer, so the value assigned in initSprites during the super constructor is
     * kept.
     */
    private PhysicsObject tentacle;

    private void setSprite(String name){
        segmentSprite.setAnimator(new LoopingFrameAnimator(0.5f), name);
    }

    @Override
    protected void initSprites(){
        this.segmentSprite=new PhysicsObject(new Vector2(120, 120), sprite, 0);
        this.segmentSprite.setBounds(new RectBody(segmentSprite, new Vector2(-22, 0), new Vector2(0.75f, 0.6f)));

        this.tentacle=new PhysicsObject(new Vector2(40, 40), sprite, 0);
        this.tentacle.setAnimator(new LoopingFrameAnimator(0.5f), "WormTentacle");
    }

    /**
     * Places the sprite 60 units and the tentacle 100 units ahead of the head's position, along
     * its rotation. Both take the head's rotation.
     */
    @Override
    protected void updatePosition(float dt){
        segmentSprite.setRotation(rotation);
        Vector2 temp=Vector2.obtain(1, 0);
        temp.rotate(rotation).scale(60);
        segmentSprite.getPosition().setFrom(temp.addVector(position));

        temp.set(1, 0).rotate(rotation).scale(100);
        tentacle.getPosition().setFrom(temp.addVector(position));
        tentacle.setRotation(rotation);
        tentacle.update(dt);
        Vector2.release(temp);
    }

    @Override
    public void onStateChange(WormState state){
        super.onStateChange(state);
        if(state==WormState.PreparingToCharge||state==WormState.Charging){
            setSprite("WormHeadAngry");
        }else{
            setSprite("WormHead");
        }
    }

    @Override
    public void render(Painter painter){
        if(enabled){
            segmentSprite.render(painter);
            tentacle.render(painter);
        }
    }

    /**
     * Hands the head's position to the owner's explodeAt when its death effect fires.
     */
    @Override
    protected void onSegmentDeath(){
        super.onSegmentDeath();
        owner.explodeAt(boss, position);

    }
}
