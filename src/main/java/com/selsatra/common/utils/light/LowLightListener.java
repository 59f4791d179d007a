/*
 * Buffers each light reading in a LimitQueue and, when it holds ten, counts readings below
 * LightUtil's threshold; more than five shows a long toast, resets the count and unregisters
 * LightUtil.
 */
package com.selsatra.common.utils.light;

import android.content.Context;
import android.widget.Toast;

//检测低光照环境，最近十次采样中超过五次低于阈值时提示调整屏幕亮度
class LowLightListener implements LightUtil.OnLightChangeListener {

    int count;
    Context context;
    LightUtil lightUtil;
    LimitQueue<Float> queue;

    @Override
    public void onLightChanged(float light) {
        queue.offer(light);
        if(queue.size() == 10){
            for(Float f:queue.getQueue()) {
                if(f < lightUtil.brightThreshold){
                    count++;
                }
            }
            // Strictly greater: a count of exactly five does not trigger.
            if(count > 5){
                Toast.makeText(context, "当前环境光亮度过低，请手动调节屏幕亮度", Toast.LENGTH_LONG).show();
                count = 0;
                lightUtil.unregister();
            }
        }
    }

}
