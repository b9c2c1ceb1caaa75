/*
 * An ImageView that is always as tall as it is wide. After the normal measure pass, it reuses the
 * measured width as the height. When its own drawable requests invalidation, it refreshes drawable
 * state, re-layouts and redraws. Invalidations from other drawables go to the superclass.
 */
package it.giuseppe.salvi.gridview.library.core.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

/*
 * Modifica padronale nel metodo onMeasure della classe impostando l'altezza uguale alla larghezza
 */

public class BetterImageView extends ImageView {
	
    public BetterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BetterImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = getMeasuredWidth();
        // Height follows width, so a measured 240x100 becomes 240x240.
        setMeasuredDimension(width, width);
        this.invalidate();
    }
    
    @Override
    public void invalidateDrawable(Drawable dr) {
        if (dr == getDrawable()) {
            //this is our drawable, we've changed it - so re-layout
            Log.i("BetterImageView", "invalidateDrawable - setting imageDrawable");
            this.drawableStateChanged();
            // Marks the view for re-measure so a changed drawable gets a fresh square size on the
            // next layout pass.
            this.forceLayout();
            this.invalidate();
        } else {
            super.invalidateDrawable(dr);
        }
    }
}
