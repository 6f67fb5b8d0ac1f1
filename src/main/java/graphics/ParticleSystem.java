/*
 * Keeps particles in a far layer and a near layer, all drawn from one shared object pool. Each
 * update advances a spawn timer for each layer, updates every particle, and returns the ones the
 * subclass reports as expired to the pool. reset adds a burst to each layer. Subclasses supply the
 * config, set up each particle and decide expiry. render draws far before near, so near particles
 * land on top.
 */
package graphics;

import app.util.ObjectFactory;
import app.util.ObjectPool;
import game.PhysicsObject;
import game.Updatable;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ParticleSystem
        implements ObjectFactory, Updatable, Renderable {
    private float nearTimer;
    private float farTimer;
    private ObjectPool pool;
    private ArrayList nearParticles;
    private ArrayList farParticles;
    private ArrayList expired;
    protected final Renderer renderer;
    private ParticleConfig config;
    protected Boolean enabled = true;
    private final float nearInterval;
    private final float farInterval;

    protected ParticleSystem(Renderer renderer) {
        // The system itself is the factory the pool calls when it needs a new particle.
        pool = new ObjectPool(this, 60);
        nearParticles = new ArrayList<>();
        farParticles = new ArrayList<>();
        expired = new ArrayList<>();
        this.renderer = renderer;
        // createConfig runs inside this base constructor, before the subclass constructor body, so
        // it must not rely on state that body sets.
        this.config = createConfig();
        // Intervals are fixed here. A rate of 0 gives an infinite interval the timer never
        // exceeds, so timed spawns stop; the default near rate of 1 gives one second.
        this.nearInterval = 1.0f / config.nearRate;
        this.farInterval = 1.0f / config.farRate;
    }

    final private float advanceTimer(
            ArrayList list,
            float delta,
            float timer,
            float interval,
            float x,
            float y,
            DepthLayer layer) {
        // At most one particle spawns per call and leftover time is dropped. With interval 0.05
        // and delta 0.016, the timer reaches 0.064 on the fourth call, spawns, and restarts at 0.
        timer += delta;
        if (timer > interval) {
            timer = 0;
            // The timer keeps cycling while disabled; only the spawn is skipped.
            if (enabled) {
                list.add(createParticle(x, y, false, layer));
            }
        }
        return timer;
    }

    final private PhysicsObject createParticle(float x, float y, boolean burst, DepthLayer layer) {
        PhysicsObject particle = (PhysicsObject) pool.obtain();
        // Pooled objects can carry state from earlier use, so they are reset before initParticle
        // sets them up.
        particle.reset();
        initParticle(x, y, particle, burst, layer);
        return particle;
    }

    final private void updateList(ArrayList list, float delta) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            PhysicsObject particle = (PhysicsObject) it.next();
            particle.update(delta);
        }
        // Expired particles are collected first and removed after iterating, because removing from
        // an ArrayList while its iterator is open throws.
        it = list.iterator();
        while (it.hasNext()) {
            PhysicsObject particle = (PhysicsObject) it.next();
            if (isExpired(particle)) {
                expired.add(particle);
                pool.release(particle);
            }
        }
        it = expired.iterator();
        while (it.hasNext()) {
            PhysicsObject particle = (PhysicsObject) it.next();
            list.remove(particle);
        }
        expired.clear();
    }

    final private void spawnBurst(ArrayList list, float x, float y, int amount, DepthLayer layer) {
        for (int i = 0; i < amount; i++) {
            list.add(createParticle(x, y, true, layer));
        }
    }

    /**
     * burst is false for timed spawns and true for reset bursts.
     */
    abstract protected void initParticle(float x, float y, PhysicsObject particle, boolean burst, DepthLayer layer);

    @Override
    public final void render(Painter painter) {
        // Far particles are drawn first so near ones are painted over them.
        int len = farParticles.size();
        int i = 0;
        while (i < len) {
            PhysicsObject particle = (PhysicsObject) farParticles.get(i);
            particle.render(painter);
            i++;
        }
        i = 0;
        len = nearParticles.size();
        while (i < len) {
            PhysicsObject particle = (PhysicsObject) nearParticles.get(i);
            particle.render(painter);
            i++;
        }
    }

    /**
     * Checked after every update; true sends the particle back to the pool and drops it from its
     * layer.
     */
    abstract protected boolean isExpired(PhysicsObject particle);

    @Override
    public void update(float delta) {
        // Each layer spawns before it updates, so a new particle gets its first update in the same
        // call.
        farTimer = advanceTimer(farParticles, delta, farTimer, farInterval, config.farX, config.farY, DepthLayer.Far);
        updateList(farParticles, delta);
        nearTimer = advanceTimer(nearParticles, delta, nearTimer, nearInterval, config.nearX, config.nearY, DepthLayer.Near);
        updateList(nearParticles, delta);
    }

    abstract protected ParticleConfig createConfig();

    public void reset() {
        // Adds farCount and nearCount particles with burst set to true; particles already alive
        // are kept.
        spawnBurst(farParticles, config.farX, config.farY, config.farCount, DepthLayer.Far);
        spawnBurst(nearParticles, config.nearX, config.nearY, config.nearCount, DepthLayer.Near);
    }
}
