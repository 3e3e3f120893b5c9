/*
 * Handles dialog button presses, with the kind deciding how the single target is used. Kind 0
 * refreshes a profile screen, kind 1 records the pressed button, kind 2 calls b() on its target,
 * and any other kind opens a fixed help page through the target's b field.
 */
package app.ui;

import air.StrelkaSD.ProfileActivity;

import android.content.DialogInterface;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object object) {
        this.kind = kind;
        this.target = object;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object object = this.target;
        switch (kind) {
            case 0: {
                ProfileActivity.updateViews((ProfileActivity)object);
                return;
            }
            case 1: {
                ((AtomicInteger)object).set(which);
                return;
            }
            case 2: {
                ((k4.h_2)object).b();
                return;
            }
            default: {
                k4.m0_2 util = h4.k_2.A.c;
                k4.m0_2.p(((k4.j_2)object).b, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
                return;
            }
        }
    }
}
