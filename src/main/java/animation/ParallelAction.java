/*
 * Runs all children of an AnimationGroup together, and each child may start after its own delay
 * measured from the group's start. Each onUpdate first moves children that have started and
 * stopped running into finished. It then either ends the group once every child is finished, or
 * updates each child and starts those whose delay has passed. The started, finished and delays
 * collections persist across calls, and onStart clears the first two so the group can be replayed.
 */
package animation;

import app.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This is an {@link AnimationGroup} subclass that
 * will play its child animations in parallel.
 * 
 *
 */
public final class ParallelAction extends AnimationGroup
{
  private List started = new ArrayList();
  
  private List finished = new ArrayList();
  
  private float elapsed;
  
  /**
   * Maps each child to its start delay in seconds; both add methods insert an entry, so the lookup
   * in onUpdate finds one for every child added here.
   */
  private HashMap delays = new HashMap();

  // **********************************************************
  // Public methods.
  // **********************************************************

  /**
   * Create a new <code>ParallelAction</code>.
   * 
   * @param name The name to assign to the group.
   */
  public ParallelAction (String name)
  {
    super(name);
  }

  // **********************************************************
  // Public methods.
  // **********************************************************

  @Override
  public final void addChild(Animation child)
  {
    // A plain child gets delay 0 and starts on the first update.
    delays.put(child, 0.0f);
    super.addChild(child);
  }
  
  public final void addDelayed(Animation child, float delay)
  {
	  delays.put(child, delay);
	  super.addChild(child);
  }
  
  @Override
  public final void skip()
  {
    super.skip();
    
    started.clear();
    finished.clear();
    // After skip every child counts as finished, so the completion check in onUpdate is met at
    // once.
    finished.addAll(getChildren());
  }
  
  // **********************************************************
  // Protected methods.
  // **********************************************************

  @Override
  protected final void onStart()
  {
    started.clear();
    finished.clear();

    elapsed = 0;
  }

  @Override
  protected final void onUpdate(float dt)
  {
	elapsed += dt;
	  
    // A child joins finished only after it was started and stopped running, so a child that has
    // not yet started never counts.
    for(Animation n : (List<Animation>) started)
    {
      if (!n.isRunning() && !finished.contains(n))
        finished.add(n);
    }
    
    // Compares counts, which relies on finished holding each child once; the contains check above
    // keeps it that way.
    if (finished.size() == childCount())
    {
    	Logger.logWithTag("Parallel", "Parallel Complete");
      notifyFinished();
      stop();
    }
    else
    {
      for (int i=0; i<childCount(); i++)
      {
        Animation n = getChild(i);
        
        // Every child is updated each frame, including children not yet started, before the start
        // check.
        n.update(dt);
        
        if (!n.isRunning() && !started.contains(n))
        {
        	Float delay = (Float) delays.get(n);
        	
        	// With delay 0.5 and 0.2-second frames, elapsed reaches 0.6 on the third update, and
        	// the child starts then.
        	if (elapsed >= delay)
        	{
        		n.start();
        		started.add(n);
        	}
        }
      }
    }
  }

}
