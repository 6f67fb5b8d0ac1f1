/*
 * Builds a horizontal row of upgrade buttons for one organism type, animates them in one after
 * another, and tracks which one is selected. The constructor adds each button to the "TabContent"
 * layer and adds its appear animation to a single parallel animation. When that animation
 * finishes, the first button is switched on and the listener gets onSelectionChanged. Later clicks
 * switch the previous button off and report the clicked upgrade through onCapabilitySelected.
 */
package com.quamevia.ui;

import animation.Action;
import animation.Animation;
import animation.NodeListener;
import animation.ParallelAction;
import animation.SpriteSheet;
import app.audio.AudioCache;
import com.quamevia.AppearAnimation;
import com.quamevia.level2.GameSession;
import com.quamevia.level2.UpgradeState;
import com.quamevia.organisms.OrganismType;
import game.LayerManager;
import game.Updatable;

import java.util.ArrayList;
import java.util.List;

import ui.ButtonBase;
import ui.ButtonListener;

public final class CapabilityList implements NodeListener, Updatable, ButtonListener {
    public CapabilityList(final OrganismType organismType, final LayerManager resources,
            final AudioCache audioCache, final GameSession session) {
        this.resources = resources;
        this.session = session;

        // load upgrade resources
        resources.loadBitmap("upgrades/upgrades.png");
        // Loaded after the bitmap above, which uses the same image path.
        final SpriteSheet sprites = resources.getSpriteSheet("upgrades/upgrades.spr", "upgrades/upgrades.png");

        // prepare appear animation
        appearAnimation = new ParallelAction("CapabilityListAppear");
        appearAnimation.addListener(this);

        // create capability description buttons
        float x = 225;
        float delay = 0f;
        // Buttons start at x 225 on y 495, and each button moves the next one right by its own
        // pivot x. Delays grow by 0.1 s, so the third button starts appearing 0.2 s after the
        // first.
        for (final UpgradeState capability : (Iterable<UpgradeState>) session.getUpgradeStates(organismType)) {
            final CapabilityDescriptionButton button =
                    new CapabilityDescriptionButton(sprites, capability, session.getProgress(),
                            audioCache);
            button.addListener(this);
            button.getPosition().set(x, 495);

            // prepare appear animation
            appearAnimation.addDelayed(AppearAnimation.createAppearAnimation(button), delay);

            // remember button
            buttons.add(button);

            // add button to scene graph
            resources.addObject(button, "TabContent");

            // position next button
            x += button.getPivot().x;
            delay += 0.1f;
        }
    }

    /**
     * Only valid once something is selected: before the appear animation finishes or a click
     * arrives, selectedButton is null.
     */
    public final UpgradeState getSelectedCapability() {
        return selectedButton.getCapability();
    }

    @Override
    public final void onActionStarted(Animation node, Action action) {

    }

    @Override
    public final void onFinished(Animation node) {
        // mark first capability as selected
        selectedButton = buttons.get(0);
        selectedButton.setOn(true);

        // inform listener
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    @Override
    public final void onActionFinished(Animation node, Action action) {

    }

    @Override
    public final void onClick(ButtonBase emitter) {
        // unselect previously selected button
        if (selectedButton != null && selectedButton != emitter)
            selectedButton.setOn(false);

        // remember selection
        selectedButton = (CapabilityDescriptionButton) emitter;

        // inform listener
        if (listener != null) {
            listener.onCapabilitySelected(selectedButton.getCapability());
        }
    }

    @Override
    public final void onPress() {
    }

    /**
     * Takes every button off the "TabContent" layer and empties the list.
     */
    public final void clearButtons() {
        for (final CapabilityDescriptionButton button : buttons) {
            resources.removeObject(button, "TabContent");
        }
        buttons.clear();
    }

    // events
    @Override
    public final void update(final float deltaSeconds) {
        // Drives the appear animation by the frame time, so the owner must call this for
        // playAppear to make progress.
        appearAnimation.update(deltaSeconds);
    }

    // methods
    public final void playAppear() {
        appearAnimation.start();
    }

    public final void setListener(final CapabilityListener value) {
        listener = value;
    }

    // fields
    private final GameSession session;
    private final LayerManager resources;
    private List<CapabilityDescriptionButton> buttons = new ArrayList<>();

    private ParallelAction appearAnimation;
    private CapabilityListener listener;

    private CapabilityDescriptionButton selectedButton;
}
