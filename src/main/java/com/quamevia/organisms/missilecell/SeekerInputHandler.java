/*
 * Turns touch gestures into seeker launches. With the GuidanceSystem upgrade, Down starts a trail
 * for each pointer, Move samples finger points into it and Up clears it. A Fling within the cell's
 * influence radius drains energy, takes a MissileCell from the pool and launches it. It follows a
 * Catmull-Rom spline when the trail bends enough, and goes straight along the fling otherwise.
 * accepts screens events first: it needs a living cell with an active halo, a selected seeker, a
 * touch outside the HUD, and a length above 20 for flings.
 */
package com.quamevia.organisms.missilecell;

import android.util.FloatMath;

import animation.CatmullRomSpline;

import app.util.Logger;
import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.EntityPool;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.ui.CellSelection;

import game.TouchListener;

import input.TouchAction;
import input.TouchEventData;

import java.util.ArrayList;

public final class SeekerInputHandler implements TouchListener {
    private final GameContext context;
    /**
     * One reusable trail per pointer id. The id indexes this array directly, so handle relies on
     * pointer ids from 0 to 9.
     */
    private final SeekerTrail[] trails = new SeekerTrail[10];

    public SeekerInputHandler(GameContext context) {
        this.context = context;
        for (int i = 0; i < trails.length; i++) {
            trails[i] = new SeekerTrail(this);
        }
    }

    /**
     * Clears the trail in place, so the same SeekerTrail object and list are reused.
     */
    private void resetTrail(int pointerId) {
        trails[pointerId].active = false;
        trails[pointerId].points.clear();
    }

    @Override
    public final void handle(TouchEventData data, float delta) {
        SeekerTrail trail;
        trail = trails[data.pointerId];

        switch (data.action) {
            case Down: {
                // Without the GuidanceSystem upgrade no trail is started, so Move does nothing for
                // the pointer and every fling launches straight.
                if (context.getProgress().getUpgrade(MissileCell.type, "GuidanceSystem") != null) {
                    resetTrail(data.pointerId);
                    trails[data.pointerId].active = true;
                    // Index 0 is a placeholder that the Fling branch overwrites with a leading
                    // control point; the first real touch is at index 1.
                    trails[data.pointerId].points.add(new Vector2());
                    trails[data.pointerId].points.add(new Vector2(data.x,data.y));
                    trails[data.pointerId].timer = 0;
                }
            } break;

            case Move: {
                if (trail.active) {
                    // Moves are ignored once more than 30 points are stored, so a trail holds at
                    // most 31 points before the trailing control point is added.
                    if (trail.points.size() > 30) {
                        // limit path length
                        return;
                    }
                    Vector2 lastPoint = trail.points.get(trail.points.size() - 1);
                    // A point is kept only when the finger is more than 10 from the last stored
                    // point and over 0.01 seconds of such moves have built up. Moves within 10 do
                    // not advance the timer.
                    if (lastPoint.distance(data.x, data.y) > 10) {
                        trail.timer += delta;
                        if (trail.timer > 0.01f) {
                            trail.points.add(new Vector2(data.x, data.y));
                            trail.timer = 0;
                        }
                    }
                }
            } break;

            case Up: {
                if (trail.active) {
                    resetTrail(data.pointerId);
                }
            } break;

            case Fling: {
                Cell cell = context.getPlayerCell();
                EntityPool pool = context.getEntityPool();

                int cost = GameParameters.MISSILE_CELL_COST;

                // The fling start must lie within the player cell's influence radius. Out-of-range
                // flings drain no energy and launch nothing.
                float dist = context.getPlayerCell().getPosition().distance(data.x, data.y);
                if (dist <= cell.getInfluenceRadius()) {

                    // Energy is checked before draining but drained either way. A launch without
                    // enough energy still happens, with guided passed as true to the seeker.
                    boolean enoughEnergy = cell.getEnergy() >= cost;
                    cell.drainEnergy(cost);

                    MissileCell newSeeker = (MissileCell) pool.obtain(MissileCell.class);

                    SeekerTrail currentTrail = trails[data.pointerId];
                    // The trail's shape is tested only when it has at least 5 entries: the
                    // placeholder plus four samples.
                    if (currentTrail.active && currentTrail.points.size() >= 5) {
                        boolean usePath = false;

                        ArrayList pathPoints = currentTrail.points;
                        Vector2 start = (Vector2) pathPoints.get(1);
                        Vector2 end = (Vector2) pathPoints.get(pathPoints.size() - 1);
                        // Each sample's distance from the line through the first and last touched
                        // points is tested, and any distance over 20 selects the spline. Example:
                        // start (0,0), end (100,0) and sample (50,30) give |(0-30)*100 - (0-50)*0|
                        // / 100 = 30, so the path is used.
                        for (int i = 1; i < pathPoints.size() - 1; i++) {
                            Vector2 sample = (Vector2) pathPoints.get(i);

                            // distance of the sample from the line through start and end
                            float distance = Math.abs((start.y - sample.y) * (end.x - start.x) - (start.x - sample.x) * (end.y - start.y)) / FloatMath.sqrt((end.x - start.x) * (end.x - start.x) + (end.y - start.y) * (end.y - start.y));
                            if (distance > 20.0f) {
                                usePath = true;
                                break;
                            }
                        }

                        if (usePath) {
                            // Prepare a catmull rom spline out of the touched points
                            // add a control point before touched points to make the seeker reach the first end point
                            Vector2 firstControl = currentTrail.points.get(0);
                            firstControl.setFrom(currentTrail.points.get(1));
                            firstControl.subtractVector(currentTrail.points.get(2));
                            firstControl.addVector(currentTrail.points.get(1));
                            // add a control point after the last point to make sure the seeker reaches the last end point
                            Vector2 lastControl = new Vector2();
                            lastControl.setFrom(currentTrail.points.get(currentTrail.points.size() - 1));
                            lastControl.addVector(currentTrail.points.get(currentTrail.points.size() - 1));
                            lastControl.subtractVector(currentTrail.points.get(currentTrail.points.size() - 2));
                            currentTrail.points.add(lastControl);
                            Vector2[] cps = new Vector2[currentTrail.points.size()];
                            currentTrail.points.toArray(cps);
                            CatmullRomSpline spline = new CatmullRomSpline(cps);
                            Logger.log("Launch missile with guidance: " + spline.toString());
                            newSeeker.launchAlongPath(spline, !enoughEnergy);
                        } else {
                            newSeeker.launchToward(data, !enoughEnergy);
                        }
                    } else {
                        newSeeker.launchToward(data, !enoughEnergy);
                    }

                    context.addToLayer(newSeeker, "Main");
                    // The trail is cleared after every in-range fling, whichever launch branch
                    // ran.
                    resetTrail(data.pointerId);
                    context.playSound((enoughEnergy) ? "sounds/launch.ogg" : "sounds/launchLow.ogg");
                } else {
                    // The toast is placed at the touch point shifted by 20 on y.
                    context.getEffectRegistry().showToast("Out of range", "SpawnFailedOutOfRange", new Vector2(data.x, data.y + 20));
                }
            } break;
        }
    }

    @Override
    public final boolean accepts(TouchEventData data) {
        boolean valid = false;

        Cell cell = context.getPlayerCell();
        // LongPress and Scroll are rejected here. Other actions pass only while the player cell is
        // alive with its halo active.
        if (cell.isAlive() && cell.isHaloActive()
                && data.action != TouchAction.LongPress
                && data.action != TouchAction.Scroll) {

            CellSelection cellSelector = context.getSelectedCell();
            if (cellSelector != null) {
                // flings must travel far enough
                if (data.action == TouchAction.Fling) {
                    float vx = data.endX - data.x;
                    float vy = data.endY - data.y;

                    // Example: a drag from (0,0) to (12,16) has length 20 and is rejected, since
                    // only lengths above 20 count.
                    float sq = vy * vy + vx * vx;
                    float distance = FloatMath.sqrt(sq);

                    if (distance <= 20.0f) {
                        return false;
                    }
                }

                // The event is accepted only when the selected cell is a MissileCell and the touch
                // starts outside the HUD.
                if (cellSelector.cell.getOrganismClass().equals(MissileCell.class)) {
                    if (!context.isOverHud(data.x, data.y)) {
                        valid = true;
                    }
                }
            }
        }
        return valid;
    }

}
