/*
 * Shows a tutorial message dialog that can also point at a spot on screen with a pulsing arrow.
 * MessageState.onEnter calls layoutText first. That call builds the hidden text block and optional
 * image and returns the dialog size. After the dialog and its Continue button exist, onEnter calls
 * buildContent, which adds the arrow when the message gave a target. The arrow's position and
 * angle are read from the message once, in the constructor.
 */
package com.quamevia.states;

import animation.OrbitAction;
import animation.SpriteSheet;
import app.util.Vector2;
import com.quamevia.GameConstants;
import com.quamevia.MicroWarsGame;
import com.quamevia.level.TutorialMessage;
import com.quamevia.ui.TextStyles;
import game.BaseScene;
import game.PhysicsObject;
import graphics.Alignment;
import graphics.BitmapImage;
import graphics.BitmapTextBlock;
import graphics.Font;
import graphics.Texture;

public final class ArrowTutorialState extends MessageState
{
    private final Vector2 arrowPosition;
    private final float arrowRotation;

    public ArrowTutorialState(MicroWarsGame game, BaseScene parent, TutorialMessage message)
    {
        super(game, parent, message);
        // May be null, and buildContent then adds no arrow.
        arrowPosition = message.getArrowTarget();
        arrowRotation = message.getArrowAngle();
    }

    @Override
    protected final Vector2 layoutText(Font bitmapFont)
    {
        final float marginTop = 120.0f;
        final float marginBottom = 60.0f;
        final float maxTextWidth = 540.0f;

        Vector2 size;
        final Vector2 textPosition = GameConstants.getHalfScreenSize();
        // Left alignment only takes effect when an image is shown; text without an image is always
        // centred.
        final Alignment layout = imageName != null && alignment == Alignment.Left
                ? Alignment.Left : Alignment.Center;

        // Starts equal to maxTextWidth and narrows only for a left-aligned image.
        int blockWidth = 540;
        final float offset = 10.0f;
        final int padding = 30;

        if (imageName != null)
        {
            final String image = "tutorial/" + imageName + ".png";
            Texture imageTexture = renderer.loadBitmap(image);
            SpriteSheet imageSheet = renderer.getSpriteSheet("tutorial/" + imageName + ".spr", image);
            this.image = new BitmapImage(imageTexture, imageSheet.getFrame(0));
            this.image.setEnabled(false);
            // With a left image the text column loses the image pivot width plus offset, e.g. a
            // pivot x of 100 gives 540 - 110 = 430.
            if (alignment == Alignment.Left)
                blockWidth = (int)(maxTextWidth - (this.image.getPivot().x + offset));
        }

        textBlock = new BitmapTextBlock(bitmapFont, blockWidth, layout);
        textBlock.setText(text);

        TextStyles.applyHudStyle(textBlock);
        textBlock.setEnabled(false);

        // Measured after setText and styling, so the layout below uses the wrapped text size.
        Vector2 textSize = textBlock.getTextSize();

        if (imageName != null)
        {
            Vector2 frame = image.getPivot();

            if (alignment == Alignment.Left)
            {
                // Width is text width + 60 + pivot x + 10. Height is the larger of (taller of text
                // and image) + 150 and image height + 60. For text 400x80 and pivot 100x120 this
                // gives 570 by max(270, 180) = 270.
                size = new Vector2(
                        textSize.x + marginBottom + frame.x + offset,
                        Math.max(Math.max(textSize.y, frame.y) + padding + marginTop, marginBottom + frame.y));

                // Puts the image padding inside the dialog's left edge, measured from the screen
                // centre, and offsets it vertically by size.y/2 - 100 - frame.y/2.
                image.getPosition()
                        .setFrom(GameConstants.getHalfScreenSize())
                        .add(-size.x / 2 + frame.x / 2 + padding, size.y / 2 - 100 - frame.y / 2);
                textPosition.add(frame.x / 2 + offset, size.y / 2 - textSize.y / 2 - 100);
            }
            else
            {
                // A centred image gets a fixed width of 660, and the text and image heights are
                // stacked plus 150.
                final float preferredWidth = maxTextWidth + 2 * marginBottom;
                final float preferredHeight = textSize.y + frame.y + padding + marginTop;

                size = new Vector2(preferredWidth, preferredHeight);

                // The image sits frame.y/2 + 50 inside the half-height offset from the screen
                // centre.
                image.getPosition()
                        .setFrom(GameConstants.getHalfScreenSize())
                        .subtract(0, size.y / 2f - frame.y / 2 - (padding + 20f));
                textPosition.add(0, size.y / 2 - textSize.y / 2 - 100);
            }
        }
        else
        {
            // Without an image the width is 600 and the height never drops below 140.
            final float preferredWidth = maxTextWidth + marginBottom;
            final float preferredHeight = Math.max(textSize.y + padding + marginTop, 140.0f);

            size = new Vector2(preferredWidth, preferredHeight);

            // The vertical offset is size.y/2 - textSize.y/2 - 100. For a height of 200 and text
            // 80 high, that is 100 - 40 - 100 = -40.
            textPosition.add(0, size.y / 2 - textSize.y / 2 - 100);
        }

        textBlock.getPosition().setFrom(textPosition);

        return size;
    }

    @Override
    protected final void buildContent()
    {
        if (arrowPosition != null)
        {
            final String path = "tutorial/arrow.png";
            renderer.loadBitmap(path);
            SpriteSheet sheet = renderer.getSpriteSheet("tutorial/arrow.spr", path);
            // The arrow is a 128x64 object using frame 0 of the arrow sheet.
            PhysicsObject arrow = new PhysicsObject(new Vector2(128, 64), sheet, 0);
            arrow.setRotation(arrowRotation);
            arrow.getPosition().setFrom(arrowPosition);
            // The action gets the arrow, 0.5 and the vectors 0.9 and 1.1. It is registered as the
            // arrow's behaviour and started before the arrow is added to the Foreground layer.
            OrbitAction pulse = new OrbitAction(arrow, 0.5f, new Vector2(0.9f), new Vector2(1.1f));
            arrow.addBehavior(pulse);
            pulse.start();
            renderer.addObject(arrow, "Foreground");
        }
    }
}
