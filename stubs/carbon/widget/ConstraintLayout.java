// Stand-in for Carbon's carbon.widget.ConstraintLayout (the Carbon UI library, not served by Maven Central): a plain
// androidx.constraintlayout.widget.ConstraintLayout, without Carbon's shapes, shadows or ripples.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ConstraintLayout extends androidx.constraintlayout.widget.ConstraintLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
