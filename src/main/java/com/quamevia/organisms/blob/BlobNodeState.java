package com.quamevia.organisms.blob;

/** Transparency mode a BlobSegment can be in. */
enum BlobNodeState {

  /** The segment is transparent. */
  Transparent,
  
  /** The segment is opaque. */
  Opaque,
  
  /** Currently fading out. */
  Fading,
  
  /** Currently fading in. */
  Appearing
  
}
