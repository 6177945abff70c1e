/*
 * Draws a spinning-arc loading indicator. A CountDownTimer started in the constructor ticks every
 * 10 ms, turns the remaining time into a start angle, and invalidates. onDraw then strokes an arc
 * of sweepAngle degrees from that angle with a vertical two-color gradient. When the countdown
 * ends, onFinish starts it again, so the arc makes one turn per duration ms until stopAnimation.
 * onMeasure forces a square, and the width and height it sets also bound the arc.
 */
package com.calroza.jkyhds.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import com.calroza.jkyhds.AttrIds;
import com.calroza.jkyhds.util.FileSizeFormatter;

public class LoadingRedView extends View {

    /**
     * Milliseconds per full turn, replaced in the constructor by round_once_time (default 1500).
     */
    private int duration = 1500;
    private CountDownTimer timer;
    /**
     * Start at 170dp and are overwritten by onMeasure; onDraw uses them as the arc's bounding
     * square.
     */
    private int width,height;
    /**
     * baseAngle is the fixed start offset of 105 degrees; sweepAngle is the arc length in degrees,
     * taken from round_outside_angle.
     */
    private float baseAngle,sweepAngle;
    /**
     * Start angle for the next onDraw, ranging from baseAngle to baseAngle + 360, that is 105 to
     * 465.
     */
    private float currentAngle;

    /**
     * Stroke thickness of 16dp; it also sets the inset of the zero-length arc in onDraw.
     */
    private float strokeWidth;

    public LoadingRedView(Context context) {
        this(context,null);
    }

    public LoadingRedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        width = FileSizeFormatter.dpToPx(getContext(),170);
        height = FileSizeFormatter.dpToPx(getContext(),170);
        strokeWidth =FileSizeFormatter.dpToPx(getContext(),16);
        sweepAngle =330;
        baseAngle =105;
        currentAngle = baseAngle;
        // get attrs
        TypedArray array = context.obtainStyledAttributes(attrs, AttrIds.CustomLoadingView);

        int onceTime = array.getInteger(AttrIds.CustomLoadingView_round_once_time, 1500);
        int outsideColor = array.getColor(AttrIds.CustomLoadingView_round_outside_color, Color.BLACK);
        // Each default applies when the layout omits that attribute; the sweep falls back to 300,
        // not the 330 set above.
        float outsideAngle = array.getFloat(AttrIds.CustomLoadingView_round_outside_angle, 300);

        // release
        array.recycle();

        duration = onceTime;
        sweepAngle = outsideAngle;

        // The animation begins at construction, before the view is attached or measured.
        restartTimer();

    }

    public LoadingRedView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context,attrs);
    }

    /**
     * Maps a measure spec to a size: with default 500, AT_MOST 300 gives 300, UNSPECIFIED gives
     * 500, and EXACTLY 800 gives 800.
     */
    private int measureDimension(int measureSpec,int defaultSize){
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode){
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            case MeasureSpec.AT_MOST: // 给view指定一个大小,但最大就是该值
                result = Math.min(defaultSize,specSize);
                break;
            case MeasureSpec.EXACTLY: //当layout_width或layout_height指定为match_parent或者一个精确值(例："30dp")
                result = specSize;
                break;
        }
        return result;
    }

    /**
     * Called only from the constructor, where timer is still null, so the cancel branch does not
     * run there.
     */
    private void restartTimer(){
        if(timer != null){
            timer.cancel();
            timer.onFinish();
            timer = null;
        }
        timer = new CountDownTimer(duration,10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Angle rises from 0 to 360 as millisUntilFinished falls: duration 1500 and 750 left
                // give 180, so currentAngle is 285.
                float angle = 360.0f-(float)millisUntilFinished/(float)duration * 360.0f;
                // Resetting to baseAngle before adding keeps the angle from building up across
                // ticks.
                currentAngle = baseAngle;
                currentAngle += angle;
                invalidate();
            }

            @Override
            public void onFinish() {
                // Restarting the same timer from its own onFinish makes it loop every duration ms.
                if(timer != null)timer.start();
            }
        };
        timer.start();
    }

    /**
     * onFinish starts the countdown, so cancel must follow it to leave the timer stopped; the arc
     * stays at its last angle.
     */
    public void stopAnimation(){
        if(timer != null){
            timer.onFinish();
            timer.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Off its window the view stops its timer, which would otherwise restart forever.
        stopAnimation();
    }

    /**
     * start restarts the countdown from the full duration; timer is non-null once construction is
     * done.
     */
    public void startAnimation(){
        if(timer!=null){
            timer.start();
        }
    }
    /*------------------draw-------------------*/
    private Paint paint;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Paint and shader are built on every frame.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);


        int[] colors = {Color.rgb(255,255,255),Color.rgb(255,255,255),Color.rgb(255,164,145),Color.rgb(255,164,145)};
        float[] pos = {0.0f,0.3f,0.6f,0.9f};

        // Vertical gradient in raw pixels from y=50 to y=300: white until 30%, blending to the
        // second color by 60%; CLAMP holds the end colors beyond that range.
        Shader linearGradient = new LinearGradient(150,50,150,300,colors,pos, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);

        Path path = new Path();
        // The oval is inset 10dp on every side of the square, so a 170dp view spans 10dp to 160dp;
        // angles run clockwise from the 3 o'clock position.
        path.addArc(FileSizeFormatter.dpToPx(getContext(),10),FileSizeFormatter.dpToPx(getContext(),10),width-FileSizeFormatter.dpToPx(getContext(),10),height-FileSizeFormatter.dpToPx(getContext(),10),
                currentAngle,sweepAngle);
        canvas.drawPath(path,paint);

        // Zero-length arc at 360 minus currentAngle on an oval inset by strokeWidth + 30 px, drawn
        // with the same paint.
        canvas.drawArc(strokeWidth+30,strokeWidth+30,width - (strokeWidth+30),height - (strokeWidth+30),360-currentAngle,0,false,paint);

    }

    /*------------- measure -----------------------*/
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 170dp applies when unspecified and caps AT_MOST, in every measure pass.
        width = measureDimension(widthMeasureSpec, FileSizeFormatter.dpToPx(getContext(),170));
        height = measureDimension(heightMeasureSpec, FileSizeFormatter.dpToPx(getContext(),170));
        // Both sides take the smaller value to keep the view square, so 300×200 becomes 200×200.
        if(height>width){
            height = width;
        }else{
            width = height;
        }
        setMeasuredDimension(width,height);
    }
}
