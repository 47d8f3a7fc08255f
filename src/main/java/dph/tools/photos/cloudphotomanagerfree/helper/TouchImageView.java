/*
 * ImageView subclass with only the constructor that layout inflation uses.
 */
package dph.tools.photos.cloudphotomanagerfree.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of a full-screen pager page.
 */
public class TouchImageView extends ImageView {

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
