/*
 * Upgrade states; the order of declaration fixes each constant's ordinal value.
 */
package com.quamevia.level2;

/**
 * Three distinct states. UpgradeState compares against each one with ==.
 */
public enum UpgradeAvailability {
    Locked,
    NotAvailable,
    Available;
}
