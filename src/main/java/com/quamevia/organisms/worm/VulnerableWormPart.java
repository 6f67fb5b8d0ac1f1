package com.quamevia.organisms.worm;

import animation.PingPongSelector;

import app.util.Vector2;

import game.Body;
import game.PhysicsObject;

import graphics.Painter;

import motion.RectBody;

/**
 * Hits count only on two thin sensors, 30 units either side of segmentSprite's centre.
 */
final class VulnerableWormPart extends WormSegment{

    VulnerableWormPart(Worm owner, Worm boss, int segmentNumber){
        super(owner, boss, segmentNumber);
        segmentSprite.setAnimator(new PingPongSelector(0.7f), "VulnerableWormPart");
        frontSensor=new RectBody(segmentSprite, new Vector2(0, 30), new Vector2(0.35f, 0.1f));
        backSensor=new RectBody(segmentSprite, new Vector2(0, -30), new Vector2(0.35f, 0.1f));
    }

    private RectBody frontSensor;
    private RectBody backSensor;

    @Override
    protected void updatePosition(float dt){
        // The sensors follow segmentSprite, so segmentSprite must be placed before they update.
        super.updatePosition(dt);
        frontSensor.update();
        backSensor.update();
    }

    @Override
    public void render(Painter painter){
        super.render(painter);
    }

    /**
     * True when either sensor overlaps the other object's bounds.
     */
    public boolean sensorsOverlap(PhysicsObject other){
        Body body=other.getBounds();
        return frontSensor.overlaps(body)||backSensor.overlaps(body);
    }
}
