package com.quamevia.organisms.worm;

import animation.PingPongSelector;

import app.util.Vector2;

import game.Body;
import game.PhysicsObject;

import graphics.Painter;

import motion.RectBody;

/**
 * Hits count only on two thin sensors, 30 units either side of sprite2's centre.
 */
final class VulnerableWormPart extends WormSegment{

    VulnerableWormPart(Worm boss, Worm target, int segmentNumber){
        super(boss, target, segmentNumber);
        sprite2.setAnimator(new PingPongSelector(0.7f), "VulnerableWormPart");
        frontSensor=new RectBody(sprite2, new Vector2(0, 30), new Vector2(0.35f, 0.1f));
        backSensor=new RectBody(sprite2, new Vector2(0, -30), new Vector2(0.35f, 0.1f));
    }

    private RectBody frontSensor;
    private RectBody backSensor;

    @Override
    protected void updatePosition(float dt){
        // The sensors follow sprite2, so sprite2 must be placed before they update.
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
    public boolean setTransform(PhysicsObject other){
        Body body=other.getBounds();
        return frontSensor.overlaps(body)||backSensor.overlaps(body);
    }
}
