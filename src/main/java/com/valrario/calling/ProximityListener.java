package com.valrario.calling;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Blanks the call screen while something, such as the ear, covers the proximity sensor.
 */
final class ProximityListener implements SensorEventListener {
    final InCallPage page;

    ProximityListener(InCallPage page) {
        this.page = page;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Near means below the sensor's maximum range. Example: with a maximum of 5, a reading of
        // 0 blanks the screen and 5 shows it.
        page.updateBlackScreen(event.values[0] < page.proximitySensor.getMaximumRange());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
