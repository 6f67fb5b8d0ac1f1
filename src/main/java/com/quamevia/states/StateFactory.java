/*
 * Static helpers that build scene changes and load levels. The menu is reached with a 0.5
 * transition. Sessions and numbered levels are wrapped in a LoadingState with an instant
 * transition.
 */
package com.quamevia.states;

import com.quamevia.MicroWarsGame;
import com.quamevia.level.Level;
import com.quamevia.level.LevelLoader;
import com.quamevia.level.LevelSegment;
import game.SceneChange;
import game.TransitionInfo;

public final class StateFactory
{
    public static Level loadLevel(String path, MicroWarsGame game, Iterable overrides)
    {
        // The loader reads from the game's external storage and applies the given overrides.
        return new LevelLoader(game.getExternalStorage(), overrides)
                .load(path);
    }

    static SceneChange createMenu(MicroWarsGame game)
    {
        return SceneChange.changeWith(new MainMenuState(game, false), TransitionInfo.withDuration(0.5f));
    }

    static SceneChange startSession(LevelSegment segment, MicroWarsGame game)
    {
        // The segment's events are cleared before a new session state is built from it.
        segment.clearEvents();

        return SceneChange.changeWith(
                new LoadingState(game, new LevelState(game, segment)),
                TransitionInfo.instant());
    }

    static SceneChange startLevel(String levelFile, MicroWarsGame game)
    {
        return SceneChange.changeWith(
                new LoadingState(game, new LevelState(game, levelFile)),
                TransitionInfo.instant());
    }

    public static String levelFileName(int index)
    {
        // An index of 3 gives "levels/level3.xml".
        return String.format("levels/level%d.xml", index);
    }
}
