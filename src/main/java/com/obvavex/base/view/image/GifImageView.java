/*
 * Decodes a GIF resource into a Movie and draws it stretched to the view's width and height in
 * onDraw. play records a start time and a loop count. Each draw while playing picks the frame from
 * the elapsed time modulo the GIF's duration, reports progress as a fraction of duration times
 * loops, and schedules the next frame. Once the total time has passed it shows the last frame,
 * clears startTime and reports progress 1 and then onEnd. A redraw outside play shows the first
 * frame.
 */
package com.obvavex.base.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * ImageView that plays a GIF resource a given number of times, drawn frame by frame and scaled
 * to the view, reporting start, progress and end to a listener.
 */
public class GifImageView extends ImageView {

    private Movie movie;
    private int loopCount;
    /** Uptime when play started; 0 while not playing. */
    private long startTime;
    private OnAnimationListener listener;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGifResource(int resId) {
        InputStream stream = getResources().openRawResource(resId);
        movie = Movie.decodeStream(stream);
        // Resetting startTime stops any play that is running, so the new GIF draws its first
        // frame.
        startTime = 0;
        invalidate();
    }

    public void play(int loopCount, OnAnimationListener listener) {
        this.loopCount = loopCount;
        this.listener = listener;
        startTime = SystemClock.uptimeMillis();
        if (listener != null) {
            listener.onStart();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A missing or zero-size movie falls back to ImageView's own drawing, which also keeps the
        // scale below from dividing by zero.
        if (movie == null || movie.width() == 0 || movie.height() == 0) {
            super.onDraw(canvas);
            return;
        }
        // max with 1 keeps the modulo and the progress division from using zero when the GIF
        // reports no duration.
        int duration = Math.max(movie.duration(), 1);
        if (startTime == 0) {
            movie.setTime(0);
        } else {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            // Example: an 800ms GIF with loopCount 3 plays for 2400ms, and at 1000ms it shows time
            // 200 with progress about 0.42. A loopCount of 0 or less ends on the first draw.
            long total = (long) duration * loopCount;
            if (elapsed >= total) {
                movie.setTime(duration - 1);
                startTime = 0;
                if (listener != null) {
                    listener.onProgress(1f);
                    listener.onEnd();
                }
            } else {
                movie.setTime((int) (elapsed % duration));
                if (listener != null) {
                    listener.onProgress(elapsed / (float) total);
                }
                // The next frame is requested only in this branch, so redrawing stops once the end
                // is reached.
                postInvalidateOnAnimation();
            }
        }
        canvas.save();
        // The two axes are scaled separately, so the GIF is stretched to the view rather than kept
        // at its aspect ratio.
        canvas.scale(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
    }

    public interface OnAnimationListener {
        void onStart();

        void onProgress(float percent);

        void onEnd();
    }
}
