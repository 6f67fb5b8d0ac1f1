/*
 * Builds the larger shield segment of a BlobNode; fading and hit checks come from BlobSegment.
 */
package com.quamevia.organisms.blob;

import animation.OrbitAction;

import app.util.RandomUtil;
import app.util.Vector2;

import motion.CircleBody;

/** The shield of a BlobNode. */
final class BlobShield extends BlobSegment {

  BlobShield(Blob blob, BlobNode node) {
    super(blob, new Vector2(100), blob.context, node);
    setBounds(new CircleBody(this, 45));
    // Adding the radius-45 circle to the Blob's sprite group makes the shield part of the Blob's
    // bounds.
    node.parent.spriteGroup.add(bounds);
    
    setImage("shield");
    setRotation(RandomUtil.randomAngle());
    
    OrbitAction animation = new OrbitAction(this, 3, new Vector2(0.9f), new Vector2(1.1f));
    animation.start();
    addBehavior(animation);
    setAngularVelocity(4);
    
    followNode();
    // Lets the shield fade down to 0.1 alpha rather than the default 0.3.
    minAlpha = 0.1f;
  }

}
