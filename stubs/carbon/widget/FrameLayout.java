// Stand-in for Carbon's carbon.widget.FrameLayout (the Carbon UI library, not served by Maven Central): a plain
// android.widget.FrameLayout, without Carbon's shapes, shadows or ripples.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class FrameLayout extends android.widget.FrameLayout {
    public FrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
