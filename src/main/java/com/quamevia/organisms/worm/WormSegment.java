/*
 * Follower segment that steps along the head's recorded heading, offset 16 entries per index.
 * Segments also share the staggered death sequence.
 */
package com.quamevia.organisms.worm;

import app.util.RandomUtil;
import app.util.Vector2;

import game.PhysicsObject;

import graphics.Color;
import graphics.Painter;

import motion.RectBody;

/**
 * Follower segment that steps along the head heading recorded 16 entries per index earlier. It is
 * drawn as segmentSprite, bridging it and the segment ahead.
 */
abstract class WormSegment extends PhysicsObject{

    /**
     * initSprites runs before setBounds, so the segment's hitbox is the RectBody that initSprites
     * gives segmentSprite. Subclasses that override initSprites must create segmentSprite there.
     */
    public WormSegment(Worm owner, Worm boss, int segmentNumber){
        super(new Vector2(80), owner.getSprite(), 0);
        this.boss=boss;
        this.owner=owner;
        this.segmentIndex=segmentNumber;
        initSprites();
        this.setBounds(segmentSprite.getBounds());
        this.maxAngularVelocity=500.0f;
    }

    protected PhysicsObject segmentSprite;
    private float deathTimer;
    private boolean deathEffectPlayed;

    final Worm owner;
    protected final Worm boss;
    protected final int segmentIndex;

    /**
     * Starts at -1 so the first update always reads the history.
     */
    private int lastHistoryIndex=-1;

    protected void initSprites(){
        this.segmentSprite=new PhysicsObject(new Vector2(120, 80), sprite, 0);
        this.segmentSprite.setBounds(new RectBody(segmentSprite, Vector2.newZero(), new Vector2(0.6f, 0.8f)));
    }

    protected void updatePosition(float dt){
        // segmentSprite sits midway between this segment and the one ahead, facing it; segment 0 must
        // override this.
        segmentSprite.getPosition().set((position.x+owner.segments[segmentIndex-1].position.x)/2.0f, (position.y+owner.segments[segmentIndex-1].position.y)/2.0f);
        Vector2 temp=Vector2.obtainCopy(owner.segments[segmentIndex-1].position);
        segmentSprite.setRotationFrom(temp.subtractVector(position));
        Vector2.release(temp);
    }

    public void onStateChange(WormState state){
        if(state==WormState.Dying){
            // Segments nearer the tail start dying first.
            deathTimer=(float)(boss.segments.length-(segmentIndex+1))*1.0f;
        }
    }

    @Override
    public void render(Painter painter){
        if(enabled){
            segmentSprite.render(painter);
        }
    }

    protected void onSegmentDeath(){

    }

    Vector2 previousPosition=new Vector2();

    @Override
    public void update(float dt){

        if(boss.state==WormState.Dying){
            deathTimer-=dt;
            if(deathTimer<=0){
                // The burst fires once, on the first frame the timer reaches zero. The segment is
                // disabled after the timer passes -2.5, which is 2.5 seconds later.
                if(!deathEffectPlayed){
                    Vector2 pos=segmentSprite.getPosition();
                    Vector2 t=Vector2.zero();
                    Color magenta=Color.magenta();
                    Color yellow=Color.yellow();
                    for(int i=0;i<5;i++){
                        t.setFrom(pos);
                        t.add(RandomUtil.nextFloatInRange(-20.0f, 20.0f), RandomUtil.nextFloatInRange(-20.0f, 20.0f));
                        owner.context.getEffectRegistry().spawnExplosion(t, RandomUtil.nextFloatInRange(80.0f, 140.0f), (RandomUtil.nextFloat()>0.5f)?magenta:yellow, 1.0f, i*0.5f, true);
                    }
                    Vector2.release(t);

                    owner.context.getEffectRegistry().spawnExplosion(pos, 180.0f, (RandomUtil.nextFloat()>0.5f)?magenta:yellow, 1.5f, 2.0f, false);

                    onSegmentDeath();
                    deathEffectPlayed=true;
                }else if(deathTimer<-2.5f){
                    this.setEnabled(false);
                }
            }
        }

        // Follow the head's recorded heading once per new history entry.
        if(boss.historyIndex!=lastHistoryIndex){
            float dist=position.distanceTo(previousPosition);
            // Pulls the segment back to one fixed step from where it stood at the last entry,
            // matching the head's own step.
            if(dist>=Worm.MAX_MOVEMENT_DISTANCE){
                Vector2 temp=Vector2.zero();
                temp.set(dist-Worm.MAX_MOVEMENT_DISTANCE, 0.0f).rotate(velocity.angle());
                position.subtractVector(temp);
                Vector2.release(temp);
            }
            // Reads the entry segmentIndex × 16 behind the newest one. For example, with the
            // newest entry at 3, segment 2 reads 3 − 32 = −29, which wraps to 83.
            int historyIndex=boss.historyIndex-(segmentIndex*Worm.HISTORY_LENGTH);
            if(historyIndex<0){
                historyIndex+=Worm.HISTORY_LENGTH*Worm.SEGMENT_COUNT;
            }

            // Moves at the head's current speed along the recorded heading.
            float speed=boss.getVelocity().length();
            velocity.set(speed, 0.0f).rotate(boss.angleHistory[historyIndex]);
            rotation=boss.angleHistory[historyIndex];
            lastHistoryIndex=boss.historyIndex;
            previousPosition.setFrom(position);
        }

        // Placement must come before segmentSprite.update so the sprite and its bounds use this
        // frame's position.
        updatePosition(dt);
        segmentSprite.update(dt);
        super.update(dt);
    }
}
