/*
 * Point-based curve that can be sampled per segment for positions and tangents, measured, moved
 * and copied, and that carries a property map.
 */
package animation;

import app.util.ObjectMap;
import app.util.Vector2;

public interface Spline {

    ObjectMap getProperties();

    Vector2 getPoint(int index);

    void translate(float dx, float dy);

    void samplePoint(int i, float t, Vector2 v);

    float getLength();

    float getSegmentLength(int i);

    void sampleTangent(int i, float t, Vector2 tangent);

    float getSegmentCount();

    int getPointCount();

    Spline copy();
}
