/*
 * An upgrade with the id "WingsOfFury" that MissileCell.launch checks before attaching its two
 * particle wings.
 */
package com.quamevia.organisms.missilecell;

import com.quamevia.GameParameters;
import com.quamevia.organisms.upgrade.Upgrade;

public final class WingsOfFuryUpgrade extends Upgrade {
    public WingsOfFuryUpgrade() {
        super("WingsOfFury", "Wings Of Fury", "Seekers generate particle trails that damage enemies", GameParameters.WINGS_OF_FURY_COST);
    }

}
