package com.quamevia.organisms.pandora;

/**
 * The possible states for a {@link Pandora} instance.
 */
enum PandoraState
{
    /** Pandora has not been activated yet. */
    Idle,

    /** Pandora has been activated and can be damaged. */
    Active,

    /** Pandora is shrinking after enough tentacles were destroyed. */
    Collapsing
}
