package com.youku.messagecenter.widget.folderview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text that shows at most a few lines, cut with an ellipsis, until it is tapped: a tap unfolds it
 * to its whole length (the folder status) and a second tap folds it again. reset() folds it.
 */
public class FolderTextView extends TextView {
    private static final int FOLDED_LINES = 3;
    private boolean mFolderStatus;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(FOLDED_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFolderStatus) {
                    reset();
                } else {
                    mFolderStatus = true;
                    setMaxLines(Integer.MAX_VALUE);
                }
            }
        });
    }

    /** Whether the text is unfolded to its whole length. */
    public boolean isFolderStatus() {
        return mFolderStatus;
    }

    public void reset() {
        mFolderStatus = false;
        setMaxLines(FOLDED_LINES);
    }
}
