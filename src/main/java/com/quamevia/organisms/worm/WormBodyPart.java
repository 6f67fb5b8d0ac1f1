/*
 * Plain body segment that Worm places at even indices, drawn with the WormPart image.
 */
package com.quamevia.organisms.worm;

final class WormBodyPart extends WormSegment{

    WormBodyPart(Worm owner, Worm boss, int segmentNumber){
        super(owner, boss, segmentNumber);
        segmentSprite.setImage("WormPart");
    }
}
