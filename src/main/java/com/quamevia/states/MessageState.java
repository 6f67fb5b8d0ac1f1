/*
 * Base for dialogs that show a message's text and optional image with a single Continue button.
 * onEnter loads the font and asks the subclass's layoutText to create a hidden textBlock and
 * optional image and to return the dialog size, which getSize then reports. It then runs the base
 * setup, adds the text, image and button, and calls buildContent for extras. The text and image
 * appear only in onMessageFinished. Once a close is requested, update returns a transition-only
 * change.
 */
package com.quamevia.states;

import animation.SpriteSheet;
import animation.Animation;
import app.util.Vector2;
import com.quamevia.MicroWarsGame;
import com.quamevia.level.MessageEvent;
import com.quamevia.ui.DialogOption;
import com.quamevia.ui.MessageButton;
import com.quamevia.ui.TextStyles;
import game.BaseScene;
import game.SceneChange;
import graphics.Alignment;
import graphics.BitmapImage;
import graphics.BitmapTextBlock;
import graphics.Font;

public abstract class MessageState extends DialogState
{
    protected final String text;
    private final String title;
    protected final String imageName;
    protected final Alignment alignment;
    /**
     * Null until onEnter stores the value returned by layoutText.
     */
    protected Vector2 size;
    protected BitmapTextBlock textBlock;
    protected BitmapImage image;

    public MessageState(MicroWarsGame game, BaseScene parent, MessageEvent message)
    {
        super(game, parent, true);

        text = message.getText();
        title = message.getTitle();
        imageName = message.getImageName();
        alignment = message.getAlignment();
    }

    /**
     * Must assign textBlock, may assign image, and returns the dialog size.
     */
    protected abstract Vector2 layoutText(Font bitmapFont);

    @Override
    public final SceneChange update(float deltaSeconds, boolean backKeyDown)
    {
        return isCloseRequested()
                ? SceneChange.transitionOnly(null)
                : super.update(deltaSeconds, backKeyDown);
    }

    @Override
    protected final boolean acceptsOption(DialogOption option)
    {
        // Every option closes or continues the dialog equally; none is rejected.
        return true;
    }

    protected abstract void buildContent();

    @Override
    protected final LabelStyle getTitleStyle() { return TextStyles.createTitleStyle(title); }

    @Override
    protected final String getTransitionSound()
    {
        audioCache.preloadSound("sounds/whoosh.ogg");
        return "sounds/whoosh.ogg";
    }

    @Override
    protected final Vector2 getSize()
    {
        return size;
    }

    @Override
    protected final Animation createMessageGroup()
    {
        // No animated stats group is used for plain messages.
        return null;
    }

    @Override
    protected final void onMessageFinished()
    {
        super.onMessageFinished();

        // layoutText creates the text and image hidden. They become visible only here, once the
        // message sequence has finished. textBlock must already be set by then.
        textBlock.setEnabled(true);
        if (image != null)
            image.setEnabled(true);
    }

    @Override
    public final void onEnter()
    {
        final String font = "fonts/ErasBoldITC";

        renderer.loadBitmap(font + ".png");
        Font bitmapFont = renderer.getFont(font + ".fnt", font + ".png", Vector2.newZero());

        // Computed before super.onEnter runs, so getSize already returns the size from then on.
        size = layoutText(bitmapFont);

        super.onEnter();

        renderer.addObject(textBlock, "Foreground");
        if (image != null)
            renderer.addObject(image, "Foreground");

        {
            SpriteSheet ui = renderer.getCachedSpriteSheet("ui/MessageBox.spr");
            addButton(new MessageButton(audioCache, ui, DialogOption.Continue));
        }

        // Runs last, so subclasses can rely on size, textBlock and the Continue button already
        // existing.
        buildContent();
    }
}
