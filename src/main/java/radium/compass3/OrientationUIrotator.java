/*
 * Turns device-orientation readings into a rotation angle for UI elements and publishes that angle
 * on an Rx subject. getDegressRotationObservable must be called before any reading arrives or
 * rotate runs, because the subject is null until then. Each call replaces the subject, so earlier
 * subscribers receive no further values.
 */
package radium.compass3;

import android.app.Activity;
import android.content.Context;
import android.view.OrientationEventListener;
import android.view.Surface;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;

public class OrientationUIrotator extends OrientationEventListener {
    private int currentOrientation;
    private Activity activity;
    private PublishSubject<Integer> subject;

    @Inject
    public OrientationUIrotator(Context context) {
        super(context);
        // The injected Context must be an Activity; getDegress reads the display rotation through
        // it.
        activity = (Activity) context;
        currentOrientation = 0;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) return;

        // This is the shortest angular distance to the current snapped angle, and it must exceed
        // 60, which gives hysteresis. Example: current 0, reading 290, delta 290, displacement 70,
        // so the reading snaps to (290+45)/90*90 = 270.
        final int delta = Math.abs(orientation - currentOrientation);
        int displacement = delta > 180 ? 360 - delta : delta;
        if (displacement > 60) {
            orientation = (orientation + 45) / 90 * 90;
            orientation = orientation % 360;
            if (currentOrientation != orientation) {
                currentOrientation = orientation;
                rotate();
                subject.onNext(getDegress(currentOrientation));
            }
        }

    }

    public Observable<Integer> getDegressRotationObservable(){
        subject = PublishSubject.create();
        return subject;
    }

    public void rotate() {
        subject.onNext(getDegress(currentOrientation));
    }

    private int getDegress(int currentOrientation) {

        int xDegress = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                xDegress += 90;
                break;
            case Surface.ROTATION_180:
                xDegress += 180;
                break;
            case Surface.ROTATION_270:
                xDegress += 270;
                break;
        }
        xDegress += currentOrientation;
        xDegress = xDegress % 360;
        // Negates the combined angle modulo 360. Display rotation 0 with orientation 90 gives 270;
        // orientation 0 gives 360, which the next modulo turns back into 0.
        xDegress = 360 - xDegress;
        xDegress = xDegress % 360;
        return xDegress;
    }

}
