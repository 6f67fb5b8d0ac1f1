package com.quamevia.organisms.worm;

/**
 * Armoured even-indexed segment; hits on it never deal damage.
 */
final class WormBodyPart extends WormSegment{

    WormBodyPart(Worm boss, Worm target, int segmentNumber){
        super(boss, target, segmentNumber);
        sprite2.setImage("WormPart");
    }
}
