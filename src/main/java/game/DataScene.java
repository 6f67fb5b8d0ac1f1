/*
 * A scene that posts its loading work into a task queue before being shown.
 */
package game;

public abstract interface DataScene
	extends Scene
{
  public abstract void postLoadTasks(TaskQueue tasks);
}
