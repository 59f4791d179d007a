/*
 * Receives Android sensor events, acts only on light-sensor readings, records whether each reading
 * is above brightThreshold and passes the raw lux value to one OnLightChangeListener; unregister
 * stops delivery from the sensor manager.
 */
package com.selsatra.common.utils.light;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class LightUtil  implements SensorEventListener {

    private Boolean bright;

    private SensorManager sensorManager;

    private LightUtil() {

    }

    private boolean listening = false;

    public interface OnLightChangeListener{

        public void onLightChanged(float light);
    }

    private OnLightChangeListener listener;

    /**
     * Readings strictly above 200 count as bright; LowLightListener reads this package-visible
     * field for its own below-threshold test.
     */
    float brightThreshold = 200.0f;

    public void unregister(){

        if(sensorManager!=null){
            sensorManager.unregisterListener(this);
        }

    }



    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            bright = (event.values[0] > brightThreshold);
            if (listener != null) {
                listener.onLightChanged(event.values[0]);
            }
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
    private static final Object lock=new Object();

}
