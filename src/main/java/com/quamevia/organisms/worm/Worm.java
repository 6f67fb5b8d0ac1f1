/*
 * Runs the segmented worm boss: a head steers toward random or player-based targets, and the body
 * follows the path the head took. The head's heading is saved into a shared ring buffer each time
 * it covers one fixed step, and each WormSegment replays an older entry from that buffer. State
 * changes are queued in a Slot and applied at the start of the next update(dt), which also tells
 * every segment about the change. Damage depends on which segment a collider overlaps and on the
 * current state.
 */
package com.quamevia.organisms.worm;

import animation.SpriteSheet;

import app.util.MathUtil;
import app.util.RandomUtil;
import app.util.Slot;
import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.Boss;
import com.quamevia.organisms.barriercell.BarrierCell;
import com.quamevia.organisms.cell.Cell;

import game.BodyGroup;
import game.PhysicsObject;

import graphics.Color;
import graphics.Painter;

public class Worm extends Boss {

    /**
     * Builds seven segments: the head at index 0, the tail at 6, vulnerable parts at odd indices
     * 1, 3 and 5, and plain body parts at 2 and 4. All their bounds go into one BodyGroup that
     * serves as the worm's bounds.
     */
    public Worm(SpriteSheet spriteSheet, GameContext context, WormConfig config){
        super(new Vector2(0.0f), spriteSheet, config.health, context, "Worm");
        this.config=config;
        Cell cell=context.getPlayerCell();
        // Read once here, so the player cell moving later does not change the left edge of the
        // roaming area.
        roamMinX=(int)cell.getPosition().x+cell.getInfluenceRadius()-50;

        BodyGroup group=new BodyGroup();

        segments=new WormSegment[SEGMENT_COUNT];
        angleHistory=new float[SEGMENT_COUNT*HISTORY_LENGTH];

        segments[0]=new WormHead(this, this);
        group.add(segments[0].getBounds());

        for(int i=1;i<segments.length-1;i++){
            WormSegment segment;
            if(i%2==0){
                segment=new WormBodyPart(this, this, i);
            }else{
                segment=new VulnerableWormPart(this, this, i);
            }
            segments[i]=segment;
            group.add(segments[i].getBounds());
        }

        segments[segments.length-1]=new WormTail(this, this);
        group.add(segments[segments.length-1].getBounds());

        this.setBounds(group);

        tags.put("ImmuneToTrailOfDestruction", true);
    }

    static final int SEGMENT_COUNT=7;

    /**
     * Also the gap, in recorded steps, between one segment and the next; the buffer holds 7 × 16 =
     * 112 entries.
     */
    static final int HISTORY_LENGTH=16;

    /**
     * Step length of the head and of every segment.
     */
    static final float MAX_MOVEMENT_DISTANCE=5.0f;

    /**
     * Seconds after which a Roaming or Panic worm picks a fresh target even if it has not reached
     * the current one.
     */
    private static final float RETARGET_INTERVAL=8.0f;

    final WormConfig config;

    WormSegment[] segments;
    // Ring buffer of head headings; each segment replays the entry HISTORY_LENGTH steps behind the one before it.
    float[] angleHistory;
    int historyIndex;

    private float panicTimer;

    /**
     * Allows only one head impact per charge; cleared when Charging gives way to Roaming.
     */
    private boolean hitTarget;

    private float growlTimer;
    private float growlInterval;
    private int growlSoundId;

    private final int roamMinX;

    /**
     * An interval of zero means a random wait between 6 and 10 seconds.
     */
    private void resetGrowlTimer(float interval){
        growlTimer=0.0f;
        growlInterval=interval==0.0f?RandomUtil.nextFloatInRange(6.0f, 10.0f):interval;
    }

    WormState state;

    private Slot stateMachine=new Slot();

    private Vector2 lastPosition=new Vector2();

    private final float turnScale=240.0f;
    private float turnAmount=turnScale;

    private Vector2 target=Vector2.newZero();

    private float retargetTimer=0.0f;

    /**
     * Keeps drawing random points with x between minX and 974 and y between 50 and 550 until one
     * is at least minDistance from the worm. A minDistance of zero accepts the first draw. Each
     * new target restarts the retarget timer.
     */
    private void pickNewTarget(float minDistance, int minX){
        Vector2 result=Vector2.zero();
        do{
            target.set(RandomUtil.nextIntInRange(minX, 974), RandomUtil.nextIntInRange(50, 550));
        }while(result.setFrom(target).subtractVector(position).length()<minDistance);
        retargetTimer=0.0f;
        Vector2.release(result);
    }

    private void updateMovement(float dt){
        retargetTimer+=dt;

        Vector2 temp=Vector2.obtainCopy(target).subtractVector(position);
        // Within 15 units counts as arriving, in every state. The timeout only applies while
        // Roaming or Panic, so a worm that is preparing or charging keeps its target until it gets
        // close.
        if(temp.length()<=15.0f||(retargetTimer>RETARGET_INTERVAL&&(state==WormState.Roaming||state==WormState.Panic))){
            pickNewTarget(300.0f, roamMinX);
            temp.setFrom(target).subtractVector(position);
        }
        // The turn rate grows with how far off course the worm is: an angle of 90 gives 90/180 ×
        // 240 = 120 per second, and at dt = 0.016 that turns the velocity by about 1.9 per frame.
        turnAmount=(MathUtil.angleBetween(velocity, temp)/180.0f)*turnScale;
        Vector2.release(temp);

        velocity.rotate(turnAmount*dt);


        // Each scheduled growl keeps its sound id, so a later state change can stop that growl.
        growlTimer+=dt;
        if(growlTimer>=growlInterval){
            growlSoundId=context.playSound("sounds/wormGrowl.ogg");
            resetGrowlTimer(0.0f);
        }
    }

    /**
     * Resets the worm to its starting pose: at (1104, 300), heading 180 and moving left at 100,
     * with segments spaced along x by their pivot. The whole history is filled with 180 so the
     * followers replay a straight path until new entries are recorded.
     */
    @Override
    public final void update(){
        state=WormState.Roaming;
        Vector2 temp=getPosition();
        temp.set(1104.0f, 300.0f);
        lastPosition.setFrom(temp);
        for(int i=0;i<segments.length;i++){
            segments[i].getPosition().set(temp.x+segments[i].getPivot().x*i, temp.y);
            segments[i].getVelocity().set(-100.0f, 0);
            segments[i].setRotation(180.0f);
            segments[i].previousPosition.setFrom(segments[i].getPosition());

            for(int x=0;x<HISTORY_LENGTH;x++){
                angleHistory[(i*HISTORY_LENGTH)+x]=180.0f;
            }
        }
        velocity.set(-100.0f, 0.0f);
        this.setRotation(180.0f);

        pickNewTarget(600.0f, roamMinX);

        resetGrowlTimer(2.0f);
        super.update();
    }

    /**
     * Segments are drawn from the tail forward to index 2, then the head, then segment 1. This
     * puts the head and the first vulnerable part on top of the rest.
     */
    @Override
    public final void render(Painter painter){
        for(int i=segments.length-1;i>=2;i--){
            segments[i].render(painter);
        }
        segments[0].render(painter);
        segments[1].render(painter);
    }

    @Override
    protected final int getParticleCount(){
        return GameParameters.wormParticleCount;
    }

    @Override
    protected final int getRewardItem(){
        return GameParameters.wormRewardItem;
    }

    @Override
    public final int getScoreValue(){
        return GameParameters.wormScore;
    }

    @Override
    protected final int getRewardAmount(){
        return GameParameters.wormRewardAmount;
    }

    @Override
    protected final boolean isOutOfBounds(){
        return false;
    }

    @Override
    public final float getHealthRemaining(){
        return config.contactDamage;
    }

    /**
     * Once Dying, every hit is reported as handled and does no damage. Damage is only dealt when a
     * non-Cell collider overlaps a vulnerable part's thin sensors. A charging head reacts only to
     * BarrierCell or Cell.
     */
    @Override
    public final boolean takeDamage(float amount, boolean awardDropsPoints, PhysicsObject other){
        if(state==WormState.Dying){
            return true;
        }else{
            boolean hitSegment=false;
            for(WormSegment segment:segments){
                if(segment instanceof VulnerableWormPart&&!(other instanceof Cell)){
                    if(((VulnerableWormPart)segment).sensorsOverlap(other)){
                        this.damage(amount);
                        context.getEffectRegistry().spawnExplosion(other.getPosition(), 80.0f, Color.yellow(), 1.0f, true);
                        if(state==WormState.Roaming&&RandomUtil.nextFloat()<config.panicChance){
                            stateMachine.put(WormState.Panic);
                        }
                        return true;
                    }
                }else if(segment instanceof WormHead&&state==WormState.Charging&&(other instanceof BarrierCell||other instanceof Cell)){
                    if(segment.getBounds().overlaps(other.getBounds())){
                        // A second overlap during the same charge returns false right away.
                        if(!hitTarget){
                            hitTarget=true;
                            stateMachine.put(WormState.Roaming);

                            if(other instanceof Cell){
                                // The impact point is 40 units ahead of the head along its
                                // rotation.
                                Vector2 t=Vector2.obtain(40.0f, 0.0f).rotate(segment.getRotation()).addVector(segment.getPosition());

                                context.getEffectRegistry().spawnExplosion(t, 140.0f, Color.lightBlue(), 1.0f, false);
                                context.getEffectRegistry().spawnExplosion(t.add(20.0f, 20.0f), 80.0f, Color.cyan(), 1.0f, false);
                                context.getEffectRegistry().spawnExplosion(t.add(-20.0f, -20.0f), 80.0f, Color.cyan(), 1.0f, false);

                                Vector2.release(t);

                                return true;
                            }else{
                                ((BarrierCell)other).kill();
                                context.getEffectRegistry().spawnEnergySphere(other.getPosition(), GameParameters.wormRewardItem);
                                context.getEffectRegistry().spawnHealthSphere(other.getPosition(), GameParameters.wormRewardAmount);
                                return true;
                            }
                        }else{
                            return false;
                        }
                    }
                }else{
                    // Every segment that reaches this branch writes the same value. A non-Cell
                    // touching the body is therefore reported as a hit even when no damage was
                    // dealt, while a Cell gives false.
                    hitSegment=!(other instanceof Cell);
                }
            }

            return hitSegment;
        }
    }

    /**
     * Applies any queued state first, then runs that state's behaviour, records the head's steps,
     * updates each segment, and finally queues Dying if health has run out.
     */
    @Override
    public final void update(float dt){
        // Requests made with put during this frame are applied at the start of the next one.
        WormState newState=(WormState)stateMachine.take();
        if(newState!=null){
            if(newState==WormState.Dying){
                velocity.normalize().scale(5.0f);
                context.stopSound("sounds/wormGrowl.ogg", growlSoundId);
                context.playSound("sounds/wormDying.ogg");
                resetGrowlTimer(15.0f);
            }else if(newState==WormState.Charging){
                velocity.normalize().scale(config.chargeSpeed);
                context.stopSound("sounds/wormGrowl.ogg", growlSoundId);
                context.playSound("sounds/wormCharge.ogg");
                resetGrowlTimer(0.0f);
            }else if(newState==WormState.PreparingToCharge){
                velocity.normalize().scale(config.prepareSpeed);
                target.setFrom(context.getPlayerCell().getPosition());
                growlSoundId=context.playSound("sounds/wormGrowl.ogg");
                resetGrowlTimer(0.0f);
            }else if(newState==WormState.Panic){
                velocity.normalize().scale(config.panicSpeed);
                panicTimer=0.0f;
                context.stopSound("sounds/wormGrowl.ogg", growlSoundId);
                context.playSound("sounds/wormHurt.ogg");
                resetGrowlTimer(0.0f);
            }else if(state==WormState.Panic&&newState==WormState.Roaming){
                velocity.normalize().scale(100.0f);
            }else if(state==WormState.Charging&&newState==WormState.Roaming){
                hitTarget=false;
                velocity.normalize().scale(100.0f);

                pickNewTarget(0.0f, 512);
            }
            state=newState;

            for(WormSegment s:segments){
                s.onStateChange(newState);
            }
        }



        switch(state){
            case Roaming:{
                updateMovement(dt);
            }
            break;

            case Panic:{
                updateMovement(dt);
                panicTimer+=dt;
                // Panic ends only when the time is up and the player is farther away than
                // chargeRange. While the player is closer, the worm keeps panicking.
                if(panicTimer>=config.panicDuration&&position.distanceTo(context.getPlayerCell().getPosition())>config.chargeRange){
                    if(RandomUtil.nextFloat()<config.chargeChance){
                        stateMachine.put(WormState.PreparingToCharge);
                    }else{
                        stateMachine.put(WormState.Roaming);
                    }
                }
            }
            break;

            case PreparingToCharge:{
                updateMovement(dt);

                Vector2 temp=Vector2.obtainCopy(context.getPlayerCell().getPosition());
                // Starts the charge once the velocity points within 10 of the direction to the
                // player cell.
                if(Math.abs(MathUtil.angleBetween(temp.subtractVector(position), velocity))<10.0f){
                    stateMachine.put(WormState.Charging);
                }
                Vector2.release(temp);
            }
            break;
            case Charging:{
                updateMovement(dt);
            }
            break;

            case Dying:{
                updateMovement(dt);
                // Sprites are removed only after every segment has disabled itself at the end of
                // its own death timer.
                boolean allDead=true;
                for(WormSegment s:segments){
                    if(s.isEnabled()){
                        allDead=false;
                        break;
                    }
                }
                if(allDead){
                    removeSprites();
                }
            }
            break;
        }

        // Advance the head in fixed steps and record its heading for the following segments.
        float distance=position.distanceTo(lastPosition);
        // The position is pulled back along the velocity so that each recorded step is
        // MAX_MOVEMENT_DISTANCE long. For example, a distance of 7.2 is pulled back by 2.2. Moves
        // shorter than 5 record nothing, so the followers hold their headings.
        if(distance>=MAX_MOVEMENT_DISTANCE){
            Vector2 t=Vector2.zero();
            t.set(distance-MAX_MOVEMENT_DISTANCE, 0.0f).rotate(velocity.angle());
            position.subtractVector(t);
            Vector2.release(t);

            lastPosition.setFrom(position);

            // Wraps at 112, so the newest entry overwrites the oldest one.
            historyIndex++;
            historyIndex%=HISTORY_LENGTH*SEGMENT_COUNT;
            angleHistory[historyIndex]=velocity.angle();
        }

        for(WormSegment s:segments){
            s.update(dt);
        }

        // Queued instead of applied now, so the dying transition runs through the normal
        // state-change path on the next frame.
        if(!isAlive()&&state!=WormState.Dying){
            stateMachine.put(WormState.Dying);
        }

        super.update(dt);
    }
}
