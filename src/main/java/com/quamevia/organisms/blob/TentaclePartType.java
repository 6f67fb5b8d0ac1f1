/*
 * Roles a tentacle part takes; each role picks its sprite and whether it can be damaged.
 */
package com.quamevia.organisms.blob;

enum TentaclePartType {
    Start,
    End,
    Regular,
    Vulnerable
}
