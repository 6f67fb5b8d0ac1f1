/*
 * Loading scene for a DataScene. On entry it asks the source to queue its load tasks, sets the
 * background, and adds an optional label and progress bar. Each update call then runs one task.
 * When no task remains, update returns a change to the source with the stored transition instead
 * of its own result. Subclasses must supply the background and may supply a label, a bar or a
 * different next scene.
 */
package game;

import graphics.BitmapImage;
import graphics.BitmapString;
import ui.ProgressBar;

public abstract class ProgressScene extends BaseScene
{
	protected final DataScene source;
	protected final TransitionInfo transition;
	private final String layerName = "Progress";
	private ProgressBar progressBar;
	private RunnableQueue tasks;

	protected ProgressScene(GameBase game, DataScene source, TransitionInfo transition)
	{
		super(game);
		this.source = source;
		this.transition = transition;
		this.tasks = new RunnableQueue();
	}

	protected abstract BitmapImage createBackground();

	@Override
	public final SceneChange update(float elapsed, boolean back)
	{
		SceneChange result;
		// The emptiness check comes first, so the call after the last task runs is the one that
		// switches, and a source that queues nothing switches on the first update.
		if (this.tasks.pendingCount() == 0)
			result = createNextScene();
		else {
			this.tasks.runNext();
			if (this.progressBar != null) {
				this.progressBar.increment();
			}
			result = super.update(elapsed, back);
		}
		return result;
	}

	protected BitmapString createLabel()
	{
		return null;
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		this.source.onResume();
	}

	protected ProgressBar createProgressBar()
	{
		return null;
	}

	@Override
	public final void onEnter()
	{
		super.onEnter();

		this.renderer.addLayer(this.layerName);
		this.source.postLoadTasks(this.tasks);
		this.renderer.setBackground(createBackground());

		BitmapString label = createLabel();
		if (label != null) {
			this.renderer.addObject(label, this.layerName);
		}
		this.progressBar = createProgressBar();
		if (this.progressBar != null)
		{
			this.progressBar.resetMinimum();
			// The maximum is the task count at this point, so one increment per task fills the
			// bar.
			this.progressBar.setMaximum(this.tasks.pendingCount());
			this.progressBar.setValue(0);
			this.renderer.addObject(this.progressBar, this.layerName);
		}
	}

	protected SceneChange createNextScene()
	{
		return SceneChange.changeWith(this.source, this.transition);
	}
}
