/*
 * Per-pointer finger path for SeekerInputHandler. It holds whether recording is on, the sampled
 * points, and the time gathered toward the next sample.
 */
package com.quamevia.organisms.missilecell;

import app.util.Vector2;

import java.util.ArrayList;

final class SeekerTrail {
    public boolean active;
    public ArrayList<Vector2> points;
    public float timer;
    final SeekerInputHandler owner;

    SeekerTrail (SeekerInputHandler seekerInputHandler) {
        owner = seekerInputHandler;
        active = false;
        points = new ArrayList<>();
    }
}
