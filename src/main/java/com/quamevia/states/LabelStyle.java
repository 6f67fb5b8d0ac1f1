package com.quamevia.states;

import graphics.Color;

/**
 * Label text together with its colour and shadow colour, as BitmapString.setColors takes them.
 */
public final class LabelStyle
{
    public String text;
    public Color color;
    public Color shadowColor;

    public LabelStyle(String text, Color color, Color shadowColor)
    {
        this.text = text;
        this.color = color;
        this.shadowColor = shadowColor;
    }
}
