package com.quamevia.organisms.blob;

/** The state the Blob could be in. */
enum BlobState {
  
  /** Slides into the screen. */
  Entering,
  
  /** Spawns viruses and extends tentacles until all of its cores are dead. */
  Active,
  
  /** The state when the Blob is dying. */
  Dying
  
}
