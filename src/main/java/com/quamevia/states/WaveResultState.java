/*
 * Base for the wave result dialogs. onEnter hides the HUD, kills every friendly organism and fires
 * every boon, and update turns the chosen option into a scene change. Upgrade stops the level
 * music and opens UpgradeState with the player's cell and the HUD's command panel; any other
 * option returns a transition-only change with no transition info.
 */
package com.quamevia.states;

import com.quamevia.MicroWarsGame;
import com.quamevia.boons.Boon;
import com.quamevia.organisms.FriendlyOrganism;
import com.quamevia.ui.DialogOption;

import game.GameBase;
import game.SceneChange;
import game.TransitionInfo;

import ui.ButtonListener;

public abstract class WaveResultState extends DialogState implements ButtonListener
{
    private final LevelState level;

    public WaveResultState(GameBase game, LevelState level)
    {
        super(game, level, true);
        this.level = level;
    }

    //----------------------------------------------------------------

    @Override
    protected final boolean acceptsOption(DialogOption option)
    {
        // Every option is accepted, so all option handling lives in update.
        return true;
    }

    //----------------------------------------------------------------

    @Override
    public final SceneChange update(float elapsed, boolean back)
    {
        DialogOption option = getSelectedOption();
        SceneChange result;
        if(option != null)
        {
            switch(option) {
                case Upgrade:
                    level.stopMusic();
                    result = SceneChange.changeWith(
                        new UpgradeState((MicroWarsGame)game, level.getPlayerCell(), level.getHud().getCommandPanel()),
                        TransitionInfo.withDuration(0.5f)
                    );
                    break;
                default:
                    result = SceneChange.transitionOnly(null);
                    break;
            }
        }
        else
        {
            // With no option selected yet, the base dialog keeps running.
            result = super.update(elapsed, back);
        }
        return result;
    }

    //----------------------------------------------------------------

    @Override
    public void onEnter()
    {
        // The HUD is hidden before the base dialog's own setup runs.
        level.getHud().setHudVisible(false);
        super.onEnter();
        FriendlyOrganism friendlies[] = level.getFriendlyOrganisms();
        for(int i = 0; i < friendlies.length; i++)
        {
            friendlies[i].kill();
        }

        Boon boons[] = level.getBoons();
        for(int i = 0; i < boons.length; i++)
        {
            boons[i].fire();
        }
    }
}
