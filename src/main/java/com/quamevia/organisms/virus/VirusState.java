/*
 * States a Virus moves through: Idle, Homing toward home, and Attacking the cell.
 */
package com.quamevia.organisms.virus;

enum VirusState { Idle, Homing, Attacking, }
