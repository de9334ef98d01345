// Stand-in for the X5 engine's document reader view (a renderer that no registry here serves):
// it renders no document, it shows the path of the file it was asked to open.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TbsReaderView extends FrameLayout {
    private final TextView fileView;

    public TbsReaderView(Context context) {
        super(context);
        fileView = new TextView(context);
        addView(fileView);
    }

    /**
     * Opens the file that the bundle names under "filePath".
     */
    public void openFile(Bundle bundle) {
        fileView.setText(bundle.getString("filePath"));
    }

    public void onStop() {
        fileView.setText(null);
    }
}
