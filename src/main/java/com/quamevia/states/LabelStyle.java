package com.quamevia.states;

import graphics.Color;

/**
 * Label text together with its normal and hover colours.
 */
public final class LabelStyle
{
    public String text;
    public Color normalImage;
    public Color hoverImage;

    public LabelStyle(String text, Color color, Color hoverImage)
    {
        this.text = text;
        this.normalImage = color;
        this.hoverImage = hoverImage;
    }
}
