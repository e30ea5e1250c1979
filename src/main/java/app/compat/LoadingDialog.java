/*
 * A ProgressDialog with a white window background that shows the view_progress_dialog layout when
 * it is created; show and dismiss just pass through to ProgressDialog.
 */
package app.compat;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.jaltenor.heart.R;

public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        // This runs in the constructor, so the white background is already set when onCreate sets
        // the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
    }

    public void dismiss() {
        super.dismiss();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_progress_dialog);
    }

    public void show() {
        super.show();
    }
}
