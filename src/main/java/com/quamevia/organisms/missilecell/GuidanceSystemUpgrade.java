/*
 * A stackable upgrade with the id "GuidanceSystem". SeekerInputHandler checks for it before
 * recording finger trails for curved seeker paths.
 */
package com.quamevia.organisms.missilecell;

import com.quamevia.GameParameters;
import com.quamevia.organisms.upgrade.Upgrade;

public final class GuidanceSystemUpgrade extends Upgrade {
    public GuidanceSystemUpgrade() {
        super("GuidanceSystem", "Guidance System", "Allows Seekers to fly along curved paths", GameParameters.GUIDANCE_SYSTEM_COST);
    }

    @Override
    public final boolean isStackable() {
        return true;
    }
}
