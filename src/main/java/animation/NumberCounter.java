/*
 * Counts a bitmap text up from 0 to endValue over a time window, showing the whole-number part on
 * each update. The value grows linearly with the time passed in and is clamped at endValue. It is
 * formatted with the given pattern, or with plain %d when the pattern is null. When a sound is
 * set, it plays each time the shown integer changes between updates.
 */
package animation;

import android.util.FloatMath;

import app.audio.AudioCache;
import graphics.BitmapString;

public final class NumberCounter extends ActionBase {

    private final BitmapString text;
    private final float startTime;
    private String soundName;
    private final int startValue;
    private final int endValue;
    private final float rate;
    private float currentValue;
    private String format;
    private AudioCache sounds;

    private NumberCounter(BitmapString textObject,
                         float startTime, float endTime,
                         int endValue) {
        super(textObject);

        this.text = textObject;
        this.startTime = startTime;
        this.startValue = 0;
        this.endValue = endValue;
        // startValue is 0, so this is endValue per unit of time: endValue 100 between times 1 and
        // 3 gives 50 per unit.
        this.rate = (this.endValue + this.startValue) / (endTime - startTime);
    }

    public NumberCounter(BitmapString text,
                         float startTime, float endTime,
                         int endValue, String format) {
        this(text, startTime, endTime, endValue);
        this.format = format;
    }

    private void showValue(int value) {
        // The format must take one integer argument, such as "%d" or "%05d".
        String actualFormat = format != null ? format : "%d";
        text.setText(String.format(actualFormat, value));
    }

    @Override
    public final Status update(float dt) {
        Status status;
        if (startTime > dt) {
            status = Status.NotStarted;
        } else {
            // The integer shown by the previous update, used to detect a change for the sound.
            int lastInt = (int) FloatMath.floor(currentValue);
            currentValue = startValue + (dt - startTime) * rate;
            // Clamped so that time past the window never shows more than endValue.
            if (currentValue > endValue) {
                currentValue = endValue;
            }
            int newInt = (int) FloatMath.floor(currentValue);
            showValue(newInt);

            // Plays once per update however many integers were passed: a jump from 3 to 7 plays a
            // single time.
            if (sounds != null && lastInt != newInt) {
                sounds.findSound(soundName).play();
            }

            // Complete only once the floor reaches endValue, which the clamp brings about as soon
            // as dt passes endTime.
            status = (newInt == endValue) ? Status.Complete : Status.InProgress;
        }
        return status;
    }

    @Override
    public final void reset() {
        // Rewinds only the counter; the text keeps whatever was last shown until the next update.
        currentValue = startValue;
    }

    @Override
    public final void finish() {
        // Shows the final number but leaves currentValue unchanged.
        showValue(endValue);
    }

    public final void setSound(AudioCache sounds, String name) {
        this.sounds = sounds;
        this.soundName = name;
    }
}
