/*
 * Runs the upgrade screen: one header button per organism state from the session, stacked down the
 * left, beside a bordered panel. Clicking a header turns the others off and either shows a locked
 * label or builds a CapabilityList for that organism; choosing a capability replaces the
 * UpgradeDetailsPane. tabNavigator is disabled while a list or pane is built, and
 * onSelectionChanged and onChanged enable it again. The confirm button only queues a change in
 * actionQueue, which update returns on its next call after refreshing the command panel.
 */
package com.quamevia.states;

import com.quamevia.BackgroundImage;
import com.quamevia.GameConstants;
import com.quamevia.MicroWarsGame;
import com.quamevia.effects.SparkStream;
import com.quamevia.level2.GameSession;
import com.quamevia.level2.OrganismState;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.ui.CapabilityList;
import com.quamevia.ui.CapabilityListener;
import com.quamevia.ui.CommandPanel;
import com.quamevia.ui.DialogOption;
import com.quamevia.ui.MessageButton;
import com.quamevia.ui.UpgradeDetailsPane;
import com.quamevia.ui.UpgradeListener;
import com.quamevia.ui.UpgradeTabHeader;

import animation.SpriteSheet;

import game.BaseScene;
import game.SceneChange;
import game.TouchDispatcher;
import game.TransitionInfo;

import graphics.BitmapString;
import graphics.Color;
import graphics.Font;
import graphics.ParticleSystem;
import graphics.Texture;

import java.util.ArrayList;
import java.util.Iterator;

import ui.ButtonBase;
import ui.ButtonListener;

import app.util.Slot;
import app.util.Vector2;

public final class UpgradeState extends BaseScene implements UpgradeListener, CapabilityListener, ButtonListener
{
    private final CommandPanel commandPanel;
    private ArrayList tabHeaders;
    private GameSession session;
    /**
     * Null after a locked header is clicked; showTabContent dereferences it.
     */
    private UpgradeTabHeader selectedTab;
    /**
     * Non-null from onEnter on, because the locked branch of onClick only clears its buttons; that
     * is why update calls it without a check.
     */
    private CapabilityList tabControl;
    private UpgradeDetailsPane tabContent;
    private BitmapString lockedLabel;
    private Cell organism;
    private TouchDispatcher tabNavigator;
    private MessageButton confirmButton;
    private Slot actionQueue;

    public UpgradeState(MicroWarsGame game, Cell organism, CommandPanel commandPanel)
    {
        super(game);
        this.tabHeaders = new ArrayList();
        this.actionQueue = new Slot();
        this.organism = organism;
        this.commandPanel = commandPanel;
    }

    /**
     * The old pane leaves the HUD and the old list's buttons are cleared before the new list plays
     * its appear animation. Input on tabNavigator stays off until onChanged or onSelectionChanged.
     */
    private void showTab(UpgradeTabHeader selectedTab)
    {
        lockedLabel.setEnabled(false);
        if(tabContent != null)
        {
            tabContent.removeFromHud();
        }
        this.selectedTab = selectedTab;
        if(tabControl != null)
        {
            tabControl.clearButtons();
        }
        tabControl = new CapabilityList(selectedTab.getOrganism(), renderer, audioCache, session);
        tabControl.setListener(this);
        tabControl.playAppear();
        tabNavigator.disable();
    }

    /**
     * The parameter type is fully qualified because, inside this file, the simple name
     * UpgradeState means this class. The pane is built from the selected header's organism state,
     * the session progress and the organism passed to the constructor.
     */
    private void showTabContent(com.quamevia.level2.UpgradeState content)
    {
        if(tabContent != null)
        {
            tabContent.removeFromHud();
        }
        tabContent = new UpgradeDetailsPane(selectedTab.getOrganismState(), content, renderer, audioCache, session.getProgress(), organism, game);
        tabContent.setListener(this);
        tabNavigator.disable();
        tabContent.playAppear();
    }

    //----------------------------------------------------------------

    @Override
    public final SceneChange update(float elapsed, boolean back)
    {
        SceneChange result;
        // Back skips the queue and returns a 0.5 s transition-only change, with the command panel
        // refreshed first.
        if(back)
        {
            commandPanel.updateAvailability();
            result = SceneChange.transitionOnly(TransitionInfo.withDuration(0.5f));
        }
        else
        {
            // A change queued by onClick takes priority over updating the controls. commandPanel is
            // updated again before the scene is left.
            result = (SceneChange)actionQueue.take();
            if(result != null)
            {
                commandPanel.updateAvailability();
            }
            else
            {
                tabControl.update(elapsed);
                if(tabContent != null)
                {
                    tabContent.update(elapsed);
                }
                result = super.update(elapsed, back);
            }
        }
        return result;
    }

    //----------------------------------------------------------------

    @Override
    public final void onCapabilitySelected(com.quamevia.level2.UpgradeState upgrade)
    {
        showTabContent(upgrade);
    }

    //----------------------------------------------------------------

    @Override
    public final void onPress()
    {
    }

    @Override
    public final void onSelectionChanged()
    {
        // showTabContent disables tabNavigator, so it must be enabled after that call; the reverse
        // order would leave input off.
        showTabContent(tabControl.getSelectedCapability());
        tabNavigator.enable();
    }

    //----------------------------------------------------------------

    @Override
    public final void onChanged()
    {
        tabNavigator.enable();
    }

    //----------------------------------------------------------------

    @Override
    public final void onClick(ButtonBase source)
    {
        if(source == confirmButton)
        {
            actionQueue.put(SceneChange.transitionOnly(TransitionInfo.withDuration(0.5f)));
        }
        else
        {
            // Every other header is switched off and the clicked one is left as it is. The cast
            // after the loop treats any source other than confirmButton as an UpgradeTabHeader,
            // matching the listeners added in onEnter.
            for(Iterator iterator = tabHeaders.iterator(); iterator.hasNext();)
            {
                UpgradeTabHeader header = (UpgradeTabHeader)iterator.next();
                if(header != source)
                {
                    header.setOn(false);
                }
            }

            UpgradeTabHeader tab = (UpgradeTabHeader)source;
            // A locked organism gets the locked label and an empty list instead of a
            // CapabilityList, and selectedTab is cleared.
            if(tab.getOrganismState().isLocked())
            {
                lockedLabel.setEnabled(true);
                if(tabContent != null)
                {
                    tabContent.removeFromHud();
                }
                selectedTab = null;
                if(tabControl != null)
                {
                    tabControl.clearButtons();
                }
            }
            else
            {
                showTab(tab);
            }
        }
    }

    //----------------------------------------------------------------

    @Override
    public final void onEnter()
    {
        super.onEnter();
        // tabNavigator must exist and be registered before showTab below, which disables it.
        tabNavigator = new TouchDispatcher(renderer);
        inputs.addHandler(tabNavigator);
        audioCache.loadSound("sounds/button.ogg");
        audioCache.loadSound("sounds/chime.ogg");
        renderer.addLayer("Background");
        renderer.addLayer("TabControl");
        renderer.addLayer("TabContent");
        Texture backgroundTexture = renderer.loadBitmap("upgrades/upgrades.png");
        renderer.setBackground(new BackgroundImage(backgroundTexture));
        session = ((MicroWarsGame)game).getSession();
        renderer.loadBitmap("fonts/ErasBoldITC.png");
        Font font = renderer.getFont("fonts/ErasBoldITC.fnt", "fonts/ErasBoldITC.png", Vector2.newZero());
        lockedLabel = new BitmapString(font);
        lockedLabel.setText("Organism Locked");
        lockedLabel.setTint(Color.white());
        lockedLabel.getPosition().set(572f, 300f);
        lockedLabel.setEnabled(false);
        renderer.addObject(lockedLabel, "TabContent");
        renderer.loadBitmap("ui/commands.png");
        SpriteSheet commandSheet = renderer.getSpriteSheet("ui/commands.spr", "ui/commands.png");
        // Headers start at y 520, and each later one sits lower by the previous header's pivot y;
        // with a pivot y of 40 they sit at 520, 480, 440.
        int tabY = 520;
        for(Iterator iterator = session.getOrganismStates().iterator(); iterator.hasNext();)
        {
            OrganismState entry = (OrganismState)iterator.next();
            UpgradeTabHeader tab = new UpgradeTabHeader(commandSheet, entry, audioCache);
            tab.getPosition().set(80f, tabY);
            tab.addListener(this);
            tabHeaders.add(tab);
            renderer.addObject(tab, "TabControl");
            tabY -= tab.getPivot().y;
        }

        // get(0) needs at least one organism state in the session; with none it throws.
        UpgradeTabHeader initialTab = (UpgradeTabHeader)tabHeaders.get(0);
        initialTab.setOn(true);
        showTab(initialTab);
        renderer.loadBitmap("ui/MessageBox.png");
        SpriteSheet messageBackSheet = renderer.getSpriteSheet("ui/MessageBox.spr", "ui/MessageBox.png");
        confirmButton = new MessageButton(audioCache, messageBackSheet, DialogOption.Yes);
        confirmButton.getPosition().set(50f, 50f);
        confirmButton.addListener(this);
        renderer.addObject(confirmButton, "TabControl");
        SpriteSheet spriteSheet = renderer.getSpriteSheet("upgrades/upgrades.spr", "upgrades/upgrades.png");
        ParticleSystem sparkStream = new SparkStream(device, spriteSheet);
        sparkStream.reset();
        renderer.addObject(sparkStream, "Background");
        Vector2 screenSize = GameConstants.getScreenSize();
        // The panel is screen width minus 200 wide and screen height minus 80 tall, centred at x =
        // width / 2 + 160. For a 1024×600 screen that is 824×520 centred at (572, 300), the spot
        // where lockedLabel is placed.
        float panelWidth = screenSize.x - 200f;
        float panelHeight = screenSize.y - 80f;
        DialogState.addCorners(messageBackSheet, DialogState.createPanel(messageBackSheet, new Vector2(panelWidth, panelHeight), new Vector2(panelWidth / 2.0f + 160f, screenSize.y / 2.0f), renderer, "TabControl"), renderer, "TabControl");
    }
}
